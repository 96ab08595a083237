/*
 * Turns app events into interstitial requests, gated by a daily cap, a minimum gap since the last
 * show and a weighted score. Trigger methods count into totalTriggers, build a TriggerEvent and
 * call processTriggerEvent, which checks both caps, multiplies the event weight by an hour-of-day
 * factor, compares it with decisionThreshold, then shows at once or posts a delayed show on the
 * main looper. A show is recorded only when CalendarAdProvider reports it displayed. initialize
 * must run first: triggers are ignored, and saveData, saveConfig and loadSavedData do nothing
 * until appContext is set.
 */
package com.garlatix.almanac.SmartInterstitialSDK;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garlatix.almanac.SmartInterstitialSDK.interfaces.AdProviderInterface;

import java.util.Calendar;

/**
 * 核心组件
 * 独立运行，不依赖业务Activity的内部实现
 */
class SmartInterstitialCore {

    private static final String TAG = "SmartInterstitialCore";
    private static final String PREF_NAME = "smart_interstitial_sdk";

    /**
     * Null until initialize; while null, loading and saving return early and getTodayShowCount
     * reports 0, so the daily cap never blocks.
     */
    private Context appContext;
    /**
     * Created in initialize and used only for delayed shows.
     */
    private Handler mainHandler;
    private final AdProviderInterface adProvider = new CalendarAdProvider();

    // 配置参数
    private String primaryAdId = "default_ad_id";
    private String backupAdId = "backup_ad_id";
    private boolean debugMode = false;
    private int dailyLimit = 10;
    /**
     * A show sooner than this after the previous one blocks every trigger.
     */
    private long minInterval = 3 * 60 * 1000; // 3分钟
    /**
     * Compared with weight times hour factor; setUserType switches it between 0.5 and 0.6.
     */
    private float decisionThreshold = 0.6f;

    // 运行状态
    private boolean isInitialized = false;
    private int totalTriggers = 0;
    private int totalShows = 0;
    private long lastShowTime = 0;
    /**
     * True only while a delayed show is posted and not yet run; immediate shows never set it.
     */
    private boolean showScheduled = false;

    /**
     * 初始化核心组件
     */
    public void initialize(Context context) {
        // A repeat call is ignored, so the context and handler from the first call stay.
        if (isInitialized) {
            Log.w(TAG, "核心组件已初始化");
            return;
        }

        // The application context outlives any activity passed in and serves all later
        // SharedPreferences access; it must be set before loadSavedData, which returns early while
        // it is null.
        this.appContext = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());

        // 加载保存的数据
        loadSavedData();

