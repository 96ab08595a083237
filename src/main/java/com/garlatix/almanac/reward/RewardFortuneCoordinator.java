/*
 * Runs the daily fortune-unlock flow: a bottom sheet offers a rewarded video, and confirming it
 * polls the CSJ SDK until ready, then builds a RewardedAdController from two provider adapters and
 * reacts to its listener events. Several leases live in fields and are released by the teardown
 * paths: the session-gate flow lease, a ModalArbiter lease that moves from sheet to fullscreen,
 * and a decision-protection lease guarded by a watchdog until the sheet reports it is visible.
 * Ordinary ads are suspended per request id while the flow runs and discarded when it ends without
 * a grant. Delayed work is posted to a main-looper Handler.
 */
package com.garlatix.almanac.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.garlatix.almanac.AlmanacHomeActivity;
import com.garlatix.almanac.MyApplication;
import com.garlatix.almanac.adsdk.GMAdUtils;
import com.garlatix.almanac.adsdk.ServerAdControlManager;
import com.garlatix.almanac.common.UserDataCacheManager;
import com.garlatix.almanac.utils.AdCommonBizUtils;

public final class RewardFortuneCoordinator {

    private static final String TAG = "RewardFortuneCoordinator";
    /**
     * Polls TTAdSdk readiness every 200 ms for at most 8000 ms after confirmation, about 40
     * checks, after which the attempt starts whether or not the SDK is ready.
     */
    private static final long SDK_WAIT_INTERVAL_MS = 200L;
    private static final long SDK_WAIT_TIMEOUT_MS = 8000L;
    /**
     * Load deadline per provider attempt. It is re-armed on each onLoading and cancelled when an
     * ad shows, the reward is earned or the flow finishes.
     */
    private static final long PROVIDER_ATTEMPT_TIMEOUT_MS = 12000L;
    private final Activity activity;
    private final RewardAdFreeStore store;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Fires DEFAULT_TIMEOUT_MS after showPrompt if onShown has not cancelled it first. The prompt
     * is torn down only when release reports success: the sheet is dismissed, suspended ordinary
     * ads are discarded, and the flow and modal leases are freed.
     */
    private final Runnable decisionProtectionWatchdog = () -> {
        RewardDecisionProtection.Lease lease = this.decisionProtectionLease;
        if (lease == null) return;
        if (RewardDecisionProtection.getInstance().release(lease)) {
            decisionProtectionLease = null;
            RewardFortuneBottomSheetDialog currentDialog = this.dialog;
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            GMAdUtils.discardOrdinaryAdsAfterRewardFlow(lease.getRequestId());
            releaseActiveLeaseWithoutReward();
            releaseModalLease();
        }
    };
    /**
     * Reads the controller when it fires, so a timeout after the flow has cleared the controller
     * does nothing.
     */
    private final Runnable providerAttemptTimeout = () -> {
        RewardedAdController activeController = this.controller;
        if (activeController != null) {
            activeController.timeoutCurrentAttempt();
        }
    };

    private RewardFortuneBottomSheetDialog dialog;
    private RewardedAdController controller;
    private RewardAdFreeSessionGate.FlowLease activeLease;
    private ModalArbiter.ModalLease modalLease;
    private RewardDecisionProtection.Lease decisionProtectionLease;
    private String promptSource;
    /**
     * Set from confirm until the flow finishes or the rewarded ad closes. It blocks a second
     * confirm and a new manual prompt, and tells onDismissed that the sheet closed because the
     * video is starting.
     */
    private boolean rewardRequestStarted;
    /**
     * Wall-clock start of SDK polling, compared against SDK_WAIT_TIMEOUT_MS.
     */
    private long rewardWaitStartedAt;

    public RewardFortuneCoordinator(Activity activity) {
        this.activity = activity;
        this.store = RewardAdFreeStore.getInstance(activity.getApplicationContext());
    }

