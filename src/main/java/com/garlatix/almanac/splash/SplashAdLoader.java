/*
 * Runs at most one splash-ad request per loader on the main thread: it checks the app and reward
 * gates, tries GroMore first under a primary timeout, and falls back to GDT on failure or when
 * that timeout fires, all within one absolute launch deadline. SDK callbacks, timers and SDK-ready
 * waits all capture a request id and act only while isActive holds. Each step consults
 * SplashRequestState, whose returned Action picks the next move. finishRequest is the single
 * terminal path: it cancels timers and waits, releases the frequency reservation and resources,
 * and sends one completion. Call setCallback before loadAndShow so notifications reach the caller;
 * destroy silences all further callbacks.
 */
package com.garlatix.almanac.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.garlatix.almanac.MyApplication;
import com.garlatix.almanac.adsdk.TTAdManagerHolder;
import com.garlatix.almanac.reward.ModalArbiter;
import com.garlatix.almanac.reward.RewardAdFreeSessionGate;
import com.garlatix.almanac.reward.RewardDecisionProtection;
import com.garlatix.almanac.reward.RewardOrdinaryAdGate;
import com.garlatix.almanac.utils.UIUtils;

import java.lang.ref.WeakReference;

/**
 * 开屏广告加载器：优先加载 GroMore，失败或超时后回退到 GDT；
 * SplashRequestState 保证单次请求生命周期。
 */
public class SplashAdLoader {

    private static final String TAG = "SplashAdLoader";
    /**
     * Fixed eCPM in fen passed to reportCpm when GDT presents, or when GroMore's eCPM cannot be
     * resolved after one retry; reportCpm only logs it.
     */
    private static final long GDT_FALLBACK_ECPM_FEN = 1L;

    public interface EcpmCallback {
        void onEcpmReceived(MediationAdEcpmInfo ecpmInfo);
    }

    /**
     * onAdReadyToShow fires only on the GroMore path, just before its view is attached.
     * onAdShowStart fires when either network really presents. onAdComplete fires at most once
     * after finishRequest, 300 ms later if an ad was shown.
     */
    public interface Callback {
        void onAdReadyToShow();
        void onAdShowStart();
        void onAdComplete();
    }

    /**
     * Held weakly so the loader does not keep the activity or container alive; every step re-reads
     * them and stops when they are gone.
     */
    private final WeakReference<Activity> activityRef;
    private final WeakReference<ViewGroup> containerRef;
    private final SplashConfig config;
    /**
     * Timeouts, the CPM retry and the completion notification are all posted here, so destroy can
     * drop every pending one with a single removeCallbacksAndMessages.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created fresh in startRequest; isActive requires it to be non-null and not finished before
     * any callback may act.
     */
    private SplashRequestState requestState;
    private Runnable primaryTimeoutRunnable;
    private Runnable totalTimeoutRunnable;
    /**
     * Non-null means a GDT settled listener is already registered, which stops
     * waitForGdtSdkAndLoad from registering twice.
     */
    private Runnable gdtSettledListener;
    /**
     * Non-null means a CSJ init callback is registered; cancelCsjSdkWait unregisters it and resets
     * it to null.
     */
    private TTAdSdk.Callback csjInitCallback;

    /**
     * GroMore ad currently handed to the container; handlePrimaryFailure compares against it so
     * the same ad is not destroyed twice.
     */
    private CSJSplashAd mSplashAd;
    private SplashAD gdtSplashAd;
    private EcpmCallback ecpmCallback;
    private Callback callback;

    /**
     * Set only by onActualDisplay; it picks CLOSED over CANCELLED and adds the 300 ms completion
     * delay.
     */
    private boolean wasShown = false;
    /**
     * True only when policy routes straight to GDT, so the GDT gate and timeout get the whole
     * remaining budget and the 1500 ms minimum reason is skipped.
     */
    private boolean gdtUsesFullRemainingBudget = false;
    /**
     * Makes CPM reporting happen at most once per loader, whichever network presents.
     */
    private boolean hasReportedCpm = false;
    /**
     * Never reset, so a loader serves exactly one request and later loadAndShow calls are logged
     * as SKIP.
     */
    private boolean requestStarted = false;
    private boolean completionDelivered = false;
    private boolean destroyed = false;
    /**
     * activeRequestId is ++nextRequestId, so the first request gets id 1; callbacks whose captured
     * id differs from it are ignored.
     */
    private long nextRequestId = 0L;
    private long activeRequestId = 0L;
    /**
     * Deadline in SystemClock.elapsedRealtime milliseconds; remainingLaunchMs and both timeout
     * helpers derive their values from it.
     */
    private long absoluteDeadlineElapsedRealtimeMs = 0L;
    /**
     * Readable state used only in log lines; control flow relies on requestState.
     */
    private String state = "IDLE";

