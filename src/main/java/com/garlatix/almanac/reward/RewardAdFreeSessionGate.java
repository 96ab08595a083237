/*
 * Tracks one reward flow at a time for the whole process, through a single shared instance whose
 * public methods all lock on that instance. reserve or reserveContentReward hands out a FlowLease,
 * and the lease-taking transitions act only when owns confirms the caller holds the current lease.
 * The overloads without a lease skip that check and move the state only from the listed states.
 * blocksOrdinaryAds and the quiet period tell callers whether ordinary ads should hold off, and
 * refreshForNewDay returns a finished flow to IDLE.
 */
package com.garlatix.almanac.reward;

public final class RewardAdFreeSessionGate {
    public enum State {
        IDLE,
        PENDING_PROMPT,
        PROMPT_VISIBLE,
        REWARD_IN_FLIGHT,
        RELEASED,
        AD_FREE
    }

    /**
     * Identifies one reservation; owns compares only requestId and generation, so source and
     * enteredAtMs are carried for callers and never affect a check.
     */
    public static final class FlowLease {
        private final long requestId;
        private final long generation;
        private final String source;
        private final long enteredAtMs;

        FlowLease(long requestId, long generation, String source) {
            this(requestId, generation, source, System.currentTimeMillis());
        }

        FlowLease(long requestId, long generation, String source, long enteredAtMs) {
            this.requestId = requestId;
            this.generation = generation;
            this.source = source;
            this.enteredAtMs = enteredAtMs;
        }

        public long getRequestId() {
            return requestId;
        }

        public long getGeneration() {
            return generation;
        }

        public String getSource() {
            return source;
        }

        public long getEnteredAtMs() {
            return enteredAtMs;
        }
    }

    private static final RewardAdFreeSessionGate INSTANCE = new RewardAdFreeSessionGate();

    private State state = State.IDLE;
    /**
     * Null means no flow holds the gate; reserve and reserveContentReward refuse while it is set.
     */
    private FlowLease activeLease;
    /**
     * Set when a content reward is reserved while AD_FREE, so ending that flow without a reward
     * returns to AD_FREE instead of RELEASED; it also makes blocksOrdinaryAds true while the flow
     * runs.
     */
    private boolean contentRewardPreservesAdFree;
    /**
     * Both counters rise by one on every reservation, so the first lease is (1, 1) and a lease
     * from an earlier reservation no longer matches.
     */
    private long nextRequestId;
    private long nextGeneration;
    /**
     * Epoch milliseconds before which ordinary ads stay quiet; 0 means no quiet period has been
     * started.
     */
    private long quietUntilMs;

    public static RewardAdFreeSessionGate getInstance() {
        return INSTANCE;
    }

    /**
     * Only reports; it changes no state. It is true only from IDLE with a configured page, an
     * available service, no active entitlement and no block for the day.
     */
    public synchronized boolean armIfEligible(
            boolean rewardPageConfigured,
            boolean rewardServiceAvailable,
            boolean entitlementActive,
            boolean dayBlocked) {
        return state == State.IDLE
                && rewardPageConfigured
                && rewardServiceAvailable
                && !entitlementActive
                && !dayBlocked;
    }

    /**
     * Refused while any lease is held or once the session is AD_FREE; the flag is cleared because
     * an ordinary flow has no ad-free state to restore.
     */
    public synchronized FlowLease reserve(String source) {
        if (activeLease != null || state == State.AD_FREE) {
            return null;
        }
        activeLease = new FlowLease(++nextRequestId, ++nextGeneration, source == null ? "unknown" : source);
        contentRewardPreservesAdFree = false;
        state = State.PENDING_PROMPT;
        return activeLease;
    }

    public synchronized FlowLease reserveContentReward(String source) {
        // Unlike reserve this is allowed in AD_FREE, but it is refused while a prompt is visible
        // or a reward is in flight, even when no lease is held.
        if (activeLease != null || state == State.PROMPT_VISIBLE || state == State.REWARD_IN_FLIGHT) {
            return null;
        }
        contentRewardPreservesAdFree = state == State.AD_FREE;
        activeLease = new FlowLease(++nextRequestId, ++nextGeneration, source == null ? "unknown" : source);
        state = State.PENDING_PROMPT;
        return activeLease;
    }

    /**
     * A null lease is accepted only when no lease is active, for example after an unleased
     * release. The result is AD_FREE if the flow began in AD_FREE, if markAdFree already ran, or
     * if entitlementActive is true; otherwise it is RELEASED.
     */
    public synchronized boolean finishContentReward(FlowLease lease, boolean entitlementActive) {
        if (lease != null && !owns(lease)) {
            return false;
        }
        if (lease == null && activeLease != null) {
            return false;
        }
        activeLease = null;
        state = contentRewardPreservesAdFree || state == State.AD_FREE || entitlementActive
                ? State.AD_FREE
                : State.RELEASED;
        contentRewardPreservesAdFree = false;
        return true;
    }

