/*
 * Exposes a static facade over one SmartInterstitialCore instance, held in a static field together
 * with an initialized flag. initialize creates the core, applies an optional SDKConfig to it, then
 * calls the core's initialize, and sets the flag only when all of that succeeds. Every other
 * public method first passes checkInitialized and then forwards to the core, mostly inside a try
 * that logs exceptions rather than rethrowing them. onAppDestroy drops the core and clears the
 * flag, so initialize must be called again before any trigger or setter does anything.
 */
package com.garlatix.almanac.SmartInterstitialSDK;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * 智能插屏广告SDK - 统一入口类
 * 提供简洁的API接口，方便在应用中集成
 * 
 * 使用示例：
 * 1. 在Application的onCreate中初始化：
 *    SmartInterstitialSDK.initialize(this);
 * 
 * 2. 在需要触发广告的地方调用：
 *    SmartInterstitialSDK.onPageSwitch(activity, fromPage, toPage);
 *    SmartInterstitialSDK.onFunctionUse(activity, functionName, params);
 *    SmartInterstitialSDK.onContentView(activity, contentType, contentId);
 */
public class SmartInterstitialSDK {
    private static final String TAG = "SmartInterstitialSDK";
    /**
     * Returned by getVersion and written into the initialization log line.
     */
    private static final String VERSION = "1.0.0";
    
    // 核心系统实例
    private static SmartInterstitialCore core;
    /**
     * Set only after core.initialize returns without throwing; checkInitialized reads it together
     * with a null check on core.
     */
    private static boolean isInitialized = false;
    
    /**
     * SDK配置类
     */
    public static class SDKConfig {
        private String primaryAdId;
        private String backupAdId;
        private boolean debugMode = false;
        private int dailyLimit = -1;
        private long minInterval = -1;
        private float decisionThreshold = -1f;
        
        public SDKConfig setPrimaryAdId(String adId) {
            this.primaryAdId = adId;
            return this;
        }
        
        public SDKConfig setBackupAdId(String adId) {
            this.backupAdId = adId;
            return this;
        }
        
        public SDKConfig setDebugMode(boolean debug) {
            this.debugMode = debug;
            return this;
        }
        
        public SDKConfig setDailyLimit(int limit) {
            this.dailyLimit = limit;
            return this;
        }
        
        public SDKConfig setMinInterval(long intervalMs) {
            this.minInterval = intervalMs;
            return this;
        }
        
        public SDKConfig setDecisionThreshold(float threshold) {
            this.decisionThreshold = threshold;
            return this;
        }
        
        // Getters
        public String getPrimaryAdId() { return primaryAdId; }
        public String getBackupAdId() { return backupAdId; }
        public boolean isDebugMode() { return debugMode; }
        public int getDailyLimit() { return dailyLimit; }
        public long getMinInterval() { return minInterval; }
        public float getDecisionThreshold() { return decisionThreshold; }
    }
    
    /**
     * 初始化SDK（应在Application中调用）
     * @param context 应用Context
     */
    public static void initialize(Context context) {
        // Same as passing a null config, so core.applyConfig is skipped and only core.initialize
        // runs.
        initialize(context, null);
    }
    
    /**
     * 初始化SDK（带配置）
     * @param context 应用Context
     * @param config SDK配置
     */
    public static void initialize(Context context, SDKConfig config) {
        // A second call while initialized returns here, so its config, even a different one, is
        // ignored; onAppDestroy must run before a re-initialization can take effect.
        if (isInitialized) {
            Log.w(TAG, "SDK已经初始化，跳过重复初始化");
            return;
        }
        
        Log.d(TAG, "初始化智能插屏广告SDK v" + VERSION);
        
        // An exception from construction, applyConfig or core.initialize is logged and leaves the
        // flag false. core may still hold the partly set-up instance, but checkInitialized rejects
        // it and a later initialize call replaces it.
        try {
            // 创建核心系统
            core = new SmartInterstitialCore();
            
            // 应用配置
            if (config != null) {
                core.applyConfig(config);
            }
            
            // 初始化核心系统
            core.initialize(context);
            
            isInitialized = true;
            Log.d(TAG, "✅ SDK初始化成功");
            
        } catch (Exception e) {
            Log.e(TAG, "❌ SDK初始化失败", e);
            isInitialized = false;
        }
    }
    
