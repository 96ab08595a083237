/*
 * Decides whether an ordinary ad slot may show, returning the first blocking reason in a fixed
 * priority: today's reward entitlement, another ad flow's lock, decision protection, then a splash
 * request or visible view. The shorter overloads use the interstitial slot and pass false for the
 * flags they omit.
 */
package com.garlatix.almanac.reward;

public final class RewardOrdinaryAdGate {
    public enum AdSlot {
        SPLASH, INTERSTITIAL, FEED, BANNER, EXIT, SELF_PROMOTION, CROSS_PROMOTION, AGGREGATION
    }

    public enum Decision {
        ALLOW,
        BLOCK_ENTITLEMENT,
        BLOCK_FLOW_LOCK,
        BLOCK_DECISION_PROTECTION,
        BLOCK_MODAL_OCCUPIED
    }

    private RewardOrdinaryAdGate() {
    }

    public static Decision decide(boolean rewardUnlockedToday, boolean decisionProtectionActive) {
        return decide(AdSlot.INTERSTITIAL, rewardUnlockedToday, decisionProtectionActive);
    }

    public static Decision decide(AdSlot slot, boolean rewardUnlockedToday, boolean decisionProtectionActive) {
        return decide(slot, rewardUnlockedToday, false, decisionProtectionActive, false);
    }

    public static Decision decide(AdSlot slot, boolean rewardUnlockedToday, boolean otherAdFlowLocked,
                                  boolean decisionProtectionActive,
                                  boolean hasSplashRequestOrVisibleView) {
        // slot is checked only for null and does not change the outcome. For example, with
        // rewardUnlockedToday and decisionProtectionActive both true, the result is
        // BLOCK_ENTITLEMENT because the earlier check wins.
        if (slot == null) throw new IllegalArgumentException("slot is required");
        if (rewardUnlockedToday) return Decision.BLOCK_ENTITLEMENT;
        if (otherAdFlowLocked) return Decision.BLOCK_FLOW_LOCK;
        if (decisionProtectionActive) return Decision.BLOCK_DECISION_PROTECTION;
        if (hasSplashRequestOrVisibleView) return Decision.BLOCK_MODAL_OCCUPIED;
        return Decision.ALLOW;
    }
}
