package com.garlatix.almanac.utils;

/**
 * Whether the activation of a channel has already been uploaded, from that channel's stored flag.
 */
final class ActivationUploadDeduper {
    private ActivationUploadDeduper() {
    }

    static boolean isActivationUploaded(String channel, boolean isUploadOppo, boolean isUploadHonorActive) {
        if ("oppo".equals(channel)) return isUploadOppo;
        if ("honor".equals(channel)) return isUploadHonorActive;
        return false;
    }
}
