/*
 * Drives rewarded-ad loading and showing through two ProviderClient instances, letting
 * RewardRequestState decide each step and reporting progress to a Listener. start picks the first
 * enabled provider, and dispatch turns each returned Action into a load, a show, a listener call
 * or a teardown. Each load hands the current request and attempt ids to its callback, which passes
 * them back to the state, so stale callbacks resolve to IGNORE. Privacy consent, the flow switch
 * and a valid Host are checked before loads and shows and in the load and present callbacks;
 * failing any check ends the request as failed.
 */
package com.garlatix.almanac.reward;

import java.util.function.BooleanSupplier;

/**
 * Owns the host-bound reward-load/show flow. CSJ failure falls back to GDT
 * within the same request; ecpm is only used when the reward is earned.
 */
public final class RewardedAdController {
    public interface Host {
        boolean isValid();
    }

    public interface Listener {
        void onLoading(RewardRequestState.Provider provider);
        void onFallbackStarted();
        void onShown(RewardRequestState.Provider provider);
        default void onRewardValidated(RewardRequestState.Provider provider, RewardedAdCpm cpm) {}
        void onRewardEarned(RewardRequestState.Provider provider, RewardedAdCpm cpm);
        default void onRewardClosedAfterReward(RewardRequestState.Provider provider) {}
        void onClosedWithoutReward(RewardRequestState.Provider provider);
        void onFailed();
    }

    public interface ProviderClient {
        void load(long requestId, long attemptId, ProviderCallback callback);
        void show();
        void destroy();
    }

    public interface ProviderCallback {
        void onLoaded();
        void onPresented();
        void onRewardEarned(RewardedAdCpm cpm);
        void onClosed();
        void onFailed();
    }

    private final RewardRequestState state = new RewardRequestState();
    private final ProviderClient csjClient;
    private final ProviderClient gdtClient;
    private final BooleanSupplier privacyGranted;
    private final BooleanSupplier rewardFlowEnabled;
    private final BooleanSupplier csjEnabled;
    private final BooleanSupplier gdtEnabled;
    private Host host;
    private Listener listener;
    /**
     * Provider of the latest load, used by timeouts and listener reports; start does not clear it.
     */
    private RewardRequestState.Provider activeProvider;
    private boolean presented;
    /**
     * Set by every way a request ends, so finishFailed reports onFailed at most once per request;
     * start clears it.
     */
    private boolean finished;
    /**
     * First reward sample of the current request, reported with GRANT; start clears it.
     */
    private RewardedAdCpm earnedRewardedAdCpm;

    public RewardedAdController(ProviderClient csjClient, ProviderClient gdtClient,
            BooleanSupplier privacyGranted, BooleanSupplier rewardFlowEnabled,
            BooleanSupplier csjEnabled, BooleanSupplier gdtEnabled) {
        this.csjClient = csjClient;
        this.gdtClient = gdtClient;
        this.privacyGranted = privacyGranted;
        this.rewardFlowEnabled = rewardFlowEnabled;
        this.csjEnabled = csjEnabled;
        this.gdtEnabled = gdtEnabled;
    }

    public RewardedAdController(ProviderClient csjClient, ProviderClient gdtClient,
            BooleanSupplier privacyGranted) {
        // The flow switch and both providers count as always enabled here.
        this(csjClient, gdtClient, privacyGranted, () -> true, () -> true, () -> true);
    }

    /**
     * Flags are reset before any check, so a failed start still reports onFailed once. If the
     * state is mid-request, it returns IGNORE and nothing is loaded.
     */
    public void start(Host host, Listener listener) {
        this.host = host;
        this.listener = listener;
        finished = false;
        presented = false;
        earnedRewardedAdCpm = null;
        if (!canContinue()) {
            finishFailed();
            return;
        }
        // CSJ is preferred; GDT goes first only when CSJ is disabled, and with both disabled the
        // request fails without touching the state.
        if (isProviderEnabled(RewardRequestState.Provider.CSJ)) {
            dispatch(state.start());
        } else if (isProviderEnabled(RewardRequestState.Provider.GDT)) {
            dispatch(state.startWithGdt());
        } else {
            finishFailed();
        }
    }

    /**
     * No listener method is called here; dropping host and listener makes canContinue false and
     * silences later callbacks.
     */
    public void cancel() {
        state.cancel();
        destroyClients();
        host = null;
        listener = null;
    }

    public boolean wasPresented() {
        return presented;
    }

    /**
     * The listener stays, so the next canContinue check ends the request and reports onFailed.
     */
    public void detachHost() {
        host = null;
    }

    /**
     * Treated as a load failure with the current ids: a CSJ timeout falls back to GDT and a GDT
     * timeout fails the request. Once the ad is showing, the state ignores it.
     */
    public void timeoutCurrentAttempt() {
        RewardRequestState.Provider provider = activeProvider;
        if (provider == null) {
            return;
        }
        dispatch(state.onLoadFailed(provider, state.getRequestId(), state.getAttemptId()));
    }

    private void dispatch(RewardRequestState.Action action) {
        dispatch(action, null);
    }

    private void dispatch(RewardRequestState.Action action, RewardedAdCpm rewardedAdCpm) {
        switch (action) {
            case LOAD_CSJ:
                load(RewardRequestState.Provider.CSJ);
                break;
            case SHOW_CSJ:
                show(RewardRequestState.Provider.CSJ);
                break;
            case LOAD_GDT:
                // Fires for every GDT load, including one that starts the request because CSJ is
                // disabled.
                if (listener != null) {
                    listener.onFallbackStarted();
                }
                load(RewardRequestState.Provider.GDT);
                break;
            case SHOW_GDT:
                show(RewardRequestState.Provider.GDT);
                break;
            case GRANT:
                if (listener != null) {
                    // Reports the stored sample, which onRewardEarned sets before it dispatches
                    // GRANT.
                    listener.onRewardEarned(currentProvider(), earnedRewardedAdCpm);
                }
                break;
            case FINISH_WITHOUT_REWARD:
                finished = true;
                if (listener != null) {
                    listener.onClosedWithoutReward(currentProvider());
                }
                destroyClients();
                break;
            case FINISH_FAILED:
                finishFailed();
                break;
            case IGNORE:
            default:
                break;
        }
    }

