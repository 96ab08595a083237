/*
 * Runs the app's two kinds of ordinary ads: a feed ad mounted into a caller's FrameLayout and a
 * full-screen interstitial. Each is tried on the CSJ SDK first and on GDT as the fallback. Every
 * request gets an increasing id, held in static state under FEED_LOCK or INTERSTITIAL_LOCK. SDK
 * callbacks compare their captured id with the active one, so callbacks from a replaced, timed-out
 * or invalidated request do nothing. A request must pass the reward-flow gate, the scene level and
 * a frequency reservation before it starts. The reward flow can suspend, discard or invalidate
 * in-flight ads through the public hooks.
 */
package com.garlatix.almanac.adsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.garlatix.almanac.MyApplication;
import com.garlatix.almanac.reward.ModalArbiter;
import com.garlatix.almanac.reward.RewardAdFreeSessionGate;
import com.garlatix.almanac.reward.RewardAdFreeStore;
import com.garlatix.almanac.reward.RewardDecisionProtection;
import com.garlatix.almanac.reward.RewardOrdinaryAdFlowBoundary;
import com.garlatix.almanac.reward.RewardOrdinaryAdGate;
import com.garlatix.almanac.splash.AdDisplayFrequencyController;
import com.garlatix.almanac.splash.AdStrategyManager;
import com.garlatix.almanac.utils.AdCommonBizUtils;
import com.garlatix.almanac.utils.DisplayUtil;
import com.garlatix.almanac.utils.InterstitialCloseButtonHelper;
import com.garlatix.almanac.utils.UIUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * All members are static, so the process has one feed slot and one interstitial slot. A second
 * request while a slot is busy is refused and reported as failed, not queued.
 */
public class GMAdUtils {
    private static final String TAG = "GMAdUtils";
    /**
     * The interstitial timeout runs 10 000 ms from when the gate is acquired. It is cancelled once
     * an ad is ready to show and again at impression; after that only close, skip or failure frees
     * the gate.
     */
    private static final long INTERSTITIAL_REQUEST_TIMEOUT_MS = 10_000L;
    /**
     * Each feed attempt gets its own 10 000 ms window, because beginFeedFallback cancels the
     * timeout and arms it again. For example, a CSJ error at 7 s gives GDT until 17 s after the
     * original start.
     */
    private static final long FEED_REQUEST_TIMEOUT_MS = 10_000L;

    /** 全屏插屏 CSJ 请求 + GDT 备用的互斥标志；避免重复请求 */
    private static final Object INTERSTITIAL_LOCK = new Object();
    /**
     * This flag is true from tryAcquireInterstitialGate until releaseInterstitialGate. It is the
     * single busy flag that every interstitial entry point and callback check reads under
     * INTERSTITIAL_LOCK.
     */
    private static boolean isInterstitialLoadingOrShowing = false;
    /**
     * Set by the SDK's show or open callback. A reward flow suspends an interstitial that is still
     * loading, but not one already on screen.
     */
    private static boolean isInterstitialPresented = false;
    /**
     * The counter is incremented before each use, so the first id is 1 and 0 stays free to mean no
     * request in every comparison.
     */
    private static long nextInterstitialRequestId = 0L;
    private static long activeInterstitialRequestId = 0L;
    /**
     * Arguments of the in-flight request. suspendOrdinaryAdsForRewardFlow copies them to the
     * suspended slot before the gate release nulls this field.
     */
    private static InterstitialRequest activeInterstitialRequest;
    private static InterstitialRequest suspendedInterstitialRequest;
    /**
     * Records which reward flow owns the suspended interstitial. Only a matching flow id can
     * discard it.
     */
    private static final RewardOrdinaryAdFlowBoundary suspendedInterstitialFlow =
            new RewardOrdinaryAdFlowBoundary();
    /**
     * The pending timeout task of the active request. It is kept so it can be removed on release
     * or once the ad is ready to show.
     */
    private static Runnable interstitialTimeoutRunnable;
    /**
     * Bound to the main looper, so interstitial timeouts run on the UI thread.
     */
    private static final Handler INTERSTITIAL_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Combines the reward gate's decision for the slot with the app-wide switch and the
     * post-reward quiet period. A reward session counts as active while its prompt is visible or
     * its reward is in flight. The gate also gets today's ad-free status, the decision protection
     * and whether a modal is up. The result is true only when all three checks pass. For example,
     * ALLOW from the gate during an active quiet period still gives false.
     */
    private static boolean isOrdinaryAdAllowed(RewardOrdinaryAdGate.AdSlot slot) {
        RewardAdFreeSessionGate.State sessionState =
                RewardAdFreeSessionGate.getInstance().getState();
        boolean rewardSessionActive =
                sessionState == RewardAdFreeSessionGate.State.PROMPT_VISIBLE
                        || sessionState == RewardAdFreeSessionGate.State.REWARD_IN_FLIGHT;
        RewardOrdinaryAdGate.Decision decision = RewardOrdinaryAdGate.decide(
                slot,
                RewardAdFreeStore.getInstance(MyApplication.getInstance()).isAdFreeToday(),
                rewardSessionActive,
                RewardDecisionProtection.getInstance().isActive(),
                ModalArbiter.getInstance().hasActiveModal());
        return MyApplication.getInstance().canShowAd()
                && decision == RewardOrdinaryAdGate.Decision.ALLOW
                && !RewardAdFreeSessionGate.getInstance()
                .isOrdinaryAdQuietPeriodActive(System.currentTimeMillis());
    }

    /**
     * Stops every ordinary ad once ad-free is granted. The suspended interstitial and its flow
     * record are dropped, and an active interstitial gate is released even if the ad is already on
     * screen. The feed side is wiped on the main thread, including its mounted view and its FEED
     * reservation. Neither caller callback is notified.
     */
    public static void invalidateOrdinaryAds() {
        synchronized (INTERSTITIAL_LOCK) {
            suspendedInterstitialRequest = null;
            suspendedInterstitialFlow.clear();
            // releaseInterstitialGate also cancels the timeout and hands back the INSERT
            // reservation.
            if (isInterstitialLoadingOrShowing) {
                releaseInterstitialGate(
                        activeInterstitialRequestId, "reward_ad_free_activated");
            }
        }
        // Feed state is changed on the main thread. Called from another thread, this block is
        // posted, so the method returns before the feed is cleared.
        runOnMainThread(() -> {
            synchronized (FEED_LOCK) {
                suspendedFeedRequest = null;
                suspendedFeedFlow.clear();
                cancelFeedTimeoutLocked();
                // Clears whatever is mounted for the current mount id: a GDT express view is
                // destroyed, then the container is emptied and hidden.
                clearTrackedFeedMountLocked(mountedFeedRequestId, true);
                // Released here whether or not a feed request was active.
                AdDisplayFrequencyController.releaseReservation(
                        AdStrategyManager.AdScene.FEED);
                activeFeedRequestId = 0L;
                feedState = STATE_IDLE;
                activeFeedCallback = null;
                activeFeedRequest = null;
            }
        });
    }

    /**
     * Pauses in-flight ordinary ads when a reward flow begins; flow ids of 0 or below are ignored.
     * An interstitial that is loading but not yet presented has its request moved to the suspended
     * slot under this flow, and its gate is released. The feed is suspended the same way when
     * OrdinaryFeedRewardFlowPolicy accepts its current state. No callback is notified, and late
     * SDK callbacks of a suspended request become stale.
     */
    public static void suspendOrdinaryAdsForRewardFlow(long flowId) {
        if (flowId <= 0L) {
            return;
        }
        synchronized (INTERSTITIAL_LOCK) {
            if (isInterstitialLoadingOrShowing && !isInterstitialPresented) {
                // This copy must come before releaseInterstitialGate, which nulls
                // activeInterstitialRequest.
                suspendedInterstitialRequest = activeInterstitialRequest;
                suspendedInterstitialFlow.claim(flowId);
                releaseInterstitialGate(activeInterstitialRequestId, "reward_flow_started");
            }
        }
        runOnMainThread(() -> {
            synchronized (FEED_LOCK) {
                // activeFeedRequestId is 0 between requests, so an idle feed is left alone.
                if (activeFeedRequestId != 0L
                        && OrdinaryFeedRewardFlowPolicy.shouldSuspend(feedState)) {
                    suspendedFeedRequest = activeFeedRequest;
                    suspendedFeedFlow.claim(flowId);
                    cancelFeedTimeoutLocked();
                    clearTrackedFeedMountLocked(mountedFeedRequestId, true);
                    AdDisplayFrequencyController.releaseReservation(
                            AdStrategyManager.AdScene.FEED);
                    activeFeedRequestId = 0L;
                    feedState = STATE_IDLE;
                    activeFeedCallback = null;
                    activeFeedRequest = null;
                }
            }
        });
    }

    /**
     * Drops the suspended requests after a reward flow ends. Each slot is cleared only when its
     * flow boundary accepts this flow id, so a foreign or stale id leaves a newer suspension in
     * place.
     */
    public static void discardOrdinaryAdsAfterRewardFlow(long flowId) {
        if (flowId <= 0L) {
            return;
        }
        synchronized (INTERSTITIAL_LOCK) {
            if (suspendedInterstitialFlow.consumeForDiscard(flowId)) {
                suspendedInterstitialRequest = null;
            }
        }
        runOnMainThread(() -> {
            synchronized (FEED_LOCK) {
                if (suspendedFeedFlow.consumeForDiscard(flowId)) {
                    suspendedFeedRequest = null;
                }
            }
        });
    }

