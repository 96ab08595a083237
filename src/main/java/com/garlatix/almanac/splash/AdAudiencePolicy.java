/*
 * Pure static rules that turn install age, font scale and a flag into an ad display level and
 * related yes/no gates, with no stored state.
 */
package com.garlatix.almanac.splash;

public final class AdAudiencePolicy {
    private static final long ONE_HOUR_MS = 60 * 60 * 1000L;
    private static final long TWENTY_FOUR_HOURS_MS = 24 * 60 * 60 * 1000L;
    private static final float LARGE_FONT_SCALE = 1.10f;

    private AdAudiencePolicy() {
    }

    /**
     * A result of 0 comes from a non-positive maxLevel or an install age under one hour. Otherwise
     * the flag or a large font goes straight to 2, and other users get 1 until 24 hours, then 2,
     * always capped by maxLevel. Example: maxLevel 2, age 3 h, scale 1.15 gives 2, while scale 1.0
     * gives 1.
     */
    public static int resolveDisplayLevel(boolean hasTencentActive, float fontScale, int maxLevel, long installedElapsedMs) {
        if (maxLevel <= 0) {
            return 0;
        }
        if (installedElapsedMs < ONE_HOUR_MS) {
            return 0;
        }
        if (hasTencentActive || isLargeFont(fontScale)) {
            return Math.min(maxLevel, 2);
        }
        return installedElapsedMs < TWENTY_FOUR_HOURS_MS ? Math.min(maxLevel, 1) : Math.min(maxLevel, 2);
    }

    public static boolean bypassBusinessFrequency(boolean hasTencentActive, float fontScale) {
        return hasTencentActive || isLargeFont(fontScale);
    }

    public static boolean allowSplashDuringInstallProtection(
            boolean developerEnvironmentBlocked,
            int maxLevel,
            boolean betaOnlyEnabled,
            float fontScale,
            long installedElapsedMs
    ) {
        return false;
    }

    public static boolean blockReleaseDeveloperEnvironment(boolean releaseMode, boolean disableGuard, boolean adbEnabled) {
        return releaseMode && !disableGuard && adbEnabled;
    }

    /**
     * The bound is inclusive, so a scale of exactly 1.10 counts as large.
     */
    public static boolean isLargeFont(float fontScale) {
        return fontScale >= LARGE_FONT_SCALE;
    }
}