    /**
     * Checked once at request start: the app-level canShowAd, the reward gate decision for the
     * SPLASH slot and the reward quiet period. Later re-checks use isSplashStillAllowed, which
     * does not look at the reward gates again.
     */
    private boolean isOrdinarySplashAllowed() {
        RewardAdFreeSessionGate.State sessionState = RewardAdFreeSessionGate.getInstance().getState();
        // A reward prompt on screen or a reward still in flight is passed to the gate as reward
        // activity.
        boolean rewardVisibleOrProcessing = sessionState == RewardAdFreeSessionGate.State.PROMPT_VISIBLE
                || sessionState == RewardAdFreeSessionGate.State.REWARD_IN_FLIGHT;
        RewardOrdinaryAdGate.Decision policy = RewardOrdinaryAdGate.decide(
                RewardOrdinaryAdGate.AdSlot.SPLASH,
                false, rewardVisibleOrProcessing,
                RewardDecisionProtection.getInstance().isActive(),
                ModalArbiter.getInstance().hasActiveModal());
        return MyApplication.getInstance().canShowAd()
                && policy == RewardOrdinaryAdGate.Decision.ALLOW
                && !RewardAdFreeSessionGate.getInstance().isOrdinaryAdQuietPeriodActive(System.currentTimeMillis());
    }

    /**
     * Used only in diagnostic logs; null or empty values print as "empty".
     */
    private static String safeValue(String value) {
        return TextUtils.isEmpty(value) ? "empty" : value;
    }

    /**
     * Only stores references; nothing is requested until loadAndShow.
     */
    public SplashAdLoader(Activity activity, ViewGroup container, SplashConfig config) {
        this.activityRef = new WeakReference<>(activity);
        this.containerRef = new WeakReference<>(container);
        this.config = config;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setEcpmCallback(EcpmCallback ecpmCallback) {
        this.ecpmCallback = ecpmCallback;
    }

    /**
     * Static and instance-free; it forwards to TTAdManagerHolder.
     */
    public static void setSdkInitCallback(TTAdSdk.Callback initCallback) {
        TTAdManagerHolder.setInitCallback(initCallback);
    }

    public void loadAndShow(boolean isGDTSdkReady) {
        // Deadline = now + total budget; for example, a budget of 3000 at elapsedRealtime 10000
        // gives a deadline of 13000.
        loadAndShow(isGDTSdkReady, SystemClock.elapsedRealtime() + config.getTotalLaunchBudget());
    }

    public void loadAndShow(boolean isGDTSdkReady, long launchDeadlineElapsedRealtimeMs) {
        // Lets the caller share one deadline across launch work; the request itself always starts
        // on the main thread.
        runOnMain(() -> startRequest(launchDeadlineElapsedRealtimeMs));
    }

    /**
     * Order matters: request id, deadline and state are set before any gate check, so that
     * finishRequest's id check passes and a blocked request still delivers its completion.
     */
    private void startRequest(long launchDeadlineElapsedRealtimeMs) {
        Activity activity = activityRef.get();
        // Duplicate or post-destroy calls are logged against the current id and otherwise ignored.
        if (destroyed || requestStarted) {
            logState(activeRequestId, "SKIP", "IDLE", "SINGLE_FLIGHT");
            return;
        }
        requestStarted = true;
        activeRequestId = ++nextRequestId;
        absoluteDeadlineElapsedRealtimeMs = launchDeadlineElapsedRealtimeMs;
        requestState = new SplashRequestState();
        state = "REQUESTING";

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            finishRequest(activeRequestId, "ACTIVITY_INVALID");
            return;
        }
        if (!isOrdinarySplashAllowed()) {
            finishRequest(activeRequestId, "REWARD_GATE_BLOCKED");
            return;
        }
        if (!AdStrategyManager.isSceneEnabled(AdStrategyManager.AdScene.SPLASH)) {
            finishRequest(activeRequestId, "LEVEL_OR_FREQUENCY_LIMIT");
            return;
        }
        // tryReserve holds a frequency slot; finishRequest and destroy both release the
        // reservation.
        if (!AdDisplayFrequencyController.tryReserve(
                AdStrategyManager.AdScene.SPLASH,
                AdStrategyManager.getInstalledElapsedMs(activity), activity)) {
            finishRequest(activeRequestId, "LEVEL_OR_FREQUENCY_LIMIT");
            return;
        }
        // If the deadline has already passed, the state is marked as timed out and the request
        // finishes without any network call.
        if (remainingLaunchMs() <= 0) {
            requestState.onTotalDeadline();
            finishRequest(activeRequestId, "TOTAL_TIMEOUT_BEFORE_REQUEST");
            return;
        }

        logState(activeRequestId, "REQUEST", state, "START");
        // Scheduled before routing, so the total deadline covers both the GroMore and the
        // direct-GDT paths.
        scheduleTotalTimeout(activeRequestId);

        boolean gdtOnlyPolicy = AdStrategyManager.usesGdtOnlyForLevel(
                AdStrategyManager.AdScene.SPLASH, AdStrategyManager.getAdDisplayLevel());
        SplashRequestState.Action action = requestState.start(gdtOnlyPolicy);
        if (action == SplashRequestState.Action.LOAD_PRIMARY) {
            // The primary timer starts before waiting for the SDK, so SDK init time counts against
            // the primary budget.
            schedulePrimaryTimeout(activeRequestId);
            if (TTAdSdk.isSdkReady()) {
                loadGroMore(activeRequestId);
            } else {
                logState(activeRequestId, "WAIT", "WAITING_PROVIDER_SDK",
                        "PRIMARY_SDK_NOT_READY");
                waitForCsjSdkAndLoad(activeRequestId);
            }
        } else if (action == SplashRequestState.Action.LOAD_GDT) {
            gdtUsesFullRemainingBudget = true;
            logState(activeRequestId, "ROUTE", "FALLBACK", "GDT_ONLY_POLICY");
            // GDT-only route: no primary timer is scheduled and GroMore is never tried.
            waitForGdtSdkAndLoad(activeRequestId);
        }
    }

