/*
 * A process-wide singleton through which callers take a single reward-decision lease keyed by
 * request id, check it with owns(), and hand it back with release(). Every method that reads or
 * changes the lease is synchronized and first drops a lease whose deadline has passed, so an
 * abandoned lease frees itself after the timeout. Methods taking nowMs accept the clock directly
 * instead of reading it.
 */
package com.garlatix.almanac.reward;

/**
 * Holds at most one time-limited lease at a time; a lease is owned only while it matches the
 * active request and generation and has not expired.
 */
public final class RewardDecisionProtection {

    public static final long DEFAULT_TIMEOUT_MS = 3_000L;

    private static final RewardDecisionProtection INSTANCE = new RewardDecisionProtection();

    /** Time-limited ownership token for one request. */
    public static final class Lease {
        private final long requestId;
        private final long generation;
        private final long expiresAtMs;

        private Lease(long requestId, long generation, long expiresAtMs) {
            this.requestId = requestId;
            this.generation = generation;
            this.expiresAtMs = expiresAtMs;
        }

        public long getRequestId() {
            return requestId;
        }
    }

    public static RewardDecisionProtection getInstance() {
        return INSTANCE;
    }

    private Lease activeLease;
    /**
     * Incremented on each successful acquire, so two leases for the same request id still differ.
     */
    private long nextGeneration;

    public synchronized Lease tryAcquire(long requestId) {
        return tryAcquire(requestId, System.currentTimeMillis(), DEFAULT_TIMEOUT_MS);
    }

    synchronized Lease tryAcquire(long requestId, long nowMs, long timeoutMs) {
        // Clearing first means an expired lease no longer blocks: acquired at 1000 with 3000 ms,
        // it expires at 4000, and a call at 4000 succeeds.
        clearExpired(nowMs);
        // Returns null instead of throwing for a non-positive id or timeout, or while another
        // lease is live.
        if (requestId <= 0L || activeLease != null || timeoutMs <= 0L) {
            return null;
        }
        activeLease = new Lease(requestId, ++nextGeneration, nowMs + timeoutMs);
        return activeLease;
    }

    public synchronized boolean owns(Lease lease) {
        clearExpired(System.currentTimeMillis());
        return ownsInternal(lease);
    }

    public synchronized boolean release(Lease lease) {
        clearExpired(System.currentTimeMillis());
        if (!ownsInternal(lease)) {
            return false;
        }
        activeLease = null;
        return true;
    }

    public synchronized boolean isActive() {
        clearExpired(System.currentTimeMillis());
        return activeLease != null;
    }

    synchronized boolean isActiveAtForTest(long nowMs) {
        clearExpired(nowMs);
        return activeLease != null;
    }

    synchronized boolean releaseAtForTest(Lease lease, long nowMs) {
        clearExpired(nowMs);
        if (!ownsInternal(lease)) {
            return false;
        }
        activeLease = null;
        return true;
    }

    private boolean ownsInternal(Lease lease) {
        // Matches on id and generation rather than object identity; a stale lease for request 7
        // from generation 1 fails once generation 2 is active.
        return lease != null && activeLease != null
                && lease.requestId == activeLease.requestId
                && lease.generation == activeLease.generation;
    }

    private void clearExpired(long nowMs) {
        if (activeLease != null && nowMs >= activeLease.expiresAtMs) {
            activeLease = null;
        }
    }
}