    /**
     * Cancels the feed tied to a container that is going away. The container is matched by
     * identity against the active and the suspended request. If neither matches, the call does
     * nothing, not even hiding the container. A match on the active request clears it, its mount
     * and its reservation without a callback; on any match the container is emptied and hidden.
     */
    public static void invalidateFeed(@Nullable FrameLayout container) {
        if (container == null) {
            return;
        }
        runOnMainThread(() -> {
            synchronized (FEED_LOCK) {
                boolean activeTarget = activeFeedRequest != null
                        && activeFeedRequest.container == container;
                boolean suspendedTarget = suspendedFeedRequest != null
                        && suspendedFeedRequest.container == container;
                if (!activeTarget && !suspendedTarget) {
                    return;
                }
                cancelFeedTimeoutLocked();
                if (activeTarget) {
                    activeFeedRequestId = 0L;
                    activeFeedCallback = null;
                    activeFeedRequest = null;
                    feedState = STATE_IDLE;
                    clearTrackedFeedMountLocked(mountedFeedRequestId, true);
                    AdDisplayFrequencyController.releaseReservation(
                            AdStrategyManager.AdScene.FEED);
                }
                if (suspendedTarget) {
                    suspendedFeedRequest = null;
                    suspendedFeedFlow.clear();
                }
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
        });
    }

    /** Discards the suspended ordinary ads of the flow; nothing is restored. */
    public static void restoreOrdinaryAdsAfterRewardSuccess(long flowId) {
        discardOrdinaryAdsAfterRewardFlow(flowId);
    }

    /**
     * Runs the action inline when already on the main thread, so invalidation takes effect before
     * returning. From any other thread it is posted to FEED_HANDLER, which is bound to the main
     * looper.
     */
    private static void runOnMainThread(@NonNull Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            FEED_HANDLER.post(action);
        }
    }

    /**
     * 普通插屏是否正在请求或展示中。
     */
    public static boolean isOrdinaryInterstitialActive() {
        // True from gate acquisition until release, including the time before the ad appears.
        synchronized (INTERSTITIAL_LOCK) {
            return isInterstitialLoadingOrShowing;
        }
    }

    /**
     * Callbacks compare their captured id with the active one. After a release the active id is 0,
     * so every later callback of that request reads false.
     */
    private static boolean isInterstitialRequestActive(long requestId) {
        synchronized (INTERSTITIAL_LOCK) {
            return isInterstitialLoadingOrShowing && requestId == activeInterstitialRequestId;
        }
    }

    /**
     * Checked again inside interstitial callbacks, because ad-free status, scene level and
     * frequency limits can change while an ad loads. A finishing or destroyed activity also fails
     * this check.
     */
    private static boolean isInterstitialStillAllowed(@Nullable Activity activity) {
        return activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed()
                && MyApplication.getInstance().canShowAd()
                && isOrdinaryAdAllowed(RewardOrdinaryAdGate.AdSlot.INTERSTITIAL)
                && AdStrategyManager.isSceneEnabled(AdStrategyManager.AdScene.INSERT)
                && AdDisplayFrequencyController.isAllowed(
                AdStrategyManager.AdScene.INSERT,
                AdStrategyManager.getInstalledElapsedMs(activity),
                activity);
    }

    /**
     * Only the active request may cancel the timeout. A stale id leaves the current request's
     * timer running.
     */
    private static void cancelInterstitialTimeout(long requestId) {
        synchronized (INTERSTITIAL_LOCK) {
            if (requestId == activeInterstitialRequestId && interstitialTimeoutRunnable != null) {
                INTERSTITIAL_HANDLER.removeCallbacks(interstitialTimeoutRunnable);
                interstitialTimeoutRunnable = null;
            }
        }
    }

    private static void logInterstitialState(
            long requestId, String result, String state, String reason) {
        Log.d(TAG, "scene=INSERT requestId=" + requestId + " state=" + state
                + " result=" + result + " reason=" + reason);
    }

    /**
     * Arguments of a feed call, kept as the active or the suspended request. invalidateFeed finds
     * a request by its container.
     */
    private static final class OrdinaryFeedRequest {
        final Activity activity;
        final FrameLayout container;
        final String csjId;
        final String txId;
        final FeedAdCallback callback;

        OrdinaryFeedRequest(
                Activity activity,
                FrameLayout container,
                String csjId,
                String txId,
                @Nullable FeedAdCallback callback) {
            this.activity = activity;
            this.container = container;
            this.csjId = csjId;
            this.txId = txId;
            this.callback = callback;
        }
    }

    /**
     * Arguments of an interstitial call; the CSJ id stored here has already been resolved for the
     * display level.
     */
    private static final class InterstitialRequest {
        final Activity activity;
        final String csjId;
        final String txId;
        final FullVideoCallback callback;

        InterstitialRequest(
                Activity activity,
                String csjId,
                String txId,
                @Nullable FullVideoCallback callback) {
            this.activity = activity;
            this.csjId = csjId;
            this.txId = txId;
            this.callback = callback;
        }
    }

    /**
     * Wraps the caller's callback for the GDT path. Shown and closed are forwarded only while
     * requestId is still active. A failure is forwarded whenever a callback was given, after first
     * trying to release the gate. That release is a no-op if the failing path already freed the
     * gate or another request holds it.
     */
    private static FullVideoCallback wrapFullVideoCallback(
            @Nullable FullVideoCallback callback, long requestId) {
        return new FullVideoCallback() {
            @Override
            public void onAdShown() {
                if (!isInterstitialRequestActive(requestId)) {
                    return;
                }
                if (callback != null) {
                    callback.onAdShown();
                }
            }

            @Override
            public void onAdClosed() {
                if (!isInterstitialRequestActive(requestId)) {
                    return;
                }
                if (callback != null) {
                    callback.onAdClosed();
                }
            }

            @Override
            public void onAdFailed() {
                releaseInterstitialGate(requestId, "wrapped_callback_failed");
                if (callback != null) {
                    callback.onAdFailed();
                }
            }
        };
    }

    /**
     * Guards every feed field below. The runOnMainThread blocks and the SDK callbacks both read
     * and change them.
     */
    private static final Object FEED_LOCK = new Object();
    private static final Handler FEED_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Feed lifecycle: REQUESTING and LOADED make beginFeedRequest refuse a new call. SHOWING keeps
     * the id alive for close callbacks. CLOSED, FAILED and IDLE mean no request holds the slot.
     */
    private static final String STATE_IDLE = "IDLE";
    private static final String STATE_REQUESTING = "REQUESTING";
    private static final String STATE_LOADED = "LOADED";
    private static final String STATE_SHOWING = "SHOWING";
    private static final String STATE_CLOSED = "CLOSED";
    private static final String STATE_FAILED = "FAILED";

    /**
     * Incremented for each new request and for each GDT fallback. For example, CSJ request 3
     * falling back becomes 4, and any CSJ callback still carrying 3 turns stale.
     */
    private static long nextFeedRequestId = 0L;
    private static long activeFeedRequestId = 0L;
    private static String feedState = STATE_IDLE;
    /**
     * The caller's callback. finishFeedRequest hands it out and then clears it, so a request
     * reports at most one result through this field.
     */
    private static FeedAdCallback activeFeedCallback;
    private static OrdinaryFeedRequest activeFeedRequest;
    private static OrdinaryFeedRequest suspendedFeedRequest;
    private static final RewardOrdinaryAdFlowBoundary suspendedFeedFlow =
            new RewardOrdinaryAdFlowBoundary();
    /**
     * Timeout task of the current feed attempt. scheduleFeedTimeoutLocked overwrites it, so a
     * running timer has to be cancelled first, as beginFeedFallback does.
     */
    private static Runnable feedTimeoutRunnable;
    // 已展示过广告的容器，同一容器不再刷新。
    private static final Map<FrameLayout, Boolean> presentedFeedContainers =
            Collections.synchronizedMap(new WeakHashMap<FrameLayout, Boolean>());
    // 当前请求挂出的 feed 绑定。关闭时只清理当前这次 requestId 自己挂出来的 view，
    // 避免旧广告关闭回调把后续 feed 请求上屏的新 view 清掉。
    private static long mountedFeedRequestId = 0L;
    /**
     * The CSJ path records only the container here. The GDT path also records its express view, so
     * clearing the mount can destroy that view.
     */
    private static FrameLayout mountedFeedContainer;
    private static View mountedFeedAdView;
    private static NativeExpressADView mountedFeedGdtAdView;

    /**
     * A null or empty detail logs the code alone.
     */
    private static void logFeedDecision(String code, @Nullable String detail) {
        if (TextUtils.isEmpty(detail)) {
            Log.d(TAG, "Feed decision | " + code);
        } else {
            Log.d(TAG, "Feed decision | " + code + " | " + detail);
        }
    }

    /**
     * Containers are marked by the GDT exposure callback. The map holds them weakly, so a
     * discarded container drops out by itself.
     */
    private static boolean isSameFeedContainerAlreadyPresented(FrameLayout container) {
        return container != null && Boolean.TRUE.equals(presentedFeedContainers.get(container));
    }

    private static void markFeedContainerPresented(@Nullable FrameLayout container) {
        if (container != null) {
            presentedFeedContainers.put(container, Boolean.TRUE);
        }
    }

    /**
     * Acts only for the request that owns the mount record, so a late close from an older request
     * cannot clear a newer ad's view. With clearUi false, only the record is reset and the views
     * stay on screen.
     */
    private static void clearTrackedFeedMountLocked(long requestId, boolean clearUi) {
        if (requestId != mountedFeedRequestId) {
            return;
        }
        if (clearUi) {
            clearFeedContainer(mountedFeedContainer, mountedFeedAdView, mountedFeedGdtAdView);
        }
        mountedFeedRequestId = 0L;
        mountedFeedContainer = null;
        mountedFeedAdView = null;
        mountedFeedGdtAdView = null;
    }

    /**
     * Opens a new feed request and returns its id, or 0 while another request is still requesting
     * or loaded. The new id also takes over the mount record, with no views yet, and the timeout
     * is armed under the lock. For example, after request 2 has failed, the next call returns 3 in
     * REQUESTING.
     */
    private static long beginFeedRequest(@Nullable FeedAdCallback callback) {
        synchronized (FEED_LOCK) {
            if (STATE_REQUESTING.equals(feedState) || STATE_LOADED.equals(feedState)) {
                return 0L;
            }
            // A feed still SHOWING is cleared and its reservation given back before it is
            // replaced, because its close and dislike callbacks turn stale with the new id.
            if (STATE_SHOWING.equals(feedState) && activeFeedRequestId != 0L) {
                clearTrackedFeedMountLocked(activeFeedRequestId, true);
                AdDisplayFrequencyController.releaseReservation(AdStrategyManager.AdScene.FEED);
            }

            nextFeedRequestId++;
            activeFeedRequestId = nextFeedRequestId;
            feedState = STATE_REQUESTING;
            activeFeedCallback = callback;
            mountedFeedRequestId = activeFeedRequestId;
            mountedFeedContainer = null;
            mountedFeedAdView = null;
            mountedFeedGdtAdView = null;
            scheduleFeedTimeoutLocked(activeFeedRequestId);
            return activeFeedRequestId;
        }
    }

