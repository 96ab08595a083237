/*
 * Remembers, for a single cycle id, whether the automatic prompt has already appeared; a fresh
 * instance starts a new cycle with nothing shown.
 */
package com.garlatix.almanac.reward;

public final class RewardAutoPromptCycleState {
    private final String cycleId;
    private boolean shownThisCycle;

    public RewardAutoPromptCycleState(String cycleId) {
        if (cycleId == null || cycleId.isEmpty()) {
            throw new IllegalArgumentException("cycleId is required");
        }
        this.cycleId = cycleId;
    }

    public String getCycleId() {
        return cycleId;
    }

    public boolean isShownThisCycle() {
        return shownThisCycle;
    }

    public boolean canEvaluateAutomaticPrompt() {
        return !shownThisCycle;
    }

    /**
     * Only the first call in a cycle returns true.
     */
    public boolean markShownIfNeeded() {
        if (shownThisCycle) {
            return false;
        }
        shownThisCycle = true;
        return true;
    }

    /**
     * shownThisCycle is left unchanged, so a dismissed prompt still uses up the cycle.
     */
    public void onAutomaticPromptDismissedWithoutReward() {
        // Intentionally does nothing.
    }
}
