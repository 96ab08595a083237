/*
 * Sets up process-wide services and decides when the ad and analytics SDKs may start. onCreate
 * stores the singleton and a main-thread Handler, tracks foreground and background transitions,
 * and initializes MMKV and Umeng pre-init. On launches after first consent it posts
 * initializeAfterPrivacyConsent, which starts CSJ and GDT once each through AtomicBoolean claims;
 * failure paths release a claim so a later call can retry. A static state machine waits for both
 * an OAID and a positive interstitial CPM before calling upActHighValue. canShowAd chains reward,
 * environment, level, server, privacy, local and risk gates.
 */
package com.garlatix.almanac;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.garlatix.almanac.adsdk.GdtPrivacySettings;
import com.garlatix.almanac.adsdk.ServerAdControlManager;
import com.garlatix.almanac.adsdk.TTAdManagerHolder;
import com.garlatix.almanac.common.SpManager;
import com.garlatix.almanac.common.UserDataCacheManager;
import com.garlatix.almanac.reminder.ReminderScheduler;
import com.garlatix.almanac.reward.ModalArbiter;
import com.garlatix.almanac.reward.RewardAdFreeEvents;
import com.garlatix.almanac.reward.RewardAdFreeSessionGate;
import com.garlatix.almanac.reward.RewardAdFreeStore;
import com.garlatix.almanac.reward.RewardDecisionProtection;
import com.garlatix.almanac.reward.RewardOrdinaryAdGate;
import com.garlatix.almanac.splash.AdDisplayFrequencyController;
import com.garlatix.almanac.splash.AdStrategyManager;
import com.garlatix.almanac.utils.AdCommonBizUtils;
import com.garlatix.almanac.utils.AdRiskControl;
import com.garlatix.almanac.utils.SUtils;
import com.garlatix.almanac.utils.imageloader.CommonImageLoader;
import com.garlatix.almanac.utils.imageloader.imp.GlideLoader;
import com.garlatix.almanac.utils.net.clients.CommonOkHttpClient;
import com.garlatix.almanac.utils.net.listeners.CommonResponseListener;
import com.garlatix.almanac.utils.net.requests.RequestParams;
import com.garlatix.almanac.utils.net.responses.DisposeDataHandle;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds both per-instance state (SDK init flags, GDT listeners) and static state (start flags,
 * activation inputs) that other classes read through static accessors.
 */
public class MyApplication extends Application {

    private static final String TAG = "MyApplication";


