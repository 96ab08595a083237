/*
 * Runs a splash screen that either shows an ad or forwards to a target activity; subclasses supply
 * the layout, the config, the ad container and the startup check. onCreate loads the layout, reads
 * the config, sets up views and calls checkAndInit, which must end by calling startSplashFlow.
 * That method arms an overall timeout, then polls TTAdSdk readiness on the main-thread handler or
 * waits for its init callback before building a SplashAdLoader. Every exit funnels into
 * goToMainActivity, where the hasJumped flag lets only the first caller navigate and all pending
 * handler work is cleared.
 */
package com.tt.mycalendar.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 通用开屏广告页基类。
 * 它将具体的逻辑（检查、初始化）委托给子类实现。
 * 封装了"布局加载 -> 配置读取 -> 延迟 -> 检查 -> 初始化 -> 加载广告 -> 跳转"的完整生命周期。
 * <p>
 * 不同的 App 只需要：
 * 继承此基类
 * 在 getSplashConfig() 中返回自己的配置
 * 在 checkAndInit() 中实现自己的权限/配置逻辑
 * 在 getLayoutResId() 中返回布局资源 ID
 * <p>
 * 特性：
 * 超时数值化：支持配置超时。
 * Runnable 引用持有：保存超时任务的引用，精准 removeCallbacks。
 * 状态检查：回调中增加 isFinishing/isDestroyed 检查，防止泄漏。
 * 防重复注册：SDK 初始化回调只在首次检查时注册一次。
 * 健壮性增强：SDK回调中增加 hasJumped 检查，防止异步回调导致的状态错乱。
 */
public abstract class BaseSplashActivity extends AppCompatActivity {

    private static final String TAG = "BaseSplashActivity";

    // Handler 和计时器
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This reference is kept so cancelTimeout can remove exactly this task once the ad starts,
     * leaving other posted work in place.
     */
    protected Runnable timeoutRunnable;
    protected Runnable initCheckRunnable;

    // 状态标志
    protected boolean hasJumped = false;
    /**
     * Counts the polls already scheduled. A value of zero also marks the first not-ready check,
     * which is when the SDK callback gets registered.
     */
    protected int initRetryCount = 0;

