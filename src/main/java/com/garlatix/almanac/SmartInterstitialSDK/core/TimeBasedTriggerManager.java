/*
 * Runs three repeating timers on the shared main-thread handler once startTimeTriggers is called:
 * a usage check every 10 minutes and a session check every 15 minutes, both measured from
 * sessionStartTime, and an idle check every 2 minutes against the last interaction time kept in
 * the time_triggers preferences. Each check returns without rescheduling when the manager is
 * stopped or the activity is null or finishing. Otherwise it may notify SmartInterstitialSystem,
 * bump a per-type counter through recordTriggerStats, and post itself again. The idle check
 * measures from the session start until updateLastInteractionTime records user input, and
 * stopTimeTriggers ends all three loops by clearing the handler.
 */
package com.garlatix.almanac.SmartInterstitialSDK.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 基于时间维度的广告触发管理器
 * 监控用户使用时长、空闲时间等，在合适时机触发广告
 */
public class TimeBasedTriggerManager {
    private static final String TAG = "TimeBasedTrigger";
    private static final String PREF_NAME = "time_triggers";
    
    // 触发阈值常量
    private static final long USAGE_TIME_CHECK_INTERVAL = 10 * 60 * 1000;  // 10分钟检查一次
    private static final long IDLE_TIME_CHECK_INTERVAL = 2 * 60 * 1000;    // 2分钟检查一次空闲
    /**
     * Also used as the session check's poll period, so that check first runs 15 minutes after
     * start and then every 15 minutes, and each run already finds the session at least this long.
     */
    private static final long SESSION_TIME_THRESHOLD = 15 * 60 * 1000;     // 15分钟使用时长触发
    /**
     * With 2-minute polling an idle spell is noticed at the first poll 5 or more minutes after the
     * last interaction; e.g. started at t=0 with no input, polls at 2 and 4 minutes see too little
     * idle time and the poll at 6 minutes fires.
     */
    private static final long IDLE_THRESHOLD = 5 * 60 * 1000;              // 5分钟空闲触发
    
    private static TimeBasedTriggerManager instance;
    /**
     * Static and bound to the main looper, so every check runs on the UI thread; all posts share
     * it, which lets stopTimeTriggers drop them with one null-token call.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    
    private Activity currentActivity;
    private boolean isRunning = false;
    /**
     * Set in the constructor and reset by each startTimeTriggers; usage and session durations and
     * both status strings are measured from it.
     */
    private long sessionStartTime;
    
    private TimeBasedTriggerManager() {
        sessionStartTime = System.currentTimeMillis();
    }
    
    public static synchronized TimeBasedTriggerManager getInstance() {
        if (instance == null) {
            instance = new TimeBasedTriggerManager();
        }
        return instance;
    }
    
    /**
     * 启动时间维度触发监控
     * @param activity 当前Activity
     */
    public void startTimeTriggers(Activity activity) {
        if (activity == null) return;
        
        this.currentActivity = activity;
        this.sessionStartTime = System.currentTimeMillis();
        this.isRunning = true;
        
        Log.d(TAG, "启动时间触发器");
        
        // 记录会话开始
        recordSessionStart(activity);
        
        // 开始各种时间维度的监控
        scheduleUsageTimeCheck();
        scheduleIdleTimeCheck();
        scheduleSessionTimeCheck();
    }
    
    /**
     * 停止时间维度触发监控
     */
    public void stopTimeTriggers() {
        isRunning = false;
        currentActivity = null;
        // The null token removes every pending callback, which stops all three loops; clearing
        // isRunning alone would still let already-posted checks run once and return.
        handler.removeCallbacksAndMessages(null);
        
        Log.d(TAG, "停止时间触发器");
    }
    
    /**
     * 更新最后交互时间
     * @param context 上下文
     */
    public void updateLastInteractionTime(Context context) {
        if (context == null) return;
        
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        
        prefs.edit().putLong("last_interaction_time", System.currentTimeMillis()).apply();
    }
    
