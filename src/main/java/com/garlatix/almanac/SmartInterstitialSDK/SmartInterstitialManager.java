/*
 * Gives the app one lazily created instance that sets up SmartInterstitialSystem with a
 * CalendarAdProvider and passes interstitial requests to it. Only showIfNeeded can lead to an ad,
 * and only for trigger ids registered with InterstitialTriggerPolicy; the tab, date, view,
 * lifecycle and exit hooks just log once initialized. Initialization does not start the time-based
 * triggers. Most other methods check for a prior successful initialize and return early without
 * one, whereas showIfNeeded initializes on demand.
 */
package com.garlatix.almanac.SmartInterstitialSDK;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.garlatix.almanac.MyApplication;
import com.garlatix.almanac.SmartInterstitialSDK.core.AchievementManager;
import com.garlatix.almanac.SmartInterstitialSDK.core.InterstitialTriggerPolicy;
import com.garlatix.almanac.SmartInterstitialSDK.core.SmartFrequencyController;
import com.garlatix.almanac.SmartInterstitialSDK.core.SmartInterstitialSystem;
import com.garlatix.almanac.SmartInterstitialSDK.core.TimeBasedTriggerManager;

/**
 * 智能插屏系统管理器（白名单版）
 */
public class SmartInterstitialManager {

    private static final String TAG = "SmartInterstitialManager";
    /**
     * Created on the first getInstance call through the double-checked block below.
     */
    private static SmartInterstitialManager instance;
    private static final Object LOCK = new Object();

    private boolean isInitialized = false;
    private CalendarAdProvider adProvider;

    private SmartInterstitialManager() {
        // Created once per manager and handed to SmartInterstitialSystem on every initialize
        // attempt.
        adProvider = new CalendarAdProvider();
    }

