/*
 * Records which reward request id owns the current ordinary-ad suspension, so a discard succeeds
 * once and only for that owner.
 */
package com.garlatix.almanac.reward;

public final class RewardOrdinaryAdFlowBoundary {
    private long ownerRequestId;

    public synchronized void claim(long requestId) {
        ownerRequestId = requestId;
    }

    public synchronized boolean consumeForDiscard(long requestId) {
        return consume(requestId);
    }

    public synchronized boolean consumeForRestore(long requestId) {
        return false;
    }

    public synchronized void clear() {
        ownerRequestId = 0L;
    }

    private boolean consume(long requestId) {
        // Ids of zero or below never match. A match resets the owner to 0, so repeating the call
        // with the same id returns false.
        if (requestId <= 0L || ownerRequestId != requestId) return false;
        ownerRequestId = 0L;
        return true;
    }
}
