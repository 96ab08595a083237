/*
 * Decides at launch whether a splash ad may be shown and asks first-time users for privacy consent
 * before any ad work. It then runs one timed ad load and moves on to AlmanacHomeActivity or back
 * to the page it covered. onCreate checks the hot-start and frequency rules and shows the consent
 * dialog if needed. Only after that does startSplashFlow recheck the remote and local ad switches
 * and build a SplashConfig with one overall deadline. loadAndShowAd hands the container and that
 * deadline to SplashAdLoader, whose callbacks hide the placeholder and trigger leaving. Apart from
 * the consent-refusal exit, every way out in this class goes through goToAlmanacHomeActivity.
 */
package com.garlatix.almanac;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.garlatix.almanac.adsdk.ServerAdControlManager;
import com.garlatix.almanac.common.UserDataCacheManager;
import com.garlatix.almanac.splash.AdDisplayFrequencyController;
import com.garlatix.almanac.splash.AdStrategyManager;
import com.garlatix.almanac.splash.SplashAdLoader;
import com.garlatix.almanac.splash.SplashConfig;
import com.garlatix.almanac.widget.PermissionRequestDialog;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * 启动页兼开屏广告页。
 */
public class LaunchSplashActivity extends AppCompatActivity {

    // ========== 基础值 ==========
    /** 普通用户默认开屏超时兜底。 */
    private static final int LOAD_TIMEOUT = 6000;
    /** 首次隐私授权用户的默认开屏超时兜底。 */
    private static final int LOAD_TIMEOUT_FIRST = 8000;
    /** 首次隐私授权用户下，单开屏广告平台主超时。 */
    private static final int PRIMARY_AD_REQUEST_TIMEOUT_FIRST = 5500;
    /** 普通用户下，单开屏广告平台主超时。 */
    private static final int PRIMARY_AD_REQUEST_TIMEOUT = 3500;
    /** 兜底平台统一超时。 */
    private static final int FALLBACK_AD_TIMEOUT = 2000;
    /** 开屏启动延迟。 */
    private static final int START_DELAY = 0;

    private static final String TAG = "CSJSplashActivity";

    /**
     * Set on the first call to goToAlmanacHomeActivity so later skip paths or ad callbacks cannot
     * start the home page twice.
     */
    private boolean hasJumped = false;
    /**
     * Never reset, so each activity instance attempts at most one ad load.
     */
    private boolean isLoading = false;
    /**
     * True only after SplashAdLoader reports a real show; reported to the frequency controller
     * when the flow ends.
     */
    private boolean splashPresented = false;
    /**
     * Filled by shouldShowSplashAd and read by shouldReturnToExistingHotStartPage, so it must be
     * set before any jump.
     */
    private boolean launchedFromHotStart = false;
    private boolean firstPrivacySession = false;

    /**
     * Bound to the main looper so posted work touches views safely; its queue is cleared on jump
     * and on destroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Based on elapsedRealtime, so wall-clock changes cannot stretch or cut the budget; for
     * example, 6000 ms started at 10,000 gives 16,000.
     */
    private long splashDeadlineElapsedRealtimeMs;
    private FrameLayout mSplashContainer;
    private ZzHorizontalProgressBar pbStep;
    private View splashContent;


    // ========== 开屏管理器 ==========
    private SplashAdLoader adLoader;
    private SplashConfig splashConfig;

    private PermissionRequestDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before the dialog's onSubmit calls setFirst(), so startSplashFlow picks
        // timeouts from the state at creation.
        firstPrivacySession = UserDataCacheManager.getInstance().isFirst();

        // 首次入口先做开屏门禁，避免无意义进入加载流程。
        if (!shouldShowSplashAd()) {
            Log.d(TAG, "开屏策略不允许展示，直接进入主页");
            MyApplication.onSplashAdFailed();  // 通知 MyApplication 开屏未展示
            goToAlmanacHomeActivity();
            return;
        }

