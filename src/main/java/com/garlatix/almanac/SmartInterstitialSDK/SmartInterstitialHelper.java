/*
 * Wraps SmartInterstitialSDK in static helpers that an app calls at startup and from its screens.
 * quickInit configures the SDK first. It then starts a main-thread timer that checks session
 * length and idle time every 30 seconds, and builds an achievement tracker whose progress lives in
 * the "smart_achievements" preferences. The page hooks share one map from page name to entry time:
 * onPageEnter fills it and onPageExit drains it, whether they are called directly or through the
 * lifecycle callbacks that setupActivityTriggers registers. recordUserAction feeds both the
 * achievement tracker and the idle timer, and does nothing for either until quickInit has created
 * it.
 */
package com.garlatix.almanac.SmartInterstitialSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 智能插屏广告SDK使用助手类
 * 提供便捷的初始化和使用方法
 */
public class SmartInterstitialHelper {
    
    /**
     * The nested timer and achievement managers log under this same tag.
     */
    private static final String TAG = "SmartInterstitialHelper";
    
    // 存储页面进入时间，用于计算停留时长
    private static final Map<String, Long> pageEnterTimes = new HashMap<>();
    
    // 存储时间监控线程
    private static TimeTriggerManager timeTriggerManager;
    
    // 成就系统管理
    private static AchievementManager achievementManager;
    
    /**
     * 快速初始化智能插屏广告系统
     * @param context 应用上下文
     */
    public static void quickInit(Context context) {
        // 1. 初始化SDK
        SmartInterstitialSDK.initialize(context, new SmartInterstitialSDK.SDKConfig()
                .setDailyLimit(15)  // 每日最大15次
                .setMinInterval(2 * 60 * 1000L)  // 最小间隔2分钟
                .setDecisionThreshold(0.6f));  // 决策阈值60%
        
        // 2. 启动时间监控
        startTimeTriggers(context);
        
        // 3. 初始化成就系统
        initAchievements(context);
        
        Log.d(TAG, "智能插屏广告SDK快速初始化完成");
    }
    