    /**
     * 页面切换触发（接收方法）
     * @param activity 当前Activity
     * @param fromPage 来源页面
     * @param toPage 目标页面
     */
    public static void onPageSwitch(Activity activity, String fromPage, String toPage) {
        // Trigger and lifecycle methods share one pattern: log a warning and return when not
        // initialized, otherwise forward to the core and log, not rethrow, any exception.
        if (!checkInitialized()) return;
        
        try {
            core.onPageSwitch(activity, fromPage, toPage);
        } catch (Exception e) {
            Log.e(TAG, "页面切换触发失败", e);
        }
    }
    
    /**
     * 功能使用触发（接收方法）
     * @param activity 当前Activity
     * @param functionName 功能名称
     * @param params 功能参数（可选）
     */
    public static void onFunctionUse(Activity activity, String functionName, Map<String, Object> params) {
        // params is passed to the core exactly as given, including null.
        if (!checkInitialized()) return;
        
        try {
            core.onFunctionUse(activity, functionName, params);
        } catch (Exception e) {
            Log.e(TAG, "功能使用触发失败", e);
        }
    }
    
    /**
     * 内容浏览触发（接收方法）
     * @param activity 当前Activity
     * @param contentType 内容类型
     * @param contentId 内容ID
     */
    public static void onContentView(Activity activity, String contentType, String contentId) {
        if (!checkInitialized()) return;
        
        try {
            core.onContentView(activity, contentType, contentId);
        } catch (Exception e) {
            Log.e(TAG, "内容浏览触发失败", e);
        }
    }
    
    /**
     * 应用状态变化（接收方法）
     * @param context 应用Context
     * @param state 应用状态
     */
    public static void onAppStateChange(Context context, String state) {
        if (!checkInitialized()) return;
        
        try {
            core.onAppStateChange(context, state);
        } catch (Exception e) {
            Log.e(TAG, "应用状态变化处理失败", e);
        }
    }
    
    /**
     * 退出尝试触发（接收方法）
     * @param activity 当前Activity
     */
    public static void onExitAttempt(Activity activity) {
        if (!checkInitialized()) return;
        
        try {
            core.onExitAttempt(activity);
        } catch (Exception e) {
            Log.e(TAG, "退出尝试触发失败", e);
        }
    }
    
    /**
     * 设置广告ID（接收方法）
     * @param adId 广告ID
     */
    public static void setAdId(String adId) {
        // These setters have no try block, so an exception thrown by the core reaches the caller,
        // unlike the trigger methods.
        if (!checkInitialized()) return;
        core.setAdId(adId);
    }
    
    /**
     * 设置备用广告ID（接收方法）
     * @param backupAdId 备用广告ID
     */
    public static void setBackupAdId(String backupAdId) {
        if (!checkInitialized()) return;
        core.setBackupAdId(backupAdId);
    }
    
    /**
     * 设置调试模式（接收方法）
     * @param debug 是否启用调试模式
     */
    public static void setDebugMode(boolean debug) {
        if (!checkInitialized()) return;
        // Debug mode also gates forceShowAd, resetFrequencyControl and getDebugInfo, which read
        // core.isDebugMode() on every call, so toggling it here takes effect at once.
        core.setDebugMode(debug);
    }
    
    /**
     * 设置用户类型（接收方法）
     * @param isNewUser 是否为新用户
     */
    public static void setUserType(boolean isNewUser) {
        if (!checkInitialized()) return;
        core.setUserType(isNewUser);
    }
    
    /**
     * 获取系统统计信息
     * @param context 应用Context
     * @return 统计信息字符串
     */
    public static String getSystemStats(Context context) {
        // Both the uninitialized case and a failing core call produce a text message, so callers
        // get a string instead of an exception.
        if (!checkInitialized()) {
            return "SDK未初始化";
        }
        try {
            return core.getSystemStats(context);
        } catch (Exception e) {
            Log.e(TAG, "获取统计信息失败", e);
            return "获取统计信息失败: " + e.getMessage();
        }
    }
    
