/*
 * Suspends the ordinary feed only while the reward state is REQUESTING or LOADED; null gives
 * false.
 */
package com.garlatix.almanac.adsdk;

public final class OrdinaryFeedRewardFlowPolicy {

    private OrdinaryFeedRewardFlowPolicy() {
    }

    public static boolean shouldSuspend(String rewardState) {
        return "REQUESTING".equals(rewardState) || "LOADED".equals(rewardState);
    }
}
