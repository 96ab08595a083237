/*
 * Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e), which no registry serves.
 * An ad service: this plain stand-in has only the members the app calls. Loads answer on the main
 * looper with no fill, unless a test calls GDTAdSdk.setStubFill(true).
 */
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) { return this; }

        public Builder setAutoPlayMuted(boolean muted) { return this; }

        public Builder setDetailPageMuted(boolean muted) { return this; }

        public VideoOption build() { return new VideoOption(); }
    }
}