    /**
     * 在Activity中设置页面监听
     * @param activity 当前Activity
     * @param pageName 页面名称
     */
    public static void setupActivityTriggers(Activity activity, String pageName) {
        // 页面进入记录
        onPageEnter(pageName);
        
        // 监听页面退出
        activity.getApplication().registerActivityLifecycleCallbacks(
            new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle b) {}
                @Override public void onActivityStarted(Activity a) {}
                @Override public void onActivityResumed(Activity a) {}
                // The callback sees every activity in the application, so only a pause of this
                // same activity while it is finishing counts as leaving the page. Pauses of other
                // activities, or a move to the background, are ignored.
                @Override public void onActivityPaused(Activity a) {
                    // Page exit fires when this activity is being finished.
                    if (a == activity && a.isFinishing()) {
                        onPageExit(pageName);
                    }
                }
                @Override public void onActivityStopped(Activity a) {}
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
                @Override public void onActivityDestroyed(Activity a) {
                    // Each setupActivityTriggers call registers its own callback, and that
                    // callback removes itself here. A destroy without finishing, such as a
                    // recreation, removes the callback without calling onPageExit. That page's
                    // entry time then stays in the map until a later enter for the same name
                    // replaces it.
                    if (a == activity) {
                        a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    }
                }
            }
        );
    }
    
    /**
     * 页面进入时的钩子方法
     * @param pageName 页面名称
     */
    public static void onPageEnter(String pageName) {
        // A second enter for the same name overwrites the earlier time, so the stay is measured
        // from the latest entry.
        pageEnterTimes.put(pageName, System.currentTimeMillis());
        
        // 通知SDK页面切换
        SmartInterstitialSDK.onPageSwitch(null, "previous", pageName);
        
        Log.d(TAG, "页面进入: " + pageName);
    }
    
    /**
     * 页面退出时的钩子方法
     * @param pageName 页面名称
     */
    public static void onPageExit(String pageName) {
        // A page with no recorded entry, such as one already exited or cleared by cleanup, skips
        // the duration step and only logs the exit.
        Long enterTime = pageEnterTimes.get(pageName);
        if (enterTime != null) {
            // Example: an entry 45000 ms ago gives 45000, which is over the 30000 ms limit and
            // logs 45 seconds through integer division.
            long stayDuration = System.currentTimeMillis() - enterTime;
            
            // 记录长时间停留
            if (stayDuration > 30 * 1000) {  // 超过30秒
                Log.d(TAG, "长时间停留: " + pageName + ", 时长: " + stayDuration/1000 + "秒");
            }
            
            // Removing the entry means a second exit for the same name finds nothing and measures
            // no duration.
            pageEnterTimes.remove(pageName);
        }
        
        Log.d(TAG, "页面退出: " + pageName);
    }
    
    /**
     * 页面切换钩子
     * @param fromPage 来源页面
     * @param toPage 目标页面
     */
    public static void onPageSwitch(String fromPage, String toPage) {
        // 调用SDK的页面切换方法
        SmartInterstitialSDK.onPageSwitch(null, fromPage, toPage);
        
        Log.d(TAG, "页面切换: " + fromPage + " -> " + toPage);
    }
    
    /**
     * 启动时间触发监控
     */
    private static void startTimeTriggers(Context context) {
        // Lazy creation keeps a single timer across repeated quickInit calls, and start() ignores
        // the call while the timer is already running.
        if (timeTriggerManager == null) {
            timeTriggerManager = new TimeTriggerManager(context);
        }
        timeTriggerManager.start();
    }
    
    /**
     * 停止时间触发监控
     */
    public static void stopTimeTriggers() {
        if (timeTriggerManager != null) {
            timeTriggerManager.stop();
        }
    }
    
    /**
     * 初始化成就系统
     */
    private static void initAchievements(Context context) {
        // init() runs on every call and re-adds the four achievements. Because put replaces
        // entries by id, the map stays at four, and each entry becomes a fresh locked object whose
        // stored progress and unlocked flag are still read from preferences.
        if (achievementManager == null) {
            achievementManager = new AchievementManager(context);
        }
        achievementManager.init();
    }
    
    /**
     * 记录用户行为（用于成就系统）
     * @param actionType 行为类型
     * @param value 相关数值
     */
    public static void recordUserAction(String actionType, int value) {
        // Before quickInit both managers are null, and the action is dropped without error.
        if (achievementManager != null) {
            achievementManager.recordAction(actionType, value);
        }
        
        // 记录到时间管理器
        if (timeTriggerManager != null) {
            // Any recorded action counts as activity and restarts the idle measurement used by
            // checkTriggers.
            timeTriggerManager.updateActiveTime();
        }
    }
    
    /**
     * 启用调试模式
     */
    public static void enableDebugMode() {
        SmartInterstitialSDK.setDebugMode(true);
        Log.d(TAG, "调试模式已启用");
    }
    
    /**
     * 禁用调试模式
     */
    public static void disableDebugMode() {
        SmartInterstitialSDK.setDebugMode(false);
        Log.d(TAG, "调试模式已禁用");
    }
    
    /**
     * 重置所有数据
     */
    public static void resetAllData(Context context) {
        // 重置频率控制
        SmartInterstitialSDK.resetFrequencyControl(context);
        
        // 重置成就
        SharedPreferences prefs = context.getSharedPreferences("smart_achievements", Context.MODE_PRIVATE);
        // Clears the same preferences file that AchievementManager reads, so all progress returns
        // to 0 and all unlocked flags to false.
        prefs.edit().clear().apply();
        
        // 清理管理器状态
        if (achievementManager != null) {
            // Re-running init replaces each in-memory achievement with a locked copy, so
            // achievements unlocked before the reset can unlock again. Without a manager, only the
            // stored data is cleared.
            achievementManager.init();  // 重新初始化成就系统
        }
        
        Log.d(TAG, "所有数据已重置");
    }
    
    /**
     * 获取系统状态信息
     * @return 状态信息字符串
     */
    public static String getStatusInfo() {
        StringBuilder info = new StringBuilder();
        info.append("=== 智能插屏广告SDK状态 ===\n");
        info.append("初始化状态: ").append(SmartInterstitialSDK.isInitialized() ? "已初始化" : "未初始化").append("\n");
        info.append("SDK版本: ").append(SmartInterstitialSDK.getVersion()).append("\n");
        // The outer class can read the nested class's private running flag directly.
        info.append("时间触发器: ").append(timeTriggerManager != null && timeTriggerManager.isRunning ? "运行中" : "已停止").append("\n");
        info.append("成就系统: ").append(achievementManager != null ? "已初始化" : "未初始化").append("\n");
        // Counts pages that have been entered but not yet exited.
        info.append("活跃页面数: ").append(pageEnterTimes.size()).append("\n");
        
        return info.toString();
    }
    
    /**
     * 构建页面上下文信息
     */
    private static Map<String, Object> createPageContext(String pageName) {
        Map<String, Object> context = new HashMap<>();
        context.put("pageName", pageName);
        context.put("timestamp", System.currentTimeMillis());
        return context;
    }
    
    /**
     * 清理资源
     */
    public static void cleanup() {
        // Stops the timer and forgets all entry times; the achievement manager and the SDK
        // configuration are left as they are.
        stopTimeTriggers();
        pageEnterTimes.clear();
        Log.d(TAG, "资源清理完成");
    }
    
    /**
     * 时间触发管理器
     */
    private static class TimeTriggerManager {
        private final Context context;
        /**
         * The handler is bound to the main looper, so every check runs on the UI thread.
         */
        private final Handler handler;
        private final AtomicLong sessionStartTime;
        private final AtomicLong lastActiveTime;
        /**
         * Guards against double scheduling: start only posts while this is false, and
         * scheduleNextCheck stops re-posting once stop sets it to false.
         */
        private boolean isRunning = false;
        
        private static final long CHECK_INTERVAL = 30 * 1000;  // 30秒检查一次
        
        public TimeTriggerManager(Context context) {
            this.context = context;
            this.handler = new Handler(Looper.getMainLooper());
            this.sessionStartTime = new AtomicLong(System.currentTimeMillis());
            this.lastActiveTime = new AtomicLong(System.currentTimeMillis());
        }
        
        public void start() {
            if (!isRunning) {
                isRunning = true;
                // The session is measured from the latest start, not from construction, so a stop
                // followed by a start begins a new session.
                sessionStartTime.set(System.currentTimeMillis());
                scheduleNextCheck();
                Log.d(TAG, "时间触发器已启动");
            }
        }
        
        public void stop() {
            isRunning = false;
            // Passing null removes every callback this handler posted, including the pending
            // check, so no further check runs after stop.
            handler.removeCallbacksAndMessages(null);
            Log.d(TAG, "时间触发器已停止");
        }
        
        private void scheduleNextCheck() {
            if (!isRunning) return;
            
            // Each run re-posts itself, which gives a check roughly every 30 seconds until the
            // timer is stopped.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkTriggers();
                    scheduleNextCheck();
                }
            }, CHECK_INTERVAL);
        }
        
        private void checkTriggers() {
            long currentTime = System.currentTimeMillis();
            long sessionDuration = currentTime - sessionStartTime.get();
            long idleDuration = currentTime - lastActiveTime.get();
            
            // 检查会话时长触发
            if (sessionDuration > 15 * 60 * 1000 && sessionDuration % (15 * 60 * 1000) < CHECK_INTERVAL) {
                // The session message appears only after 15 minutes, and then once per 15-minute
                // boundary, because the remainder test passes only in the first 30 seconds after
                // each multiple. Example: at 15m10s the remainder is 10s and it logs; at 15m40s
                // the remainder is 40s and it does not; at 30m05s it logs again. Exactly 15
                // minutes fails the first test.
                Log.d(TAG, "会话时长触发: " + sessionDuration / 1000 / 60 + "分钟");
            }
            
            // 检查空闲时间触发
            if (idleDuration > 2 * 60 * 1000) {
                // After logging, the idle clock restarts. With no user actions, the message
                // therefore repeats about every two minutes, at the first check once more than two
                // minutes have passed.
                Log.d(TAG, "空闲时间触发: " + idleDuration / 1000 / 60 + "分钟");
                // 重置最后活跃时间
                updateActiveTime();
            }
        }
        
        /**
         * Called both from recordUserAction and from the idle check itself.
         */
        public void updateActiveTime() {
            lastActiveTime.set(System.currentTimeMillis());
        }
    }
    
    /**
     * 成就管理器
     */
    private static class AchievementManager {
        private final Context context;
        /**
         * Progress and unlocked flags are stored here under the keys id + "_progress" and id +
         * "_unlocked", so they outlive this instance.
         */
        private final SharedPreferences prefs;
        /**
         * Holds only the definitions and the in-memory unlocked state. The map stays empty until
         * init runs, and recordAction changes nothing before that.
         */
        private final Map<String, Achievement> achievements;
        
        private static class Achievement {
            final String id;
            final String name;
            final String description;
            final int target;
            /**
             * Starts false for each new object even if preferences already mark the achievement
             * unlocked, which is why updateAchievement also checks the stored flag.
             */
            boolean isUnlocked;
            
            Achievement(String id, String name, String description, int target) {
                this.id = id;
                this.name = name;
                this.description = description;
                this.target = target;
                this.isUnlocked = false;
            }
        }
        
        public AchievementManager(Context context) {
            this.context = context;
            this.prefs = context.getSharedPreferences("smart_achievements", Context.MODE_PRIVATE);
            this.achievements = new HashMap<>();
        }
        
        public void init() {
            // 初始化成就
            addAchievement("daily_user", "每日用户", "连续使用7天", 7);
            // Targets are compared with whatever value callers pass for the action; this one is 60
            // and is marked as minutes.
            addAchievement("power_user", "重度用户", "单日使用超过1小时", 60);  // 60分钟
            addAchievement("explorer", "探索者", "访问所有功能页面", 5);
            addAchievement("loyal_user", "忠实用户", "连续使用30天", 30);
            
            Log.d(TAG, "成就系统初始化完成，共" + achievements.size() + "个成就");
        }
        
        private void addAchievement(String id, String name, String description, int target) {
            achievements.put(id, new Achievement(id, name, description, target));
        }
        
        public void recordAction(String actionType, int value) {
            // Unknown action types match no case and are ignored, while a null type makes the
            // string switch throw NullPointerException.
            switch (actionType) {
                case "daily_login":
                    // One daily_login value advances both day-based achievements, whose targets
                    // are 7 and 30.
                    updateAchievement("daily_user", value);
                    updateAchievement("loyal_user", value);
                    break;
                case "usage_time":
                    updateAchievement("power_user", value);
                    break;
                case "page_visit":
                    updateAchievement("explorer", value);
                    break;
            }
        }
        
        private void updateAchievement(String achievementId, int progress) {
            Achievement achievement = achievements.get(achievementId);
            if (achievement == null) return;
            
            // 获取当前进度
            int currentProgress = prefs.getInt(achievementId + "_progress", 0);
            // Progress is a high-water mark: the passed value replaces the stored one only if it
            // is larger, so callers send totals rather than increments. Example: with 3 stored, a
            // value of 2 keeps 3, while a value of 7 stores 7 and reaches the daily_user target of
            // 7.
            int newProgress = Math.max(currentProgress, progress);
            
            // 保存进度
            prefs.edit().putInt(achievementId + "_progress", newProgress).apply();
            
            // 检查是否达成
            if (!achievement.isUnlocked && !prefs.getBoolean(achievementId + "_unlocked", false)
                    && newProgress >= achievement.target) {
                // The stored unlocked flag is checked too, so a new instance does not unlock and
                // log again.
                unlockAchievement(achievement);
            }
        }
        
        private void unlockAchievement(Achievement achievement) {
            achievement.isUnlocked = true;
            // Persisting the flag lets later instances skip unlocking this achievement again.
            prefs.edit().putBoolean(achievement.id + "_unlocked", true).apply();
            
            Log.d(TAG, "成就解锁: " + achievement.name);
        }
    }
}