    private void load(RewardRequestState.Provider provider) {
        if (!canContinue()) {
            // Cancelling the state first makes callbacks still in flight resolve to IGNORE.
            state.cancel();
            finishFailed();
            return;
        }
        // A provider disabled after the request began counts as a load failure, so CSJ falls back
        // to GDT and GDT ends the request.
        if (!isProviderEnabled(provider)) {
            dispatch(state.onLoadFailed(provider, state.getRequestId(), state.getAttemptId()));
            return;
        }
        if (listener != null) {
            listener.onLoading(provider);
        }
        activeProvider = provider;
        // The ids are captured now so the callback reports the attempt it was created for, even
        // after a fallback has advanced the state.
        long requestId = state.getRequestId();
        long attemptId = state.getAttemptId();
        clientFor(provider).load(requestId, attemptId, new ProviderCallback() {
            @Override
            public void onLoaded() {
                if (!canContinue()) {
                    state.cancel();
                    finishFailed();
                    return;
                }
                dispatch(state.onLoaded(provider, requestId, attemptId));
            }

            @Override
            public void onPresented() {
                if (!canContinue()) {
                    state.cancel();
                    finishFailed();
                    return;
                }
                state.onPresented(provider, requestId, attemptId);
                // Recomputed on each call from the resulting phase.
                presented = state.getPhase() == showingPhase(provider);
                if (state.getPhase() == showingPhase(provider) && listener != null) {
                    listener.onShown(provider);
                }
            }

            @Override
            public void onRewardEarned(RewardedAdCpm rewardedAdCpm) {
                RewardRequestState.Action action = state.onRewardEarned(provider, requestId, attemptId);
                // Only the first matching reward stores its sample and calls onRewardValidated,
                // which runs before GRANT triggers onRewardEarned. A repeated reward finds the
                // field already set. This callback does not check canContinue.
                if (state.getPhase() == RewardRequestState.Phase.REWARD_EARNED && earnedRewardedAdCpm == null) {
                    earnedRewardedAdCpm = rewardedAdCpm;
                    if (listener != null) {
                        listener.onRewardValidated(provider, rewardedAdCpm);
                    }
                }
                dispatch(action, rewardedAdCpm);
            }

            @Override
            public void onClosed() {
                // Read before dispatch, because onClosed moves REWARD_EARNED to TERMINAL. A stale
                // close, as from an abandoned attempt, leaves the phase unchanged and ends nothing.
                boolean earned = state.getPhase() == RewardRequestState.Phase.REWARD_EARNED;
                dispatch(state.onClosed(provider, requestId, attemptId));
                // Only a close that moved REWARD_EARNED to TERMINAL ends the rewarded request,
                // since dispatch got IGNORE for it.
                if (earned && state.getPhase() == RewardRequestState.Phase.TERMINAL) {
                    finished = true;
                    if (listener != null) {
                        listener.onRewardClosedAfterReward(provider);
                    }
                    destroyClients();
                }
            }

            @Override
            public void onFailed() {
                // The state chooses: ignore, close without reward while showing, fall back to GDT,
                // or fail.
                dispatch(state.onProviderFailed(provider, requestId, attemptId));
            }
        });
    }

    private void show(RewardRequestState.Provider provider) {
        if (!canContinue()) {
            state.cancel();
            finishFailed();
            return;
        }
        if (!isProviderEnabled(provider)) {
            dispatch(state.onLoadFailed(provider, state.getRequestId(), state.getAttemptId()));
            return;
        }
        clientFor(provider).show();
    }

    /**
     * A null supplier or host counts as not allowed.
     */
    private boolean canContinue() {
        return privacyGranted != null
                && privacyGranted.getAsBoolean()
                && rewardFlowEnabled != null
                && rewardFlowEnabled.getAsBoolean()
                && host != null
                && host.isValid();
    }

    private boolean isProviderEnabled(RewardRequestState.Provider provider) {
        BooleanSupplier supplier = provider == RewardRequestState.Provider.CSJ ? csjEnabled : gdtEnabled;
        return supplier != null && supplier.getAsBoolean();
    }

    private RewardRequestState.Provider currentProvider() {
        // Falls back to CSJ when no load has run yet.
        return activeProvider == null ? RewardRequestState.Provider.CSJ : activeProvider;
    }

    private RewardRequestState.Phase showingPhase(RewardRequestState.Provider provider) {
        return provider == RewardRequestState.Provider.CSJ
                ? RewardRequestState.Phase.SHOWING_CSJ
                : RewardRequestState.Phase.SHOWING_GDT;
    }

    private ProviderClient clientFor(RewardRequestState.Provider provider) {
        return provider == RewardRequestState.Provider.CSJ ? csjClient : gdtClient;
    }

    private void finishFailed() {
        // Also returns early after a close without reward or after a reward, because both set
        // finished.
        if (finished) {
            return;
        }
        finished = true;
        if (listener != null) {
            listener.onFailed();
        }
        destroyClients();
    }

    /**
     * Both clients are destroyed, whichever provider was active.
     */
    private void destroyClients() {
        csjClient.destroy();
        gdtClient.destroy();
    }
}
