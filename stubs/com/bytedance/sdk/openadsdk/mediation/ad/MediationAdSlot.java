/*
 * Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * An ad service: this plain stand-in has only the members the app calls. Loads answer on the main
 * looper with no fill, unless a test calls TTAdSdk.setStubFill(true).
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    public static class Builder {
        public Builder setMuted(boolean muted) { return this; }

        public Builder setBidNotify(boolean bidNotify) { return this; }

        public Builder setAllowShowCloseBtn(boolean allow) { return this; }

        public Builder setVolume(float volume) { return this; }

        public MediationAdSlot build() { return new MediationAdSlot(); }
    }
}