        isInitialized = true;
        Log.d(TAG, "核心组件初始化完成");
    }

    /**
     * 应用配置
     */
    public void applyConfig(SmartInterstitialSDK.SDKConfig config) {
        // Only non-null ids and positive numbers replace the current values, while debugMode is
        // always copied. Nothing is written here; the values are persisted only when a setter
        // later calls saveConfig, and a later loadSavedData replaces any field that has a stored
        // key.
        if (config.getPrimaryAdId() != null) {
            this.primaryAdId = config.getPrimaryAdId();
        }
        if (config.getBackupAdId() != null) {
            this.backupAdId = config.getBackupAdId();
        }
        this.debugMode = config.isDebugMode();
        if (config.getDailyLimit() > 0) {
            this.dailyLimit = config.getDailyLimit();
        }
        if (config.getMinInterval() > 0) {
            this.minInterval = config.getMinInterval();
        }
        if (config.getDecisionThreshold() > 0) {
            this.decisionThreshold = config.getDecisionThreshold();
        }

        Log.d(TAG, "配置已应用: 主广告位=" + primaryAdId + ", 调试模式=" + debugMode);
    }

    // ========== 生命周期事件处理 ==========

    public void onAppStart(Context context) {
        // 应用启动时加载数据
        loadSavedData();
    }

    /**
     * Only an Activity context becomes a BACKGROUND_RETURN trigger, and each resume of an
     * initialized core counts as one trigger.
     */
    public void onAppResume(Context context) {
        if (context instanceof Activity) {
            onAppStateChange(context, "FOREGROUND");
        }
    }

    /**
     * Persists counters on pause so a restart's loadSavedData sees them.
     */
    public void onAppPause(Context context) {
        // 保存数据
        saveData();
    }

    public void onAppDestroy(Context context) {
        saveData();
    }

    // ========== 事件触发处理 ==========

    public void onPageSwitch(Activity activity, String fromPage, String toPage) {
        if (!isInitialized) return;

        // Counted before any gate, so totalTriggers includes rejected events and lowers the show
        // rate.
        totalTriggers++;
        TriggerEvent event = new TriggerEvent("PAGE_SWITCH", 1.0f);
        event.addParam("from", fromPage);
        event.addParam("to", toPage);

        processTriggerEvent(activity, event);

        if (debugMode) {
            Log.d(TAG, String.format("页面切换触发: %s -> %s", fromPage, toPage));
        }
    }

    public void onFunctionUse(Activity activity, String functionName, java.util.Map<String, Object> params) {
        if (!isInitialized) return;

        totalTriggers++;
        TriggerEvent event = new TriggerEvent("FUNCTION_USE", 0.8f);
        event.addParam("function", functionName);
        if (params != null) {
            event.addParam("params", params);
        }

        processTriggerEvent(activity, event);

        if (debugMode) {
            Log.d(TAG, String.format("功能使用触发: %s", functionName));
        }
    }

    public void onContentView(Activity activity, String contentType, String contentId) {
        if (!isInitialized) return;

        totalTriggers++;
        TriggerEvent event = new TriggerEvent("CONTENT_VIEW", 0.6f);
        event.addParam("content_type", contentType);
        event.addParam("content_id", contentId);

        processTriggerEvent(activity, event);

        if (debugMode) {
            Log.d(TAG, String.format("内容浏览触发: %s/%s", contentType, contentId));
        }
    }

    public void onAppStateChange(Context context, String state) {
        if (!isInitialized) return;

        if ("FOREGROUND".equals(state) && context instanceof Activity) {
            totalTriggers++;
            TriggerEvent event = new TriggerEvent("BACKGROUND_RETURN", 1.2f);

            processTriggerEvent((Activity) context, event);

            if (debugMode) {
                Log.d(TAG, "后台回前台触发");
            }
        }
    }

    public void onExitAttempt(Activity activity) {
        if (!isInitialized) return;

        totalTriggers++;
        TriggerEvent event = new TriggerEvent("EXIT_ATTEMPT", 1.5f);

        processTriggerEvent(activity, event);

        if (debugMode) {
            Log.d(TAG, "退出尝试触发");
        }
    }

    // ========== 核心处理逻辑 ==========

    private void processTriggerEvent(Activity activity, TriggerEvent event) {
        // A finishing activity ends the event silently, after the trigger was already counted.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // 1. 基础检查
        if (!passBasicChecks()) {
            if (debugMode) {
                Log.d(TAG, "基础检查未通过: " + getCheckFailureReason());
            }
            return;
        }

        // 2. 计算决策得分
        float score = calculateDecisionScore(event);

        // 3. 决策是否展示
        if (score >= decisionThreshold) {
            // 4. 计算延迟时间
            long delay = calculateDelay(event);

            // 5. 调度广告展示
            scheduleAdShow(activity, event, delay);

            if (debugMode) {
                Log.d(TAG, String.format("决策通过: 得分=%.2f, 阈值=%.2f, 延迟=%dms",
                        score, decisionThreshold, delay));
            }
        } else {
            if (debugMode) {
                Log.d(TAG, String.format("决策未通过: 得分=%.2f < 阈值=%.2f",
                        score, decisionThreshold));
            }
        }
    }

    /**
     * 基础检查
     */
    private boolean passBasicChecks() {
        // 检查每日限制
        int todayCount = getTodayShowCount();
        // The count is read from SharedPreferences on each call, so it survives restarts; with a
        // limit of 10, once ten shows are recorded today every trigger is blocked until the date
        // changes.
        if (todayCount >= dailyLimit) {
            return false;
        }

        // 检查最小间隔
        long currentTime = System.currentTimeMillis();
        // lastShowTime 0 means never shown or reset, which skips the gap check. Example: a last
        // show 60 s ago with the 180000 ms default blocks the trigger.
        if (lastShowTime > 0 && (currentTime - lastShowTime < minInterval)) {
            return false;
        }

        return true;
    }

    /**
     * 获取检查失败原因
     */
    private String getCheckFailureReason() {
        // Repeats the checks of passBasicChecks in the same order to name the first one that
        // fails.
        int todayCount = getTodayShowCount();
        if (todayCount >= dailyLimit) {
            return "达到每日限制: " + todayCount + "/" + dailyLimit;
        }

        long currentTime = System.currentTimeMillis();
        if (lastShowTime > 0 && (currentTime - lastShowTime < minInterval)) {
            // Example: a 180000 ms gap and 60000 ms elapsed gives (180000 - 60000) / 1000 = 120
            // seconds.
            long remaining = (minInterval - (currentTime - lastShowTime)) / 1000;
            return "时间间隔不足，还需等待: " + remaining + "秒";
        }

        // Reached only when both checks pass, for instance if the gap expired between the two
        // calls.
        return "未知原因";
    }

    /**
     * 计算决策得分
     */
    private float calculateDecisionScore(TriggerEvent event) {
        // Examples at threshold 0.6: CONTENT_VIEW 0.6 at 20:00 gives 0.78 and passes, at 03:00 it
        // gives 0.42 and fails; EXIT_ATTEMPT 1.5 at 03:00 gives 1.05 and passes.
        float baseScore = 1.0f;
        float weight = event.getWeight();

        // 基础权重
        float score = baseScore * weight;

        // 时间因子
        float timeMultiplier = getTimeMultiplier();
        score *= timeMultiplier;

        return score;
    }

    /**
     * 获取时间因子
     */
    private float getTimeMultiplier() {
        // Uses device local time; ranges are inclusive, so hour 22 gets 1.3, while 23, 7 to 11 and
        // 15 to 18 fall through to 1.0.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        if (hour >= 19 && hour <= 22) {
            return 1.3f; // 晚上高峰期
        } else if (hour >= 12 && hour <= 14) {
            return 1.1f; // 午间
        } else if (hour >= 0 && hour <= 6) {
            return 0.7f; // 深夜
        }

        return 1.0f; // 其他时间
    }

    /**
     * 计算延迟时间
     */
    private long calculateDelay(TriggerEvent event) {
        // A delay of 0 (EXIT_ATTEMPT) makes scheduleAdShow show synchronously on the calling
        // thread; every other listed type posts to mainHandler.
        switch (event.getType()) {
            case "EXIT_ATTEMPT": return 0; // 立即展示
            case "BACKGROUND_RETURN": return 500;
            case "PAGE_SWITCH": return 800;
            case "FUNCTION_USE": return 1200;
            case "CONTENT_VIEW": return 2000;
            default: return 1000;
        }
    }

    /**
     * 调度广告展示
     */
    private void scheduleAdShow(Activity activity, TriggerEvent event, long delay) {
        // The checks and score ran at trigger time and are not repeated when the posted task runs.
        // While a task is pending, further triggers are dropped. The task holds the activity until
        // it runs.
        if (showScheduled) {
            return;
        }
        // A zero delay shows right away without setting showScheduled, though it is still dropped
        // if another show is pending.
        if (delay > 0) {
            showScheduled = true;
            mainHandler.postDelayed(() -> {
                // Cleared before showAd so the next trigger can schedule again even if this show
                // bails out or fails.
                showScheduled = false;
                showAd(activity, event);
            }, delay);
        } else {
            showAd(activity, event);
        }
    }

    /**
     * 展示广告（核心逻辑）
     */
    private void showAd(Activity activity, TriggerEvent event) {
        // A delayed task can run after the activity finishes, hence this recheck. The show is
        // recorded only once the provider reports the ad shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Passes primaryAdId as the primary id; CalendarAdProvider adds its own INSERT scene
        // backup, and onAdLoadSuccess there means the ad was displayed.
        adProvider.showInterstitialAd(activity, primaryAdId, new AdProviderInterface.InterstitialAdCallback() {
            @Override
            public void onAdLoadSuccess() {
                // 更新统计
                recordAdShow();
                if (debugMode) {
                    Log.d(TAG, "广告展示: " + event.getType());
                }
            }

            @Override
            public void onAdLoadFailed() {
                // A failure leaves lastShowTime and counts untouched, so the next trigger may try
                // again as soon as the caps allow.
                Log.d(TAG, "广告未展示 - 广告位: " + primaryAdId + ", 触发: " + event.getType());
            }
        });
    }

    // ========== 配置管理 ==========

    public void setAdId(String adId) {
        // Each setter persists all six config fields, so values set by applyConfig are stored at
        // that point too.
        this.primaryAdId = adId;
        saveConfig();
    }

    public void setBackupAdId(String adId) {
        this.backupAdId = adId;
        saveConfig();
    }

    public void setDebugMode(boolean enabled) {
        this.debugMode = enabled;
        saveConfig();
    }

    /**
     * Premium 0.5 lets FUNCTION_USE at night pass: 0.8 x 0.7 = 0.56 is below 0.6 but above 0.5.
     */
    public void setUserType(boolean premium) {
        // 根据用户类型调整决策阈值
        this.decisionThreshold = premium ? 0.5f : 0.6f;
        saveConfig();
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    // ========== 状态查询 ==========

    public String getSystemStats(Context context) {
        StringBuilder stats = new StringBuilder();
        stats.append("=== 智能插屏SDK统计 ===\n");
        stats.append("总触发次数: ").append(totalTriggers).append("\n");
        stats.append("总展示次数: ").append(totalShows).append("\n");
        stats.append("今日展示: ").append(getTodayShowCount()).append("/").append(dailyLimit).append("\n");
        if (lastShowTime > 0) {
            long timeSince = System.currentTimeMillis() - lastShowTime;
            stats.append("最后展示: ").append(timeSince / 1000).append("秒前\n");
        } else {
            stats.append("最后展示: 未展示\n");
        }
        // The cast before dividing keeps the fraction; example: 4 shows over 10 triggers gives
        // 40.0%.
        float showRate = totalTriggers > 0 ? (float) totalShows / totalTriggers * 100 : 0;
        stats.append("展示率: ").append(String.format("%.1f%%", showRate)).append("\n");
        return stats.toString();
    }

    public String getDebugInfo(Context context) {
        StringBuilder info = new StringBuilder();
        info.append("=== SDK调试信息 ===\n");
        info.append("主广告位: ").append(primaryAdId).append("\n");
        info.append("备用广告位: ").append(backupAdId).append("\n");
        info.append("每日限制: ").append(dailyLimit).append("\n");
        info.append("最小间隔: ").append(minInterval / 1000).append("秒\n");
        info.append("决策阈值: ").append(decisionThreshold).append("\n");
        info.append("调试模式: ").append(debugMode).append("\n");
        info.append("\n=== 当前状态 ===\n");
        // Uses the same checks a trigger would meet at this moment; the score and threshold are
        // not applied.
        info.append("可以展示: ").append(passBasicChecks() ? "是" : "否").append("\n");
        if (!passBasicChecks()) {
            info.append("阻止原因: ").append(getCheckFailureReason()).append("\n");
        }
        return info.toString();
    }

    public void forceShowAd(Activity activity, String source) {
        // Skips the initialization check, both caps, scoring and scheduling; the weight 2.0 is
        // never read, and a shown ad still counts toward the caps via recordAdShow.
        TriggerEvent event = new TriggerEvent("FORCE_TRIGGER", 2.0f);
        event.addParam("reason", source);

        showAd(activity, event);
        // Logged once showAd returns, whether or not the ad is shown.
        Log.d(TAG, "强制展示广告: " + source);
    }

    public void resetFrequencyControl(Context context) {
        // Same preference file name as appContext uses, so this clears the stored daily state the
        // checks read.
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("today_show_count");
        // Without last_show_date the read falls back to -1, so today's count becomes 0; totals
        // stay as they are.
        editor.remove("last_show_date");
        editor.putLong("last_show_time", 0);
        editor.apply();

        // Zero turns off the gap check immediately in memory, while apply writes to disk in the
        // background.
        lastShowTime = 0;
        Log.d(TAG, "频率控制已重置");
    }

    // ========== 数据持久化 ==========

    private void loadSavedData() {
        if (appContext == null) return;

        SharedPreferences prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Current fields serve as defaults, so keys never stored keep the applyConfig or built-in
        // values.
        primaryAdId = prefs.getString("primary_ad_id", primaryAdId);
        backupAdId = prefs.getString("backup_ad_id", backupAdId);
        debugMode = prefs.getBoolean("debug_mode", debugMode);
        dailyLimit = prefs.getInt("daily_limit", dailyLimit);
        minInterval = prefs.getLong("min_interval", minInterval);
        decisionThreshold = prefs.getFloat("decision_threshold", decisionThreshold);

        // Counters default to 0 and overwrite the in-memory ones, so onAppStart discards counts
        // not yet saved.
        totalTriggers = prefs.getInt("total_triggers", 0);
        totalShows = prefs.getInt("total_shows", 0);
        lastShowTime = prefs.getLong("last_show_time", 0);
    }

    /**
     * Keys are disjoint from saveConfig's, so the two never overwrite each other.
     */
    private void saveData() {
        if (appContext == null) return;

        SharedPreferences prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("total_triggers", totalTriggers);
        editor.putInt("total_shows", totalShows);
        editor.putLong("last_show_time", lastShowTime);
        editor.apply();
    }

    private void saveConfig() {
        if (appContext == null) return;

        SharedPreferences prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("primary_ad_id", primaryAdId);
        editor.putString("backup_ad_id", backupAdId);
        editor.putBoolean("debug_mode", debugMode);
        editor.putInt("daily_limit", dailyLimit);
        editor.putLong("min_interval", minInterval);
        editor.putFloat("decision_threshold", decisionThreshold);
        editor.apply();
    }

    /**
     * lastShowTime is set before saveData so the persisted gap survives a restart.
     */
    private void recordAdShow() {
        totalShows++;
        lastShowTime = System.currentTimeMillis();

        // 更新今日展示次数
        updateTodayShowCount();

        saveData();
    }

    /**
     * Keyed by DAY_OF_YEAR (1 to 366); the default -1 never matches, so a fresh install reads 0.
     */
    private int getTodayShowCount() {
        if (appContext == null) return 0;

        SharedPreferences prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Calendar today = Calendar.getInstance();
        int todayDate = today.get(Calendar.DAY_OF_YEAR);
        int savedDate = prefs.getInt("last_show_date", -1);

        if (savedDate != todayDate) {
            return 0; // 不是今天，返回0
        }

        return prefs.getInt("today_show_count", 0);
    }

    private void updateTodayShowCount() {
        if (appContext == null) return;

        SharedPreferences prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Calendar today = Calendar.getInstance();
        int todayDate = today.get(Calendar.DAY_OF_YEAR);
        int savedDate = prefs.getInt("last_show_date", -1);

        // A new day starts from 0 and becomes 1 after the increment; the same day adds one to the
        // stored count.
        int count = 0;
        if (savedDate == todayDate) {
            count = prefs.getInt("today_show_count", 0);
        }

        count++;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("last_show_date", todayDate);
        editor.putInt("today_show_count", count);
        editor.apply();
    }

    // ========== 内部类 ==========

    private static class TriggerEvent {
        private String type;
        private float weight;
        private java.util.Map<String, Object> params;
        private long timestamp;

        public TriggerEvent(String type, float weight) {
            this.type = type;
            this.weight = weight;
            this.params = new java.util.HashMap<>();
            // Creation time of the event, not of the show; a delayed show runs up to 2000 ms
            // later.
            this.timestamp = System.currentTimeMillis();
        }

        public void addParam(String key, Object value) {
            params.put(key, value);
        }

        public String getType() { return type; }
        public float getWeight() { return weight; }
        public java.util.Map<String, Object> getParams() { return params; }
        public long getTimestamp() { return timestamp; }
    }
}
