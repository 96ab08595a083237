/*
 * Combines remote flags into enable decisions: the prompt needs the business switch, the provider
 * and the good-day flag all on, and a provider counts only if it is both remotely enabled and
 * configured.
 */
package com.garlatix.almanac.reward;

public final class RewardAdFreeRemotePolicy {
    private RewardAdFreeRemotePolicy() {
    }

    public static boolean isPromptEnabled(
            boolean businessRemoteEnabled,
            boolean providerEnabled,
            boolean perGoodDayEnabled) {
        return businessRemoteEnabled && providerEnabled && perGoodDayEnabled;
    }

    public static boolean isProviderEnabled(boolean providerRemoteEnabled, boolean providerConfigured) {
        return providerRemoteEnabled && providerConfigured;
    }
}