    // 配置（延迟初始化）
    protected SplashConfig config;
    /**
     * Stays null until loadAndShowAd builds it, so the SDK callbacks treat a non-null value as a
     * load that has already started.
     */
    protected SplashAdLoader adLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResId());

        // 获取配置
        config = getSplashConfig();
        // None of the later steps can run without a config, so the activity closes here without
        // navigating and checkAndInit is never reached.
        if (config == null) {
            Log.e(TAG, "SplashConfig is null, finishing...");
            finish();
            return;
        }

        // 初始化视图
        initViews();

        // 执行子类实现的特定初始化检查（如权限弹窗）
        checkAndInit();
    }

    /**
     * 核心流程：返回布局资源 ID
     */
    @LayoutRes
    protected abstract int getLayoutResId();

    /**
     * 核心流程：获取配置
     */
    protected abstract SplashConfig getSplashConfig();

    /**
     * 核心流程：检查权限或配置是否完成，完成后调用 startSplashFlow()
     */
    protected abstract void checkAndInit();

    /**
     * 核心流程：获取广告容器
     */
    protected abstract ViewGroup getAdContainer();

    /**
     * 核心流程：广告展示成功后的回调（可选实现）
     */
    protected void onAdShowSuccess() {
    }

    /**
     * 初始化视图（可选实现）
     */
    protected void initViews() {
    }

    /**
     * 获取加载内容视图（可选实现，用于自动隐藏）
     */
    @Nullable
    protected View getLoadingContentView() {
        return null;
    }

    /**
     * 是否显示广告（控制总开关）
     */
    protected boolean canShowAd() {
        return true;
    }

    /**
     * 是否首次安装
     */
    protected boolean isFirstInstall() {
        return false;
    }

    /**
     * 启动开屏流程（由子类在检查完成后调用）
     */
    protected void startSplashFlow() {
        // 0. 总开关检查
        if (!canShowAd()) {
            Log.d(TAG, "广告开关已关闭，直接进入主页");
            goToMainActivity();
            return;
        }

        // 1. 根据首次安装状态获取超时时间
        int timeout = isFirstInstall() ? config.getFirstInstallTimeout() : config.getLoadTimeout();
        Log.d(TAG, "开屏广告超时设置: " + timeout + "ms, 首次安装: " + isFirstInstall());

        // 2. 设置超时保护（强制跳转主页）
        timeoutRunnable = () -> {
            Log.e(TAG, "广告加载整体超时，强制跳转主页");
            goToMainActivity();
        };
        handler.postDelayed(timeoutRunnable, timeout);

        // 3. 延迟后检查 SDK 初始化并执行广告加载
        handler.postDelayed(this::checkSdkInitAndLoad, config.getStartDelay());
    }

    /**
     * 检查 SDK 初始化状态并加载广告
     */
    protected void checkSdkInitAndLoad() {
        // 检查 Activity 状态
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // 1. 检查 SDK 是否就绪
        if (TTAdSdk.isSdkReady()) {
            Log.d(TAG, "SDK 初始化完成，开始加载广告");
            loadAndShowAd();
            return;
        }

        // 2. 确保只注册一次回调（在重试开始前注册）
        if (initRetryCount == 0) {
            registerSdkCallback();
        }

        // 3. 轮询检查 SDK 状态
        if (initRetryCount < config.getSdkInitMaxRetries()) {
            Log.w(TAG, "SDK 未就绪，等待重试... (" + initRetryCount + "/" + config.getSdkInitMaxRetries() + ")");
            initRetryCount++;
            initCheckRunnable = this::checkSdkInitAndLoad;
            handler.postDelayed(initCheckRunnable, config.getSdkInitCheckInterval());
        } else {
            Log.e(TAG, "SDK 初始化轮询超时，尝试加载广告");
            loadAndShowAd();
        }
    }

    /**
     * 注册 SDK 初始化回调
     */
    protected void registerSdkCallback() {
        Log.d(TAG, "注册 SDK 初始化回调...");
        SplashAdLoader.setSdkInitCallback(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.d(TAG, "SDK 初始化回调：成功");
                // Posting moves the work onto the main thread. The guards drop it if the page is
                // closing, navigation has already happened, or polling has already begun a load.
                handler.post(() -> {
                    if (isFinishing() || isDestroyed()) return;
                    if (hasJumped) return;
                    if (adLoader != null) return;

                    // The pending poll is removed so it cannot later find the SDK ready and call
                    // loadAndShowAd a second time.
                    if (initCheckRunnable != null) {
                        handler.removeCallbacks(initCheckRunnable);
                    }
                    loadAndShowAd();
                });
            }

            @Override
            public void fail(int code, String msg) {
                Log.e(TAG, "SDK 初始化回调：失败 code=" + code + ", msg=" + msg);
                handler.post(() -> {
                    if (isFinishing() || isDestroyed()) return;
                    if (hasJumped) return;
                    if (adLoader != null) return;

                    // A failed init still attempts a load, the same as the success path, and
                    // leaves it to the overall timeout to move on if nothing shows.
                    if (initCheckRunnable != null) {
                        handler.removeCallbacks(initCheckRunnable);
                    }
                    loadAndShowAd();
                });
            }
        });
    }

    /**
     * 加载并展示广告
     */
    protected void loadAndShowAd() {
        // 获取容器
        ViewGroup container = getAdContainer();
        // A null container ends the flow at once. adLoader stays null here, but hasJumped then
        // blocks any later SDK callback.
        if (container == null) {
            Log.e(TAG, "广告容器为空，跳转主页");
            goToMainActivity();
            return;
        }

        // 创建加载器并设置回调
        adLoader = new SplashAdLoader(this, container, config);
        adLoader.setCallback(new SplashAdLoader.Callback() {
            @Override
            public void onAdShowStart() {
                Log.d(TAG, "广告开始展示，取消全局超时");
                // Once the ad is visible, only the overall timeout is cancelled; from here
                // navigation waits for onAdComplete.
                cancelTimeout();
                hideLoadingContent();
                onAdShowSuccess();
            }

            @Override
            public void onAdComplete() {
                Log.d(TAG, "广告展示完成，准备跳转");
                goToMainActivity();
            }
        });

        // 加载广告
        adLoader.loadAndShow();
    }

    /**
     * 跳转主页（统一入口）
     */
    protected void goToMainActivity() {
        // The ad switch, the timeout, ad completion and a missing container can all reach this
        // method; the flag lets only the first call act.
        if (hasJumped) {
            return;
        }
        hasJumped = true;

        Log.d(TAG, "准备跳转主页...");
        // Cleanup runs before the next screen starts, so no queued timeout or poll fires
        // afterwards.
        cleanUp();

        if (!isFinishing() && config.getTargetActivity() != null) {
            startActivity(new Intent(this, config.getTargetActivity()));
            // 使用淡入淡出转场动画
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } else if (!isFinishing()) {
            finish();
        }
    }

    /**
     * 取消全局超时计时器
     */
    protected void cancelTimeout() {
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * 隐藏启动页加载内容
     */
    protected void hideLoadingContent() {
        View content = getLoadingContentView();
        if (!isFinishing() && content != null) {
            content.setVisibility(View.GONE);
        }
    }

    /**
     * 清理资源
     */
    protected void cleanUp() {
        if (handler != null) {
            // Passing null removes every pending runnable and message on this handler: the
            // timeout, the polls and any posted SDK callbacks.
            handler.removeCallbacksAndMessages(null);
        }
        // Clears the callback registered on SplashAdLoader so it no longer refers to this
        // activity.
        SplashAdLoader.setSdkInitCallback(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cleanUp();
    }
}