    /**
     * 检查SDK是否已初始化
     * @return 是否已初始化
     */
    public static boolean isInitialized() {
        // Reflects only the flag; checkInitialized additionally requires a non-null core.
        return isInitialized;
    }
    
    /**
     * 强制触发广告（调试用）
     * @param activity 当前Activity
     * @param reason 触发原因
     */
    public static void forceShowAd(Activity activity, String reason) {
        if (!checkInitialized()) return;
        
        // The gate reads the core's current mode, so either the config value given at
        // initialization or a later setDebugMode call decides it.
        if (!core.isDebugMode()) {
            Log.w(TAG, "强制触发广告仅在调试模式下可用");
            return;
        }
        
        try {
            core.forceShowAd(activity, reason);
        } catch (Exception e) {
            Log.e(TAG, "强制触发广告失败", e);
        }
    }
    
    /**
     * 重置频率控制（调试用）
     * @param context 应用Context
     */
    public static void resetFrequencyControl(Context context) {
        if (!checkInitialized()) return;
        
        if (!core.isDebugMode()) {
            Log.w(TAG, "重置频率控制仅在调试模式下可用");
            return;
        }
        
        try {
            core.resetFrequencyControl(context);
        } catch (Exception e) {
            Log.e(TAG, "重置频率控制失败", e);
        }
    }
    
    /**
     * 获取调试信息
     * @param context 应用Context
     * @return 调试信息字符串
     */
    public static String getDebugInfo(Context context) {
        // Each guard failure returns an explanatory message string rather than null.
        if (!checkInitialized()) {
            return "SDK未初始化";
        }
        
        if (!core.isDebugMode()) {
            return "调试信息仅在调试模式下可用";
        }
        
        try {
            return core.getDebugInfo(context);
        } catch (Exception e) {
            Log.e(TAG, "获取调试信息失败", e);
            return "获取调试信息失败: " + e.getMessage();
        }
    }
    
    /**
     * 应用启动生命周期钩子（接收方法）
     */
    public static void onAppStart(Context context) {
        if (!checkInitialized()) return;
        
        try {
            core.onAppStart(context);
        } catch (Exception e) {
            Log.e(TAG, "应用启动处理失败", e);
        }
    }
    
    /**
     * 应用恢复生命周期钩子（接收方法）
     */
    public static void onAppResume(Context context) {
        if (!checkInitialized()) return;
        
        try {
            core.onAppResume(context);
        } catch (Exception e) {
            Log.e(TAG, "应用恢复处理失败", e);
        }
    }
    
    /**
     * 应用暂停生命周期钩子（接收方法）
     */
    public static void onAppPause(Context context) {
        if (!checkInitialized()) return;
        
        try {
            core.onAppPause(context);
        } catch (Exception e) {
            Log.e(TAG, "应用暂停处理失败", e);
        }
    }
    
    
    
    /**
     * 应用销毁生命周期钩子（接收方法）
     */
    public static void onAppDestroy(Context context) {
        if (!checkInitialized()) return;
        
        // The core is dropped and the flag cleared only if core.onAppDestroy returns normally; if
        // it throws, the SDK stays initialized with the same core.
        try {
            core.onAppDestroy(context);
            
            // 清理资源
            core = null;
            // Clearing the flag lets a later initialize build a fresh core instead of being
            // skipped by its repeat check.
            isInitialized = false;
            
            Log.d(TAG, "SDK已销毁");
        } catch (Exception e) {
            Log.e(TAG, "应用销毁处理失败", e);
        }
    }
    
    /**
     * 检查SDK是否已初始化
     */
    private static boolean checkInitialized() {
        // Both conditions are needed because after a failed initialize core can be non-null while
        // the flag is false.
        if (!isInitialized || core == null) {
            Log.w(TAG, "SDK未初始化，请先调用 SmartInterstitialSDK.initialize()");
            return false;
        }
        return true;
    }
    
    /**
     * 获取SDK版本信息
     */
    public static String getVersion() {
        return VERSION;
    }
}
