/*
 * Holds feed-ad sizing rules: a 300 dp cap for provider content and an outer height that adds
 * chrome to content, clamping each input at zero.
 */
package com.garlatix.almanac.adsdk;

public final class FeedAdLayoutPolicy {

    private static final int PROVIDER_CONTENT_MAX_HEIGHT_DP = 300;

    private FeedAdLayoutPolicy() {
    }

    public static int providerContentMaxHeightDp() {
        return PROVIDER_CONTENT_MAX_HEIGHT_DP;
    }

    public static int outerHeightForContent(int contentAndMarginHeightPx, int chromeHeightPx) {
        return Math.max(0, contentAndMarginHeightPx) + Math.max(0, chromeHeightPx);
    }
}
