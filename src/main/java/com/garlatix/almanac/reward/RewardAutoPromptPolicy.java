/*
 * Decides whether the automatic reward prompt may appear now from an Eligibility snapshot that the
 * caller fills in. The conditions are checked in a fixed order, and the first one that fails names
 * the Decision. The gates are an active candidate window, enough foreground use, a meaningful
 * action, a stable result, a gap since the last fullscreen interruption, and no modal or lifecycle
 * conflict.
 */
package com.garlatix.almanac.reward;

public final class RewardAutoPromptPolicy {
    /**
     * The thresholds are in milliseconds: 20 s of foreground use, 8 s of result stability and 15 s
     * since a fullscreen interruption.
     */
    public static final long MIN_FOREGROUND_EFFECTIVE_MS = 20L * 1_000L;
    public static final long MIN_RESULT_STABLE_MS = 8L * 1_000L;
    public static final long MIN_FULLSCREEN_GAP_MS = 15L * 1_000L;

    public enum Decision {
        SHOW,
        NO_CANDIDATE,
        WAIT_EFFECTIVE_USE,
        NO_MEANINGFUL_ACTION,
        WAIT_RESULT_STABLE,
        WAIT_FULLSCREEN_GAP,
        BLOCKED
    }

    /**
     * Immutable inputs; the durations are elapsed milliseconds measured by the caller.
     */
    public static final class Eligibility {
        private final boolean candidateWindowActive;
        private final long foregroundEffectiveMs;
        private final boolean meaningfulAction;
        private final long resultStableMs;
        private final long sinceFullscreenInterruptMs;
        private final boolean modalOrLifecycleConflict;

        public Eligibility(
                boolean candidateWindowActive,
                long foregroundEffectiveMs,
                boolean meaningfulAction,
                long resultStableMs,
                long sinceFullscreenInterruptMs,
                boolean modalOrLifecycleConflict) {
            this.candidateWindowActive = candidateWindowActive;
            this.foregroundEffectiveMs = foregroundEffectiveMs;
            this.meaningfulAction = meaningfulAction;
            this.resultStableMs = resultStableMs;
            this.sinceFullscreenInterruptMs = sinceFullscreenInterruptMs;
            this.modalOrLifecycleConflict = modalOrLifecycleConflict;
        }

        public boolean isCandidateWindowActive() {
            return candidateWindowActive;
        }

        public long getForegroundEffectiveMs() {
            return foregroundEffectiveMs;
        }

        public boolean hasMeaningfulAction() {
            return meaningfulAction;
        }

        public long getResultStableMs() {
            return resultStableMs;
        }

        public long getSinceFullscreenInterruptMs() {
            return sinceFullscreenInterruptMs;
        }

        public boolean hasModalOrLifecycleConflict() {
            return modalOrLifecycleConflict;
        }
    }

    private RewardAutoPromptPolicy() {}

    public static Decision canShow(Eligibility eligibility) {
        if (eligibility == null) {
            throw new IllegalArgumentException("eligibility is required");
        }
        if (!eligibility.isCandidateWindowActive()) {
            return Decision.NO_CANDIDATE;
        }
        // The thresholds are inclusive, so exactly 20000 ms of use passes.
        if (eligibility.getForegroundEffectiveMs() < MIN_FOREGROUND_EFFECTIVE_MS) {
            return Decision.WAIT_EFFECTIVE_USE;
        }
        if (!eligibility.hasMeaningfulAction()) {
            return Decision.NO_MEANINGFUL_ACTION;
        }
        if (eligibility.getResultStableMs() < MIN_RESULT_STABLE_MS) {
            return Decision.WAIT_RESULT_STABLE;
        }
        // Stability is checked before the gap: with 25000 ms of use, a meaningful action, 5000 ms
        // of stability and a 3000 ms gap, the result is WAIT_RESULT_STABLE.
        if (eligibility.getSinceFullscreenInterruptMs() < MIN_FULLSCREEN_GAP_MS) {
            return Decision.WAIT_FULLSCREEN_GAP;
        }
        // A conflict is reported only after every timing check passes, so BLOCKED means the prompt
        // would otherwise show.
        return eligibility.hasModalOrLifecycleConflict() ? Decision.BLOCKED : Decision.SHOW;
    }
}
