/*
 * Tracks one rewarded-ad request as a phase machine and turns each start call or provider callback
 * into an Action for the caller to carry out. A request starts with CSJ or directly with GDT. A
 * CSJ failure moves it to GDT under a new attempt id, and a GDT failure ends it. Each callback
 * carries the request and attempt ids it was issued with, and matches drops stale ones, so late
 * events from an abandoned attempt change nothing. A new start is accepted only from IDLE or
 * TERMINAL.
 */
package com.garlatix.almanac.reward;

public final class RewardRequestState {
    public enum Provider {
        CSJ,
        GDT
    }

    public enum Phase {
        IDLE,
        LOADING_CSJ,
        SHOW_REQUESTED_CSJ,
        SHOWING_CSJ,
        LOADING_GDT,
        SHOW_REQUESTED_GDT,
        SHOWING_GDT,
        REWARD_EARNED,
        TERMINAL
    }

    public enum Action {
        LOAD_CSJ,
        SHOW_CSJ,
        LOAD_GDT,
        SHOW_GDT,
        GRANT,
        FINISH_WITHOUT_REWARD,
        FINISH_FAILED,
        IGNORE
    }

    /**
     * nextRequestId and nextAttemptId only increase, while requestId and attemptId hold the ids of
     * the current request and attempt.
     */
    private Phase phase = Phase.IDLE;
    private long requestId;
    private long attemptId;
    private long nextRequestId;
    private long nextAttemptId;

    public Action start() {
        if (phase != Phase.IDLE && phase != Phase.TERMINAL) {
            return Action.IGNORE;
        }
        // Example: a first start gives request 1, attempt 1, and a CSJ fallback then gives attempt
        // 2. The next start gives request 2, attempt 3, because attempts are counted across
        // requests.
        requestId = ++nextRequestId;
        attemptId = ++nextAttemptId;
        phase = Phase.LOADING_CSJ;
        return Action.LOAD_CSJ;
    }

    public Action startWithGdt() {
        if (phase != Phase.IDLE && phase != Phase.TERMINAL) {
            return Action.IGNORE;
        }
        requestId = ++nextRequestId;
        attemptId = ++nextAttemptId;
        phase = Phase.LOADING_GDT;
        return Action.LOAD_GDT;
    }

    public Action onLoaded(Provider provider, long requestId, long attemptId) {
        if (!matches(provider, requestId, attemptId)) {
            return Action.IGNORE;
        }
        if (provider == Provider.CSJ && phase == Phase.LOADING_CSJ) {
            phase = Phase.SHOW_REQUESTED_CSJ;
            return Action.SHOW_CSJ;
        }
        if (provider == Provider.GDT && phase == Phase.LOADING_GDT) {
            phase = Phase.SHOW_REQUESTED_GDT;
            return Action.SHOW_GDT;
        }
        return Action.IGNORE;
    }

    /**
     * Only records that the ad is on screen and always returns IGNORE, so the caller reads
     * getPhase to learn whether the show took effect.
     */
    public Action onPresented(Provider provider, long requestId, long attemptId) {
        if (!matches(provider, requestId, attemptId)) {
            return Action.IGNORE;
        }
        if (provider == Provider.CSJ && phase == Phase.SHOW_REQUESTED_CSJ) {
            phase = Phase.SHOWING_CSJ;
        } else if (provider == Provider.GDT && phase == Phase.SHOW_REQUESTED_GDT) {
            phase = Phase.SHOWING_GDT;
        }
        return Action.IGNORE;
    }

    public Action onLoadFailed(Provider provider, long requestId, long attemptId) {
        if (!matches(provider, requestId, attemptId)) {
            return Action.IGNORE;
        }
        // A CSJ failure before display, even after SHOW_CSJ was issued, falls back to GDT instead
        // of ending the request.
        if (provider == Provider.CSJ
                && (phase == Phase.LOADING_CSJ || phase == Phase.SHOW_REQUESTED_CSJ)) {
            return startGdtFallback();
        }
        if (provider == Provider.GDT
                && (phase == Phase.LOADING_GDT || phase == Phase.SHOW_REQUESTED_GDT)) {
            phase = Phase.TERMINAL;
            return Action.FINISH_FAILED;
        }
        return Action.IGNORE;
    }

    /**
     * Once the ad is showing, a failure ends the request without a reward; before that it is
     * handled as a load failure. In REWARD_EARNED neither path matches, so it is ignored.
     */
    public Action onProviderFailed(Provider provider, long requestId, long attemptId) {
        if (!matches(provider, requestId, attemptId)) {
            return Action.IGNORE;
        }
        if (isShowing(provider)) {
            phase = Phase.TERMINAL;
            return Action.FINISH_WITHOUT_REWARD;
        }
        return onLoadFailed(provider, requestId, attemptId);
    }

    /**
     * Leaving the showing phase makes a repeated reward callback return IGNORE, so GRANT comes at
     * most once per request.
     */
    public Action onRewardEarned(Provider provider, long requestId, long attemptId) {
        if (matches(provider, requestId, attemptId) && isShowing(provider)) {
            phase = Phase.REWARD_EARNED;
            return Action.GRANT;
        }
        return Action.IGNORE;
    }

    public Action onClosed(Provider provider, long requestId, long attemptId) {
        if (!matches(provider, requestId, attemptId)) {
            return Action.IGNORE;
        }
        // The grant was already returned, so this close only finishes the request.
        if (phase == Phase.REWARD_EARNED) {
            phase = Phase.TERMINAL;
            return Action.IGNORE;
        }
        if (!isShowing(provider)) {
            return Action.IGNORE;
        }
        phase = Phase.TERMINAL;
        return Action.FINISH_WITHOUT_REWARD;
    }

    /**
     * Forces TERMINAL from any phase, which makes matches reject every later callback and lets
     * start run again.
     */
    public void cancel() {
        phase = Phase.TERMINAL;
    }

    public long getRequestId() {
        return requestId;
    }

    public long getAttemptId() {
        return attemptId;
    }

    public Phase getPhase() {
        return phase;
    }

    /**
     * Keeps the request id but issues a new attempt id, so callbacks still carrying the CSJ
     * attempt id are rejected.
     */
    private Action startGdtFallback() {
        phase = Phase.LOADING_GDT;
        attemptId = ++nextAttemptId;
        return Action.LOAD_GDT;
    }

    private boolean matches(Provider provider, long requestId, long attemptId) {
        return provider != null
                && requestId == this.requestId
                && attemptId == this.attemptId
                && phase != Phase.IDLE
                && phase != Phase.TERMINAL;
    }

    private boolean isShowing(Provider provider) {
        return (provider == Provider.CSJ && phase == Phase.SHOWING_CSJ)
                || (provider == Provider.GDT && phase == Phase.SHOWING_GDT);
    }
}
