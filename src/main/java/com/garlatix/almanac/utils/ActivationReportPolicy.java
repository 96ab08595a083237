package com.garlatix.almanac.utils;

import android.text.TextUtils;

/**
 * Rules for the activation report: which channel goes through the unified conversion backend,
 * what it needs before sending, and the package name it reports under.
 */
public final class ActivationReportPolicy {
    private ActivationReportPolicy() {
    }

    public static boolean usesUnifiedActivationBackend(String channel) {
        return "oppo".equals(channel);
    }

    /**
     * An activation needs the device OAID and a real eCPM above zero.
     */
    public static boolean hasRequiredActivationInputs(String oaid, long ecpmFen) {
        return !TextUtils.isEmpty(oaid) && ecpmFen > 0;
    }

    /**
     * Every channel reports under the one package name the app was registered with.
     */
    public static String packageNameForChannel(String channel, String defaultPackage) {
        return defaultPackage;
    }
}
