/*
 * Pure decision rules for the ad-free prompts, with no state of their own. The manual prompt and
 * continued automatic scheduling share the same four gates: remote on, provider on, ad-free not
 * active, session not suppressed. The automatic prompt also needs a quiet home screen and at least
 * 30 seconds of home visibility, and remainingAutoPromptDelayMs gives the wait still left before
 * that threshold.
 */
package com.garlatix.almanac.reward;

public final class RewardAdFreePolicy {
    public static final long AUTO_PROMPT_MIN_HOME_VISIBLE_MS = 30_000L;
    public static final long AUTO_PROMPT_RETRY_MS = 2_000L;

    private RewardAdFreePolicy() {
    }

    public static boolean shouldProtectLaunch(
            boolean remoteEnabled,
            boolean providerEnabled,
            boolean adFreeInvalid,
            boolean sessionSuppressed) {
        return false;
    }

    public static boolean shouldShowManualPrompt(
            boolean remoteEnabled,
            boolean providerEnabled,
            boolean adFreeActive,
            boolean sessionSuppressed) {
        return remoteEnabled && providerEnabled && !adFreeActive && !sessionSuppressed;
    }

    public static boolean shouldShowAutomaticPrompt(
            boolean remoteEnabled,
            boolean providerEnabled,
            boolean adFreeActive,
            boolean sessionSuppressed,
            boolean homeVisible,
            boolean candidateStillValid,
            boolean modalsQuiet,
            boolean modalActive,
            boolean launchWorkPending,
            boolean otherPromptPending,
            long homeVisibleForMs) {
        // Even when scheduling should continue, every page condition below must hold at the same
        // moment for the prompt to show.
        return shouldKeepSchedulingAutomaticPrompt(
                remoteEnabled, providerEnabled, adFreeActive, sessionSuppressed)
                && homeVisible
                && candidateStillValid
                && modalsQuiet
                && !modalActive
                && !launchWorkPending
                && !otherPromptPending
                && homeVisibleForMs >= AUTO_PROMPT_MIN_HOME_VISIBLE_MS;
    }

    /**
     * For example 12000 ms visible leaves 18000 ms, zero or negative leaves the full 30000 ms, and
     * 30000 ms or more leaves 0.
     */
    public static long remainingAutoPromptDelayMs(long homeVisibleForMs) {
        if (homeVisibleForMs >= AUTO_PROMPT_MIN_HOME_VISIBLE_MS) return 0L;
        return homeVisibleForMs <= 0L
                ? AUTO_PROMPT_MIN_HOME_VISIBLE_MS
                : AUTO_PROMPT_MIN_HOME_VISIBLE_MS - homeVisibleForMs;
    }

    public static boolean shouldKeepSchedulingAutomaticPrompt(
            boolean remoteEnabled,
            boolean providerEnabled,
            boolean adFreeActive,
            boolean sessionSuppressed) {
        return remoteEnabled && providerEnabled && !adFreeActive && !sessionSuppressed;
    }
}
