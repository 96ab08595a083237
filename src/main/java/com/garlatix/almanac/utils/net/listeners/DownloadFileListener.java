package com.garlatix.almanac.utils.net.listeners;

/**
 * 响应回调接口 下载文件的时候使用.
 *
 */
public interface DownloadFileListener extends CommonResponseListener {

    /**
     * 用于返回当前下载文件 对应的进度
     * @param progress
     */
    void onProgress(int progress);

    /**
     * 用于返回当前 下载的大小 和 文件的总大小
     * @param currentLength
     * @param allLength
     */
    void onSizeProgress(long currentLength,long allLength);

}