    /**
     * Moves the active request to a new id for the GDT attempt, keeping its callback and request
     * record. It returns 0 if expectedRequestId is no longer active, so two fallback triggers for
     * one CSJ request cannot both start GDT. The old timeout is replaced with a fresh one.
     */
    private static long beginFeedFallback(long expectedRequestId) {
        synchronized (FEED_LOCK) {
            if (expectedRequestId != activeFeedRequestId) {
                return 0L;
            }
            cancelFeedTimeoutLocked();
            nextFeedRequestId++;
            activeFeedRequestId = nextFeedRequestId;
            feedState = STATE_REQUESTING;
            mountedFeedRequestId = activeFeedRequestId;
            scheduleFeedTimeoutLocked(activeFeedRequestId);
            return activeFeedRequestId;
        }
    }

    /**
     * On timeout the request ends as FAILED with reason TIMEOUT, and the caller is notified. If
     * the request already ended or moved to a new id, finishFeedRequest ignores the timeout.
     */
    private static void scheduleFeedTimeoutLocked(final long requestId) {
        feedTimeoutRunnable = () -> finishFeedRequest(
                requestId,
                "FAIL",
                STATE_FAILED,
                "TIMEOUT",
                true
        );
        FEED_HANDLER.postDelayed(feedTimeoutRunnable, FEED_REQUEST_TIMEOUT_MS);
    }

    private static void cancelFeedTimeoutLocked() {
        if (feedTimeoutRunnable != null) {
            FEED_HANDLER.removeCallbacks(feedTimeoutRunnable);
            feedTimeoutRunnable = null;
        }
    }

    /**
     * Id 0 stands for no request and never matches.
     */
    private static boolean isFeedRequestActive(long requestId) {
        synchronized (FEED_LOCK) {
            return requestId != 0L && requestId == activeFeedRequestId;
        }
    }

    /**
     * Repeats the policy checks from iniAdFeed and also requires a live activity and a container.
     * GDT callbacks call it because the policy can change while an ad loads.
     */
    private static boolean isFeedStillAllowed(@Nullable Activity activity, @Nullable FrameLayout container) {
        return activity != null
                && container != null
                && !activity.isFinishing()
                && !activity.isDestroyed()
                && MyApplication.getInstance().canShowAd()
                && isOrdinaryAdAllowed(RewardOrdinaryAdGate.AdSlot.FEED)
                // 当前展示层级关闭信息流场景时，不再从回调挂出广告。
                && AdStrategyManager.isSceneEnabled(AdStrategyManager.AdScene.FEED)
                && AdDisplayFrequencyController.isAllowed(
                        AdStrategyManager.AdScene.FEED,
                        AdStrategyManager.getInstalledElapsedMs(activity),
                        activity);
    }

    /** 约定：只有当前有效请求才能结束，延迟回调不能污染后续广告。 */
    private static boolean finishFeedRequest(
            long requestId,
            String result,
            String finalState,
            @Nullable String reason,
            boolean notifyCallback) {
        // Ends or advances the active request and returns whether it did. A SUCCESS that would
        // notify is refused unless the state is still REQUESTING or LOADED, which stops a second
        // render or placeholder from reporting again. Outside the lock, the FEED reservation is
        // given back for any result that is neither SUCCESS nor ends in SHOWING. The saved
        // callback then gets onSuccess for SUCCESS and onFailed for anything else, CLOSE included.
        FeedAdCallback callback;
        synchronized (FEED_LOCK) {
            if (requestId == 0L || requestId != activeFeedRequestId) {
                return false;
            }
            if (notifyCallback
                    && "SUCCESS".equals(result)
                    && !STATE_REQUESTING.equals(feedState)
                    && !STATE_LOADED.equals(feedState)) {
                return false;
            }
            // The mount is cleared when the request timed out or when it ends in any state other
            // than SHOWING. A SUCCESS into SHOWING leaves the mounted view on screen and keeps the
            // mount record, so a later close or invalidateOrdinaryAds can still clear it.
            if ("TIMEOUT".equals(reason) || !STATE_SHOWING.equals(finalState)) {
                clearTrackedFeedMountLocked(requestId, true);
            }
            cancelFeedTimeoutLocked();
            feedState = finalState;
            // The callback is cleared even when not notifying, so the caller gets at most one
            // result.
            callback = notifyCallback ? activeFeedCallback : null;
            activeFeedCallback = null;
            // A SHOWING request keeps its id, so its close and dislike callbacks still pass
            // isFeedRequestActive. Every other final state frees the slot.
            if (!STATE_SHOWING.equals(finalState)) {
                activeFeedRequestId = 0L;
            }
        }

        // Example: a GDT no-fill is FAIL into FAILED, so the reservation is released and onFailed
        // runs. A close after SUCCESS is CLOSE into CLOSED, which also releases it but notifies
        // nobody.
        if (!STATE_SHOWING.equals(finalState) && !"SUCCESS".equals(result)) {
            AdDisplayFrequencyController.releaseReservation(AdStrategyManager.AdScene.FEED);
        }
        logFeedState(requestId, result, finalState, reason);
        // Called after leaving FEED_LOCK, so caller code does not run while the lock is held.
        if (callback != null) {
            if ("SUCCESS".equals(result)) {
                callback.onSuccess();
            } else {
                callback.onFailed();
            }
        }
        return true;
    }

    /**
     * Starts the GDT attempt under a new id after a CSJ failure. A request that is no longer
     * active is left alone.
     */
    private static void fallbackFeedToGdt(
            Activity activity,
            FrameLayout container,
            String txId,
            @Nullable FeedAdCallback callback,
            long expectedRequestId,
            @Nullable String reason) {
        if (!isFeedRequestActive(expectedRequestId)) {
            return;
        }
        long fallbackRequestId = beginFeedFallback(expectedRequestId);
        if (fallbackRequestId == 0L) {
            return;
        }
        logFeedState(fallbackRequestId, "FALLBACK", STATE_REQUESTING, reason);
        initGdtNativeAd(activity, container, txId, callback, fallbackRequestId);
    }

    private static void logFeedState(
            long requestId, String result, String state, @Nullable String reason) {
        Log.d(TAG, "scene=FEED requestId=" + requestId + " state=" + state
                + " result=" + result + " reason=" + reason);
    }

    public static void iniAdFeed(
            Activity activity, FrameLayout adContainer, String csjTTAdUnitId, String txTTAdUnitId) {
        iniAdFeed(activity, adContainer, csjTTAdUnitId, txTTAdUnitId, null);
    }