    /**
     * 记录会话开始
     */
    private void recordSessionStart(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Counts sessions across app runs, since the value persists in preferences; each start
        // adds one.
        long sessionCount = prefs.getLong("session_count", 0) + 1;
        
        // Seeds last_interaction_time with the session start so the first idle check measures from
        // now, not from a stale time left by an earlier session.
        prefs.edit()
                .putLong("session_start_time", sessionStartTime)
                .putLong("session_count", sessionCount)
                .putLong("last_interaction_time", sessionStartTime)
                .apply();
    }
    
    /**
     * 安排使用时间检查
     */
    private void scheduleUsageTimeCheck() {
        // Each check posts its next run only after finishing, so one loop per timer stays alive
        // until stopped.
        handler.postDelayed(() -> checkUsageTimeTrigger(), USAGE_TIME_CHECK_INTERVAL);
    }
    
    /**
     * 安排空闲时间检查
     */
    private void scheduleIdleTimeCheck() {
        handler.postDelayed(() -> checkIdleTimeTrigger(), IDLE_TIME_CHECK_INTERVAL);
    }
    
    /**
     * 安排会话时间检查
     */
    private void scheduleSessionTimeCheck() {
        handler.postDelayed(() -> checkSessionTimeTrigger(), SESSION_TIME_THRESHOLD);
    }
    
