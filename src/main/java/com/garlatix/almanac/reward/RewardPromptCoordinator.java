/*
 * Coordinates the reward ad-free prompt for one activity: it decides when an automatic
 * bottom-sheet prompt may appear, shows it on manual request, and drives the rewarded ad request
 * that follows a confirm. Showing a prompt takes, in order, a session-gate flow lease, a
 * decision-protection lease guarded by a watchdog, and a modal-arbiter lease, and each refusal
 * unwinds what was already taken. A confirm swaps the sheet modal lease for a fullscreen one,
 * polls until TTAdSdk is ready or a time limit passes, then hands control to RewardedAdController,
 * whose listener either persists the entitlement or ends the flow through finishWithoutReward. The
 * automatic-prompt session and cycle state are static and shared by every coordinator in the
 * process, while the dialog, leases and request flags belong to the instance. Callers feed
 * lifecycle events such as result viewed, natural pause, foreground and interrupt end, and call
 * onDestroy when the host goes away.
 */
package com.garlatix.almanac.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.garlatix.almanac.AlmanacHomeActivity;
import com.garlatix.almanac.MyApplication;
import com.garlatix.almanac.adsdk.GMAdUtils;
import com.garlatix.almanac.adsdk.ServerAdControlManager;
import com.garlatix.almanac.common.UserDataCacheManager;
import com.garlatix.almanac.utils.AdCommonBizUtils;

/** Owns one activity's prompt, request lock and decision protection. */
public final class RewardPromptCoordinator {

    private static final String TAG = "RewardPromptCoordinator";
    /**
     * Polling period while waiting for the SDK to become ready; with the 8000 ms cap below, that
     * is at most about 40 polls before the attempt starts anyway.
     */
    private static final long SDK_WAIT_INTERVAL_MS = 200L;
    private static final long SDK_WAIT_TIMEOUT_MS = 8000L;
    /**
     * Each provider load attempt is abandoned after 12 s through providerAttemptTimeout; the timer
     * is re-armed on every onLoading and cleared once an ad is shown, granted or the flow ends.
     */
    private static final long PROVIDER_ATTEMPT_TIMEOUT_MS = 12000L;
    /**
     * Created once per process; its id is the elapsedRealtime at class initialisation, so each
     * process gets its own cycle id.
     */
    private static final RewardAutoPromptCycleState PROCESS_CYCLE =
            new RewardAutoPromptCycleState(Long.toString(android.os.SystemClock.elapsedRealtime()));
    /**
     * Keyed by the same cycle id; because both fields are static, every coordinator instance reads
     * and updates the same automatic-prompt timing.
     */
    private static final RewardAutoPromptSession PROCESS_AUTO_PROMPT_SESSION =
            new RewardAutoPromptSession(PROCESS_CYCLE.getCycleId());

