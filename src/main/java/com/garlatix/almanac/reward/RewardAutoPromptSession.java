/*
 * Tracks one session's signals for deciding whether to auto-prompt a reward: interactive
 * foreground time so far, whether a core result has been viewed, an open natural-pause window with
 * its start, and when the last fullscreen interrupt ended. Callers push events stamped with their
 * own millisecond clock, and snapshot(nowMs) folds any open interactive period and window into one
 * immutable reading without changing state. Timestamps hold -1 to mean "not started".
 */
package com.garlatix.almanac.reward;

public final class RewardAutoPromptSession {

    private final String sessionId;
    /**
     * Holds only closed interactive periods; the open period stays in interactiveStartedAtMs until
     * finishInteractivePeriod adds it here.
     */
    private long foregroundEffectiveMs;
    private long interactiveStartedAtMs = -1L;
    /**
     * Set by onCoreResultViewed and never cleared in this class, so pauses can be opened for the
     * rest of the session.
     */
    private boolean meaningfulAction;
    private long resultStableStartedAtMs = -1L;
    private long fullscreenInterruptEndedAtMs = -1L;
    private boolean candidateWindow;

    public RewardAutoPromptSession(String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) {
            throw new IllegalArgumentException("sessionId is required");
        }
        this.sessionId = sessionId;
    }

    public void onForegroundState(long nowMs, boolean interactive) {
        // Repeated interactive reports keep the first start time, so an ongoing period is not
        // restarted.
        if (interactive) {
            if (interactiveStartedAtMs < 0L) {
                interactiveStartedAtMs = nowMs;
            }
            return;
        }
        // Leaving interactive state adds the open period to the total and ends any candidate
        // window.
        finishInteractivePeriod(nowMs);
        closeCandidate();
    }

    public void onCoreResultViewed(long nowMs) {
        meaningfulAction = true;
        // Viewing a result closes any open window, so a new pause must be opened afterwards to
        // measure stability again.
        closeCandidate();
    }

    public void openNaturalPause(long nowMs) {
        if (!meaningfulAction) {
            return;
        }
        // Calling again while a window is open restarts the stability timer at nowMs.
        candidateWindow = true;
        resultStableStartedAtMs = nowMs;
    }

    public void closeCandidate() {
        candidateWindow = false;
        resultStableStartedAtMs = -1L;
    }

    public void onFullscreenInterruptEnded(long endedAtMs) {
        fullscreenInterruptEndedAtMs = endedAtMs;
    }

    public Snapshot snapshot(long nowMs) {
        // Example: interactive from 1000 to 4000 adds 3000; interactive again at 5000 and a
        // snapshot at 6000 gives 3000 + 1000 = 4000.
        long fullForegroundMs = foregroundEffectiveMs
                + (interactiveStartedAtMs >= 0L ? elapsedSince(interactiveStartedAtMs, nowMs) : 0L);
        long resultStableMs = candidateWindow && resultStableStartedAtMs >= 0L
                ? elapsedSince(resultStableStartedAtMs, nowMs)
                : 0L;
        // With no interrupt recorded this reads as Long.MAX_VALUE, larger than any real elapsed
        // time.
        long fullscreenElapsedMs = fullscreenInterruptEndedAtMs < 0L
                ? Long.MAX_VALUE
                : elapsedSince(fullscreenInterruptEndedAtMs, nowMs);
        return new Snapshot(
                sessionId,
                fullForegroundMs,
                meaningfulAction,
                candidateWindow,
                resultStableMs,
                fullscreenElapsedMs);
    }

    private void finishInteractivePeriod(long endedAtMs) {
        if (interactiveStartedAtMs < 0L) {
            return;
        }
        foregroundEffectiveMs += elapsedSince(interactiveStartedAtMs, endedAtMs);
        interactiveStartedAtMs = -1L;
    }

    private static long elapsedSince(long startedAtMs, long currentMs) {
        // Clamps to 0 when the current time is equal to or earlier than the start.
        return currentMs > startedAtMs ? currentMs - startedAtMs : 0L;
    }

    public static final class Snapshot {
        private final String sessionId;
        private final long foregroundEffectiveMs;
        private final boolean meaningfulAction;
        private final boolean candidateWindow;
        private final long resultStableMs;
        private final long sinceFullscreenInterruptMs;

        private Snapshot(String sessionId, long foregroundEffectiveMs, boolean meaningfulAction,
                         boolean candidateWindow, long resultStableMs, long sinceFullscreenInterruptMs) {
            this.sessionId = sessionId;
            this.foregroundEffectiveMs = foregroundEffectiveMs;
            this.meaningfulAction = meaningfulAction;
            this.candidateWindow = candidateWindow;
            this.resultStableMs = resultStableMs;
            this.sinceFullscreenInterruptMs = sinceFullscreenInterruptMs;
        }

        public String getSessionId() { return sessionId; }
        public long getForegroundEffectiveMs() { return foregroundEffectiveMs; }
        public boolean hasMeaningfulAction() { return meaningfulAction; }
        public boolean hasCandidateWindow() { return candidateWindow; }
        public long getResultStableMs() { return resultStableMs; }
        public long getSinceFullscreenInterruptMs() { return sinceFullscreenInterruptMs; }
    }
}
