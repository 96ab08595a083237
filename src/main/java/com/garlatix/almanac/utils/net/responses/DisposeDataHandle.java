/*
 * Carries a response listener and an optional save path to the callbacks that handle a request's
 * result. The download callback casts the listener to its download type and reads the path, while
 * the JSON callback reads only the listener. Objects come either from the one-argument
 * constructor, which leaves the path null, or from the builder.
 */
package com.garlatix.almanac.utils.net.responses;

import com.garlatix.almanac.utils.net.listeners.CommonResponseListener;

public class DisposeDataHandle {
    public CommonResponseListener mCommonResponseListener;
    public String filePath;

    public DisposeDataHandle(CommonResponseListener commonResponseListener) {
        this.mCommonResponseListener = commonResponseListener;
    }

    /**
     * Copies whatever the builder holds; any field that was never set stays null.
     */
    private DisposeDataHandle(Builder builder) {
        this.mCommonResponseListener = builder.mCommonResponseListener;
        this.filePath = builder.filePath;
    }

    public static final class Builder {
        private CommonResponseListener mCommonResponseListener;
        private String filePath;

        public Builder clazz(Class clazz) {
            return this;
        }

        public Builder mCommonResponseListener(CommonResponseListener commonResponseListener) {
            this.mCommonResponseListener = commonResponseListener;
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