    /**
     * Retries any pending grant first and refreshes the card when the store reports a change. It
     * then does nothing if a sheet is already showing, or if the policy refuses based on the
     * remote switches, consent, today's unlock or an in-flight request.
     */
    public void showManualPrompt() {
        if (store.retryPendingFortuneGrant()) refreshFortuneCard();
        RewardFortuneBottomSheetDialog currentDialog = dialog;
        if (currentDialog != null && currentDialog.isShowing()) return;
        if (!RewardAdFreePolicy.shouldShowManualPrompt(
                isRewardPromptEnabled(), hasPrivacyConsent(), store.isFortuneUnlockedToday(),
                rewardRequestStarted)) return;
        showPrompt("fortune_card");
    }

    public void onDestroy() {
        // Drops every pending callback, including the SDK poll, the watchdog and the provider
        // timeout.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacks(decisionProtectionWatchdog);
        if (decisionProtectionLease != null) {
            RewardDecisionProtection.getInstance().release(decisionProtectionLease);
            decisionProtectionLease = null;
        }
        if (controller != null) {
            if (controller.wasPresented()) {
                // A fullscreen ad is already on screen; let it finish on its own.
                controller.detachHost();
                // Returning here leaves activeLease, dialog and modalLease untouched.
                return;
            }
            controller.cancel();
            controller = null;
        }
        // When today's fortune is already unlocked, the flow lease is left alone. Otherwise the
        // request is abandoned, and its lease is captured first because releasing it clears
        // activeLease.
        if (!store.isFortuneUnlockedToday()) {
            RewardAdFreeSessionGate.FlowLease destroyedLease = activeLease;
            rewardRequestStarted = false;
            releaseActiveLeaseWithoutReward();
            discardOrdinaryAdsFor(destroyedLease);
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        releaseModalLease();
    }

    /**
     * Takes resources in order: flow lease, decision-protection lease, ordinary-ad suspension with
     * the watchdog, then the sheet modal lease. Each failure unwinds only what was already taken.
     */
    private void showPrompt(String source) {
        RewardAdFreeSessionGate gate = RewardAdFreeSessionGate.getInstance();
        RewardAdFreeSessionGate.FlowLease lease = gate.reserveContentReward(source);
        if (lease == null) {
            Log.d(TAG, "fortune prompt skipped: another flow owns the lease");
            return;
        }
        decisionProtectionLease = RewardDecisionProtection.getInstance()
                .tryAcquire(lease.getRequestId());
        if (decisionProtectionLease == null) {
            // Ordinary ads were not suspended yet, so only the flow lease needs finishing.
            gate.finishContentReward(lease, store.isAdFreeToday());
            return;
        }
        GMAdUtils.suspendOrdinaryAdsForRewardFlow(lease.getRequestId());
        // Armed here and cancelled in onShown, which bounds how long a sheet that never appears
        // can block ordinary ads.
        mainHandler.postDelayed(decisionProtectionWatchdog,
                RewardDecisionProtection.DEFAULT_TIMEOUT_MS);
        modalLease = ModalArbiter.getInstance().tryAcquire(
                ModalArbiter.ModalType.REWARD_SHEET, lease.getRequestId());
        if (modalLease == null) {
            // The watchdog stays queued, but it finds a null lease and returns.
            RewardDecisionProtection.getInstance().release(decisionProtectionLease);
            decisionProtectionLease = null;
            gate.finishContentReward(lease, store.isAdFreeToday());
            GMAdUtils.discardOrdinaryAdsAfterRewardFlow(lease.getRequestId());
            return;
        }
        activeLease = lease;
        promptSource = source;
        dialog = new RewardFortuneBottomSheetDialog(activity,
                new RewardFortuneBottomSheetDialog.Callback() {
                    @Override
                    public boolean onShown() {
                        if (!RewardAdFreeSessionGate.getInstance().onPromptShown(lease)) {
                            Log.w(TAG, "fortune prompt lost its reservation before becoming visible");
                            return false;
                        }
                        GMAdUtils.suspendOrdinaryAdsForRewardFlow(lease.getRequestId());
                        mainHandler.removeCallbacks(decisionProtectionWatchdog);
                        if (decisionProtectionLease != null) {
                            RewardDecisionProtection.getInstance().release(
                                    decisionProtectionLease);
                            decisionProtectionLease = null;
                        }
                        RewardAdFreeEvents.track(activity, "fortune_entry_exposed", promptSource,
                                null, activeLease, null);
                        return true;
                    }

                    @Override public void onConfirm() {
                        // rewardRequestStarted is set before dismiss, so the onDismissed that
                        // follows skips its user-exit cleanup.
                        if (rewardRequestStarted) return;
                        if (!isRewardPromptEnabled()) {
                            Toast.makeText(activity, "活动暂不可用，请稍后再试",
                                    Toast.LENGTH_SHORT).show();
                            // Dismissing with rewardRequestStarted still false lets onDismissed
                            // release everything.
                            dialog.dismiss();
                            return;
                        }
                        if (!RewardAdFreeSessionGate.getInstance().onRewardRequestStarted(lease)) {
                            // If the gate refuses, the sheet stays open and no state changes.
                            return;
                        }
                        rewardRequestStarted = true;
                        // The sheet modal lease is swapped for a fullscreen one. If the arbiter
                        // denies it, finishWithoutReward does the teardown that onDismissed now
                        // skips.
                        releaseModalLease();
                        modalLease = ModalArbiter.getInstance().tryAcquire(
                                ModalArbiter.ModalType.REWARD_FULLSCREEN, lease.getRequestId());
                        if (modalLease == null) {
                            dialog.dismiss();
                            finishWithoutReward("modal_arbiter_denied_reward");
                            return;
                        }
                        RewardAdFreeEvents.track(activity, "fortune_prompt_confirm", promptSource,
                                null, activeLease, null);
                        dialog.dismiss();
                        rewardWaitStartedAt = System.currentTimeMillis();
                        waitForCsjThenStart();
                    }

                    @Override public void onDismissed() {
                        dialog = null;
                        if (!rewardRequestStarted) {
                            RewardAdFreeSessionGate.FlowLease dismissedLease = activeLease;
                            RewardAdFreeEvents.track(activity, "fortune_popup_exit", promptSource,
                                    null, dismissedLease, "dismissed");
                            discardOrdinaryAdsFor(dismissedLease);
                            releaseActiveLeaseWithoutReward();
                            // After a user exit, ordinary ads are held back for 15 000 ms from
                            // now.
                            RewardAdFreeSessionGate.getInstance().startOrdinaryAdQuietPeriod(
                                    System.currentTimeMillis(), 15_000L);
                            releaseModalLease();
                            refreshFortuneCard();
                        }
                    }
                });
        // Both a false return and a thrown RuntimeException unwind through the same release path.
        try {
            if (!dialog.show()) {
                releaseReservedPromptAfterShowFailure(lease);
            }
        } catch (RuntimeException error) {
            Log.w(TAG, "fortune prompt could not be shown", error);
            releaseReservedPromptAfterShowFailure(lease);
        }
    }

    /**
     * Re-checks host validity, consent and the remote switch on every poll. For example, if the
     * SDK becomes ready at 600 ms, the checks run at 0, 200, 400 and 600 ms, and the fourth check
     * starts the attempt.
     */
    private void waitForCsjThenStart() {
        if (!isActivityValid() || !hasPrivacyConsent() || !isRewardFlowEnabled()) {
            finishWithoutReward("host_or_privacy_invalid");
            return;
        }
        if (!TTAdSdk.isSdkReady()
                && System.currentTimeMillis() - rewardWaitStartedAt < SDK_WAIT_TIMEOUT_MS) {
            mainHandler.postDelayed(this::waitForCsjThenStart, SDK_WAIT_INTERVAL_MS);
            return;
        }
        startRewardAttempt();
    }

    private void startRewardAttempt() {
        // Provider availability is passed as suppliers, so each call reads the current remote
        // switches rather than a snapshot.
        controller = new RewardedAdController(
                new CsjRewardedAdAdapter(activity), new GdtRewardedAdAdapter(activity),
                this::hasPrivacyConsent, this::isRewardFlowEnabled,
                () -> RewardAdFreeRemotePolicy.isProviderEnabled(isRewardFlowEnabled(),
                        ServerAdControlManager.isRewardCsjEnabled()),
                () -> RewardAdFreeRemotePolicy.isProviderEnabled(isRewardFlowEnabled(),
                        ServerAdControlManager.isRewardGdtEnabled()));
        controller.start(this::isActivityValid, new RewardedAdController.Listener() {
            @Override public void onLoading(RewardRequestState.Provider provider) {
                scheduleProviderAttemptTimeout();
                RewardAdFreeEvents.track(activity, "fortune_sdk_load", promptSource, provider,
                        activeLease, null);
            }

            @Override public void onFallbackStarted() {
                RewardAdFreeEvents.track(activity, "fortune_sdk_fallback", promptSource,
                        RewardRequestState.Provider.CSJ, activeLease, "pre_show_failed");
            }

            @Override public void onShown(RewardRequestState.Provider provider) {
                mainHandler.removeCallbacks(providerAttemptTimeout);
                RewardAdFreeEvents.track(activity, "fortune_fullscreen_shown", promptSource,
                        provider, activeLease, null);
            }

            @Override public void onRewardValidated(RewardRequestState.Provider provider,
                    RewardedAdCpm cpm) {
                RewardAdFreeEvents.track(activity, "fortune_valid_callback", promptSource,
                        provider, activeLease, null);
            }

            @Override public void onRewardEarned(RewardRequestState.Provider provider,
                    RewardedAdCpm cpm) {
                // The entitlement is persisted through RewardFortuneActivator before anything is
                // reported. If that fails, the ad is cancelled and the flow ends without reward;
                // on success the flow lease stays held until the ad closes.
                boolean activated = activeLease != null && RewardFortuneActivator.activate(
                        activity, activeLease.getRequestId());
                if (!activated) {
                    if (controller != null) controller.cancel();
                    finishWithoutReward("entitlement_persist_failed");
                    return;
                }
                reportRewardActivation(cpm);
                mainHandler.removeCallbacks(providerAttemptTimeout);
                refreshFortuneCard();
                Log.i(TAG, "fortune granted by " + provider);
            }

            @Override public void onRewardClosedAfterReward(RewardRequestState.Provider provider) {
                // Grant path teardown: request state and controller are cleared, and the gate is
                // finished with the granted lease. A REWARD_CONFIRMATION modal lease is taken
                // around the toast, using request id 0 if no lease remains.
                RewardAdFreeSessionGate.FlowLease grantedLease = activeLease;
                rewardRequestStarted = false;
                controller = null;
                if (grantedLease != null) {
                    RewardAdFreeSessionGate.getInstance().finishContentReward(
                            grantedLease, store.isAdFreeToday());
                }
                releaseModalLease();
                ModalArbiter.ModalLease confirmationLease = ModalArbiter.getInstance()
                        .tryAcquire(ModalArbiter.ModalType.REWARD_CONFIRMATION,
                                grantedLease == null ? 0L : grantedLease.getRequestId());
                Toast.makeText(activity, RewardFortuneCopy.GRANT_CONFIRMED,
                        Toast.LENGTH_SHORT).show();
                if (confirmationLease != null) {
                    ModalArbiter.getInstance().release(confirmationLease);
                }
                RewardAdFreeEvents.track(activity, "fortune_grant_confirmed", promptSource,
                        provider, grantedLease, "valid_reward_after_close");
                activeLease = null;
                refreshFortuneCard();
            }

            @Override public void onClosedWithoutReward(RewardRequestState.Provider provider) {
                Toast.makeText(activity, RewardFortuneCopy.CLOSED_WITHOUT_REWARD,
                        Toast.LENGTH_SHORT).show();
                finishWithoutReward("closed_" + provider);
            }

            @Override public void onFailed() {
                Toast.makeText(activity, "视频暂时不可用，请稍后再试",
                        Toast.LENGTH_SHORT).show();
                finishWithoutReward("load_failed");
            }
        });
    }

    /**
     * Shared no-grant teardown. The lease is captured before release so that the discard and the
     * tracking event still see its request id; it also starts a 15 s ordinary-ad quiet period.
     */
    private void finishWithoutReward(String outcome) {
        RewardAdFreeSessionGate.FlowLease endedLease = activeLease;
        rewardRequestStarted = false;
        mainHandler.removeCallbacks(providerAttemptTimeout);
        controller = null;
        discardOrdinaryAdsFor(endedLease);
        releaseActiveLeaseWithoutReward();
        RewardAdFreeSessionGate.getInstance().startOrdinaryAdQuietPeriod(
                System.currentTimeMillis(), 15_000L);
        releaseModalLease();
        RewardAdFreeEvents.track(activity, "fortune_session_ended", promptSource, null,
                endedLease, outcome);
        Log.d(TAG, "fortune flow finished without grant: " + outcome);
    }

    private void releaseActiveLeaseWithoutReward() {
        // finishContentReward is still called with null when no lease is held.
        if (activeLease == null) {
            RewardAdFreeSessionGate.getInstance().finishContentReward(
                    null, store.isAdFreeToday());
            return;
        }
        RewardAdFreeSessionGate.getInstance().finishContentReward(activeLease, store.isAdFreeToday());
        activeLease = null;
    }

    /**
     * Undoes showPrompt after a failed show, including the decision-protection lease that onShown
     * would otherwise have released.
     */
    private void releaseReservedPromptAfterShowFailure(RewardAdFreeSessionGate.FlowLease lease) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
        RewardAdFreeSessionGate.getInstance().finishContentReward(lease, store.isAdFreeToday());
        if (activeLease == lease) activeLease = null;
        if (decisionProtectionLease != null) {
            RewardDecisionProtection.getInstance().release(decisionProtectionLease);
            decisionProtectionLease = null;
        }
        GMAdUtils.discardOrdinaryAdsAfterRewardFlow(lease.getRequestId());
        releaseModalLease();
    }