        Log.d(TAG, "满足开屏展示条件，准备加载广告");
        // The layout is inflated only when a splash may show; the skip path above never touches
        // views.
        setContentView(R.layout.activity_csj_splash);
        initView();
        checkPermissionAndLoad();
    }


    /**
     * The lookups can return null, which is why showPbStep, hideSplashContent and loadAndShowAd
     * each check their view first.
     */
    private void initView(){
        mSplashContainer = findViewById(R.id.splash_container_csj);
        pbStep = (ZzHorizontalProgressBar) findViewById(R.id.activity_csj_splash_pb_step);

        splashContent = findViewById(R.id.splash_content);
    }

    private void showPbStep(){
        if(pbStep != null && !isFinishing()) {
            pbStep.setProgress(2);
        }
    }

    private void hideSplashContent(){
        if(!isFinishing() && splashContent!=null) {
            splashContent.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches run initializeAfterPrivacyConsent before startSplashFlow, because the ad flow
     * relies on consent having been handled.
     */
    private void checkPermissionAndLoad() {
        if (UserDataCacheManager.getInstance().isFirst()) {
            showPermissionDialog();
        } else {
            MyApplication.getInstance().initializeAfterPrivacyConsent();
            startSplashFlow();
        }
    }

    private void showPermissionDialog() {
        // The null check keeps a single dialog instance, which the refusal prompt shows again on
        // "return".
        if (dialog == null) {
            dialog = new PermissionRequestDialog(this, new PermissionRequestDialog.DialogCallback() {
                @Override
                public void onCancel() {
                    // The refusal prompt cannot be dismissed by back or outside taps, so the user
                    // must either go back to the consent dialog or leave the whole task with
                    // finishAffinity.
                    new AlertDialog.Builder(LaunchSplashActivity.this)
                            .setTitle(R.string.privacy_refusal_confirm_title)
                            .setMessage(R.string.privacy_refusal_confirm_message)
                            .setNegativeButton(R.string.privacy_refusal_return, (dialogView, which) -> {
                                // Guards against attaching a window to a finishing or destroyed
                                // activity.
                                if (!isFinishing() && !isDestroyed() && dialog != null) {
                                    dialog.show();
                                }
                            })
                            .setPositiveButton(R.string.privacy_refusal_exit, (dialogView, which) -> finishAffinity())
                            .setCancelable(false)
                            .show();
                }

                @Override
                public void onSubmit() {
                    // Consent is stored first, SDK setup runs next, and only then does the ad flow
                    // start.
                    UserDataCacheManager.getInstance().setFirst();
                    MyApplication.getInstance().initializeAfterPrivacyConsent();
                    showPbStep();
                    startSplashFlow();
                }
            });
            
            // 设置对话框位置
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.x = 0;
                params.y = -200; // 向上偏移200像素
                window.setAttributes(params);
            }
            
            if (!isFinishing()) dialog.show();
        }
    }

    /**
     * 开屏主流程入口。
     */
    public void startSplashFlow() {
        // QA mode takes the same exit as a failed splash, so MyApplication still learns the splash
        // is over.
        if (MyApplication.shouldUseLightweightQaBootstrap()) {
            Log.d(TAG, "Lightweight QA bootstrap enabled, skip splash ad flow");
            MyApplication.onSplashAdFailed();
            goToAlmanacHomeActivity();
            return;
        }
        MyApplication.getInstance().tryInitializeAdSdksOnNaturalOpportunity();
        // Remote control is refreshed after consent so the check below uses current server
        // settings.
        ServerAdControlManager.refreshAfterPrivacyConsent();
        if (!ServerAdControlManager.canContinueShowingAds()) {
            Log.d(TAG, "scene=SPLASH requestId=none state=REMOTE_CONFIG result=SKIP reason=REMOTE_CONFIG_UNAVAILABLE");
            MyApplication.onSplashAdFailed();
            goToAlmanacHomeActivity();
            return;
        }
        if(!MyApplication.getInstance().canShowAd()) {
            Log.d(TAG, "广告开关已关闭，直接进入主页");
            MyApplication.onSplashAdFailed();
            goToAlmanacHomeActivity();
            return;
        }
        int loadTimeoutMs = LOAD_TIMEOUT;

        //首次同意个人隐私权时延长超时
        if(firstPrivacySession){
            loadTimeoutMs = LOAD_TIMEOUT_FIRST;
        }
        // First-session users get 8000 ms overall with 5500 ms preferred primary; others get 6000
        // ms and 3500 ms.
        int primaryTimeout = firstPrivacySession
                ? PRIMARY_AD_REQUEST_TIMEOUT_FIRST
                : PRIMARY_AD_REQUEST_TIMEOUT;
        Log.d(TAG, "开屏广告超时设置: " + loadTimeoutMs
                + "ms, firstPrivacySession=" + firstPrivacySession);

        //开屏整体截止时间
        splashDeadlineElapsedRealtimeMs = SystemClock.elapsedRealtime() + loadTimeoutMs;
        // 构建配置
        splashConfig = new SplashConfig.Builder()
                .setLoadTimeout(loadTimeoutMs)
                .setFirstInstallTimeout(LOAD_TIMEOUT_FIRST)
                .setStartDelay(START_DELAY)
                .setAdLoadTimeout(loadTimeoutMs)
                .setPrimaryTimeout(SplashConfig.resolvePrimaryTimeoutMs(
                        loadTimeoutMs,
                        START_DELAY,
                        FALLBACK_AD_TIMEOUT,
                        primaryTimeout))
                .setFallbackTimeout(FALLBACK_AD_TIMEOUT)
                .setTotalLaunchBudget(loadTimeoutMs)
                .setDailyShowLimit(100)
                .setSkipOnAdDisabled(true)
                .setTargetActivity(AlmanacHomeActivity.class)
                .build();

        // Posted rather than called, so a jump before it runs cancels it through
        // removeCallbacksAndMessages.
        handler.post(this::loadAndShowAd);
    }

    /**
     * 加载并展示广告
     */
    private void loadAndShowAd() {
        if (isLoading) {
            Log.w(TAG, "loadAndShowAd: 已在加载中，忽略重复调用");
            return;
        }

        isLoading = true;

        // Without a container the ad has nowhere to render, so the flow leaves at once.
        if (mSplashContainer == null) {
            goToAlmanacHomeActivity();
            return;
        }

        // Kept in a field so onDestroy can destroy the loader.
        adLoader = new SplashAdLoader(this, mSplashContainer, splashConfig);
        adLoader.setCallback(new SplashAdLoader.Callback() {
            @Override
            public void onAdReadyToShow() {
                Log.d(TAG, "scene=SPLASH requestId=loader state=LOADED result=READY reason=WAIT_FOR_SHOW");
            }

            @Override
            public void onAdShowStart() {
                Log.d(TAG, "广告已收到真实展示回调");
                splashPresented = true;
                // The placeholder is hidden only on a real show, so it stays visible while
                // loading.
                hideSplashContent();
            }

            @Override
            public void onAdComplete() {
                Log.d(TAG, "广告展示完成，准备跳转");
                goToAlmanacHomeActivity();
            }
        });

        // The deadline is fixed in startSplashFlow, so time spent before this posted call counts
        // against the budget.
        adLoader.loadAndShow(true, splashDeadlineElapsedRealtimeMs);
    }

    /**
     * 判断当前冷热启动是否允许展示开屏广告。
     */
    private boolean shouldShowSplashAd() {
        // 冷热启动由 MyApplication 统一判定，开屏只消费结果。
        launchedFromHotStart = MyApplication.consumeHotStartFlag();
        Log.d(TAG, "统一开屏策略，hotStart=" + launchedFromHotStart);
        // 已同意隐私的用户热返回命中 30 分钟间隔时直接跳过本轮开屏广告；未同意的用户仍先看到授权弹窗。
        if (!firstPrivacySession && AdDisplayFrequencyController.shouldSkipSplashOnHotReturn(this)) {
            Log.d(TAG, "hot return within 30 minutes, skip splash");
            return false;
        }
        // 最后再经过通用频控兜底。
        boolean allowed = AdDisplayFrequencyController.isAllowed(AdStrategyManager.AdScene.SPLASH, AdStrategyManager.getInstalledElapsedMs(this), this);
        if (!allowed) {
            Log.d(TAG, "splash base frequency blocked, skip splash");
        }
        return allowed;
    }

    private void goToAlmanacHomeActivity() {
        // Several paths can call this, including every skip branch and onAdComplete.
        if (hasJumped) return;
        hasJumped = true;

        Log.d(TAG, "准备跳转主页...");

        // 通知 MyApplication 开屏已结束
        MyApplication.setSplashFinished();
        // Tells the frequency controller whether an ad actually appeared, which it uses for later
        // decisions.
        AdDisplayFrequencyController.onSplashFlowFinished(this, splashPresented);

        if (handler != null) {
            // Drops a pending loadAndShowAd so no load starts after leaving.
            handler.removeCallbacksAndMessages(null);
        }

        if (!isFinishing()) {
            // A hot start above an existing page finishes back to it rather than opening a second
            // home page.
            if (shouldReturnToExistingHotStartPage()) {
                Log.d(TAG, "Hot-start splash finished, returning to previous page");
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return;
            }
            Intent intent = new Intent(this, AlmanacHomeActivity.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }

    private boolean shouldReturnToExistingHotStartPage() {
        // Not being task root means another activity of this task lies below, so finishing reveals
        // it.
        return launchedFromHotStart && !isTaskRoot();
    }

    // ========== 生命周期 ==========

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cleans up whether or not a jump happened: pending posts, a visible consent dialog and
        // the ad loader.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (adLoader != null) {
            adLoader.destroy();
        }
        adLoader = null;
        splashConfig = null;
    }

}