    /** 以配置的总启动预算作为截止时间。 */
    public void loadAndShow() {
        loadAndShow(false);
    }

    /**
     * Can run later from the SDK init callback, so everything is re-validated; it returns silently
     * once the state is no longer waiting for the primary.
     */
    private void loadGroMore(long requestId) {
        Activity activity = activityRef.get();
        ViewGroup container = containerRef.get();
        if (!isActive(requestId) || activity == null || activity.isFinishing()
                || activity.isDestroyed() || container == null
                || requestState == null || !requestState.isAwaitingPrimary()) return;
        // Policy may have changed while waiting for SDK init; in that case the request ends
        // instead of falling back.
        if (!isSplashStillAllowed(activity)) {
            finishRequest(requestId, "POLICY_CHANGED_BEFORE_REQUEST");
            return;
        }
        Log.i(TAG, "加载 GroMore 开屏...");
        String codeId = AdStrategyManager.getCodeId(activity, AdStrategyManager.AdScene.SPLASH);
        // A missing GroMore slot id is treated as a primary failure, and the state machine then
        // decides whether GDT runs.
        if (codeId == null || codeId.isEmpty()) {
            Log.w(TAG, "GroMore 广告位 ID 为空，使用 GDT 兜底");
            retryWithGDT(requestId, "CODE_ID_EMPTY");
            return;
        }
        if (!TTAdSdk.isSdkReady()) {
            Log.w(TAG, "GroMore 未初始化 → 使用 GDT 兜底");
            retryWithGDT(requestId, "SDK_ERROR");
            return;
        }
        TTAdNative adNativeBusiness;
        try {
            // An exception while creating the ad object goes down the same fallback path as an SDK
            // that is not ready.
            adNativeBusiness = TTAdSdk.getAdManager().createAdNative(activity);
        } catch (Exception e) {
            Log.e(TAG, "创建 GroMore 开屏请求对象失败，切换 GDT", e);
            retryWithGDT(requestId, "SDK_ERROR");
            return;
        }
        final TTAdNative adNative = adNativeBusiness;

        int screenWidth = UIUtils.getScreenWidthInPx(activity);
        int screenHeight = UIUtils.getScreenHeight(activity);
        // The requested image size equals the screen size in pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .build();

        try {
            // SDK callbacks may arrive on any thread; each is moved to the main thread and checked
            // against the captured request id.
            adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                @Override public void onSplashLoadSuccess(CSJSplashAd ad) {
                    runOnMain(() -> handlePrimaryLoaded(requestId, ad, codeId));
                }
                @Override public void onSplashLoadFail(CSJAdError error) {
                    runOnMain(() -> {
                        if (!isActive(requestId)) return;
                        Log.d(TAG, "GroMore 加载失败: " + (error == null ? "unknown" : error.getMsg()));
                        handlePrimaryFailure(requestId, "PRIMARY_NO_AD", null);
                    });
                }
                // A render success only logs; display is driven by load success, and a stale ad is
                // destroyed here.
                @Override public void onSplashRenderSuccess(CSJSplashAd ad) {
                    runOnMain(() -> {
                        if (!isActive(requestId) || requestState == null
                                || !requestState.acceptsPrimaryCallback()) {
                            destroySplashAd(ad); return;
                        }
                        Log.d(TAG, "GroMore 渲染成功 requestId=" + requestId);
                    });
                }
                @Override public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                    runOnMain(() -> {
                        if (!isActive(requestId)) { destroySplashAd(ad); return; }
                        Log.d(TAG, "GroMore 渲染失败: " + (error == null ? "unknown" : error.getMsg()));
                        handlePrimaryFailure(requestId, "PRIMARY_RENDER_FAILED", ad);
                    });
                }
            }, primaryRequestTimeoutMs());
        } catch (Exception e) {
            Log.e(TAG, "GroMore 开屏加载调用失败", e);
            // A synchronous throw from loadSplashAd is handled like a load failure, so the
            // fallback still runs.
            handlePrimaryFailure(requestId, "PRIMARY_LOAD_EXCEPTION", null);
        }
    }

    private void handlePrimaryLoaded(long requestId, CSJSplashAd ad, String codeId) {
        Activity activity = activityRef.get();
        ViewGroup container = containerRef.get();
        // canContinueBeforeShow may already have finished the request; either way the ad is
        // destroyed so it is not leaked.
        if (!canContinueBeforeShow(requestId, activity, container)) {
            destroySplashAd(ad);
            return;
        }
        if (ad == null) {
            handlePrimaryFailure(requestId, "PRIMARY_NULL_AD", null);
            return;
        }
        // The state may refuse the ad, for example after the primary timeout has already switched
        // to GDT; the late ad is then destroyed.
        SplashRequestState.Action action = requestState.onPrimaryLoaded();
        if (action != SplashRequestState.Action.SHOW_PRIMARY) {
            destroySplashAd(ad);
            return;
        }
        state = "PRIMARY_SHOW_PENDING";
        // Kept so that failure, finish and destroy paths can release the ad shown in the
        // container.
        mSplashAd = ad;
        ad.setSplashAdListener(new GroMoreSplashListener(requestId));
        Log.i(TAG, "GroMore 加载成功 → 展示到容器");
        Log.d(TAG, "splash_flow_diag load_success: network=groMore, splashId=" + codeId
                + ", containerWidth=" + container.getWidth()
                + ", containerHeight=" + container.getHeight()
                + ", requestId=" + requestId + ", remainingMs=" + remainingLaunchMs());
        notifyReadyToShow();
        try {
            // The container is cleared first so only the splash view ends up inside it.
            container.removeAllViews();
            ad.showSplashView(container);
        } catch (Exception e) {
            Log.e(TAG, "GroMore 开屏展示调用失败", e);
            // Passing ad marks it as the failed ad; because it equals mSplashAd, it is destroyed
            // only once, through destroySplashAd().
            handlePrimaryFailure(requestId, "PRIMARY_SHOW_EXCEPTION", ad);
        }
    }

    /**
     * Runs when the SDK reports an actual show; only then is the display counted, and a show
     * arriving after the total deadline is rejected and destroyed.
     */
    private void handlePrimaryPresented(long requestId, CSJSplashAd ad) {
        if (!isActive(requestId)) { destroySplashAd(ad); return; }
        if (!acceptPresentationBeforeDeadline(requestId)) { destroySplashAd(ad); return; }
        Activity activity = activityRef.get();
        if (!isSplashStillAllowed(activity)) {
            destroySplashAd(ad);
            finishRequest(requestId, "POLICY_CHANGED_BEFORE_SHOW");
            return;
        }
        SplashRequestState.Action action = requestState.onPrimaryPresented();
        if (action != SplashRequestState.Action.SHOWING) {
            destroySplashAd(ad); return;
        }
        onActualDisplay(requestId, "groMore");
        // The frequency count is incremented only after the state confirms SHOWING.
        if (activity != null) {
            AdDisplayFrequencyController.increment(AdStrategyManager.AdScene.SPLASH, activity);
        }
        Log.d(TAG, "splash_flow_diag ad_show: network=groMore, hasAd="
                + (ad != null) + ", hasMediationManager="
                + (ad != null && ad.getMediationManager() != null));
        // Reading eCPM after the show lets the mediation manager report the winning network's
        // value.
        saveCpmForLaterUpload(ad);
    }

    /**
     * Once an ad is showing, failures never trigger fallback; only a different failed ad is
     * destroyed, and the visible one stays.
     */
    private void handlePrimaryFailure(long requestId, String reason, CSJSplashAd failedAd) {
        if (requestState != null && requestState.isShowing()) {
            if (failedAd != null && failedAd != mSplashAd) destroySplashAd(failedAd);
            return;
        }
        // A failed ad other than mSplashAd is destroyed here; mSplashAd is destroyed by the
        // no-argument overload below.
        if (failedAd != null && failedAd != mSplashAd) destroySplashAd(failedAd);
        destroySplashAd();
        // Resources are released even for stale requests; only the state transition needs an
        // active id.
        if (!isActive(requestId)) return;
        // Fallback starts only when the state answers LOAD_GDT; any other answer leaves the
        // request as it is.
        SplashRequestState.Action action = requestState.onPrimaryFailed();
        if (action == SplashRequestState.Action.LOAD_GDT) {
            // Cancelling the primary timer and the SDK wait stops them from starting a second
            // fallback.
            cancelPrimaryTimeout();
            cancelCsjSdkWait();
            state = "FALLBACK";
            logState(requestId, "FALLBACK", "FALLBACK", reason);
            waitForGdtSdkAndLoad(requestId);
        }
    }

    /**
     * Re-entered from the init callback's success; the guard drops the call once the primary phase
     * is over.
     */
    private void waitForCsjSdkAndLoad(long requestId) {
        if (!isActive(requestId) || requestState == null || !requestState.isAwaitingPrimary()) return;
        if (TTAdSdk.isSdkReady()) {
            cancelCsjSdkWait();
            loadGroMore(requestId);
            return;
        }
        // Only one init callback is registered per loader.
        if (csjInitCallback != null) return;
        csjInitCallback = new TTAdSdk.Callback() {
            @Override public void success() {
                runOnMain(() -> waitForCsjSdkAndLoad(requestId));
            }
            @Override public void fail(int code, String message) {
                runOnMain(() -> {
                    if (!isActive(requestId)) return;
                    cancelCsjSdkWait();
                    handlePrimaryFailure(requestId, "PRIMARY_SDK_INIT_FAILED", null);
                });
            }
        };
        TTAdManagerHolder.addInitCallback(csjInitCallback);
        // Re-check after registering, in case the SDK became ready in between; the recursive call
        // then removes the callback and loads.
        if (TTAdSdk.isSdkReady()) waitForCsjSdkAndLoad(requestId);
    }

    /**
     * The gate decides from GDT readiness, init completion and remaining time whether to load now,
     * finish, or wait for the SDK to settle.
     */
    private void waitForGdtSdkAndLoad(long requestId) {
        if (!isActive(requestId)) return;
        MyApplication application = MyApplication.getInstance();
        if (application == null) {
            finishRequest(requestId, "ACTIVITY_INVALID");
            return;
        }
        SplashGdtRequestGate.Decision decision = SplashGdtRequestGate.decide(
                application.isGdtAdSdkReady(),
                application.isGdtAdSdkInitializationFinished(),
                remainingLaunchMs(),
                !gdtUsesFullRemainingBudget);
        if (decision == SplashGdtRequestGate.Decision.LOAD) {
            cancelGdtSdkWait();
            loadGDT(requestId);
            return;
        }
        if (decision == SplashGdtRequestGate.Decision.FINISH) {
            cancelGdtSdkWait();
            // Reason choice: with under 1500 ms left on the fallback path the code is
            // FALLBACK_BUDGET_TOO_SMALL; otherwise a finished init means GDT_SDK_INIT_FAILED and
            // an unfinished one GDT_SDK_INIT_TIMEOUT.
            String code = remainingLaunchMs() < 1500L && !gdtUsesFullRemainingBudget
                    ? "FALLBACK_BUDGET_TOO_SMALL"
                    : application.isGdtAdSdkInitializationFinished()
                            ? "GDT_SDK_INIT_FAILED" : "GDT_SDK_INIT_TIMEOUT";
            finishRequest(requestId, code);
            return;
        }
        // Waiting registers a single listener that re-runs this method when the GDT SDK settles.
        if (gdtSettledListener == null) {
            gdtSettledListener = () -> waitForGdtSdkAndLoad(requestId);
            application.addGdtSdkSettledListener(gdtSettledListener);
        }
    }

    private void saveCpmForLaterUpload(CSJSplashAd ad) { reportGroMoreCpm(ad, false); }

    /**
     * A null ad is reported as unknown at once; a missing manager, missing eCPM info, empty or
     * invalid eCPM gets one retry, then is reported as unknown.
     */
    private void reportGroMoreCpm(CSJSplashAd ad, boolean retried) {
        if (hasReportedCpm) return;
        if (ad == null) {
            Log.w(TAG, "splash_flow_diag cpm_skip: ad is null");
            reportUnknownCpm("ad_null"); return;
        }
        MediationBaseManager mediationManager = ad.getMediationManager();
        if (mediationManager == null) {
            Log.w(TAG, "splash_flow_diag cpm_skip: mediationManager is null");
            retryOrReportUnknown(ad, retried, "mediation_manager_null"); return;
        }
        MediationAdEcpmInfo ecpmInfo = mediationManager.getShowEcpm();
        if (ecpmInfo == null) {
            Log.w(TAG, "splash_flow_diag cpm_skip: showEcpm is null");
            retryOrReportUnknown(ad, retried, "show_ecpm_null"); return;
        }
        Log.d(TAG, "splash_flow_diag cpm_info: sdkName=" + safeValue(ecpmInfo.getSdkName())
                + ", slotId=" + safeValue(ecpmInfo.getSlotId())
                + ", ecpm=" + safeValue(ecpmInfo.getEcpm()));
        String ecpmStr = ecpmInfo.getEcpm();
        if (ecpmStr == null || ecpmStr.isEmpty()) {
            Log.w(TAG, "ECPM 为空，跳过");
            Log.w(TAG, "splash_flow_diag cpm_skip: ecpm string empty");
            retryOrReportUnknown(ad, retried, "ecpm_empty"); return;
        }
        if (!SplashEcpmResolver.isValid(ecpmStr)) {
            Log.w(TAG, "splash_flow_diag cpm_parse_failed_or_unknown: rawEcpm=" + ecpmStr);
            retryOrReportUnknown(ad, retried, "ecpm_parse_failed"); return;
        }
        reportCpm(SplashEcpmResolver.resolveFen(ecpmStr), "csj", "groMore", ecpmStr);
    }

    private void retryOrReportUnknown(CSJSplashAd ad, boolean alreadyRetried, String reason) {
        // The retry goes through mainHandler, so destroy's removeCallbacksAndMessages also drops
        // it.
        if (!alreadyRetried) { mainHandler.postDelayed(() -> reportGroMoreCpm(ad, true), 300L); return; }
        reportUnknownCpm(reason);
    }

    /**
     * The parameter carries a reason string such as "ad_null" in the raw eCPM slot of the log.
     */
    private void reportUnknownCpm(String rawEcpm) {
        reportCpm(GDT_FALLBACK_ECPM_FEN, "csj_unknown_ecpm", "groMore_unknown", rawEcpm);
    }

    /**
     * The flag is set before logging so a retry racing a report cannot log twice; the value is
     * only logged.
     */
    private void reportCpm(long ecpmFen, String adPlatform, String network, String rawEcpm) {
        if (hasReportedCpm) return;
        hasReportedCpm = true;
        Log.d(TAG, "开屏CPM: " + ecpmFen + " 分，仅记录，不参与激活状态机");
        Log.d(TAG, "splash_flow_diag cpm_report: rawEcpmFen=" + rawEcpm
                + ", ecpmFen=" + ecpmFen + ", source=" + network + ", adPlatform=" + adPlatform);
    }

    private void retryWithGDT(long requestId, String reason) {
        // Routes through handlePrimaryFailure so that the state machine decides whether GDT
        // actually runs.
        handlePrimaryFailure(requestId, reason, null);
    }

    private void loadGDT(long requestId) {
        Activity act = activityRef.get();
        ViewGroup container = containerRef.get();
        // Unlike the GroMore path, an invalid activity or container here ends the request, because
        // no further fallback exists.
        if (!isActive(requestId) || act == null || act.isFinishing()
                || act.isDestroyed() || container == null) {
            finishRequest(requestId, "ACTIVITY_INVALID");
            return;
        }
        String gdtCodeId = AdStrategyManager.getBackupCodeId(AdStrategyManager.AdScene.SPLASH);
        if (gdtCodeId == null || gdtCodeId.isEmpty()) {
            Log.w(TAG, "GDT 广告位 ID 为空，跳过广告");
            finishRequest(requestId, "CODE_ID_EMPTY");
            return;
        }
        if (!isSplashStillAllowed(act)) {
            finishRequest(requestId, "POLICY_CHANGED_BEFORE_REQUEST");
            return;
        }
        Log.i(TAG, "加载 GDT 兜底开屏...");
        try {
            // The GDT timeout is resolved at creation time from the remaining budget and the
            // fallback timeout.
            gdtSplashAd = new SplashAD(act, gdtCodeId, new SplashADListener() {
                @Override public void onADPresent() { runOnMain(() -> handleFallbackPresented(requestId, act)); }
                @Override public void onADDismissed() { runOnMain(() -> handleAdClosed(requestId, "GDT_CLOSE")); }
                @Override public void onNoAD(AdError error) {
                    runOnMain(() -> {
                        if (!isActive(requestId)) return;
                        Log.e(TAG, "GDT 加载失败：" + (error == null ? "unknown" : error.getErrorMsg()));
                        // A GDT no-ad ends the request only when the state answers FINISH.
                        if (requestState.onFallbackFailed() == SplashRequestState.Action.FINISH)
                            finishRequest(requestId, "FALLBACK_NO_AD");
                    });
                }
                // Load success only logs; the display is counted in onADPresent.
                @Override public void onADLoaded(long expireTimestamp) {
                    runOnMain(() -> {
                        if (!isActive(requestId)) return;
                        Log.i(TAG, "GDT 加载成功");
                        Log.d(TAG, "splash_flow_diag load_success: network=gdt, expireTimestamp="
                                + expireTimestamp + ", remainingMs=" + remainingLaunchMs());
                    });
                }
                @Override public void onADExposure() { }
                @Override public void onADClicked() { runOnMain(() -> Log.i(TAG, "GDT 点击 requestId=" + requestId)); }
                @Override public void onADTick(long millisUntilFinished) {
                    runOnMain(() -> Log.d(TAG, "GDT 倒计时: " + millisUntilFinished + "ms"));
                }
            }, fallbackRequestTimeoutMs());
            // Policy and deadline are checked again between creating the ad and showing it.
            if (isSplashStillAllowed(act) && remainingLaunchMs() > 0) {
                gdtSplashAd.showFullScreenAd(container);
            } else {
                finishRequest(requestId, "POLICY_CHANGED_BEFORE_REQUEST");
            }
        } catch (Exception e) {
            Log.e(TAG, "GDT 开屏创建或展示失败", e);
            // A constructor or show exception is handled like onNoAD.
            if (requestState.onFallbackFailed() == SplashRequestState.Action.FINISH)
                finishRequest(requestId, "FALLBACK_SHOW_EXCEPTION");
        }
    }

    /**
     * Uses the activity captured in loadGDT, which was non-null there; a late present after the
     * deadline is rejected.
     */
    private void handleFallbackPresented(long requestId, Activity activity) {
        if (!isActive(requestId)) return;
        if (!acceptPresentationBeforeDeadline(requestId)) return;
        if (!isSplashStillAllowed(activity)) {
            finishRequest(requestId, "POLICY_CHANGED_BEFORE_SHOW");
            return;
        }
        SplashRequestState.Action action = requestState.onFallbackPresented();
        if (action != SplashRequestState.Action.SHOWING) return;
        Log.i(TAG, "GDT 展示成功");
        onActualDisplay(requestId, "gdt");
        AdDisplayFrequencyController.increment(AdStrategyManager.AdScene.SPLASH, activity);
        Log.d(TAG, "splash_flow_diag ad_show: network=gdt, ecpm=not_available_in_current_listener");
        // GDT eCPM is not read from this listener, so the fixed value is reported.
        reportCpm(GDT_FALLBACK_ECPM_FEN, "gdt", "gdt_fallback", "not_available");
    }

    /**
     * Both networks' close events end up here; the state decides whether closing finishes the
     * request.
     */
    private void handleAdClosed(long requestId, String reason) {
        if (!isActive(requestId)) return;
        if (requestState.onClosed() == SplashRequestState.Action.FINISH)
            finishRequest(requestId, reason);
    }

    /**
     * A callback may act only if the loader is not destroyed, no completion was sent, the state is
     * live and the id matches the active request.
     */
    private boolean isActive(long requestId) {
        return !destroyed && !completionDelivered && requestStarted
                && requestState != null && !requestState.isFinished()
                && requestId == activeRequestId;
    }

    /**
     * Re-check used before loading and before showing; it tests frequency with isAllowed instead
     * of reserving again and skips the reward gates.
     */
    private boolean isSplashStillAllowed(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed()
                && MyApplication.getInstance().canShowAd()
                && AdStrategyManager.isSceneEnabled(AdStrategyManager.AdScene.SPLASH)
                && AdDisplayFrequencyController.isAllowed(
                        AdStrategyManager.AdScene.SPLASH,
                        AdStrategyManager.getInstalledElapsedMs(activity), activity);
    }

    private void logState(long requestId, String event, String nextState, String reason) {
        Log.d(TAG, "scene=SPLASH"
                + " requestId=" + requestId
                + " state=" + nextState
                + " result=" + event
                + " reason=" + reason);
    }

    /**
     * The delay is the primary budget clamped to the absolute deadline, and at least 1 ms.
     */
    private void schedulePrimaryTimeout(long requestId) {
        primaryTimeoutRunnable = () -> {
            if (!isActive(requestId)) return;
            // When the state answers LOAD_GDT, any loaded but unpresented GroMore ad is destroyed
            // and the GDT wait starts.
            SplashRequestState.Action action = requestState.onPrimaryDeadline();
            if (action == SplashRequestState.Action.LOAD_GDT) {
                destroySplashAd();
                cancelCsjSdkWait();
                state = "FALLBACK";
                logState(requestId, "FALLBACK", "FALLBACK",
                        "PRIMARY_NOT_PRESENTED_BY_DEADLINE");
                waitForGdtSdkAndLoad(requestId);
            }
        };
        mainHandler.postDelayed(primaryTimeoutRunnable, primaryRequestTimeoutMs());
    }

    private void scheduleTotalTimeout(long requestId) {
        long now = SystemClock.elapsedRealtime();
        // The delay comes from the absolute deadline, so a deadline shared with earlier launch
        // work shortens this timer.
        int delayMs = SplashConfig.resolveDeadlineDelayMs(now,
                absoluteDeadlineElapsedRealtimeMs, config.getTotalLaunchBudget());
        totalTimeoutRunnable = () -> {
            if (!isActive(requestId)) return;
            if (requestState.onTotalDeadline() == SplashRequestState.Action.FINISH)
                finishRequest(requestId, "TOTAL_TIMEOUT");
        };
        mainHandler.postDelayed(totalTimeoutRunnable, delayMs);
    }

    private void cancelPrimaryTimeout() {
        if (primaryTimeoutRunnable != null) mainHandler.removeCallbacks(primaryTimeoutRunnable);
    }

    private void cancelTotalTimeout() {
        if (totalTimeoutRunnable != null) mainHandler.removeCallbacks(totalTimeoutRunnable);
    }

    /**
     * The listener is removed and the field nulled so that a later wait can register again.
     */
    private void cancelGdtSdkWait() {
        if (gdtSettledListener != null) {
            MyApplication application = MyApplication.getInstance();
            if (application != null) application.removeGdtSdkSettledListener(gdtSettledListener);
            gdtSettledListener = null;
        }
    }

    private void cancelCsjSdkWait() {
        if (csjInitCallback != null) {
            TTAdManagerHolder.removeInitCallback(csjInitCallback);
            csjInitCallback = null;
        }
    }

    /**
     * Single terminal path; the order cancels every timer and wait before releasing ads and
     * notifying, so nothing can restart the flow afterwards.
     */
    private void finishRequest(long requestId, String reason) {
        // Stale ids are ignored; before any request starts, any id is accepted.
        if (destroyed || completionDelivered || (requestStarted && requestId != activeRequestId)) return;
        completionDelivered = true;
        state = wasShown ? "CLOSED" : "CANCELLED";
        cancelPrimaryTimeout();
        cancelTotalTimeout();
        cancelGdtSdkWait();
        cancelCsjSdkWait();
        AdDisplayFrequencyController.releaseReservation(AdStrategyManager.AdScene.SPLASH);
        destroySplashAd();
        releaseGdtAd();
        logState(requestId, wasShown ? "CLOSE" : "CANCELLED", state, reason);
        // Completion is posted rather than run inline, with a 300 ms delay after a shown ad.
        notifyComplete();
    }

    /**
     * External cancel goes through onTotalDeadline, so the state machine decides whether the
     * request finishes; the caller's reason is logged.
     */
    public void cancel(String reason) {
        runOnMain(() -> {
            if (destroyed || requestState == null || requestState.isFinished()) return;
            if (requestState.onTotalDeadline() == SplashRequestState.Action.FINISH)
                finishRequest(activeRequestId, reason);
        });
    }

    /**
     * Marks destroyed first so finishRequest, notifications and posted tasks all become no-ops; no
     * onAdComplete is delivered after destroy.
     */
    public void destroy() {
        runOnMain(() -> {
            boolean needsCancelledCompletion = !completionDelivered;
            destroyed = true;
            cancelPrimaryTimeout();
            cancelTotalTimeout();
            cancelGdtSdkWait();
            cancelCsjSdkWait();
            AdDisplayFrequencyController.releaseReservation(AdStrategyManager.AdScene.SPLASH);
            // Drops every pending task on the main handler, including an already posted
            // completion.
            mainHandler.removeCallbacksAndMessages(null);
            callback = null;
            ecpmCallback = null;
            destroySplashAd();
            releaseGdtAd();
            logState(activeRequestId, needsCancelledCompletion ? "CANCELLED" : "CLEANUP",
                    needsCancelledCompletion ? "CANCELLED" : state,
                    needsCancelledCompletion ? "SCENE_DESTROYED" : "TERMINAL_RESOURCES_RELEASED");
        });
    }

    /**
     * Destroys the current GroMore ad and clears the field so it is not destroyed again.
     */
    private void destroySplashAd() {
        destroySplashAd(mSplashAd);
        mSplashAd = null;
    }

    /**
     * Releases the ad through its mediation manager; any exception is only logged.
     */
    private void destroySplashAd(CSJSplashAd ad) {
        try {
            if (ad != null && ad.getMediationManager() != null)
                ad.getMediationManager().destroy();
        } catch (Exception e) {
            Log.d(TAG, "destroy splash ad failed", e);
        }
    }

    private void notifyShowStart() {
        if (!destroyed && callback != null) callback.onAdShowStart();
    }

    /**
     * Skipped once the state is finished, so a late load cannot announce a show.
     */
    private void notifyReadyToShow() {
        if (!destroyed && requestState != null && !requestState.isFinished()
                && callback != null) callback.onAdReadyToShow();
    }

    /**
     * Captures the callback at finish time; the posted task still checks destroyed when it runs,
     * so destroy suppresses it.
     */
    private void notifyComplete() {
        final Callback currentCallback = callback;
        final long delay = wasShown ? 300L : 0L;
        mainHandler.postDelayed(() -> {
            if (!destroyed && currentCallback != null) currentCallback.onAdComplete();
        }, delay);
    }

    /**
     * Returns false silently for stale or invalid targets; it finishes the request itself on a
     * policy change, or when the state accepts the total deadline.
     */
    private boolean canContinueBeforeShow(long requestId, Activity activity, ViewGroup container) {
        if (!isActive(requestId) || activity == null || activity.isFinishing()
                || activity.isDestroyed() || container == null) return false;
        if (!isSplashStillAllowed(activity)) {
            finishRequest(requestId, "POLICY_CHANGED_BEFORE_SHOW");
            return false;
        }
        if (remainingLaunchMs() <= 0) {
            if (requestState.onTotalDeadline() == SplashRequestState.Action.FINISH)
                finishRequest(requestId, "TOTAL_TIMEOUT_BEFORE_SHOW");
            return false;
        }
        return true;
    }

    /**
     * A presentation after the deadline is refused and, if the state agrees, the request ends.
     */
    private boolean acceptPresentationBeforeDeadline(long requestId) {
        if (remainingLaunchMs() > 0) return true;
        if (requestState.onTotalDeadline() == SplashRequestState.Action.FINISH)
            finishRequest(requestId, "LATE_PRESENTATION_AFTER_TOTAL_TIMEOUT");
        return false;
    }

    /**
     * Both timers are cancelled, so a shown ad ends only through close, cancel or destroy, not
     * through the deadline.
     */
    private void onActualDisplay(long requestId, String network) {
        wasShown = true;
        state = "SHOWING";
        cancelPrimaryTimeout();
        cancelTotalTimeout();
        logState(requestId, "SHOW", state, "ACTUAL_PRESENT_" + network);
        notifyShowStart();
    }

    /**
     * Never returns below 1 ms, even after the deadline has passed.
     */
    private int primaryRequestTimeoutMs() {
        int delay = SplashConfig.resolveDeadlineDelayMs(SystemClock.elapsedRealtime(),
                absoluteDeadlineElapsedRealtimeMs, config.getPrimaryTimeout());
        return Math.max(1, delay);
    }

    private int fallbackRequestTimeoutMs() {
        // With the full-budget flag the GDT timeout may use all the time left instead of the
        // fallback timeout.
        int timeout = SplashConfig.resolveProviderTimeoutMs(SystemClock.elapsedRealtime(),
                absoluteDeadlineElapsedRealtimeMs, config.getFallbackTimeout(),
                gdtUsesFullRemainingBudget);
        return Math.max(1, timeout);
    }

    private long remainingLaunchMs() {
        // Clamped at zero; with a deadline of 13000, now 12500 gives 500 and now 13200 gives 0.
        return Math.max(0L, absoluteDeadlineElapsedRealtimeMs - SystemClock.elapsedRealtime());
    }

    private void runOnMain(Runnable task) {
        // Runs inline when already on the main thread, so state changes finish before the caller
        // returns; otherwise the task is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else mainHandler.post(task);
    }

    /**
     * Only drops the reference; no GDT release call is made.
     */
    private void releaseGdtAd() { gdtSplashAd = null; }

    /**
     * Bound to one request id, so show and close events from a stale ad fail isActive; the close
     * type is added to the finish reason.
     */
    private class GroMoreSplashListener implements CSJSplashAd.SplashAdListener {
        private final long requestId;
        GroMoreSplashListener(long requestId) { this.requestId = requestId; }

        @Override public void onSplashAdShow(CSJSplashAd ad) {
            runOnMain(() -> handlePrimaryPresented(requestId, ad));
        }
        @Override public void onSplashAdClick(CSJSplashAd ad) {
            runOnMain(() -> Log.d(TAG, "GroMore 广告点击 requestId=" + requestId));
        }
        @Override public void onSplashAdClose(CSJSplashAd ad, int closeType) {
            runOnMain(() -> handleAdClosed(requestId, "PRIMARY_CLOSE_" + closeType));
        }
    }
}