    public static SmartInterstitialManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new SmartInterstitialManager();
                }
            }
        }
        return instance;
    }

    public void initialize(Context context) {
        if (isInitialized) {
            Log.w(TAG, "智能插屏系统已初始化，跳过重复初始化");
            return;
        }

        Log.d(TAG, "初始化智能插屏广告系统...");
        try {
            SmartInterstitialSystem.getInstance().initialize(context, adProvider);
            // 不启动时间型自动触发器（仅保留高意图事件触发）
            Log.d(TAG, "已关闭时间型自动触发器，仅保留高意图事件触发");

            isInitialized = true;
            Log.d(TAG, "✅ 智能插屏系统初始化成功");

        } catch (Exception e) {
            Log.e(TAG, "❌ 智能插屏系统初始化失败", e);
            // A failure leaves the flag false, so the next initialize or showIfNeeded call tries
            // again.
            isInitialized = false;
        }
    }

    public void cleanup() {
        if (isInitialized) {
            // Runs only after a successful initialize, and leaves isInitialized true afterwards.
            TimeBasedTriggerManager.getInstance().stopTimeTriggers();
            Log.d(TAG, "智能插屏系统资源清理完成");
        }
    }

    public void showIfNeeded(Activity context, String triggerId) {
        // A finishing activity, an app that disallows ads and an unregistered trigger each stop
        // the request before any initialization takes place.
        if (context == null || context.isFinishing()) {
            return;
        }
        MyApplication app = MyApplication.getInstance();
        if (app == null || !app.canShowAd()) {
            return;
        }
        if (!InterstitialTriggerPolicy.isRegistered(triggerId)) {
            Log.d(TAG, "unregistered trigger ignored: " + triggerId);
            return;
        }
        if (!isInitialized) {
            // Unlike the other hooks, a request here initializes on demand instead of refusing.
            initialize(context);
        }
        SmartInterstitialSystem.getInstance()
                .requestWhitelisted(context, triggerId);
    }

    /**
     * 标签页切换（低意图事件）
     */
    public void onTabSwitch(Activity activity, String fromTab, String toTab) {
        // Still requires initialization, but even then it only logs; the activity and tab names
        // are not passed on.
        if (!checkInitialized()) return;
        // 插屏白名单：禁止低意图事件，直接忽略
        Log.d(TAG, "低意图事件已忽略: 标签页切换 " + fromTab + " -> " + toTab);
    }

    /**
     * 日期选择（低意图事件）
     */
    public void onDateSelected(Activity activity, String dateInfo) {
        if (!checkInitialized()) return;
        // 插屏白名单：禁止低意图事件，直接忽略
        Log.d(TAG, "低意图事件已忽略: 日期选择 " + dateInfo);
    }

    /**
     * 黄历功能使用（低意图事件）
     */
    public void onHuangliView(Activity activity, String viewDetail) {
        if (!checkInitialized()) return;
        // 插屏白名单：禁止低意图事件，直接忽略
        Log.d(TAG, "低意图事件已忽略: 黄历查看 " + viewDetail);
    }

    /**
     * 天气查看（低意图事件）
     */
    public void onWeatherView(Activity activity, String weatherDetail) {
        if (!checkInitialized()) return;
        // 插屏白名单：禁止低意图事件，直接忽略
        Log.d(TAG, "低意图事件已忽略: 天气查看 " + weatherDetail);
    }

    /**
     * 设置页面访问（低意图事件）
     */
    public void onSettingsView(Activity activity) {
        if (!checkInitialized()) return;
        // 插屏白名单：禁止低意图事件，直接忽略
        Log.d(TAG, "低意图事件已忽略: 设置页面访问");
    }

    /**
     * 应用生命周期 - onResume（低意图事件）
     */
    public void onAppResume(Activity activity) {
        if (!checkInitialized()) return;
        // 插屏白名单：禁止低意图事件，直接忽略
        Log.d(TAG, "低意图事件已忽略: 应用回到前台");
    }

    /**
     * 应用生命周期 - onPause（低意图事件）
     */
    public void onAppPause(Activity activity) {
        if (!checkInitialized()) return;
        // 插屏白名单：禁止低意图事件，直接忽略
        Log.d(TAG, "低意图事件已忽略: 应用进入后台");
    }

    /**
     * 退出尝试
     */
    public void onExitAttempt(Activity activity) {
        // Exit attempts are treated like the low-intent events and never request an ad.
        if (!checkInitialized()) {
            return;
        }
        // 插屏白名单：禁止退出节点，直接忽略
        Log.d(TAG, "退出尝试已忽略: 插屏白名单禁止退出节点");
    }

    /**
     * 获取系统统计信息
     */
    public String getSystemStats(Context context) {
        if (!checkInitialized()) {
            return "系统未初始化";
        }

        StringBuilder stats = new StringBuilder();
        stats.append("=== 智能插屏系统统计 ===\n");
        // The stats join three sources with newlines: the system, the achievement store and the
        // time triggers.
        stats.append(SmartInterstitialSystem.getInstance().getSystemStats(context)).append("\n");
        stats.append(AchievementManager.getAchievementStats(context)).append("\n");
        stats.append(TimeBasedTriggerManager.getInstance().getTriggerStats(context));

        return stats.toString();
    }

    /**
     * 开发者工具：启用调试模式（始终拒绝）
     */
    public void enableDebugMode(Context context) {
        if (!checkInitialized()) return;

        // Once the manager is initialized, this call always refuses and changes nothing.
        Log.w(TAG, "⚠️ 尝试在非DEBUG模式下启用调试功能，已拒绝");
    }

    /**
     * 开发者工具：禁用调试模式
     */
    public void disableDebugMode(Context context) {
        if (!checkInitialized()) return;

        SharedPreferences prefs = context.getSharedPreferences(
                "smart_interstitial_v2", Context.MODE_PRIVATE
        );
        // Removes only the threshold override key and leaves the rest of that preferences file in
        // place.
        prefs.edit().remove("test_threshold_override").apply();

        Log.d(TAG, "⚠️ 调试模式已禁用 - 恢复正常触发阈值");
    }

    /**
     * 开发者工具：重置所有成就和数据
     */
    public void resetAllData(Context context) {
        if (!checkInitialized()) return;

        AchievementManager.resetAchievements(context);
        SmartFrequencyController.resetUserTolerance(context);

        // 清理SDK相关数据
        SharedPreferences prefs = context.getSharedPreferences(
                "smart_interstitial_v2", Context.MODE_PRIVATE
        );
        // Clears the whole file, which also removes the override key that disableDebugMode
        // targets.
        prefs.edit().clear().apply();

        Log.d(TAG, "所有数据已重置");
    }

    /**
     * 检查系统是否已初始化
     */
    private boolean checkInitialized() {
        // Logs a warning each time a gated method is called before initialization.
        if (!isInitialized) {
            Log.w(TAG, "智能插屏系统未初始化，请先调用 initialize() 方法");
            return false;
        }
        return true;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public String getAdProviderInfo() {
        // Falls back to a fixed message when no provider is set.
        return adProvider != null ?
                adProvider.getProviderInfo() : "未设置广告提供者";
    }
}