    public synchronized boolean owns(FlowLease lease) {
        return lease != null
                && activeLease != null
                && lease.requestId == activeLease.requestId
                && lease.generation == activeLease.generation;
    }

    /**
     * Only the first show of a pending prompt counts; a second call finds PROMPT_VISIBLE and
     * returns false.
     */
    public synchronized boolean onPromptShown(FlowLease lease) {
        if (!owns(lease) || state != State.PENDING_PROMPT) {
            return false;
        }
        state = State.PROMPT_VISIBLE;
        return true;
    }

    public synchronized boolean onRewardRequestStarted(FlowLease lease) {
        // AD_FREE is accepted as well as PROMPT_VISIBLE, so a flow marked ad-free can start a
        // request and drop back to REWARD_IN_FLIGHT.
        if (!owns(lease) || (state != State.PROMPT_VISIBLE && state != State.AD_FREE)) {
            return false;
        }
        state = State.REWARD_IN_FLIGHT;
        return true;
    }

    /**
     * Ends the flow whatever its state and drops the lease.
     */
    public synchronized boolean releaseAfterNoReward(FlowLease lease) {
        if (!owns(lease)) {
            return false;
        }
        activeLease = null;
        state = contentRewardPreservesAdFree ? State.AD_FREE : State.RELEASED;
        contentRewardPreservesAdFree = false;
        return true;
    }

    /**
     * Keeps the lease, so finishAfterReward must follow to release the gate.
     */
    public synchronized boolean markAdFree(FlowLease lease) {
        if (!owns(lease)) {
            return false;
        }
        state = State.AD_FREE;
        contentRewardPreservesAdFree = false;
        return true;
    }

    /**
     * Releases the lease only after markAdFree; the state stays AD_FREE.
     */
    public synchronized boolean finishAfterReward(FlowLease lease) {
        if (!owns(lease) || state != State.AD_FREE) {
            return false;
        }
        activeLease = null;
        contentRewardPreservesAdFree = false;
        return true;
    }

    /**
     * Ignores the lease and moves the state only from PENDING_PROMPT, IDLE or RELEASED.
     */
    public synchronized void onPromptShown() {
        if (state == State.PENDING_PROMPT || state == State.IDLE || state == State.RELEASED) {
            state = State.PROMPT_VISIBLE;
        }
    }

    public synchronized void onRewardRequestStarted() {
        if (state == State.PENDING_PROMPT || state == State.PROMPT_VISIBLE) {
            state = State.REWARD_IN_FLIGHT;
        }
    }

    /**
     * No-op in AD_FREE; otherwise it clears whatever lease is active, whoever holds it.
     */
    public synchronized void releaseAfterNoReward() {
        if (state != State.AD_FREE) {
            activeLease = null;
            state = contentRewardPreservesAdFree ? State.AD_FREE : State.RELEASED;
            contentRewardPreservesAdFree = false;
        }
    }

    /**
     * Leaves the lease and the content-reward flag as they are.
     */
    public synchronized void markAdFree() {
        state = State.AD_FREE;
    }

    public synchronized void refreshForNewDay(boolean entitlementActive, boolean dayBlocked) {
        // Only a finished flow, RELEASED or AD_FREE, is reset, and only when there is no active
        // entitlement and the day is not blocked; a flow in progress is left untouched.
        if (!entitlementActive && !dayBlocked && (state == State.RELEASED || state == State.AD_FREE)) {
            activeLease = null;
            state = State.IDLE;
            contentRewardPreservesAdFree = false;
        }
    }

    public synchronized boolean blocksOrdinaryAds() {
        return state == State.PROMPT_VISIBLE
                || state == State.REWARD_IN_FLIGHT
                || state == State.AD_FREE
                || contentRewardPreservesAdFree;
    }

    public synchronized void startOrdinaryAdQuietPeriod(long nowMs, long durationMs) {
        // A duration of zero or less is ignored.
        if (durationMs <= 0) {
            return;
        }
        // Math.max keeps a longer period from being shortened: with quietUntilMs at 10000, a call
        // with now 5000 and duration 3000 leaves it at 10000.
        quietUntilMs = Math.max(quietUntilMs, nowMs + durationMs);
    }

    public synchronized boolean isOrdinaryAdQuietPeriodActive(long nowMs) {
        return nowMs < quietUntilMs;
    }

    /**
     * The counters are not reset, so leases issued afterwards keep numbering from where they were.
     */
    public synchronized void clearForTests() {
        state = State.IDLE;
        activeLease = null;
        contentRewardPreservesAdFree = false;
        quietUntilMs = 0L;
    }

    public synchronized State getState() {
        return state;
    }
}