    private final Activity activity;
    private final RewardAdFreeStore store;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RewardAutoPromptSession autoPromptSession =
            PROCESS_AUTO_PROMPT_SESSION;
    private final RewardAutoPromptCycleState autoPromptCycle =
            PROCESS_CYCLE;
    /**
     * Per-instance record of how the current sheet ends; it gates automatic attempts and
     * classifies dismissals.
     */
    private final RewardPromptTerminalState terminalState =
            new RewardPromptTerminalState();
    private RewardAdFreeBottomSheetDialog dialog;
    /**
     * Flow lease held from reservation until a grant or a release; its request id tags events, ad
     * suspension, protection and modal leases.
     */
    private RewardAdFreeSessionGate.FlowLease activeLease;
    private String promptSource;
    /**
     * True from a confirm until the flow finishes; it blocks a second confirm and makes both
     * automatic and manual prompts ineligible.
     */
    private boolean rewardRequestStarted;
    /**
     * Wall-clock start of the SDK wait, measured against SDK_WAIT_TIMEOUT_MS.
     */
    private long rewardWaitStartedAt;
    private RewardedAdController controller;
    /**
     * Held only between reservation and the sheet becoming visible, or until the watchdog fires.
     */
    private RewardDecisionProtection.Lease decisionProtectionLease;
    private ModalArbiter.ModalLease modalLease;
    /**
     * Appended to the session id so candidate ids differ, e.g. session id ab and the third
     * candidate give ab:3.
     */
    private long autoPromptCandidateSequence;
    private String autoPromptCandidateId;
    /**
     * Fires DEFAULT_TIMEOUT_MS after showPrompt if onShown never cleared it; it tears the flow
     * down only when release succeeds, so a lease already released elsewhere leaves state
     * untouched.
     */
    private final Runnable decisionProtectionWatchdog = () -> {
        RewardDecisionProtection.Lease lease = decisionProtectionLease;
        if (lease == null) return;
        if (RewardDecisionProtection.getInstance().release(lease)) {
            decisionProtectionLease = null;
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            GMAdUtils.discardOrdinaryAdsAfterRewardFlow(lease.getRequestId());
            releaseActiveLeaseWithoutReward();
            releaseModalLease();
        }
    };
    /**
     * Reads controller when it fires, so a flow that has already cleared its controller makes it a
     * no-op.
     */
    private final Runnable providerAttemptTimeout = () -> {
        RewardedAdController active = controller;
        if (active != null) active.timeoutCurrentAttempt();
    };

    /**
     * The store is obtained through the application context rather than the activity.
     */
    public RewardPromptCoordinator(Activity activity) {
        this.activity = activity;
        this.store = RewardAdFreeStore.getInstance(activity.getApplicationContext());
    }

    /**
     * Returns true when a sheet is already showing or this call showed one. Hard blocks such as a
     * disabled prompt, no consent, ad-free today or the daily auto quota close the candidate; soft
     * blocks are only passed to RewardAutoPromptPolicy, and the candidate is closed just before a
     * SHOW.
     */
    public boolean maybeShowAutomaticPrompt(
            long now,
            boolean pageResumed,
            boolean resultFullyVisible,
            boolean mainThreadStable,
            boolean fullscreenAdActive,
            boolean relatedUiBusy) {
        // Runs first so a pending grant or a new day is applied before the store flags below are
        // read.
        refreshDayState();
        if (dialog != null && dialog.isShowing()) return true;
        RewardAutoPromptSession.Snapshot snapshot = autoPromptSession.snapshot(now);
        if (!snapshot.hasCandidateWindow()) return false;
        // A blocked candidate is tracked once and then closed.
        if (!terminalState.allowsAutomaticPromptAttempt()
                || !isRewardPromptEnabled()
                || !hasPrivacyConsent()
                || store.isAdFreeToday()
                || store.wasAutoPromptShownToday()
                || !autoPromptCycle.canEvaluateAutomaticPrompt()) {
            // The decision is forced to BLOCKED here without consulting the policy.
            RewardAdFreeEvents.trackAutomaticPrompt(
                    activity,
                    "auto_prompt_evaluated",
                    autoPromptCandidateId,
                    RewardAutoPromptPolicy.Decision.BLOCKED);
            autoPromptSession.closeCandidate();
            return false;
        }
        // Lifecycle and busy states become one flag inside the policy input instead of an early
        // return, so the candidate window stays open; e.g. a paused page logs a non-SHOW decision
        // and can be re-evaluated on a later call.
        boolean modalBusy = relatedUiBusy;
        boolean ineligibleLifecycle = !pageResumed || !resultFullyVisible || !mainThreadStable || fullscreenAdActive;
        boolean blockedState = ineligibleLifecycle
                || rewardRequestStarted
                || modalBusy
                || !isActivityValid();
        RewardAutoPromptPolicy.Decision decision = RewardAutoPromptPolicy.canShow(
                new RewardAutoPromptPolicy.Eligibility(
                        snapshot.hasCandidateWindow(),
                        snapshot.getForegroundEffectiveMs(),
                        snapshot.hasMeaningfulAction(),
                        snapshot.getResultStableMs(),
                        snapshot.getSinceFullscreenInterruptMs(),
                        blockedState));
        RewardAdFreeEvents.trackAutomaticPrompt(
                activity,
                "auto_prompt_evaluated",
                autoPromptCandidateId,
                decision);
        // Any non-SHOW result leaves the candidate open for a later call.
        if (decision != RewardAutoPromptPolicy.Decision.SHOW) return false;
        // Closed before showing, so if showPrompt bails out the same candidate is not tried again.
        autoPromptSession.closeCandidate();
        showPrompt("auto");
        // Reflects the real outcome, since showPrompt can return early when a lease is refused.
        return dialog != null && dialog.isShowing();
    }

