package com.garlatix.almanac.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import com.garlatix.almanac.splash.AdAudiencePolicy;

/**
 * Local ad-risk rules. The developer-environment rule is decided by AdAudiencePolicy; the local
 * rule refuses ads behind an HTTP proxy or VPN. Neither calls back into SUtils.isCanAdLocal.
 */
public final class AdRiskControl {
    private AdRiskControl() {
    }

    public static boolean shouldBlockAdsForDeveloperEnvironment(Context context) {
        if (context == null) return false;
        boolean releaseMode = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
        boolean adbEnabled = Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
        return AdAudiencePolicy.blockReleaseDeveloperEnvironment(releaseMode, false, adbEnabled);
    }

    public static boolean shouldShowAd(Context context) {
        return context != null && !SUtils.isWifiProxy(context);
    }
}
