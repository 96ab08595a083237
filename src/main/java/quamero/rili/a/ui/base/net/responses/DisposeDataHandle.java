/*
 * Carries what a response callback needs from the caller: the listener to notify, the class to
 * parse JSON into, and the local path for a download. Response2JsonCallback reads the listener and
 * clazz, while DownloadFileCallback reads the listener and filePath. The public constructor fills
 * only clazz and the listener, and the Builder can set all three fields.
 */
package quamero.rili.a.ui.base.net.responses;

import quamero.rili.a.ui.base.net.listeners.CommonResponseListener;

public class DisposeDataHandle {

    public CommonResponseListener mCommonResponseListener;
    public String filePath; // 下载完成保存文件的路径
    public Class clazz; // json转javaBean对应的，

    /**
     * filePath stays null here, and DownloadFileCallback reports an empty path as a failed
     * download.
     */
    public DisposeDataHandle(Class clazz, CommonResponseListener listener) {
        this.clazz = clazz;
        this.mCommonResponseListener = listener;
    }

    private DisposeDataHandle(Builder builder) {
        this.mCommonResponseListener = builder.mCommonResponseListener;
        this.clazz = builder.clazz;
        this.filePath = builder.filePath;
    }


    /**
     * Each setter returns the same builder so calls chain, and any field left unset stays null in
     * the built handle.
     */
    public static final class Builder {

        private CommonResponseListener mCommonResponseListener;
        private Class clazz;
        private String filePath;

        public Builder mCommonResponseListener(CommonResponseListener listener) {
            this.mCommonResponseListener = listener;
            return this;
        }
        public Builder clazz(Class clazz) {
            this.clazz = clazz;
            return this;
        }
        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public DisposeDataHandle build() {
            return new DisposeDataHandle(this);
        }
    }

}