    /**
     * Assigned at the start of onCreate, so getInstance returns null for any code that runs before
     * that.
     */
    private static MyApplication instance;
    /**
     * Created in onCreate and used to move work onto the main thread from background threads and
     * SDK callbacks, such as posting GDT settled listeners and Umeng init.
     */
    private static Handler mainHandler;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }
    /**
     * Overwritten by fetchPublicIp on a successful response; stays empty until then.
     */
    public static String mCity = "";
    public static int ChinaNetworkHour = -1;
    String oaid;
    protected CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Static, so it lives for the process: the first foreground transition clears it, and every
     * later one sets hotStartFromBackground instead.
     */
    private static boolean isColdStart = true; // 标记是否为首次冷启动
    private static boolean hotStartFromBackground = false; // 从后台回到前台，标记为热启动

    public int mus = 0;
    private String aeskey = "";
    private Long diffTime = 0l;
    /**
     * Claimed by compareAndSet so only one caller starts CSJ init; fail and exception paths reset
     * it, while success leaves it true so CSJ is not started again.
     */
    private final AtomicBoolean ttAdSdkInitializationStarted = new AtomicBoolean(false);
    private final AtomicBoolean gdtAdSdkInitializationStarted = new AtomicBoolean(false);
    /**
     * True only after GDT onStartSuccess; the failure and exception paths set it to false.
     */
    private final AtomicBoolean gdtAdSdkReady = new AtomicBoolean(false);
    /**
     * Set to true after either outcome, and addGdtSdkSettledListener reads it to decide whether to
     * run a listener now or queue it.
     */
    private final AtomicBoolean gdtAdSdkInitializationFinished = new AtomicBoolean(false);
    /**
     * A copy-on-write list lets notifyGdtSdkSettled iterate and remove entries while other threads
     * add or remove listeners.
     */
    private final List<Runnable> gdtSdkSettledListeners = new CopyOnWriteArrayList<>();

    // ===== 激活回传相关状态（委托服务器判断） =====
    private static volatile boolean isOaidReady = false;
    /**
     * Starts as null and becomes true on the first positive interstitial CPM; tryTriggerActivation
     * treats any non-null value as "CPM arrived".
     */
    private static volatile Boolean isCpmQualified = null;  // null=未就绪, true=达标
    private static volatile long processStartedAt = 0L;
    /** true表示启动流程（开屏或兜底）仍在进行 */
    private static volatile boolean splashStillRunning = true;
    /** 启动结束时间戳 */
    private static volatile long lastSplashFinishedAt = 0L;
    /** 最后一次插屏广告CPM（分） */
    private static volatile long lastSplashEcpmFen = 0L;
    /** 最后一次插屏广告平台 */
    private static volatile String lastSplashAdPlatform = "";
    /**
     * 60 × 60 × 1000 = 3,600,000 ms, one hour; shouldCompensateAdSdkInitialization requires
     * elapsedMs to reach at least this.
     */
    private static final long FIRST_AD_ELIGIBLE_WINDOW_MS = 60L * 60L * 1000L;
    /**
     * Because this is false, shouldUseLightweightQaBootstrap returns false on every device,
     * emulator or not.
     */
    private static final boolean ENABLE_LIGHTWEIGHT_QA_BOOTSTRAP = false;
    private static final String HONOR_DEBUG_OAID = "af9d8ce2-11e1-432d-9062-c6959c8f858b";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so secondary dex files are loadable before onCreate
        // touches any class in them.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so anything called later in onCreate can already reach the instance through
        // getInstance.
        instance = this;
        processStartedAt = System.currentTimeMillis();
        // Must exist before registerAppLifecycle and the posts below, which all depend on it.
        mainHandler = new Handler(Looper.getMainLooper());
        // Static, so reset on each process start.
        scp = 0;

        // 注册 Activity 生命周期回调，跟踪应用前后台切换
        registerAppLifecycle();

        // Returns the MMKV root directory, which is logged for diagnostics.
        String mmkvRootDir = MMKV.initialize(this);
        Log.d(TAG, "MMKV root: " + mmkvRootDir);

        // 已同意隐私（非首次启动）时，尽早刷新远程广告开关
        if (!UserDataCacheManager.getInstance().isFirst()) {
            ServerAdControlManager.refreshAfterPrivacyConsent();
        }

        // 友盟统计 SDK 预初始化，在主线程完成
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "zzoppo");

        // Reminder sync runs on its own named thread so onCreate is not blocked; it gets the
        // application context, which outlives any activity.
        new Thread(() -> ReminderScheduler.sync(getApplicationContext()), "reminder-sync").start();

        // 非首次启动 → 隐私已同意，立即初始化开屏所需依赖
        if (!UserDataCacheManager.getInstance().isFirst()) {
            Log.i(TAG, "Not first launch, initialize after privacy consent immediately.");
            // Posted rather than called, so it runs on the main thread after onCreate returns
            // instead of lengthening startup.
            mainHandler.post(this::initializeAfterPrivacyConsent);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // clear() disposes the held subscriptions but keeps the container usable; Android does not
        // call onTerminate on production devices, so this mainly matters in emulated environments.
        if (mDisposables != null && !mDisposables.isDisposed()) {
            mDisposables.clear();
        }
    }

    /**
     * 注册应用生命周期回调，跟踪应用前后台切换状态
     */
    private void registerAppLifecycle() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Counts activities that are started but not yet stopped; going from 0 to 1 marks the
            // app entering the foreground, and dropping back to 0 marks it going to the
            // background.
            private int foregroundCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Trace: first activity start in a process takes the cold branch; after every
                // activity stops and one starts again, the hot branch sets hotStartFromBackground.
                if (foregroundCount == 0) {
                    // 应用进入前台
                    if (isColdStart) {
                        // 首次启动，冷启动
                        isColdStart = false;
                        Log.d(TAG, "应用首次冷启动");
                    } else {
                        // 非首次启动，从后台回到前台，标记为热启动
                        hotStartFromBackground = true;
                        Log.d(TAG, "应用从后台回到前台，标记为热启动");
                    }
                    // Called on every foreground transition, cold ones included.
                    AdDisplayFrequencyController.onAppForeground(MyApplication.this);
                }
                foregroundCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                foregroundCount--;
                // Clamped so an unmatched stop cannot leave the count negative, which would hide
                // the next foreground transition.
                if (foregroundCount < 0) {
                    foregroundCount = 0;
                }
                if (foregroundCount == 0) {
                    Log.d(TAG, "应用进入后台");
                    AdDisplayFrequencyController.onAppBackground(MyApplication.this);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }


    /**
     * 隐私授权后初始化依赖（图片加载、远程广告开关、友盟统计、广告 SDK）
     */
    public void initializeAfterPrivacyConsent() {
        // This branch sets the image loader and the first-launch flag but skips analytics and ad
        // SDKs; with the constant false it is never taken.
        if (shouldUseLightweightQaBootstrap()) {
            Log.i(TAG, "Running lightweight QA bootstrap on emulator debug build.");
            CommonImageLoader.getInstance().setGlobalImageLoader(new GlideLoader(this));
            UserDataCacheManager.getInstance().setFirst();
            return;
        }
        CommonImageLoader.getInstance().setGlobalImageLoader(new GlideLoader(this));
        // 标记首次启动完成
        UserDataCacheManager.getInstance().setFirst();
        // 隐私同意后尽早刷新远程广告开关
        ServerAdControlManager.refreshAfterPrivacyConsent();
        // 网络请求与广告 SDK 初始化放到后台线程
        new Thread(() -> {
            // 友盟 init 在主线程执行
            mainHandler.post(this::initUmeng);
            fetchPublicIp();
            // Both values are computed once per run and feed the two init decisions below;
            // canShowAd also has side effects such as retrying pending reward grants.
            boolean canShowAd = canShowAd();
            boolean hasEligibleAdScene = hasEligibleAdScene();
            // With consented and rewardPathEnabled both passed as true, this helper returns true
            // whatever the third argument is, so the early return is not taken here.
            if (!shouldInitializeAdSdksAfterConsent(
                    true, true, shouldInitializeAdSdk(canShowAd, hasEligibleAdScene))) {
                return;
            }
            // Since consented is passed as true, shouldInitializeCsjSdkForReward returns true, so
            // CSJ init here depends only on winning the claim on ttAdSdkInitializationStarted.
            if (shouldInitializeCsjSdkForReward(
                    true,
                    canShowAd,
                    hasEligibleAdScene,
                    AdStrategyManager.getAdDisplayLevel())
                    && claimAdSdkInitialization(true, ttAdSdkInitializationStarted)) {
                // The callback removes itself on both outcomes; only fail releases the claim, so a
                // later natural opportunity can try CSJ again.
                TTAdSdk.Callback ttInitCallback = new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        TTAdManagerHolder.removeInitCallback(this);
                        Log.d(TAG, "CSJ SDK 初始化完成");
                    }

                    @Override
                    public void fail(int code, String msg) {
                        TTAdManagerHolder.removeInitCallback(this);
                        releaseAdSdkInitialization(ttAdSdkInitializationStarted);
                        Log.e(TAG, "CSJ init failed: code=" + code + ", msg=" + msg);
                    }
                };
                // Registered before init is called so the holder has the callback in place when
                // init reports back.
                TTAdManagerHolder.addInitCallback(ttInitCallback);
                try {
                    TTAdManagerHolder.init(this);
                } catch (RuntimeException e) {
                    // A synchronous exception gets the same cleanup as fail: unregister, then
                    // release the claim.
                    TTAdManagerHolder.removeInitCallback(ttInitCallback);
                    releaseAdSdkInitialization(ttAdSdkInitializationStarted);
                    Log.e(TAG, "CSJ init exception", e);
                }
            }
            // GDT is claimed separately, so it starts whether or not CSJ was started or failed in
            // this run.
            if (claimAdSdkInitialization(true, gdtAdSdkInitializationStarted)) {
                initGdtAd();
            }
        }, "init-config-bg").start();
    }

    /**
     * 在自然进入页时触发广告 SDK 延迟初始化。
     * 首次启动（未同意隐私）或两个 SDK 都已开始初始化时不做处理。
     */
    public void tryInitializeAdSdksOnNaturalOpportunity() {
        if (shouldUseLightweightQaBootstrap()) {
            return;
        }
        // Before consent (first launch) nothing is initialized.
        if (UserDataCacheManager.getInstance().isFirst()) {
            return;
        }
        // Returns only when both SDKs are claimed; if just one is, the full consent flow reruns,
        // including setFirst, the Umeng post and the IP fetch, while the claimed SDK is skipped by
        // its flag.
        if (ttAdSdkInitializationStarted.get() && gdtAdSdkInitializationStarted.get()) {
            return;
        }
        hasEligibleAdScene();
        initializeAfterPrivacyConsent();
    }

    private boolean hasEligibleAdScene() {
        // Returns true at the first scene that is both enabled and allowed by the frequency
        // controller for this elapsed time; false when no scene qualifies.
        long elapsedMs = AdStrategyManager.getInstalledElapsedMs(this);
        for (AdStrategyManager.AdScene scene : AdStrategyManager.AdScene.values()) {
            if (AdStrategyManager.isSceneEnabled(scene)
                    && AdDisplayFrequencyController.isAllowed(scene, elapsedMs, this)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化广点通 SDK，成功或失败后都通知已登记的落定回调。
     */
    private void initGdtAd() {
        // Both flags are reset before starting, so listeners registered during this attempt are
        // queued instead of running against the result of an earlier attempt.
        gdtAdSdkReady.set(false);
        gdtAdSdkInitializationFinished.set(false);
        try {
            // 先于 init 下发用户同意决策
            GdtPrivacySettings.applyAfterConsent();
            GDTAdSdk.initWithoutStart(this, "YOUR_GDT_APP_ID");
            // Both callbacks set the finished flag before notifying, so a listener registered
            // after that runs immediately instead of waiting in the queue.
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {
                    gdtAdSdkReady.set(true);
                    gdtAdSdkInitializationFinished.set(true);
                    Log.d(TAG, "GDT SDK 初始化完成");
                    notifyGdtSdkSettled();
                }

                @Override
                public void onStartFailed(Exception exception) {
                    gdtAdSdkReady.set(false);
                    // On failure the claim is released before finished is set, so code reacting to
                    // "finished" can already claim GDT again.
                    releaseAdSdkInitialization(gdtAdSdkInitializationStarted);
                    gdtAdSdkInitializationFinished.set(true);
                    Log.e(TAG, "GDT init failed: " + exception.toString());
                    notifyGdtSdkSettled();
                }
            });
        } catch (Exception e) {
            gdtAdSdkReady.set(false);
            releaseAdSdkInitialization(gdtAdSdkInitializationStarted);
            gdtAdSdkInitializationFinished.set(true);
            Log.e(TAG, "GDT init exception: " + e.toString());
            notifyGdtSdkSettled();
        }
    }

    /**
     * 登记一次 GDT SDK 落定回调：若已落定则立刻执行，否则排队到初始化回调里执行。
     */
    public void addGdtSdkSettledListener(Runnable listener) {
        // A null listener is ignored.
        if (listener == null) return;
        // Already finished: the listener runs at once on the caller's thread, while queued
        // listeners are later posted to the main thread.
        if (gdtAdSdkInitializationFinished.get()) {
            listener.run();
            return;
        }
        gdtSdkSettledListeners.add(listener);
        // 双检：登记时若已经落定，自己重新执行一次
        if (gdtAdSdkInitializationFinished.get() && gdtSdkSettledListeners.remove(listener)) {
            listener.run();
        }
    }

    public void removeGdtSdkSettledListener(Runnable listener) {
        if (listener != null) {
            gdtSdkSettledListeners.remove(listener);
        }
    }

    /**
     * Each listener is posted only if this call removes it, which stops a double run when a
     * concurrent add or notify races for the same entry.
     */
    private void notifyGdtSdkSettled() {
        for (Runnable listener : gdtSdkSettledListeners) {
            if (gdtSdkSettledListeners.remove(listener)) {
                mainHandler.post(listener);
            }
        }
    }

    public boolean isGdtAdSdkReady() {
        return gdtAdSdkReady.get();
    }

    public boolean isGdtAdSdkInitializationFinished() {
        return gdtAdSdkInitializationFinished.get();
    }

    /**
     * Returns true only for the first caller that flips the flag from false to true; a false
     * consent or a null flag returns false without touching the flag.
     */
    static boolean claimAdSdkInitialization(boolean consented, AtomicBoolean initializationStarted) {
        return consented
                && initializationStarted != null
                && initializationStarted.compareAndSet(false, true);
    }

    static void releaseAdSdkInitialization(AtomicBoolean initializationStarted) {
        if (initializationStarted != null) {
            initializationStarted.set(false);
        }
    }

    /**
     * 激励视频路径不受普通广告资格限制；
     * 其他广告路径仍遵守普通广告资格和等级门槛。
     */
    static boolean shouldInitializeCsjSdkForReward(
            boolean consented,
            boolean canShowOrdinaryAd,
            boolean hasEligibleAdScene,
            int adDisplayLevel) {
        // Example: consented true gives true whatever the other values are; consented false with
        // true, true, 0 gives false because the level must be at least 1.
        return consented || (canShowOrdinaryAd && hasEligibleAdScene && adDisplayLevel >= 1);
    }

    /**
     * Example: canShowAd true, an eligible scene and level 0 gives false; level 1 gives true.
     */
    static boolean shouldInitializeCsjSdk(boolean canShowAd, boolean hasEligibleAdScene, int adDisplayLevel) {
        return shouldInitializeAdSdk(canShowAd, hasEligibleAdScene) && adDisplayLevel >= 1;
    }

    /**
     * 友盟统计 SDK 初始化，在主线程执行。
     */
    private void initUmeng() {
        // Uses the same key and channel as the preInit in onCreate.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "zzoppo", 1, "");
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // 显式启用进程事件模式
        UMConfigure.setProcessEvent(true);
        // 延迟 1 秒取 OAID
        new Handler(Looper.getMainLooper()).postDelayed(this::requestUmengOaid, 1000);
    }

    private void requestUmengOaid() {
        try {
            // A cached OAID skips the SDK query. An empty result is still cached but does not mark
            // OAID ready, so the next call queries the SDK again.
            if (!TextUtils.isEmpty(UserDataCacheManager.getInstance().getOaid())) {
                onOaidReady();
                return;
            }
            UMConfigure.getOaid(this, new OnGetOaidListener() {
                @Override
                public void onGetOaid(String s) {
                    Log.d(TAG, "oaid = " + s);
                    UserDataCacheManager.getInstance().setOaid(s);
                    if (!TextUtils.isEmpty(s)) {
                        onOaidReady();
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "requestUmengOaid error", e);
        }
    }

    /**
     * Reads the volatile state without locking; used only to build log lines.
     */
    private static String buildActivationDiagState() {
        UserDataCacheManager cache = UserDataCacheManager.getInstance();
        String oaid = cache.getOaid();
        return "flavor=oppo"
                + ", isOaidReady=" + isOaidReady
                + ", isCpmQualified=" + isCpmQualified
                + ", splashStillRunning=" + splashStillRunning
                + ", hasOaid=" + !TextUtils.isEmpty(oaid)
                + ", privacyClosed=" + cache.getKeyYinSi()
                + ", isUploadOppo=" + cache.isUploadOppo();
    }

    /**
     * 标记启动流程已结束（开屏完成或兜底跳转）
     */
    public static void setSplashFinished() {
        // The only place in this class that clears splashStillRunning; it stamps the finish time
        // at the same moment.
        splashStillRunning = false;
        lastSplashFinishedAt = System.currentTimeMillis();
    }

    /**
     * 获取最后一次启动流程结束时间戳
     */
    public static long getLastSplashFinishedAt() {
        return lastSplashFinishedAt;
    }

    /**
     * 获取当前进程启动时间戳
     */
    public static long getProcessStartedAt() {
        return processStartedAt;
    }

    public static boolean canUploadSplashActivation() {
        // Needs both activation inputs; the CPM value itself is not checked.
        return isOaidReady && isCpmQualified != null;
    }

    public static boolean canUploadVivoSplashActivation() {
        // Also needs a positive stored CPM, which onInterstitialCpmReceived only stores for values
        // above zero.
        return isOaidReady && isCpmQualified != null && lastSplashEcpmFen > 0L;
    }

    public static long getLastSplashEcpmFen() {
        return lastSplashEcpmFen;
    }

    public static String getLastSplashAdPlatform() {
        // An empty or unset platform is reported as "unknown".
        return TextUtils.isEmpty(lastSplashAdPlatform) ? "unknown" : lastSplashAdPlatform;
    }

    /**
     * 兜底方法：再次尝试触发激活回传判断
     */
    public static void forceActivationFallback() {
        Log.d(TAG, "forceActivationFallback: 兜底触发，isCpmQualified=" + isCpmQualified);
        tryTriggerActivation();
    }

    /**
     * 开屏广告 CPM 回调，平台默认为 csj
     * @param ecpmFen 开屏广告CPM（分）
     */
    public static void onSplashCpmReceived(long ecpmFen) {
        // Forwards with "csj" as the platform; both overloads only log and do not change
        // activation state.
        onSplashCpmReceived(ecpmFen, "csj");
    }

    /**
     * 开屏广告 CPM 回调，只记录日志，不参与激活判断
     * @param ecpmFen 开屏广告CPM（分）
     * @param adPlatform 广告平台
     */
    public static void onSplashCpmReceived(long ecpmFen, String adPlatform) {
        Log.d(TAG, "onSplashCpmReceived: 开屏CPM不再参与激活判断，等待插屏CPM, ecpmFen=" + ecpmFen + ", adPlatform=" + adPlatform);
    }

    /**
     * 插屏 CPM 回调，作为激活判断的依据
     * @param ecpmFen 插屏CPM（分）
     */
    public static void onInterstitialCpmReceived(long ecpmFen, String adPlatform) {
        // A zero or negative CPM returns before any field changes, so earlier state and any
        // pending activation stay as they were.
        if (ecpmFen <= 0L) {
            Log.w(TAG, "插屏CPM无效，不触发激活回传, ecpmFen=" + ecpmFen + ", adPlatform=" + adPlatform);
            return;
        }
        // 记录最后一次插屏CPM及平台
        lastSplashEcpmFen = ecpmFen;
        lastSplashAdPlatform = TextUtils.isEmpty(adPlatform) ? "unknown" : adPlatform;
        Log.d(TAG, "插屏CPM: " + ecpmFen + " 分，上报服务器进行阈值判断");
        Log.d(TAG, "interstitial_cpm received: ecpmFen=" + ecpmFen + ", adPlatform=" + lastSplashAdPlatform);
        // CPM已到达，允许激活回传（阈值由服务器判断）
        isCpmQualified = true;
        tryTriggerActivation();
    }

    /**
     * 开屏广告失败回调，只记录日志
     */
    public static void onSplashAdFailed() {
        Log.d(TAG, "onSplashAdFailed: 开屏不再参与激活CPM判定，等待插屏CPM");
    }

    /**
     * OAID就绪回调（由requestUmengOaid中OAID获取成功后调用）
     */
    private void onOaidReady() {
        Log.d(TAG, "onOaidReady: OAID已就绪");
        // Set before tryTriggerActivation so its first check passes.
        isOaidReady = true;
        Log.d(TAG, "oppo_activation_diag oaid_ready: " + buildActivationDiagState());
        tryTriggerActivation();
    }

    /**
     * 尝试触发激活回传
     * 条件：OAID就绪 + isCpmQualified不为null
     * 阈值判断委托服务器
     */
    private static synchronized void tryTriggerActivation() {
        // 条件1：OAID已就绪
        if (!isOaidReady) {
            Log.d(TAG, "tryTriggerActivation: OAID未就绪，等待");
            Log.d(TAG, "oppo_activation_diag wait_oaid: " + buildActivationDiagState());
            return;
        }

        // 条件2：isCpmQualified不为null（CPM结果已到达）
        if (isCpmQualified == null) {
            Log.d(TAG, "tryTriggerActivation: CPM结果未到，等待");
            Log.d(TAG, "oppo_activation_diag wait_cpm: " + buildActivationDiagState());
            return;
        }

        // The method is synchronized on the class, so OAID and CPM callbacks cannot overlap;
        // nothing records a sent report, so each later call that passes both checks calls
        // upActHighValue again.
        Log.d(TAG, "tryTriggerActivation: 条件满足，触发激活回传");
        Log.d(TAG, "oppo_activation_diag state_ready: " + buildActivationDiagState());
        Log.d(TAG, "触发高价值激活回传（阈值由服务器判断）");
        Log.d(TAG, "oppo_activation_diag trigger_high_value: " + buildActivationDiagState());
        AdCommonBizUtils.upActHighValue();
    }

    public boolean canShowAd() {
        // The gates below run in a fixed order and the first one that blocks returns false, so
        // later checks and their logs are skipped.
        Log.d(TAG, "====== canShowAd() 开始判断 ======");
        // 激励免广告状态优先判断
        RewardAdFreeStore rewardStore = RewardAdFreeStore.getInstance(this);
        // A pending grant is retried before isAdFreeToday is read, so a grant that succeeds now
        // can already block this ad.
        rewardStore.retryPendingGrant();
        RewardAdFreeSessionGate.getInstance().refreshForNewDay(
                rewardStore.isAdFreeToday(), rewardStore.wasPromptShownToday());
        // True while the session gate shows the reward prompt or a reward ad is in flight.
        boolean rewardUiActive =
                RewardAdFreeSessionGate.getInstance().getState() == RewardAdFreeSessionGate.State.PROMPT_VISIBLE
                        || RewardAdFreeSessionGate.getInstance().getState()
                        == RewardAdFreeSessionGate.State.REWARD_IN_FLIGHT;
        RewardOrdinaryAdGate.Decision rewardDecision = RewardOrdinaryAdGate.decide(
                RewardOrdinaryAdGate.AdSlot.INTERSTITIAL,
                rewardStore.isAdFreeToday(),
                rewardUiActive,
                RewardDecisionProtection.getInstance().isActive(),
                ModalArbiter.getInstance().hasActiveModal());
        // Any decision other than ALLOW blocks the ad and records a tracking event with the
        // decision.
        if (rewardDecision != RewardOrdinaryAdGate.Decision.ALLOW) {
            Log.d(TAG, "[canShowAd] ordinary ad blocked by reward gate=" + rewardDecision);
            RewardAdFreeEvents.trackOrdinaryAdBlocked(this, RewardOrdinaryAdGate.AdSlot.INTERSTITIAL, rewardDecision);
            return false;
        }
        // 开发者选项或 USB 调试开启时禁止广告
        if (AdRiskControl.shouldBlockAdsForDeveloperEnvironment(this)) {
            Log.d(TAG, "[canShowAd] Release 开发者选项或 USB 调试开启，禁止所有广告");
            return false;
        }
        int adDisplayLevel = AdStrategyManager.getAdDisplayLevel(this);
        // A level of zero or below turns ordinary ads off.
        if (adDisplayLevel <= 0) {
            Log.d(TAG, "[canShowAd] ad display level disabled, level=" + adDisplayLevel);
            Log.d(TAG, "====== canShowAd() result: false ======");
            return false;
        }
        if (!ServerAdControlManager.canContinueShowingAds()) {
            Log.d(TAG, "[canShowAd] server ad control disabled ads, flavor=oppo, versionCode=200");
            Log.d(TAG, "====== canShowAd() result: false ======");
            return false;
        }
        boolean keyYinSi = UserDataCacheManager.getInstance().getKeyYinSi();
        Log.d(TAG, "[canShowAd] 隐私开关(getKeyYinSi) = " + keyYinSi);
        // A true value blocks ads; the diagnostic string logs it as privacyClosed.
        if (keyYinSi) {
            Log.d(TAG, "[canShowAd] 因为隐私开关关闭，禁止展示广告");
            return false;
        }
        boolean canAdLocal = SUtils.isCanAdLocal();
        Log.d(TAG, "[canShowAd] 本地规则 SUtils.isCanAdLocal() = " + canAdLocal);
        if (!canAdLocal) {
            Log.d(TAG, "[canShowAd] 因为本地规则不允许，禁止展示广告");
            return false;
        }
        boolean riskAllow = AdRiskControl.shouldShowAd(this);
        Log.d(TAG, "[canShowAd] 本地风险规则 AdRiskControl.shouldShowAd() = " + riskAllow);
        Log.d(TAG, "====== canShowAd() 最终结果： " + riskAllow + " ======");
        // Once every earlier gate passes, the risk-control answer decides the result.
        return riskAllow;
    }

    public String getOaid
            (

            ) {
        // The cached OAID is preferred; the instance field is only the fallback when the cache is
        // empty.
        String oaid = UserDataCacheManager.getInstance().getOaid();
        if (TextUtils.isEmpty(oaid)) {
            oaid = this.oaid;
        }
        return oaid;

    }

    private void fetchPublicIp() {

        RequestParams params = new RequestParams();
        // A system property can override the default endpoint.
        params.setUrl(System.getProperty("almanac.ipquery.url", "https://apis.tianapi.com/ipquery/index"));
        params.addParams("key", "YOUR_TIANAPI_KEY");
        params.addParams("full", "1");
        CommonOkHttpClient.getInstance().get(
                params, new DisposeDataHandle(new CommonResponseListener() {
                    @Override
                    public void onSuccess(Object responseObj, String msg) {
                        // An empty body is ignored and mCity keeps its previous value.
                        if (TextUtils.isEmpty(msg)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            // 200代表请求成功
                            final int code = jsonObject.optInt("code");
                            // A missing code makes optInt return 0, so the result is skipped; only
                            // codes of 200 or more are parsed.
                            if (code >= 200) {
                                JSONObject result = jsonObject.optJSONObject("result");
                                if (result != null) {
                                    // optString returns an empty string when city is absent, which
                                    // overwrites any earlier city.
                                    mCity = result.optString("city");
                                    Log.i(TAG, "Public IP City: " + mCity);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        Log.e(TAG,
                                "Fetch IP failed: " + reasonObj);
                    }
                })
        );
    }


    public static boolean getPush() {
        // Defaults to false when the key has never been stored.
        return SpManager.getInstance().get("KEY_IS_PUSH", false);
    }

    public static void setPush(boolean flag) {
        SpManager.getInstance().put("KEY_IS_PUSH", flag);
    }

    public String getAeskey() {
        // Read from the cache on every call; the field only keeps the latest value.
        aeskey = UserDataCacheManager.getInstance().getTempAesKey();
        return aeskey;
    }

    public Long getDiffTime() {
        return diffTime;
    }

    public static int scp = 0;

    /** "This day in history" entries (maps of time, data, details, picUrl), filled off the main thread. */
    public List<Object> listlishi = new CopyOnWriteArrayList<>();


    /**
     * 检测应用是否为热启动（从后台回到前台）
     * @return true表示热启动，false表示冷启动
     */
    public static boolean isHotStart() {
        // Reads the flag without clearing it, unlike consumeHotStartFlag.
        return hotStartFromBackground;
    }

    /**
     * 消费热启动标记（使用后清除标记，避免重复使用）
     * @return true表示之前是热启动
     */
    public static boolean consumeHotStartFlag() {
        // Example: after a return from the background, the first call returns true and clears the
        // flag, and a second call returns false until the next foreground transition.
        if (hotStartFromBackground) {
            hotStartFromBackground = false;
            return true;
        }
        return false;
    }

    /**
     * 检测应用是否在模拟器上运行
     * @return true表示在模拟器上运行，false表示在真机上运行
     */
    public static boolean isRunningOnEmulator() {
        // 检测Build特征
        if (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.PRODUCT.contains("sdk_gphone")
                || Build.HARDWARE.contains("ranchu")
                || Build.HARDWARE.contains("goldfish")) {
            // Any single matching Build heuristic is enough to report an emulator.
            return true;
        }
        return false;
    }

    static boolean shouldCompensateAdSdkInitialization(
            boolean canShowOrdinaryAd,
            boolean hasEligibleAdScene,
            long elapsedMs) {
        // Example: true, true and 3,599,999 ms gives false; true, true and 3,600,000 ms gives
        // true.
        return canShowOrdinaryAd
                && hasEligibleAdScene
                && elapsedMs >= FIRST_AD_ELIGIBLE_WINDOW_MS;
    }

    static boolean shouldInitializeAdSdk(boolean canShowAd, boolean hasEligibleAdScene) {
        // Both inputs must be true.
        return canShowAd && hasEligibleAdScene;
    }

    static boolean shouldInitializeAdSdksAfterConsent(
            boolean consented, boolean rewardPathEnabled, boolean ordinaryAdEligible) {
        // Example: consented false gives false; consented true with the reward path on gives true
        // even when ordinary ads are not eligible.
        return consented && (rewardPathEnabled || ordinaryAdEligible);
    }

    public static boolean shouldUseLightweightQaBootstrap() {
        // Both conditions must hold, and the first is the constant false.
        return ENABLE_LIGHTWEIGHT_QA_BOOTSTRAP && isRunningOnEmulator();
    }

}
