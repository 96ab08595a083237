package com.garlatix.almanac.utils.net.listeners;

/**
 * 响应回调接口 上传文件的时候使用.
 *
 */
public interface UploadFileListener extends CommonResponseListener {
    /**
     * 用于返回当前上传文件 对应的进度
     * @param progress
     */
    void onProgress(int progress);



}