    /**
     * Forgets the current candidate id, so later evaluations carry no id until a natural pause
     * assigns a new one.
     */
    public void onCoreHuangliResultViewed(long now) {
        autoPromptSession.onCoreResultViewed(now);
        autoPromptCandidateId = null;
    }

    /** Opens a natural pause and, if it forms a candidate window, starts a new automatic prompt candidate. */
    public void onReturnedToCalendarNaturalPause(long now) {
        autoPromptSession.openNaturalPause(now);
        RewardAutoPromptSession.Snapshot snapshot = autoPromptSession.snapshot(now);
        // Without a window no candidate is opened, and the terminal state and sequence stay
        // unchanged.
        if (!snapshot.hasCandidateWindow()) return;
        terminalState.onNewAutomaticPromptCandidate();
        autoPromptCandidateId = snapshot.getSessionId() + ':' + (++autoPromptCandidateSequence);
        // The logged decision is computed with the blocked flag false, so it records what the
        // timing and action rules alone would decide at opening.
        RewardAdFreeEvents.trackAutomaticPrompt(
                activity,
                "auto_prompt_candidate_opened",
                autoPromptCandidateId,
                RewardAutoPromptPolicy.canShow(new RewardAutoPromptPolicy.Eligibility(
                        true,
                        snapshot.getForegroundEffectiveMs(),
                        snapshot.hasMeaningfulAction(),
                        snapshot.getResultStableMs(),
                        snapshot.getSinceFullscreenInterruptMs(),
                        false)));
    }

    /** Returns the delay before the automatic prompt rules should be re-checked, or -1 without a candidate. */
    public long onForegroundInteractive(long now, boolean resumed) {
        autoPromptSession.onForegroundState(now, resumed);
        // Computed from a fresh snapshot taken after the state update, so a caller can schedule
        // maybeShowAutomaticPrompt after that delay.
        return nextAutomaticPromptEvaluationDelayMs(autoPromptSession.snapshot(now));
    }

    /** Records the end of a fullscreen interruption. */
    public void onFullscreenInterruptEnded(long now) {
        autoPromptSession.onFullscreenInterruptEnded(now);
    }

    /**
     * Returns the largest remaining wait of three thresholds: 20 s of effective foreground time, 8
     * s of stable result and 15 s since a fullscreen interruption. Example: foreground 12000,
     * stable 9000, interrupt 5000 gives max(8000, max(0, 10000)) = 10000 ms. Long.MAX_VALUE for
     * the interruption counts as no wait.
     */
    static long nextAutomaticPromptEvaluationDelayMs(
            RewardAutoPromptSession.Snapshot snapshot) {
        if (snapshot == null || !snapshot.hasCandidateWindow()) return -1L;
        return Math.max(remainingDelay(
                20000L,
                snapshot.getForegroundEffectiveMs()), Math.max(remainingDelay(
                        8000L,
                        snapshot.getResultStableMs()),
                snapshot.getSinceFullscreenInterruptMs() == Long.MAX_VALUE ? 0L
                        : remainingDelay(
                                15000L,
                                snapshot.getSinceFullscreenInterruptMs())));
    }

