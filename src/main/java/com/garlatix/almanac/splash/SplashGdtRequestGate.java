/*
 * Checks run in a fixed order: no time left, too little time when the minimum is required, primary
 * exhausted while the SDK is not ready, then LOAD if ready and otherwise WAIT. The three-argument
 * form passes false for the minimum-budget rule.
 */
package com.garlatix.almanac.splash;

/**
 * 二方兜底请求的预算闸门。
 *
 * <p>根据剩余预算、二方 SDK 是否就绪以及主资源是否已用尽，决定等待、加载或结束。
 */
final class SplashGdtRequestGate {
    static final long MIN_FALLBACK_REMAINING_MS = 1500L;
    static final long MIN_READY_FALLBACK_REMAINING_MS = 800L;

    private SplashGdtRequestGate() {
    }

    enum Decision {
        WAIT,
        LOAD,
        FINISH
    }

    static Decision decide(boolean gdtReady, boolean primaryExhausted, long remainingMs) {
        return decide(gdtReady, primaryExhausted, remainingMs, false);
    }

    static Decision decide(boolean gdtReady,
                           boolean primaryExhausted,
                           long remainingMs,
                           boolean minimumBudgetMandatory) {
        if (remainingMs <= 0) return Decision.FINISH;
        // When required, a ready SDK needs at least 800 ms left and an unready one 1500 ms; e.g.
        // 1000 ms left gives LOAD if ready but FINISH if not.
        if (minimumBudgetMandatory && remainingMs < (gdtReady ? MIN_READY_FALLBACK_REMAINING_MS : MIN_FALLBACK_REMAINING_MS)) {
            return Decision.FINISH;
        }
        if (primaryExhausted && !gdtReady) {
            return Decision.FINISH;
        }
        return gdtReady ? Decision.LOAD : Decision.WAIT;
    }
}