    /**
     * Entry point for a feed ad. Each early exit reports onFailed and, except for an
     * already-presented container, empties and hides the container. After the policy, level and
     * container checks, a FEED reservation is taken. From then on, each path has to end through
     * finishFeedRequest or release the reservation itself. CSJ is tried first unless the level is
     * GDT-only, the resolved CSJ id is empty or the SDK is not ready.
     */
    public static void iniAdFeed(
            Activity activity,
            FrameLayout adContainer,
            String csjTTAdUnitId,
            String txTTAdUnitId,
            @Nullable FeedAdCallback callback) {
        if (!isOrdinaryAdAllowed(RewardOrdinaryAdGate.AdSlot.FEED)) {
            clearFeedContainer(adContainer, null, null);
            logFeedState(0L, "SKIP", STATE_IDLE, "GLOBAL_AD_DISABLED");
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        // 当前展示层级关闭信息流场景时直接结束请求。
        if (!AdStrategyManager.isSceneEnabled(AdStrategyManager.AdScene.FEED)) {
            clearFeedContainer(adContainer, null, null);
            logFeedState(0L, "SKIP", STATE_IDLE,
                    "SCENE_DISABLED_LEVEL_" + AdStrategyManager.getAdDisplayLevel());
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        if (activity == null || adContainer == null) {
            clearFeedContainer(adContainer, null, null);
            logFeedState(0L, "FAIL", STATE_IDLE, "ACTIVITY_OR_CONTAINER_INVALID");
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        // A container that already counted a GDT exposure keeps its current ad, so coming back to
        // it does not load a new one.
        if (isSameFeedContainerAlreadyPresented(adContainer)) {
            logFeedState(0L, "SKIP", STATE_IDLE, "SAME_CONTAINER_NO_REFRESH");
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        if (!AdDisplayFrequencyController.tryReserve(
                AdStrategyManager.AdScene.FEED,
                AdStrategyManager.getInstalledElapsedMs(activity),
                activity)) {
            clearFeedContainer(adContainer, null, null);
            logFeedState(0L, "SKIP", STATE_IDLE, "LEVEL_OR_FREQUENCY_LIMIT");
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }

        // Busy means another feed is requesting or loaded, so the reservation just taken is handed
        // back.
        long requestId = beginFeedRequest(callback);
        if (requestId == 0L) {
            AdDisplayFrequencyController.releaseReservation(AdStrategyManager.AdScene.FEED);
            logFeedState(0L, "SKIP", STATE_REQUESTING, "AD_BUSY");
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        logFeedState(requestId, "REQUEST", STATE_REQUESTING, "START");
        // Recorded only if no other call has replaced this id meanwhile. The container becomes the
        // mount target, so clearing the mount hides it.
        synchronized (FEED_LOCK) {
            if (requestId == activeFeedRequestId) {
                mountedFeedContainer = adContainer;
                activeFeedRequest = new OrdinaryFeedRequest(
                        activity,
                        adContainer,
                        csjTTAdUnitId,
                        txTTAdUnitId,
                        callback);
            }
        }
        adContainer.removeAllViews();
        adContainer.setVisibility(View.VISIBLE);
        
        // The CSJ id may be swapped for the current display level; an empty result sends the
        // request straight to GDT below.
        String finalCsjId = AdStrategyManager.resolvePrimaryAdIdForLevel(
                AdStrategyManager.AdScene.FEED,
                AdStrategyManager.getAdDisplayLevel(),
                csjTTAdUnitId);
        if (AdStrategyManager.usesGdtOnlyForLevel(
                AdStrategyManager.AdScene.FEED,
                AdStrategyManager.getAdDisplayLevel())) {
            logFeedDecision("feed_provider", "Feed is GDT-only at every display level");
            // This path, like the empty-id and not-ready paths, reuses requestId instead of
            // fallbackFeedToGdt, because no CSJ callback exists yet that could fire late.
            initGdtNativeAd(activity, adContainer, txTTAdUnitId, callback, requestId);
            return;
        }

        if (TextUtils.isEmpty(finalCsjId)) {
            logFeedState(requestId, "FALLBACK", STATE_REQUESTING, "PRIMARY_ID_EMPTY");
            initGdtNativeAd(activity, adContainer, txTTAdUnitId, callback, requestId);
            return;
        }
        // The requested width is the screen width in dp minus 10, and the height is the
        // FeedAdLayoutPolicy maximum. For example, a reported 360 dp screen asks for 350 dp.
        int screenWidthPx = DisplayUtil.getScreenWidth(activity);
        int screenWidthDp = DisplayUtil.px2dip(activity, screenWidthPx);
        int expectWidth = screenWidthDp - 10;
        int expectHeight = getFeedAdMaxHeightDp(activity);

        Log.d(TAG, "Request CSJ Feed: " + finalCsjId + ", backup GDT: " + txTTAdUnitId);

        try {
            if (!TTAdSdk.isSdkReady()) {
                logFeedState(requestId, "FALLBACK", STATE_REQUESTING, "CSJ_SDK_NOT_READY");
                Log.w(TAG, "CSJ SDK not ready, fallback to GDT for feed");
                initGdtNativeAd(activity, adContainer, txTTAdUnitId, callback, requestId);
                return;
            }
        } catch (Exception e) {
            // An exception from the readiness check goes through the fallback, which gives GDT a
            // new id and a new timeout.
            Log.e(TAG, "scene=FEED requestId=" + requestId + " state=REQUESTING result=FALLBACK reason=CSJ_READY_CHECK_EXCEPTION", e);
            fallbackFeedToGdt(activity, adContainer, txTTAdUnitId, callback, requestId, "CSJ_READY_CHECK_EXCEPTION");
            return;
        }
        
        try {
            TTAdManager adManager = TTAdSdk.getAdManager();
            if (adManager == null) {
                throw new IllegalStateException("CSJ manager null");
            }
            TTAdNative mTTAdNative = adManager.createAdNative(activity);
            if (mTTAdNative == null) {
                throw new IllegalStateException("CSJ native null");
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(finalCsjId)
                    .setExpressViewAcceptedSize(expectWidth, expectHeight)
                    .setOrientation(2)
                    .setMediationAdSlot(new MediationAdSlot.Builder()
                            .setMuted(true)
                            .setBidNotify(true)
                            .setAllowShowCloseBtn(true)
                            .build())
                    .build();

            mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    // A stale request ignores the error; otherwise GDT takes over under a new id.
                    if (!isFeedRequestActive(requestId)) {
                        return;
                    }
                    logFeedDecision("csj_feed_error", "code=" + code + ", msg=" + message);
                    Log.d(TAG, "CSJ Feed Error: " + message + " -> Fallback GDT");
                    fallbackFeedToGdt(activity, adContainer, txTTAdUnitId, callback, requestId, "SDK_ERROR_" + code);
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> list) {
                    if (!isFeedRequestActive(requestId)) {
                        return;
                    }
                    // An empty or null list is treated like no fill.
                    if (list == null || list.isEmpty()) {
                        logFeedDecision("csj_feed_empty", "fallback to GDT");
                        Log.d(TAG, "CSJ Feed Empty -> Fallback GDT");
                        fallbackFeedToGdt(activity, adContainer, txTTAdUnitId, callback, requestId, "PRIMARY_NO_AD");
                        return;
                    }
                    Log.d(TAG, "CSJ Feed Loaded");
                    // LOADED keeps beginFeedRequest refusing new calls while the CSJ view renders.
                    synchronized (FEED_LOCK) {
                        if (requestId == activeFeedRequestId) {
                            feedState = STATE_LOADED;
                        }
                    }
                    TTFeedAd feedAd = list.get(0);
                    if (feedAd == null) {
                        fallbackFeedToGdt(activity, adContainer, txTTAdUnitId, callback, requestId, "PRIMARY_NULL_AD");
                        return;
                    }
                    // The render listener may fire more than once. Only the first report from an
                    // active request mounts the view.
                    final boolean[] renderReported = {false};
                    feedAd.setExpressRenderListener((view, width, height, isExpress) -> {
                        if (!isFeedRequestActive(requestId) || renderReported[0]) {
                            return;
                        }
                        renderReported[0] = true;
                        Log.d(TAG, "CSJ Feed Render Success - Size: " + width + "x" + height);
                        logFeedDecision("csj_render_success", "rendered, awaiting exposure size=" + width + "x" + height);
                        adContainer.removeAllViews();
                        // The view is detached from any earlier parent before it is wrapped,
                        // because a view can have only one parent.
                        UIUtils.removeFromParent(feedAd.getAdView());
                        
                        // The content height is capped at the FeedAdLayoutPolicy maximum in
                        // pixels. For example, a 100 dp cap at density 3.0 is 300 px, so a 420 px
                        // render is cut to 300 px while a 250 px one keeps 250 px.
                        int targetHeightPx = dpToPx(activity, getFeedAdMaxHeightDp(activity));
                        
                        ViewGroup.LayoutParams params = feedAd.getAdView().getLayoutParams();
                        if (params == null) {
                            params = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        }

                        if (height > targetHeightPx) {
                            // 如果实际高度超过限制高度，限制为最大高度
                            params.height = targetHeightPx;
                            Log.d(TAG, "CSJ Feed Height Limited: " + height + "px -> "
                                    + getFeedAdMaxHeightDp(activity) + "dp");
                        } else {
                            // 如果实际高度小于或等于最大高度，使用实际高度
                            params.height = (int) height;
                            Log.d(TAG, "CSJ Feed Height: " + height
                                    + "px (\u95bb\u5ea3\u61d3\u93c8\ue104\u5f33\u951d\u56e6\u6caa\u95ba\u56e9\u59f0\u6d60?");
                        }
                        // The ad content view fills the container width.
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        feedAd.getAdView().setLayoutParams(params);
                        // The wrapper's close action ends this request as CLOSED without a
                        // callback, since the caller has already been told of success.
                        renderWrappedFeedView(activity, adContainer, feedAd.getAdView(), params.height, () -> {
                            if (isFeedRequestActive(requestId)) {
                                clearFeedContainer(adContainer, feedAd.getAdView(), null);
                                finishFeedRequest(requestId, "CLOSE", STATE_CLOSED, "AD_CLOSED", false);
                            }
                        });
                        
                        // Reported right after mounting, before any exposure. The state moves to
                        // SHOWING and the id stays alive for close and dislike.
                        finishFeedRequest(requestId, "SUCCESS", STATE_SHOWING, "CSJ_IMPRESSION", true);
                    });

                    // The dislike handler is bound before render() starts.
                    bindDislike(activity, feedAd, adContainer, requestId);
                    feedAd.render();
                }
            });
        } catch (Exception e) {
            // Any exception while building or loading the CSJ request falls back to GDT.
            Log.e(TAG, "scene=FEED requestId=" + requestId + " state=REQUESTING result=FALLBACK reason=CSJ_EXCEPTION", e);
            fallbackFeedToGdt(activity, adContainer, txTTAdUnitId, callback, requestId, "CSJ_EXCEPTION");
        }
    }

    /**
     * Connects the CSJ dislike menu to closing this request; without an Activity context, no
     * dislike handling is attached. A dislike before SUCCESS reports onFailed to the caller. After
     * SHOWING, the caller hears nothing more.
     */
    private static void bindDislike(Context context, TTFeedAd feedAd, final FrameLayout container, long requestId) {
        if (context instanceof Activity) {
            feedAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override public void onSelected(int i, String s, boolean b) {
                    if (!isFeedRequestActive(requestId)) {
                        return;
                    }
                    clearFeedContainer(container, feedAd.getAdView(), null);
                    boolean countCloseResult;
                    synchronized (FEED_LOCK) {
                        countCloseResult = !STATE_SHOWING.equals(feedState);
                    }
                    finishFeedRequest(requestId, "CLOSE", STATE_CLOSED, "AD_DISLIKE", countCloseResult);
                }
                @Override public void onShow() { }
                @Override public void onCancel() { }
            });
        }
    }

    private static void initGdtNativeAd(Activity activity, FrameLayout adContainer, String txTTAdUnitId) {
        // Starts a GDT feed as a new request with no callback. If beginFeedRequest returns 0, the
        // id check in the next method makes this a no-op.
        initGdtNativeAd(activity, adContainer, txTTAdUnitId, null, beginFeedRequest(null));
    }

    /**
     * Loads a GDT express feed ad for a request id that is already active. Policy is checked
     * before the request and again in each callback. Every failure ends the request through
     * finishFeedRequest, so the reservation and the callback are settled. The view is mounted at
     * the maximum height once loaded, then resized in onRenderSuccess, which reports SUCCESS.
     */
    private static void initGdtNativeAd(
            Activity activity,
            FrameLayout adContainer,
            String txTTAdUnitId,
            @Nullable FeedAdCallback callback,
            long requestId) {
        if (!isFeedRequestActive(requestId)) {
            return;
        }
        if (!isFeedStillAllowed(activity, adContainer)) {
            finishFeedRequest(requestId, "SKIP", STATE_FAILED, "POLICY_CHANGED_BEFORE_REQUEST", true);
            return;
        }
        // With no GDT id the debug placeholder is tried. It returns false, so the request fails as
        // GDT_ID_EMPTY.
        if (TextUtils.isEmpty(txTTAdUnitId)) {
            logFeedState(requestId, "FAIL", STATE_REQUESTING, "GDT_ID_EMPTY");
            if (showDebugFeedPlaceholder(activity, adContainer, requestId, "GDT 信息流广告位为空")) {
                finishFeedRequest(requestId, "SUCCESS", STATE_SHOWING, "DEBUG_PLACEHOLDER", true);
                return;
            }
            finishFeedRequest(requestId, "FAIL", STATE_FAILED, "GDT_ID_EMPTY", true);
            return;
        }

        int screenWidthPx = DisplayUtil.getScreenWidth(activity);
        int screenWidthDp = DisplayUtil.px2dip(activity, screenWidthPx);
        int expectWidth = screenWidthDp - 10;
        int expectHeight = getFeedAdMaxHeightDp(activity);

        NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                
                if (!isFeedRequestActive(requestId)) {
                    return;
                }
                if (!isFeedStillAllowed(activity, adContainer)) {
                    finishFeedRequest(requestId, "SKIP", STATE_FAILED, "POLICY_CHANGED_BEFORE_SHOW", true);
                    return;
                }
                if (list == null || list.isEmpty()) {
                    logFeedDecision("gdt_no_ad_load_list", "empty ad list");
                    finishFeedRequest(requestId, "FAIL", STATE_FAILED, "EMPTY_AD_LIST", true);
                    return;
                }

                Log.d(TAG, "GDT Native Loaded");
                final NativeExpressADView expressADView = list.get(0);
                if (expressADView == null) {
                    finishFeedRequest(requestId, "FAIL", STATE_FAILED, "NULL_AD", true);
                    return;
                }
                // LOADED and the mount record are set under the lock, and only if the id is still
                // active. A later close or invalidation can then destroy this express view.
                synchronized (FEED_LOCK) {
                    if (requestId != activeFeedRequestId) {
                        return;
                    }
                    feedState = STATE_LOADED;
                    mountedFeedRequestId = requestId;
                    mountedFeedContainer = adContainer;
                    mountedFeedAdView = expressADView;
                    mountedFeedGdtAdView = expressADView;
                }

                try {
                    if (!isFeedStillAllowed(activity, adContainer)) {
                        finishFeedRequest(requestId, "SKIP", STATE_FAILED, "POLICY_CHANGED_BEFORE_RENDER", true);
                        return;
                    }
                    expressADView.render();
                    // The id is checked again after render(), and nothing is mounted if the
                    // request has ended meanwhile.
                    if (!isFeedRequestActive(requestId)) {
                        return;
                    }
                    adContainer.removeAllViews();
                    
                    // The wrapper is built at the maximum content height; onRenderSuccess later
                    // shrinks it to the measured height.
                    int targetHeightPx = dpToPx(activity, getFeedAdMaxHeightDp(activity));
                    
                    // 先按最大高度挂出，onRenderSuccess 拿到实际高度后再调整
                    
                    renderWrappedFeedView(activity, adContainer, expressADView, targetHeightPx, () -> {
                        if (isFeedRequestActive(requestId)) {
                            clearFeedContainer(adContainer, expressADView, expressADView);
                            finishFeedRequest(requestId, "CLOSE", STATE_CLOSED, "AD_CLOSED", false);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "scene=FEED requestId=" + requestId + " state=LOADED result=FAIL reason=GDT_EXCEPTION", e);
                    finishFeedRequest(requestId, "FAIL", STATE_FAILED, "GDT_EXCEPTION", true);
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                if (!isFeedRequestActive(requestId)) {
                    return;
                }
                if (!isFeedStillAllowed(activity, adContainer)) {
                    finishFeedRequest(requestId, "SKIP", STATE_FAILED, "POLICY_CHANGED_BEFORE_SHOW", true);
                    return;
                }
                logFeedDecision("gdt_render_fail", "render failed");
                Log.d(TAG, "GDT Render Fail");
                if (showDebugFeedPlaceholder(activity, adContainer, requestId, "GDT 信息流渲染失败")) {
                    logFeedDecision("debug_placeholder", "show debug placeholder for render fail");
                    finishFeedRequest(requestId, "SUCCESS", STATE_SHOWING, "DEBUG_PLACEHOLDER", true);
                    return;
                }
                finishFeedRequest(requestId, "FAIL", STATE_FAILED, "RENDER_FAIL", true);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                if (!isFeedRequestActive(requestId)) {
                    return;
                }
                if (!isFeedStillAllowed(activity, adContainer)) {
                    finishFeedRequest(requestId, "SKIP", STATE_FAILED, "POLICY_CHANGED_BEFORE_SHOW", true);
                    return;
                }
                synchronized (FEED_LOCK) {
                    // Only a request still in LOADED moves on, so a repeated render success cannot
                    // report twice.
                    if (!STATE_LOADED.equals(feedState)) {
                        return;
                    }
                }
                logFeedDecision("gdt_render_success", "rendered, awaiting exposure");
                Log.d(TAG, "GDT Render Success");
                
                // 获取实际渲染高度并限制最大高度
                if (adView != null) {
                    int targetHeightPx = dpToPx(activity, getFeedAdMaxHeightDp(activity));
                    ViewGroup.LayoutParams params = adView.getLayoutParams();
                    if (params != null) {
                        // 获取实际高度
                        int actualHeight = adView.getMeasuredHeight();
                        // An unmeasured view reports 0 and keeps the maximum height. Otherwise the
                        // measured height is capped; for example, 800 px against a 600 px cap
                        // becomes 600 px.
                        if (actualHeight > 0) {
                            if (actualHeight > targetHeightPx) {
                                // 如果实际高度超过限制，使用限制高度
                                params.height = targetHeightPx;
                                Log.d(TAG, "GDT Height Limited: " + actualHeight + "px -> "
                                        + getFeedAdMaxHeightDp(activity) + "dp");
                            } else {
                                // 如果实际高度小于限制，使用实际高度
                                params.height = actualHeight;
                                Log.d(TAG, "GDT Height: " + actualHeight
                                        + "px (\u95bb\u5ea3\u61d3\u93c8\ue104\u5f33\u951d\u56e6\u6caa\u95ba\u56e9\u59f0\u6d60?");
                            }
                            adView.setLayoutParams(params);
                            // The wrapper's own height is recomputed from the new content height.
                            updateWrappedFeedHeight(activity, adContainer, adView, params.height);
                        }
                    }
                }
                // SUCCESS is reported even when the view had no layout params or no measured
                // height.
                finishFeedRequest(requestId, "SUCCESS", STATE_SHOWING, "GDT_IMPRESSION", true);
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                if (!isFeedRequestActive(requestId)) {
                    return;
                }
                if (!isFeedStillAllowed(activity, adContainer)) {
                    return;
                }
                // An exposure counts toward the frequency limit only after SUCCESS was reported.
                // That is also when the container is marked, so it is not refreshed again.
                synchronized (FEED_LOCK) {
                    if (!STATE_SHOWING.equals(feedState)) {
                        return;
                    }
                }
                AdDisplayFrequencyController.increment(AdStrategyManager.AdScene.FEED, activity);
                // 展示才计数
                markFeedContainerPresented(adContainer);
                logFeedDecision("gdt_exposure", "counted");

            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                if (!isFeedRequestActive(requestId)) {
                    return;
                }
                clearFeedContainer(adContainer, adView, adView);
                // A close before SHOWING still tells the caller, as onFailed. After SHOWING, the
                // caller has already heard success.
                boolean countCloseResult;
                synchronized (FEED_LOCK) {
                    countCloseResult = !STATE_SHOWING.equals(feedState);
                }
                finishFeedRequest(requestId, "CLOSE", STATE_CLOSED, "AD_CLOSED", countCloseResult);
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
            }

            @Override
            public void onNoAD(AdError adError) {
                if (!isFeedRequestActive(requestId)) {
                    return;
                }
                // A null error falls back to a fixed message for the logs.
                String detail = adError != null ? adError.getErrorMsg() : "GDT 信息流无填充";
                logFeedDecision("gdt_no_ad", detail);
                Log.d(TAG, "GDT Native NoAD: " + detail);
                if (showDebugFeedPlaceholder(activity, adContainer, requestId, detail)) {
                    logFeedDecision("debug_placeholder", "show debug placeholder for no ad: " + detail);
                    finishFeedRequest(requestId, "SUCCESS", STATE_SHOWING, "DEBUG_PLACEHOLDER", true);
                    return;
                }
                finishFeedRequest(requestId, "FAIL", STATE_FAILED, "NO_AD", true);
            }
        };
        try {
            // Width and height use the same dp values as the CSJ slot. An exception while creating
            // or loading ends the request as failed.
            NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(expectWidth, expectHeight), txTTAdUnitId, adListener);
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true)
                    .build());
            nativeExpressAD.loadAD(1);
        } catch (Exception e) {
            Log.e(TAG, "scene=FEED requestId=" + requestId + " state=REQUESTING result=FAIL reason=GDT_EXCEPTION", e);
            finishFeedRequest(requestId, "FAIL", STATE_FAILED, "GDT_EXCEPTION", true);
        }
    }

    /**
     * Hides the container and returns false, so each caller goes on to its failure result.
     * requestId and gdtReason are not read.
     */
    private static boolean showDebugFeedPlaceholder(Activity activity, FrameLayout container, long requestId, @Nullable String gdtReason) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Ends an active request as CLOSED without notifying the caller, after removing the
     * placeholder and hiding the container.
     */
    private static void onDebugPlaceholderClosed(long requestId, FrameLayout container, LinearLayout placeholder) {
        if (!isFeedRequestActive(requestId)) {
            return;
        }
        clearFeedContainer(container, placeholder, null);
        finishFeedRequest(requestId, "CLOSE", STATE_CLOSED, "DEBUG_PLACEHOLDER_CLOSED", false);
    }

    public static void showfullVedioGM(Activity activity, String csjTTAdUnitId, final String txTTAdUnitId) {
        showfullVedioGM(activity, csjTTAdUnitId, txTTAdUnitId, null);
    }

    /**
     * Entry point for the full-screen interstitial. After the reward gate, scene, activity and
     * frequency checks, it takes the INSERT reservation and then the gate, which also arms the
     * timeout. CSJ is tried first. An empty resolved id, an SDK that is not ready, a CSJ load
     * error or a null ad sends the same request id to GDT. Each path that releases the gate also
     * returns the reservation through releaseInterstitialGate.
     */
    public static void showfullVedioGM(
            Activity activity,
            String csjTTAdUnitId,
            final String txTTAdUnitId,
            @Nullable FullVideoCallback callback) {
        if (!isOrdinaryAdAllowed(RewardOrdinaryAdGate.AdSlot.INTERSTITIAL)) {
            logInterstitialState(0L, "SKIP", STATE_IDLE, "GLOBAL_AD_DISABLED");
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }
        final String debugTag = "GMAdUtils";
        final String logCsjId = TextUtils.isEmpty(csjTTAdUnitId) ? "EMPTY" : csjTTAdUnitId;
        final String logTxId = TextUtils.isEmpty(txTTAdUnitId) ? "EMPTY" : txTTAdUnitId;
        Log.d(debugTag, "Interstitial routing check: primaryCsjId=" + logCsjId
                + ", gdtFallbackId=" + logTxId);

        String finalCsjId = AdStrategyManager.resolvePrimaryAdIdForLevel(
                AdStrategyManager.AdScene.INSERT,
                AdStrategyManager.getAdDisplayLevel(),
                csjTTAdUnitId);
        // This check only logs; the actual routing depends on whether finalCsjId is empty.
        if (AdStrategyManager.usesGdtOnlyForLevel(
                AdStrategyManager.AdScene.INSERT,
                AdStrategyManager.getAdDisplayLevel())) {
            Log.d(debugTag, "Interstitial routing: level 1 is GDT-only; CSJ primary disabled");
        }
        if (!AdStrategyManager.isSceneEnabled(AdStrategyManager.AdScene.INSERT)) {
            logInterstitialState(0L, "SKIP", STATE_IDLE,
                    "SCENE_DISABLED_LEVEL_" + AdStrategyManager.getAdDisplayLevel());
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }
        if (activity == null || activity.isFinishing()) {
            logInterstitialState(0L, "FAIL", STATE_IDLE, "ACTIVITY_INVALID");
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }
        if (!AdDisplayFrequencyController.tryReserve(
                AdStrategyManager.AdScene.INSERT,
                AdStrategyManager.getInstalledElapsedMs(activity),
                activity)) {
            logInterstitialState(0L, "SKIP", STATE_IDLE, "LEVEL_OR_FREQUENCY_LIMIT");
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }
        // 0 means an interstitial already holds the gate, so the reservation just taken is handed
        // back.
        long requestId = tryAcquireInterstitialGate("request", callback);
        if (requestId == 0L) {
            AdDisplayFrequencyController.releaseReservation(AdStrategyManager.AdScene.INSERT);
            logInterstitialState(0L, "SKIP", "BUSY", "AD_BUSY");
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }
        synchronized (INTERSTITIAL_LOCK) {
            // Stored only if the id is still active, for example if the timeout has not already
            // released it.
            if (requestId == activeInterstitialRequestId) {
                activeInterstitialRequest = new InterstitialRequest(
                        activity,
                        finalCsjId,
                        txTTAdUnitId,
                        callback);
            }
        }

        if (TextUtils.isEmpty(finalCsjId)) {
            Log.w(debugTag, "CSJ interstitial posId empty, fallback to GDT");
            // GDT gets a wrapper tied to requestId, so its shown and closed events are dropped
            // once the request is no longer active.
            showTxInterstitial(activity, txTTAdUnitId, wrapFullVideoCallback(callback, requestId), requestId);
            return;
        }

        Log.d(debugTag, "Request CSJ FullScreenVideo: " + finalCsjId);
        if (!TTAdSdk.isSdkReady()) {
            Log.w(debugTag, "CSJ SDK not ready, fallback to GDT");
            showTxInterstitial(activity, txTTAdUnitId, wrapFullVideoCallback(callback, requestId), requestId);
            return;
        }
        TTAdNative ttan;
        try {
            // A failure creating the native loader ends the request here, without trying GDT.
            ttan = TTAdManagerHolder.get().createAdNative(activity);
        } catch (Exception e) {
            releaseInterstitialGate(requestId, "csj_create_exception");
            Log.e(debugTag, "scene=INSERT requestId=" + requestId + " state=FAILED result=FAIL reason=SDK_ERROR", e);
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }
        
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(finalCsjId)
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setVolume(0f)
                        .build())
                .build();


        ttan.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A stale error is ignored. If policy now forbids the ad, the gate is released and
                // the caller fails without a GDT attempt.
                if (!isInterstitialRequestActive(requestId)) {
                    return;
                }
                if (!isInterstitialStillAllowed(activity)) {
                    releaseInterstitialGate(requestId, "policy_changed_before_fallback");
                    if (callback != null) {
                        callback.onAdFailed();
                    }
                    return;
                }
                Log.e(debugTag, "CSJ Error: " + code + ", " + message + " -> Fallback to GDT");
                logInterstitialState(requestId, "FALLBACK", STATE_REQUESTING, "SDK_ERROR_" + code);
                showTxInterstitial(activity, txTTAdUnitId, wrapFullVideoCallback(callback, requestId), requestId);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // A load that arrives for a stale request is destroyed, so its mediation resources
                // are freed.
                if (!isInterstitialRequestActive(requestId)) {
                    destroyInterstitialAd(ttFullScreenVideoAd);
                    return;
                }
                if (!isInterstitialStillAllowed(activity)) {
                    destroyInterstitialAd(ttFullScreenVideoAd);
                    releaseInterstitialGate(requestId, "policy_changed_before_show");
                    if (callback != null) {
                        callback.onAdFailed();
                    }
                    return;
                }
                if (ttFullScreenVideoAd == null) {
                    showTxInterstitial(activity, txTTAdUnitId, wrapFullVideoCallback(callback, requestId), requestId);
                    return;
                }
                Log.d(debugTag, "CSJ Loaded");
                // Guards against a repeated show callback, so the impression is counted and
                // reported once.
                boolean[] shown = {false};
                final InterstitialCloseButtonHelper.CloseButtonSession[] closeButtonSession =
                        new InterstitialCloseButtonHelper.CloseButtonSession[1];
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (!isInterstitialRequestActive(requestId) || shown[0]) {
                            return;
                        }
                        shown[0] = true;
                        // Marking the ad presented keeps a later reward flow from suspending it.
                        markInterstitialPresented(requestId);
                        cancelInterstitialTimeout(requestId);
                        Log.d(debugTag, "CSJ Show");
                        logInterstitialState(requestId, "IMPRESSION", STATE_SHOWING, "CSJ");
                        printShowInfo(ttFullScreenVideoAd);
                        // Sends the shown eCPM to the application, or logs why it is unavailable.
                        reportCsjInterstitialCpm(ttFullScreenVideoAd);
                        AdDisplayFrequencyController.increment(AdStrategyManager.AdScene.INSERT, activity);
                        if (callback != null) {
                            callback.onAdShown();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(debugTag, "CSJ Click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(debugTag, "CSJ Close");
                        // A close after the request was released, for example by invalidation,
                        // still dismisses the overlay and destroys the ad.
                        if (!isInterstitialRequestActive(requestId)) {
                            dismissInterstitialOverlay(closeButtonSession[0]);
                            destroyInterstitialAd(ttFullScreenVideoAd);
                            return;
                        }
                        dismissInterstitialOverlay(closeButtonSession[0]);
                        destroyInterstitialAd(ttFullScreenVideoAd);
                        // The gate is released in finally, so a throwing callback cannot leave it
                        // held.
                        try {
                            if (callback != null) {
                                callback.onAdClosed();
                            }
                        } finally {
                            releaseInterstitialGate(requestId, "csj_closed");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(debugTag, "CSJ Complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(debugTag, "CSJ Skipped");
                        dismissInterstitialOverlay(closeButtonSession[0]);
                        destroyInterstitialAd(ttFullScreenVideoAd);
                        // The caller hears onAdFailed only if this skip is what released the gate.
                        if (releaseInterstitialGate(requestId, "csj_skipped") && callback != null) {
                            callback.onAdFailed();
                        }
                    }
                });

                // Checked again after the listener is set, because the policy or the activity may
                // have changed since loading began.
                if (!isInterstitialRequestActive(requestId)
                        || !isInterstitialStillAllowed(activity)
                        || activity.isFinishing()
                        || activity.isDestroyed()) {
                    releaseInterstitialGate(requestId, "activity_finishing_before_show");
                    if (callback != null) {
                        callback.onAdFailed();
                    }
                    return;
                }
                // The close-button overlay is requested before the show call. Its session is kept
                // so close, skip and a failed show can dismiss it.
                closeButtonSession[0] = InterstitialCloseButtonHelper.showOnNextAdActivity(activity);
                try {
                    // The load timeout stops here; from now on only close, skip or a failure frees
                    // the gate.
                    cancelInterstitialTimeout(requestId);
                    logInterstitialState(requestId, "SUCCESS", "LOADED", "CSJ");
                    ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                } catch (Exception e) {
                    Log.e(debugTag, "CSJ show FullScreenVideo failed", e);
                    dismissInterstitialOverlay(closeButtonSession[0]);
                    destroyInterstitialAd(ttFullScreenVideoAd);
                    releaseInterstitialGate(requestId, "csj_show_exception");
                    if (callback != null) {
                        callback.onAdFailed();
                    }
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d(debugTag, "CSJ Cached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }
        });
    }

    /**
     * The session is null when no overlay was requested, and that case is skipped.
     */
    private static void dismissInterstitialOverlay(InterstitialCloseButtonHelper.CloseButtonSession session) {
        if (session != null) {
            session.dismiss();
        }
    }

    /**
     * Frees the ad's mediation manager; any exception is only logged.
     */
    private static void destroyInterstitialAd(TTFullScreenVideoAd ad) {
        try {
            if (ad != null && ad.getMediationManager() != null) {
                ad.getMediationManager().destroy();
            }
        } catch (Exception e) {
            Log.d(TAG, "destroy interstitial ad failed", e);
        }
    }

    /**
     * A null ad is ignored, and a failing destroy is only logged.
     */
    private static void destroyGdtInterstitial(UnifiedInterstitialAD ad) {
        if (ad == null) {
            return;
        }
        try {
            ad.destroy();
        } catch (Exception e) {
            Log.d(TAG, "destroy GDT interstitial failed", e);
        }
    }

    /**
     * Loads and shows a GDT interstitial for an active request, either as the CSJ fallback or as
     * the only provider. Any failed precondition releases the gate and fails the callback passed
     * in, which is the wrapper built for requestId.
     */
    private static void showTxInterstitial(Activity activity, String txTTAdUnitId, FullVideoCallback callback, long requestId) {
        if (!isInterstitialRequestActive(requestId)) {
            return;
        }
        if (!isInterstitialStillAllowed(activity)) {
            releaseInterstitialGate(requestId, "gdt_policy_changed_before_request");
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            releaseInterstitialGate(requestId, "gdt_invalid_activity");
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }

        if (TextUtils.isEmpty(txTTAdUnitId)) {
            Log.w(TAG, "GDT interstitial posId empty");
            releaseInterstitialGate(requestId, "gdt_empty_posid");
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }

        Log.d(TAG, "Request GDT Interstitial: " + txTTAdUnitId);
        // The holder arrays let the listener, built before the ad object exists, reach the ad and
        // the overlays that are set later.
        final UnifiedInterstitialAD[] interstitialHolder = new UnifiedInterstitialAD[1];
        final InterstitialCloseButtonHelper.CloseButtonSession[] hostCloseButtonSession =
                new InterstitialCloseButtonHelper.CloseButtonSession[1];
        final InterstitialCloseButtonHelper.CloseButtonSession[] adActivityCloseButtonSession =
                new InterstitialCloseButtonHelper.CloseButtonSession[1];
        final boolean[] shown = {false};
        // Shared close action for both overlay buttons. It does nothing before the ad exists and
        // only logs if close throws.
        Runnable closeGdtInterstitial = new Runnable() {
            @Override
            public void run() {
                UnifiedInterstitialAD ad = interstitialHolder[0];
                if (ad == null) {
                    return;
                }
                try {
                    ad.close();
                } catch (Exception e) {
                    Log.w(TAG, "GDT interstitial close failed", e);
                }
            }
        };
        UnifiedInterstitialAD iad = new UnifiedInterstitialAD(activity, txTTAdUnitId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (!isInterstitialRequestActive(requestId)) {
                    destroyGdtInterstitial(interstitialHolder[0]);
                    return;
                }
                if (!isInterstitialStillAllowed(activity)) {
                    dismissInterstitialOverlay(hostCloseButtonSession[0]);
                    dismissInterstitialOverlay(adActivityCloseButtonSession[0]);
                    destroyGdtInterstitial(interstitialHolder[0]);
                    releaseInterstitialGate(requestId, "gdt_policy_changed_before_show");
                    if (callback != null) {
                        callback.onAdFailed();
                    }
                    return;
                }
                Log.d(TAG, "GDT Interstitial Loaded");
                if (activity.isFinishing() || activity.isDestroyed()) {
                    dismissInterstitialOverlay(hostCloseButtonSession[0]);
                    dismissInterstitialOverlay(adActivityCloseButtonSession[0]);
                    destroyGdtInterstitial(interstitialHolder[0]);
                    releaseInterstitialGate(requestId, "gdt_activity_finishing_before_show");
                    if (callback != null) {
                        callback.onAdFailed();
                    }
                    return;
                }
                // Two close overlays are requested, one on the host activity and one through
                // showOnNextAdActivity. Both run closeGdtInterstitial.
                hostCloseButtonSession[0] = InterstitialCloseButtonHelper.showOnActivity(activity, closeGdtInterstitial);
                adActivityCloseButtonSession[0] = InterstitialCloseButtonHelper.showOnNextAdActivity(
                        activity, closeGdtInterstitial);
                try {
                    cancelInterstitialTimeout(requestId);
                    logInterstitialState(requestId, "SUCCESS", "LOADED", "GDT");
                    // The holder is filled right after construction, before loadAD, so it is set
                    // when this callback runs.
                    interstitialHolder[0].show();
                } catch (Exception e) {
                    Log.e(TAG, "GDT interstitial show failed", e);
                    dismissInterstitialOverlay(hostCloseButtonSession[0]);
                    dismissInterstitialOverlay(adActivityCloseButtonSession[0]);
                    destroyGdtInterstitial(interstitialHolder[0]);
                    releaseInterstitialGate(requestId, "gdt_show_exception");
                    if (callback != null) {
                        callback.onAdFailed();
                    }
                }
            }

            @Override
            public void onADExposure() {
                Log.d(TAG, "GDT Interstitial Exposure");
            }

            @Override
            public void onADClicked() {
                Log.d(TAG, "GDT Interstitial Clicked");
            }

            @Override
            public void onADLeftApplication() {
                Log.d(TAG, "GDT Interstitial LeftApplication");
            }

            @Override
            public void onADOpened() {
                if (!isInterstitialRequestActive(requestId)) {
                    destroyGdtInterstitial(interstitialHolder[0]);
                    return;
                }
                // Repeated open callbacks are ignored, so the impression is counted once.
                if (shown[0]) {
                    return;
                }
                shown[0] = true;
                markInterstitialPresented(requestId);
                cancelInterstitialTimeout(requestId);
                Log.d(TAG, "GDT Interstitial Opened");
                logInterstitialState(requestId, "IMPRESSION", STATE_SHOWING, "GDT");
                // No eCPM is read on this path; only the unavailable case is logged.
                reportUnknownInterstitialCpm("gdt", "gdt_opened_not_available");
                AdDisplayFrequencyController.increment(
                        AdStrategyManager.AdScene.INSERT, activity);
                if (callback != null) {
                    callback.onAdShown();
                }
            }

            @Override
            public void onADClosed() {
                if (!isInterstitialRequestActive(requestId)) {
                    destroyGdtInterstitial(interstitialHolder[0]);
                    return;
                }
                Log.d(TAG, "GDT Interstitial Closed");
                dismissInterstitialOverlay(hostCloseButtonSession[0]);
                dismissInterstitialOverlay(adActivityCloseButtonSession[0]);
                // The caller's close runs first, while the request is still active for the
                // wrapper. Destroy and release follow in finally.
                try {
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                } finally {
                    destroyGdtInterstitial(interstitialHolder[0]);
                    releaseInterstitialGate(requestId, "gdt_closed");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if (!isInterstitialRequestActive(requestId)) {
                    destroyGdtInterstitial(interstitialHolder[0]);
                    return;
                }
                Log.e(TAG, "GDT Interstitial NoAD: "
                        + (adError != null ? adError.getErrorMsg() : "null"));
                dismissInterstitialOverlay(hostCloseButtonSession[0]);
                dismissInterstitialOverlay(adActivityCloseButtonSession[0]);
                // The gate is released before the caller is told; no further provider is tried
                // after GDT.
                releaseInterstitialGate(requestId, "gdt_no_ad");
                logInterstitialState(requestId, "FAIL", STATE_FAILED, "FALLBACK_NO_AD");
                if (callback != null) {
                    callback.onAdFailed();
                }
            }

            @Override
            public void onRenderSuccess() {
                Log.d(TAG, "GDT Interstitial RenderSuccess");
            }

            @Override
            public void onRenderFail() {
                if (!isInterstitialRequestActive(requestId)) {
                    destroyGdtInterstitial(interstitialHolder[0]);
                    return;
                }
                Log.e(TAG, "GDT Interstitial RenderFail");
                dismissInterstitialOverlay(hostCloseButtonSession[0]);
                dismissInterstitialOverlay(adActivityCloseButtonSession[0]);
                destroyGdtInterstitial(interstitialHolder[0]);
                releaseInterstitialGate(requestId, "gdt_render_fail");
                if (callback != null) {
                    callback.onAdFailed();
                }
            }

            @Override
            public void onVideoCached() {
                Log.d(TAG, "GDT Interstitial VideoCached");
            }
        });
        // Filled before the video option and loadAD, so every listener callback finds the ad in
        // the holder.
        interstitialHolder[0] = iad;
        
        iad.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setDetailPageMuted(true)
                .build());

        iad.loadAD();
    }

    /**
     * Takes the single interstitial slot and returns its new id, or 0 when busy. The id comes from
     * a counter; for example, the third acquisition in a process returns 3. The timeout task
     * captures that id and the caller's original callback, and fires onAdFailed only if it is the
     * one that releases request 3.
     */
    private static long tryAcquireInterstitialGate(String source, @Nullable FullVideoCallback callback) {
        synchronized (INTERSTITIAL_LOCK) {
            if (isInterstitialLoadingOrShowing) {
                Log.w(TAG, "Interstitial gate busy, reject source=" + source);
                return 0L;
            }
            isInterstitialLoadingOrShowing = true;
            isInterstitialPresented = false;
            nextInterstitialRequestId++;
            final long requestId = nextInterstitialRequestId;
            activeInterstitialRequestId = requestId;
            interstitialTimeoutRunnable = () -> {
                if (releaseInterstitialGate(requestId, "TIMEOUT") && callback != null) {
                    callback.onAdFailed();
                }
            };
            INTERSTITIAL_HANDLER.postDelayed(interstitialTimeoutRunnable, INTERSTITIAL_REQUEST_TIMEOUT_MS);
            Log.d(TAG, "Interstitial gate acquired, source=" + source);
            logInterstitialState(requestId, "REQUEST", "REQUESTING", source);
            return requestId;
        }
    }

    /**
     * Frees the slot for requestId and returns true; it returns false if the slot is free or held
     * by another id, so repeated releases do no harm. For example, the close path and a later
     * timeout for the same id cannot both release. It cancels the timeout, returns the INSERT
     * reservation and logs CLOSE for the two close reasons, FAIL for every other reason.
     */
    private static boolean releaseInterstitialGate(long requestId, String reason) {
        synchronized (INTERSTITIAL_LOCK) {
            if (!isInterstitialLoadingOrShowing || requestId != activeInterstitialRequestId) {
                return false;
            }
            isInterstitialLoadingOrShowing = false;
            isInterstitialPresented = false;
            activeInterstitialRequestId = 0L;
            activeInterstitialRequest = null;
            if (interstitialTimeoutRunnable != null) {
                INTERSTITIAL_HANDLER.removeCallbacks(interstitialTimeoutRunnable);
                interstitialTimeoutRunnable = null;
            }
            Log.d(TAG, "Interstitial gate released, source=" + reason);
            AdDisplayFrequencyController.releaseReservation(AdStrategyManager.AdScene.INSERT);
            boolean closeResult = "gdt_closed".equals(reason) || "csj_closed".equals(reason);
            logInterstitialState(requestId, closeResult ? "CLOSE" : "FAIL", "CLOSED", reason);
            return true;
        }
    }

    private static void markInterstitialPresented(long requestId) {
        synchronized (INTERSTITIAL_LOCK) {
            // Ignored for a request that is not the active one.
            if (requestId == activeInterstitialRequestId && isInterstitialLoadingOrShowing) {
                isInterstitialPresented = true;
            }
        }
    }

    /**
     * Logs the shown eCPM. Through logEcpmInfo it may also post AdCommonBizUtils.upRes1 when the
     * value passes the threshold.
     */
    public static void printShowInfo(TTFullScreenVideoAd ad) {
        if (ad == null) {
            return;
        }
        MediationBaseManager manager = ad.getMediationManager();
        if (manager != null && manager.getShowEcpm() != null) {
            MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
            logEcpmInfo(showEcpm);
            Double ecpmYuan = getRoundedEcpmYuan(showEcpm);
            if (ecpmYuan != null) {
                Log.d(TAG, "Interstitial CPM after round/100: " + ecpmYuan);
            }
        }
    }

    /**
     * Each missing link, from the ad down to the eCPM string, is logged as unavailable instead of
     * being reported. A parseable value goes to MyApplication.onInterstitialCpmReceived together
     * with the platform name.
     */
    private static void reportCsjInterstitialCpm(TTFullScreenVideoAd ad) {
        if (ad == null) {
            reportUnknownInterstitialCpm("csj", "ad_null");
            return;
        }
        MediationBaseManager manager = ad.getMediationManager();
        if (manager == null) {
            reportUnknownInterstitialCpm("csj", "mediation_manager_null");
            return;
        }
        MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
        if (showEcpm == null) {
            reportUnknownInterstitialCpm("csj", "show_ecpm_null");
            return;
        }
        String ecpm = showEcpm.getEcpm();
        if (TextUtils.isEmpty(ecpm)) {
            reportUnknownInterstitialCpm("csj", "ecpm_empty");
            return;
        }
        try {
            // For example, an eCPM string of 1234.6 is reported as 1235.
            reportInterstitialCpm(parseEcpmToFen(ecpm), "csj", "groMore_interstitial", ecpm);
        } catch (Exception e) {
            Log.e(TAG, "Interstitial activation ECPM parse error", e);
            reportUnknownInterstitialCpm("csj_unknown_ecpm", ecpm);
        }
    }

    private static void reportUnknownInterstitialCpm(String adPlatform, String reason) {
        // No CPM is available here; this only logs it and reports nothing.
        Log.w(TAG, "interstitial_activation_diag cpm_unavailable: reason=" + reason
                + ", adPlatform=" + adPlatform
                + ", activation will wait for real CPM");
    }

    private static void reportInterstitialCpm(long ecpmFen, String adPlatform, String matchedType, String ecpmValue) {
        Log.d(TAG, "插屏CPM: " + ecpmFen + " 分，上报激活状态机");
        Log.d(TAG, "interstitial_activation_diag cpm_report: rawEcpm=" + ecpmValue + ", ecpmFen="
                + ecpmFen + ", source=" + matchedType + ", adPlatform=" + adPlatform);
        MyApplication.onInterstitialCpmReceived(ecpmFen, adPlatform);
    }

    /**
     * Parses the eCPM, divides it by 100 and compares the result with the FEED threshold from
     * EcpmThresholdManager. Above the threshold, AdCommonBizUtils.upRes1 is posted to the main
     * handler. For example, 2550 gives 25.5, which triggers against a threshold of 20. Parse
     * errors and exceptions from upRes1 are only logged.
     */
    public static void logEcpmInfo(com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo ecpmInfo) {
        if (ecpmInfo == null) return;

        String ecpm = ecpmInfo.getEcpm();
        if (!TextUtils.isEmpty(ecpm)) {
            try {
                double realRevenue = parseEcpmToFen(ecpm) / 100.0;
                double freeThresholdSelected = EcpmThresholdManager.getThreshold(EcpmThresholdManager.Scene.FEED);
                if (realRevenue > freeThresholdSelected) {
                    MyApplication.getMainHandler().post(() -> {
                        try {
                            AdCommonBizUtils.upRes1();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            } catch (Exception e) {
                Log.e(TAG, "ECPM Parse Error", e);
            }
        }
    }

    private static long parseEcpmToFen(String ecpm) {
        // Rounds the decimal string to the nearest whole number; for example, 99.5 becomes 100. A
        // non-numeric string throws NumberFormatException, which every caller catches.
        return Math.round(Double.parseDouble(ecpm));
    }

    /**
     * Returns null for a missing or unparseable value. For example, 1234.4 rounds to 1234 and
     * comes back as 12.34.
     */
    private static Double getRoundedEcpmYuan(MediationAdEcpmInfo ecpmInfo) {
        if (ecpmInfo == null || TextUtils.isEmpty(ecpmInfo.getEcpm())) {
            return null;
        }
        try {
            return parseEcpmToFen(ecpmInfo.getEcpm()) / 100.0;
        } catch (Exception e) {
            Log.e(TAG, "Interstitial ECPM Parse Error", e);
            return null;
        }
    }

    /**
     * Wraps the ad view in the disclosure container and makes it the container's only child. A
     * non-positive height becomes WRAP_CONTENT for both the content and the wrapper. A positive
     * height sizes the wrapper through FeedAdLayoutPolicy.outerHeightForContent, from the content
     * height and the wrapper chrome height. onClose runs when the wrapper reports a close.
     */
    private static void renderWrappedFeedView(
            final Activity activity,
            final FrameLayout adContainer,
            View adView,
            int adHeight,
            Runnable onClose
    ) {
        if (activity == null || adContainer == null || adView == null) return;

        // Detached first, since the view may still sit in an earlier container.
        UIUtils.removeFromParent(adView);
        if (adHeight <= 0) {
            adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        FrameLayout wrapper = AdDisclosureHelper.createFeedContainer(activity, adView, adHeight, closedView -> {
            if (onClose != null) {
                onClose.run();
            }
        });

        // 外层高度按内容高度加上包装栏的纵向高度计算
        int wrapperHeight = adHeight > 0
                ? FeedAdLayoutPolicy.outerHeightForContent(adHeight, AdDisclosureHelper.getFeedChromeVerticalPx(activity))
                : ViewGroup.LayoutParams.WRAP_CONTENT;

        adContainer.removeAllViews();
        adContainer.addView(wrapper, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                wrapperHeight));
        adContainer.setVisibility(View.VISIBLE);
    }
    
    // 信息流广告内容最大展示高度（dp），由 FeedAdLayoutPolicy 给出
    private static int getFeedAdMaxHeightDp(Context context) {
        // The context is not read; the cap comes from FeedAdLayoutPolicy alone.
        return FeedAdLayoutPolicy.providerContentMaxHeightDp();
    }
    
    /**
     * dp 转像素
     */
    private static int dpToPx(Context context, int dp) {
        // The result is truncated toward zero; for example, 101 dp at density 2.75 is 277.75 px
        // and becomes 277.
        return (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    
    /**
     * Resizes a wrapper mounted by renderWrappedFeedView once the real content height is known. It
     * takes the container's first child as the wrapper and sets the height of the wrapper's first
     * child to adHeight. Each step is skipped when the child or its layout params are missing. A
     * height of 0 or less changes nothing.
     */
    private static void updateWrappedFeedHeight(Activity activity, FrameLayout adContainer, View adView, int adHeight) {
        if (activity == null || adContainer == null || adView == null) return;
        if (adHeight <= 0) return;
        View wrapper = adContainer.getChildCount() > 0 ? adContainer.getChildAt(0) : null;
        if (wrapper == null) return;

        int wrapperHeight = FeedAdLayoutPolicy.outerHeightForContent(
                adHeight,
                AdDisclosureHelper.getFeedChromeVerticalPx(activity));
        ViewGroup.LayoutParams wrapperParams = wrapper.getLayoutParams();
        if (wrapperParams != null) {
            wrapperParams.height = wrapperHeight;
            wrapper.setLayoutParams(wrapperParams);
        }

        if (wrapper instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) wrapper;
            if (vg.getChildCount() > 0) {
                View child = vg.getChildAt(0);
                ViewGroup.LayoutParams p = child.getLayoutParams();
                if (p != null) {
                    p.height = adHeight;
                    child.setLayoutParams(p);
                }
            }
        }

    }

    /**
     * Order of steps: the GDT express view is destroyed, the given view is detached, then the
     * container is emptied and hidden. Any argument may be null.
     */
    private static void clearFeedContainer(FrameLayout adContainer, View adView, NativeExpressADView expressADView) {
        if (expressADView != null) {
            expressADView.destroy();
        }
        if (adView != null) {
            UIUtils.removeFromParent(adView);
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Feed result: onSuccess when the ad is mounted and reported, onFailed for a skip, a failure,
     * a timeout or a close before success. Invalidation and suspension report nothing.
     */
    public interface FeedAdCallback {
        void onSuccess();

        void onFailed();
    }

    /**
     * Interstitial events: onAdShown at impression, onAdClosed on close, and onAdFailed for a
     * skip, a failure, a skipped video or a timeout.
     */
    public interface FullVideoCallback {
        void onAdShown();

        void onAdClosed();

        void onAdFailed();
    }
}