    private void discardOrdinaryAdsFor(RewardAdFreeSessionGate.FlowLease lease) {
        if (lease != null) GMAdUtils.discardOrdinaryAdsAfterRewardFlow(lease.getRequestId());
    }

    private void releaseModalLease() {
        if (modalLease != null) {
            ModalArbiter.getInstance().release(modalLease);
            modalLease = null;
        }
    }

    private void refreshFortuneCard() {
        if (activity instanceof AlmanacHomeActivity) {
            ((AlmanacHomeActivity) activity).refreshTodayFortuneCard();
        }
    }

    private void reportRewardActivation(RewardedAdCpm cpm) {
        MyApplication application = MyApplication.getInstance();
        // Falls back to an empty OAID when the application instance is missing;
        // RewardActivationReporter decides eligibility.
        String oaid = application == null ? "" : application.getOaid();
        boolean reported = RewardActivationReporter.reportIfEligible(oaid, cpm,
                (safeOaid, requestId, scene) -> AdCommonBizUtils.tryReportActivation(
                        safeOaid, requestId, scene, "reward"));
        if (!reported) {
            Log.w(TAG, "fortune activation report skipped: missing OAID/CPM or already uploaded");
        }
    }

    private boolean hasPrivacyConsent() {
        // Consent is inferred from the user cache no longer being in its first-run state.
        return !UserDataCacheManager.getInstance().isFirst();
    }

    private boolean isRewardPromptEnabled() {
        // The first argument is passed as true, so only the two server switches can disable the
        // prompt here.
        return RewardAdFreeRemotePolicy.isPromptEnabled(
                true, ServerAdControlManager.isRewardAdFreeEnabled(),
                ServerAdControlManager.isRewardEntryEnabled());
    }

    private boolean isRewardFlowEnabled() {
        return ServerAdControlManager.isRewardAdFreeEnabled();
    }

    private void scheduleProviderAttemptTimeout() {
        mainHandler.removeCallbacks(providerAttemptTimeout);
        mainHandler.postDelayed(providerAttemptTimeout, PROVIDER_ATTEMPT_TIMEOUT_MS);
    }

    private boolean isActivityValid() {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
