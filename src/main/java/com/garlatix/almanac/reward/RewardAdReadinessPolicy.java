/*
 * Pure static checks on whether a Gdt reward ad should load, wait or fail after init, and whether
 * a loaded Csj or Gdt ad may be shown now.
 */
package com.garlatix.almanac.reward;

final class RewardAdReadinessPolicy {
    enum GdtInitAction {
        LOAD,
        WAIT,
        FAIL
    }

    private RewardAdReadinessPolicy() {
    }

    static GdtInitAction gdtInitAction(boolean initReady, boolean initFailed) {
        // Readiness wins: if both flags are true the result is LOAD.
        if (initReady) {
            return GdtInitAction.LOAD;
        }
        return initFailed ? GdtInitAction.FAIL : GdtInitAction.WAIT;
    }

    static boolean canShowCsj(boolean loaded, boolean sdkReady, boolean lifecycleBlocked) {
        return loaded && sdkReady && !lifecycleBlocked;
    }

    static boolean canShowGdt(boolean loaded, boolean loading, boolean lifecycleBlocked) {
        return loaded && !loading && !lifecycleBlocked;
    }
}