    /**
     * 检查使用时间触发
     */
    private void checkUsageTimeTrigger() {
        if (!isRunning || currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        
        long currentTime = System.currentTimeMillis();
        long usageTime = currentTime - sessionStartTime;
        
        Log.d(TAG, "检查使用时长触发，当前使用时长: " + (usageTime / 1000 / 60) + "分钟");
        
        // 如果超过10分钟，触发广告
        if (usageTime >= USAGE_TIME_CHECK_INTERVAL) {
            Map<String, Object> context = new HashMap<>();
            context.put("trigger_type", "usage_time");
            context.put("duration_minutes", (int)(usageTime / 1000 / 60));
            
            SmartInterstitialSystem.getInstance().onFunctionUse(currentActivity, "time_trigger", context);
            recordTriggerStats(currentActivity, "usage_time");
        }
        
        // 继续安排下次检查
        if (isRunning) {
            scheduleUsageTimeCheck();
        }
    }
    
    /**
     * 检查空闲时间触发
     */
    private void checkIdleTimeTrigger() {
        if (!isRunning || currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        
        long currentTime = System.currentTimeMillis();
        // Falls back to the current time when the key is missing, for example after
        // resetTriggerStats, so the idle time is then zero.
        long lastInteraction = getLastInteractionTime(currentActivity);
        long idleTime = currentTime - lastInteraction;
        
        Log.d(TAG, "检查空闲时间触发，空闲时长: " + (idleTime / 1000 / 60) + "分钟");
        
        // 如果空闲超过5分钟，触发广告
        if (idleTime >= IDLE_THRESHOLD) {
            Map<String, Object> context = new HashMap<>();
            context.put("trigger_type", "idle_time");
            context.put("idle_minutes", (int)(idleTime / 1000 / 60));
            
            // Idle triggers go through onContentView, not onFunctionUse as the usage trigger does.
            SmartInterstitialSystem.getInstance().onContentView(currentActivity, "idle_trigger", "user_idle_detected");
            
            recordTriggerStats(currentActivity, "idle_time");
            
            // 更新最后交互时间，避免重复触发
            updateLastInteractionTime(currentActivity);
        }
        
        // 继续安排下次检查
        if (isRunning) {
            scheduleIdleTimeCheck();
        }
    }
    
    /**
     * 检查会话时间触发
     */
    private void checkSessionTimeTrigger() {
        if (!isRunning || currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        
        long currentTime = System.currentTimeMillis();
        long sessionTime = currentTime - sessionStartTime;
        
        Log.d(TAG, "检查会话时长触发，会话时长: " + (sessionTime / 1000 / 60) + "分钟");
        
        // 如果会话超过15分钟，触发广告
        if (sessionTime >= SESSION_TIME_THRESHOLD) {
            Map<String, Object> context = new HashMap<>();
            context.put("trigger_type", "session_time");
            context.put("session_minutes", (int)(sessionTime / 1000 / 60));
            
            SmartInterstitialSystem.getInstance().onContentView(currentActivity, "session_trigger", "long_session_detected");
            
            recordTriggerStats(currentActivity, "session_time");
        }
        
        // 继续安排下次检查
        if (isRunning) {
            // Reposts through a method reference instead of the schedule helper; the period is the
            // same SESSION_TIME_THRESHOLD.
            handler.postDelayed(this::checkSessionTimeTrigger, SESSION_TIME_THRESHOLD);
        }
    }
    
    /**
     * 获取最后交互时间
     */
    private long getLastInteractionTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getLong("last_interaction_time", System.currentTimeMillis());
    }
    
    /**
     * 记录触发统计
     */
    private void recordTriggerStats(Context context, String triggerType) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Builds the same keys getTriggerStats reads, e.g. "idle_time" gives
        // trigger_idle_time_count.
        String key = "trigger_" + triggerType + "_count";
        int count = prefs.getInt(key, 0) + 1;
        
        prefs.edit()
                .putInt(key, count)
                .putLong("last_trigger_time", System.currentTimeMillis())
                .putString("last_trigger_type", triggerType)
                .apply();
        
        Log.d(TAG, "记录触发统计: " + triggerType + ", 总次数: " + count);
    }
    
    /**
     * 获取触发统计信息
     */
    public String getTriggerStats(Context context) {
        if (context == null) return "无统计数据";
        
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        
        int usageTimeCount = prefs.getInt("trigger_usage_time_count", 0);
        int idleTimeCount = prefs.getInt("trigger_idle_time_count", 0);
        int sessionTimeCount = prefs.getInt("trigger_session_time_count", 0);
        long sessionCount = prefs.getLong("session_count", 0);
        long lastTriggerTime = prefs.getLong("last_trigger_time", 0);
        String lastTriggerType = prefs.getString("last_trigger_type", "无");
        
        // Whole minutes since the last trigger, truncated; e.g. 125000 ms ago shows as 2 minutes
        // ago, and a stored 0 means none yet.
        String lastTriggerTimeStr = lastTriggerTime > 0 ? 
                ((System.currentTimeMillis() - lastTriggerTime) / 1000 / 60) + "分钟前" : "无";
        
        // 计算当前会话时长（如果正在运行）
        long currentSessionTime = 0;
        // Reports 0 minutes when stopped, even though sessionStartTime keeps its last value.
        if (isRunning) {
            currentSessionTime = (System.currentTimeMillis() - sessionStartTime) / 1000 / 60;
        }
        
        return String.format("时间触发器统计:\n" +
                        "使用时长触发: %d次\n" +
                        "空闲时间触发: %d次\n" +
                        "会话时长触发: %d次\n" +
                        "总会话数: %d\n" +
                        "当前会话时长: %d分钟\n" +
                        "最后触发: %s (%s)",
                usageTimeCount, idleTimeCount, sessionTimeCount, sessionCount,
                currentSessionTime, lastTriggerTimeStr, lastTriggerType);
    }
    
    /**
     * 重置触发统计
     */
    public void resetTriggerStats(Context context) {
        if (context == null) return;
        
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Clears every key in the file, including session_count and last_interaction_time, not
        // just the trigger counters.
        prefs.edit().clear().apply();
        
        Log.d(TAG, "时间触发器统计数据已重置");
    }
    
    /**
     * 获取当前状态信息
     */
    public String getCurrentStatus() {
        if (!isRunning) {
            return "时间触发器未运行";
        }
        
        long currentTime = System.currentTimeMillis();
        long sessionTime = (currentTime - sessionStartTime) / 1000 / 60;
        
        return String.format("时间触发器运行中 - 当前会话: %d分钟", sessionTime);
    }
    
    /**
     * 检查是否应该启用时间触发
     */
    public boolean shouldEnableTimeTriggers(Context context) {
        // 目前默认启用
        return true;
    }
}