    /**
     * Entry-button path: unlike the automatic path it skips lifecycle timing and the daily auto
     * flag, and leaves the enabled, consent, ad-free and in-flight checks to RewardAdFreePolicy.
     */
    public void showManualPrompt() {
        refreshDayState();
        if (dialog != null && dialog.isShowing()) return;
        if (!RewardAdFreePolicy.shouldShowManualPrompt(
                isRewardPromptEnabled(), hasPrivacyConsent(), store.isAdFreeToday(), rewardRequestStarted)) return;
        showPrompt("entry");
    }

    public void onDestroy() {
        // Clears every callback posted on this handler, including the SDK poll and both timeouts,
        // before any lease is released.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacks(decisionProtectionWatchdog);
        if (decisionProtectionLease != null) {
            RewardDecisionProtection.getInstance().release(decisionProtectionLease);
            decisionProtectionLease = null;
        }
        terminalState.onHostTearingDown();
        RewardedAdController requestController = controller;
        if (requestController != null) {
            // Once the ad is on screen only the host is detached and the method returns, leaving
            // the flow lease, sheet and modal lease as they are; before that the pending request
            // is cancelled and teardown continues.
            if (requestController.wasPresented()) {
                requestController.detachHost();
                return;
            } else {
                requestController.cancel();
                controller = null;
            }
        }
        // After a grant today the flow lease is left as it is; otherwise it is released without
        // reward and ordinary ads held for it are discarded.
        if (!store.isAdFreeToday()) {
            // Capture the lease before releasing clears it.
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
     * A grant that failed to persist earlier is retried here and, on success, mirrored into the
     * session gate before the gate checks for a day change.
     */
    private void refreshDayState() {
        if (store.retryPendingGrant()) {
            RewardAdFreeSessionGate.getInstance().markAdFree();
        }
        RewardAdFreeSessionGate.getInstance().refreshForNewDay(
                store.isAdFreeToday(), store.wasPromptShownToday());
    }

    /**
     * Leases are taken in a fixed order and every refusal unwinds the earlier ones, so no lease
     * outlives a prompt that never appears.
     */
    private void showPrompt(String source) {
        RewardAdFreeSessionGate gate = RewardAdFreeSessionGate.getInstance();
        RewardAdFreeSessionGate.FlowLease lease = gate.reserve(source);
        // Null means another flow already holds the gate.
        if (lease == null) {
            Log.d(TAG, "reward prompt skipped: another flow owns the lease");
            return;
        }
        // Open the decision protection before the popup can become visible so ordinary ads
        // cannot overlap it.
        decisionProtectionLease = RewardDecisionProtection.getInstance().tryAcquire(lease.getRequestId());
        if (decisionProtectionLease == null) {
            // Only the flow lease is held at this point, so only it is released.
            gate.releaseAfterNoReward(lease);
            return;
        }
        // Ordinary ads are suspended under the request id; the exit paths lift it with
        // discardOrdinaryAdsAfterRewardFlow for the same id.
        GMAdUtils.suspendOrdinaryAdsForRewardFlow(lease.getRequestId());
        // Armed before the modal request so it also bounds the wait until onShown.
        mainHandler.postDelayed(decisionProtectionWatchdog,
                RewardDecisionProtection.DEFAULT_TIMEOUT_MS);
        modalLease = ModalArbiter.getInstance().tryAcquire(
                ModalArbiter.ModalType.REWARD_SHEET, lease.getRequestId());
        // Modal refused: protection, flow lease and suspension are undone. The watchdog stays
        // posted but finds decisionProtectionLease null and does nothing.
        if (modalLease == null) {
            RewardDecisionProtection.getInstance().release(decisionProtectionLease);
            decisionProtectionLease = null;
            gate.releaseAfterNoReward(lease);
            GMAdUtils.discardOrdinaryAdsAfterRewardFlow(lease.getRequestId());
            return;
        }
        // Stored only after all three leases are granted, so callbacks and teardown see a lease
        // only for a prompt that may show.
        activeLease = lease;
        promptSource = source;
        dialog = new RewardAdFreeBottomSheetDialog(activity, new RewardAdFreeBottomSheetDialog.Callback() {
            @Override
            public boolean onShown() {
                // The gate must still accept this lease before anything is marked shown; on
                // refusal false is returned and no date or quota is recorded.
                if (!RewardAdFreeSessionGate.getInstance().onPromptShown(lease)) {
                    Log.w(TAG, "reward prompt lost its reservation before becoming visible");
                    return false;
                }
                terminalState.onSheetShown();
                if (!store.markPromptShownToday()) {
                    Log.w(TAG, "could not persist prompt date after the sheet was shown");
                }
                // Count only a sheet that has actually been shown; a lost reservation
                // must not consume the automatic prompt quota.
                if ("auto".equals(promptSource)
                        && !autoPromptCycle.markShownIfNeeded()) {
                    Log.w(TAG, "automatic prompt quota was already consumed in this cycle");
                }
                if ("auto".equals(promptSource)
                        && !store.markAutoPromptShownToday()) {
                    Log.w(TAG, "could not persist automatic prompt shown date");
                }
                // At visibility suspension is re-applied while the watchdog and decision
                // protection are dropped; the sheet modal lease is still held.
                GMAdUtils.suspendOrdinaryAdsForRewardFlow(lease.getRequestId());
                mainHandler.removeCallbacks(decisionProtectionWatchdog);
                if (decisionProtectionLease != null) {
                    RewardDecisionProtection.getInstance().release(decisionProtectionLease);
                    decisionProtectionLease = null;
                }
                RewardAdFreeEvents.track(activity, "reward_entry_exposed",
                        promptSource, null, activeLease, null);
                return true;
            }

            @Override
            public void onConfirm() {
                // Guards against a second tap while a request is running.
                if (rewardRequestStarted) return;
                if (!isRewardPromptEnabled()) {
                    Toast.makeText(activity, "活动暂不可用，请稍后再试", Toast.LENGTH_SHORT).show();
                    terminalState.onAvailabilityTearingDown();
                    // Dismissing routes cleanup through onDismissed after the terminal state was
                    // told availability ended.
                    dialog.dismiss();
                    return;
                }
                // If the gate refuses the transition for this lease, the tap is ignored and the
                // sheet stays open.
                if (!RewardAdFreeSessionGate.getInstance().onRewardRequestStarted(lease)) return;
                rewardRequestStarted = true;
                terminalState.onRewardRequestStarted();
                // The sheet modal lease is given up before asking for the fullscreen one, so this
                // coordinator never holds both.
                releaseModalLease();
                modalLease = ModalArbiter.getInstance()
                        .tryAcquire(ModalArbiter.ModalType.REWARD_FULLSCREEN, lease.getRequestId());
                if (modalLease == null) {
                    // Close the requesting surface instead of leaving a button that can never start.
                    terminalState.onFullscreenHandoffDenied(
                            () -> dialog.dismiss(),
                            () -> finishWithoutReward("modal_arbiter_denied_reward"));
                    return;
                }
                RewardAdFreeEvents.track(activity, "reward_prompt_confirm",
                        promptSource, null, activeLease, null);
                dialog.dismiss();
                // Start of the readiness wait, compared in wall-clock milliseconds.
                rewardWaitStartedAt = System.currentTimeMillis();
                waitForCsjThenStart();
            }

            @Override
            public void onDismissed() {
                // Cleared first so later calls see no sheet.
                dialog = null;
                RewardPromptTerminalState.SheetDismissal dismissal =
                        terminalState.onSheetDismissed(
                                store,
                                promptSource,
                                System.currentTimeMillis());
                // IGNORE returns before any release, so the flow and modal leases stay with
                // whatever flow still owns them.
                if (dismissal == RewardPromptTerminalState.SheetDismissal.IGNORE) return;
                // Captured before releaseActiveLeaseWithoutReward clears activeLease.
                RewardAdFreeSessionGate.FlowLease lease = activeLease;
                if (dismissal == RewardPromptTerminalState.SheetDismissal.USER_DISMISSED) {
                    RewardAdFreeEvents.track(activity, "reward_popup_exit",
                            promptSource, null, lease, "dismissed");
                }
                // Release ordinary-ad barriers immediately; only future non-reward ads get a 15s quiet period.
                discardOrdinaryAdsFor(lease);
                releaseActiveLeaseWithoutReward();
                RewardAdFreeSessionGate.getInstance()
                        .startOrdinaryAdQuietPeriod(System.currentTimeMillis(), 15_000L);
                releaseModalLease();
                refreshRewardEntry();
            }
        });
        try {
            // A false return and a thrown RuntimeException take the same unwind path.
            if (!dialog.show()) releaseReservedPromptAfterShowFailure(lease);
        } catch (RuntimeException exception) {
            Log.w(TAG, "reward prompt could not be shown", exception);
            releaseReservedPromptAfterShowFailure(lease);
        }
    }

    private void waitForCsjThenStart() {
        // Host, consent and flow switch are re-checked on every poll; any failure ends the flow.
        if (!isActivityValid() || !hasPrivacyConsent() || !isRewardFlowEnabled()) {
            finishWithoutReward("host_or_privacy_invalid");
            return;
        }
        // Polls every 200 ms while the SDK is not ready and less than 8 s have passed since the
        // confirm; after that the attempt starts whether or not the SDK is ready.
        if (!TTAdSdk.isSdkReady()
                && System.currentTimeMillis() - rewardWaitStartedAt < SDK_WAIT_TIMEOUT_MS) {
            mainHandler.postDelayed(this::waitForCsjThenStart, SDK_WAIT_INTERVAL_MS);
            return;
        }
        startRewardAttempt();
    }

    private void startRewardAttempt() {
        // Consent and switches are passed as suppliers rather than values, so they are read when
        // the controller asks, not once here.
        controller = new RewardedAdController(
                new CsjRewardedAdAdapter(activity),
                new GdtRewardedAdAdapter(activity),
                this::hasPrivacyConsent,
                this::isRewardFlowEnabled,
                () -> RewardAdFreeRemotePolicy.isProviderEnabled(
                        isRewardFlowEnabled(), ServerAdControlManager.isRewardCsjEnabled()),
                () -> RewardAdFreeRemotePolicy.isProviderEnabled(
                        isRewardFlowEnabled(), ServerAdControlManager.isRewardGdtEnabled()));
        controller.start(this::isActivityValid, new RewardedAdController.Listener() {
            @Override
            public void onLoading(RewardRequestState.Provider provider) {
                // Re-armed for each provider, so a fallback attempt gets its own full 12 s.
                scheduleProviderAttemptTimeout();
                RewardAdFreeEvents.track(activity, "reward_sdk_load",
                        promptSource, provider, activeLease, null);
                Log.d(TAG, "loading " + provider);
            }

            @Override
            public void onFallbackStarted() {
                RewardAdFreeEvents.track(activity, "reward_sdk_fallback",
                        promptSource, RewardRequestState.Provider.CSJ, activeLease, "pre_show_failed");
                Log.d(TAG, "CSJ failed before presentation; starting GDT fallback");
            }

            @Override
            public void onShown(RewardRequestState.Provider provider) {
                // Once an ad is visible the load timeout no longer applies.
                mainHandler.removeCallbacks(providerAttemptTimeout);
                RewardAdFreeEvents.track(activity, "reward_fullscreen_shown",
                        promptSource, provider, activeLease, null);
                Log.d(TAG, "shown " + provider);
            }

            @Override
            public void onRewardValidated(RewardRequestState.Provider provider, RewardedAdCpm cpm) {
                // A valid SDK callback is progress evidence, not entitlement.
                RewardAdFreeEvents.track(activity, "reward_valid_callback",
                        promptSource, provider, activeLease, null);
            }

            @Override
            public void onRewardEarned(RewardRequestState.Provider provider, RewardedAdCpm cpm) {
                // Entitlement needs both a persisted activation for this request id and the gate
                // accepting markAdFree for the lease; failing either cancels the ad and ends
                // without reward.
                boolean persisted = activeLease != null
                        && RewardAdFreeActivator.activate(
                                activity, activeLease.getRequestId());
                if (!persisted || !RewardAdFreeSessionGate.getInstance().markAdFree(activeLease)) {
                    if (controller != null) controller.cancel();
                    finishWithoutReward("entitlement_persist_failed");
                    return;
                }
                // Reported only after the grant has been stored and accepted.
                reportRewardActivation(cpm);
                mainHandler.removeCallbacks(providerAttemptTimeout);
                refreshRewardEntry();
                refreshFortuneCard();
                Log.i(TAG, "reward granted by " + provider);
            }

            @Override
            public void onRewardClosedAfterReward(RewardRequestState.Provider provider) {
                // Marks the fullscreen interruption over, using elapsedRealtime.
                onFullscreenInterruptEnded(SystemClock.elapsedRealtime());
                RewardAdFreeSessionGate.FlowLease lease = activeLease;
                rewardRequestStarted = false;
                // The flow lease is finished as rewarded rather than released as no-reward.
                controller = null;
                if (lease != null) {
                    RewardAdFreeSessionGate.getInstance().finishAfterReward(lease);
                }
                releaseModalLease();
                // The confirmation lease is held only around the toast and released at once; the
                // toast is shown even if the arbiter refuses.
                ModalArbiter.ModalLease confirmationLease = ModalArbiter.getInstance().tryAcquire(
                        ModalArbiter.ModalType.REWARD_CONFIRMATION,
                        lease == null ? 0L : lease.getRequestId());
                Toast.makeText(activity, "今日运势已解锁，免广告有效至今日 24:00", Toast.LENGTH_SHORT).show();
                if (confirmationLease != null) {
                    ModalArbiter.getInstance().release(confirmationLease);
                }
                RewardAdFreeEvents.track(activity, "reward_grant_confirmed",
                        promptSource, provider, lease, "valid_reward_after_close");
                store.clearAutomaticDismissals();
                // Cleared only after finishAfterReward and tracking have used the lease.
                activeLease = null;
                refreshRewardEntry();
                refreshFortuneCard();
            }

            @Override
            public void onClosedWithoutReward(RewardRequestState.Provider provider) {
                onFullscreenInterruptEnded(SystemClock.elapsedRealtime());
                Toast.makeText(activity, "未完成观看，暂未解锁今日运势和免广告", Toast.LENGTH_SHORT).show();
                finishWithoutReward("closed_" + provider);
            }

            @Override
            public void onFailed() {
                Toast.makeText(activity, "视频暂时不可用，请稍后再试", Toast.LENGTH_SHORT).show();
                finishWithoutReward("load_failed");
            }
        });
    }

    /**
     * Common end for every no-grant path: capture the lease for event tagging, clear the request
     * flag, timeout and controller, lift ad suspension, release the flow and modal leases, and
     * start a 15 s quiet period for ordinary ads.
     */
    private void finishWithoutReward(String reason) {
        RewardAdFreeSessionGate.FlowLease lease = activeLease;
        rewardRequestStarted = false;
        mainHandler.removeCallbacks(providerAttemptTimeout);
        controller = null;
        discardOrdinaryAdsFor(lease);
        releaseActiveLeaseWithoutReward();
        RewardAdFreeSessionGate.getInstance().startOrdinaryAdQuietPeriod(System.currentTimeMillis(), 15_000L);
        releaseModalLease();
        RewardAdFreeEvents.track(activity, "reward_session_ended",
                promptSource, null, lease, reason);
        Log.d(TAG, "reward flow finished without grant: " + reason);
    }

    private void releaseActiveLeaseWithoutReward() {
        // Without an owned lease the gate's lease-less release is called instead.
        if (activeLease == null) {
            RewardAdFreeSessionGate.getInstance().releaseAfterNoReward();
        } else {
            RewardAdFreeSessionGate.getInstance().releaseAfterNoReward(activeLease);
            activeLease = null;
        }
    }

    /**
     * Unwinds a prompt whose show failed after all leases were granted; the watchdog stays posted
     * but becomes a no-op once decisionProtectionLease is null.
     */
    private void releaseReservedPromptAfterShowFailure(
            RewardAdFreeSessionGate.FlowLease lease) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
        terminalState.onAutomaticShowFailure(promptSource);
        RewardAdFreeSessionGate.getInstance().releaseAfterNoReward(lease);
        // Cleared only when it is this lease, so a different lease is not dropped.
        if (activeLease == lease) activeLease = null;
        if (decisionProtectionLease != null) {
            RewardDecisionProtection.getInstance().release(decisionProtectionLease);
            decisionProtectionLease = null;
        }
        GMAdUtils.discardOrdinaryAdsAfterRewardFlow(lease.getRequestId());
        releaseModalLease();
    }

    /**
     * A null lease has no request id, so nothing is discarded.
     */
    private void discardOrdinaryAdsFor(RewardAdFreeSessionGate.FlowLease lease) {
        if (lease != null) {
            GMAdUtils.discardOrdinaryAdsAfterRewardFlow(lease.getRequestId());
        }
    }

    private void releaseModalLease() {
        if (modalLease != null) {
            ModalArbiter.getInstance().release(modalLease);
            modalLease = null;
        }
    }

    /**
     * Only the home activity has an entry to refresh; other hosts are skipped.
     */
    private void refreshRewardEntry() {
        if (activity instanceof AlmanacHomeActivity) ((AlmanacHomeActivity) activity).refreshRewardAdFreeEntry();
    }

    private void refreshFortuneCard() {
        if (activity instanceof AlmanacHomeActivity) {
            ((AlmanacHomeActivity) activity).refreshTodayFortuneCard();
        }
    }

    /**
     * RewardActivationReporter decides eligibility from the OAID and CPM; the lambda forwards its
     * arguments to AdCommonBizUtils with the source tag reward.
     */
    private void reportRewardActivation(RewardedAdCpm cpm) {
        MyApplication app = MyApplication.getInstance();
        String oaid = app == null ? "" : app.getOaid();
        if (!RewardActivationReporter.reportIfEligible(
                oaid,
                cpm,
                (uploadOaid, ecpmValue, source) -> AdCommonBizUtils.tryReportActivation(
                        uploadOaid, ecpmValue, source, "reward"))) {
            Log.w(TAG, "reward activation report skipped: missing OAID/CPM or already uploaded");
        }
    }

    /**
     * Consent counts as given once UserDataCacheManager no longer reports a first launch.
     */
    private boolean hasPrivacyConsent() {
        return !UserDataCacheManager.getInstance().isFirst();
    }

    /**
     * Needs both remote switches; the local flag passed to the policy is fixed to true.
     */
    private boolean isRewardPromptEnabled() {
        return RewardAdFreeRemotePolicy.isPromptEnabled(
                true, ServerAdControlManager.isRewardAdFreeEnabled(),
                ServerAdControlManager.isRewardEntryEnabled());
    }

    /**
     * The request path checks only the ad-free switch; the entry switch matters only up to the
     * confirm.
     */
    private boolean isRewardFlowEnabled() {
        return ServerAdControlManager.isRewardAdFreeEnabled();
    }


    private void scheduleProviderAttemptTimeout() {
        // Removes any pending timeout first so at most one is queued.
        mainHandler.removeCallbacks(providerAttemptTimeout);
        mainHandler.postDelayed(providerAttemptTimeout, PROVIDER_ATTEMPT_TIMEOUT_MS);
    }

    private boolean isActivityValid() {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
    /**
     * Zero once the threshold is met, e.g. remainingDelay(8000, 9000) = 0 and remainingDelay(8000,
     * 3000) = 5000.
     */
    private static long remainingDelay(long requiredMs, long elapsedMs) {
        return elapsedMs >= requiredMs ? 0L : requiredMs - elapsedMs;
    }
}
