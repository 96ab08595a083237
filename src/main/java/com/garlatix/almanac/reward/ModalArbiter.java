/*
 * Process-wide gate that allows at most one modal surface at a time. A caller receives a lease
 * from tryAcquire and must return that exact lease to release(); every other caller is refused
 * until then. Each grant takes the next generation number, starting at 1, so leases issued one
 * after another can be told apart.
 */
package com.garlatix.almanac.reward;

public final class ModalArbiter {
    public enum ModalType {
        SPLASH,
        INTERSTITIAL,
        REWARD_SHEET,
        REWARD_FULLSCREEN,
        REWARD_CONFIRMATION,
        RATING_PROMPT,
        PRODUCT_MODAL
    }

    public static final class ModalLease {
        private final ModalType type;
        private final long requestId;
        private final long generation;

        private ModalLease(ModalType type, long requestId, long generation) {
            this.type = type;
            this.requestId = requestId;
            this.generation = generation;
        }
    }

    private static final ModalArbiter INSTANCE = new ModalArbiter();

    private ModalLease activeLease;
    private long nextGeneration;

    public static ModalArbiter getInstance() {
        return INSTANCE;
    }

    public synchronized ModalLease tryAcquire(ModalType type, long requestId) {
        // A null type, a requestId of zero or below, or an existing holder all return null instead
        // of waiting.
        if (type == null || requestId <= 0L || activeLease != null) return null;
        activeLease = new ModalLease(type, requestId, ++nextGeneration);
        return activeLease;
    }

    public synchronized boolean release(ModalLease lease) {
        // Identity comparison means a stale lease kept from an earlier acquire cannot release a
        // newer holder.
        if (lease == null || activeLease == null || lease != activeLease) return false;
        activeLease = null;
        return true;
    }

    public synchronized boolean hasActiveModal() {
        return activeLease != null;
    }
}
