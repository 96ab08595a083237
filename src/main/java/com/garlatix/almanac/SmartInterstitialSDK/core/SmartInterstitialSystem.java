/*
 * Routes app events (page switches, feature use, content views, returning to the foreground, exit
 * attempts) through a gate that decides whether to ask SmartAdAcquisitionManager for an
 * interstitial ad, and keeps counters in one SharedPreferences file. The system is a lazily
 * created singleton, and initialize must run before any trigger because it hands the ad provider
 * to the acquisition manager and stamps the first-install time. The page, function and content
 * triggers first count the behavior, then call checkTrigger, which checks that the activity is
 * still alive, that the trigger type is allowed and that its derived id is registered before
 * calling requestWhitelisted. The nested AdScheduler, BehaviorTracker, UserProfileManager and
 * DecisionEngine all read and write the same preferences file through shared key names.
 * DecisionEngine multiplies an event's base weight by several factors and compares the result with
 * a per-type threshold.
 */
package com.garlatix.almanac.SmartInterstitialSDK.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garlatix.almanac.SmartInterstitialSDK.interfaces.AdProviderInterface;

import java.util.Calendar;
import java.util.Map;

/**
 * 智能插屏广告系统
 */
public class SmartInterstitialSystem {

    /**
     * The nested classes declare their own TAG, which hides this one inside them.
     */
    private static final String TAG = "SmartInterstitial";
    /**
     * Every preferences read and write in this file, including those in the nested static classes,
     * uses this one file, so all keys share one namespace: behavior_*, decision_*, performance_*,
     * total_shows, first_install_time, and so on.
     */
    private static final String PREF_NAME = "smart_interstitial_v2";

    // 单例模式
    private static SmartInterstitialSystem instance;
    /**
     * A dedicated monitor used only by getInstance, so creating the singleton never contends with
     * other locks on the class.
     */
    private static final Object LOCK = new Object();

    // 三个核心子系统
    private final AdScheduler adScheduler;
    private final BehaviorTracker behaviorTracker;
    private final UserProfileManager userProfileManager;

    // 核心依赖
    private AdProviderInterface adProvider;
    /**
     * Bound to the main looper, so any work posted through it runs on the UI thread.
     */
    private final Handler mainHandler;

    // 系统配置
    private InterstitialTypes.InterstitialConfig config;

    /**
     * No Context is available here, so nothing touches preferences until initialize supplies one.
     */
    private SmartInterstitialSystem() {
        this.adScheduler = new AdScheduler();
        this.behaviorTracker = new BehaviorTracker();
        this.userProfileManager = new UserProfileManager();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.config = InterstitialTypes.InterstitialConfig.getDefault();
    }

    /**
     * 获取单例实例
     */
    public static SmartInterstitialSystem getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new SmartInterstitialSystem();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化系统
     * @param context 应用上下文
     * @param adProvider 广告提供商
     */
    public void initialize(Context context, AdProviderInterface adProvider) {
        // Call this before any trigger. It sets the provider here and on
        // SmartAdAcquisitionManager, the manager that requestWhitelisted calls into. It also
        // stamps first_install_time, which the new-user checks read.
        Log.d(TAG, "初始化智能插屏广告系统");

        this.adProvider = adProvider;

        // 设置SmartAdAcquisitionManager的AdProvider
        SmartAdAcquisitionManager.getInstance().setAdProvider(adProvider);

        // 初始化用户画像管理器与行为追踪器
        userProfileManager.initialize(context);
        // The profile manager runs first, so first_install_time exists before any behavior is
        // recorded.
        behaviorTracker.initialize(context);

        // 加载配置
        loadConfig(context);

    }

    /**
     * 页面切换触发器
     */
    public void onPageSwitch(Activity activity, String fromPage, String toPage) {
        // The PAGE_SWITCH count is stored under behavior_page_switch before the gate runs, so it
        // grows even when no ad follows.
        InterstitialTypes.TriggerEvent event = InterstitialTypes.TriggerEvent.pageSwitch(fromPage, toPage);

        // 记录行为
        behaviorTracker.recordBehavior(activity, InterstitialTypes.BehaviorType.PAGE_SWITCH);

        // 检查触发条件
        checkTrigger(activity, event);
    }

    /**
     * 功能使用触发器
     */
    public void onFunctionUse(Activity activity, String functionName, Map<String, Object> metadata) {
        // Metadata travels inside the event. The gate itself only looks at the event type and at
        // the id the policy derives from it.
        InterstitialTypes.TriggerEvent event = InterstitialTypes.TriggerEvent.functionUse(functionName, metadata);

        // 记录行为
        behaviorTracker.recordBehavior(activity, InterstitialTypes.BehaviorType.FUNCTION_USE);

        // 检查触发条件
        checkTrigger(activity, event);
    }

    /**
     * 内容浏览触发器
     */
    public void onContentView(Activity activity, String contentType, String contentId) {
        // Counted as behavior_content_view, which is the key read back by both getStats and
        // calculateActivityScore.
        InterstitialTypes.TriggerEvent event = InterstitialTypes.TriggerEvent.contentView(contentType, contentId);

        // 记录行为
        behaviorTracker.recordBehavior(activity, InterstitialTypes.BehaviorType.CONTENT_VIEW);

        // 检查触发条件
        checkTrigger(activity, event);
    }

    /**
     * 应用状态变化触发器
     */
    public void onAppStateChange(Context context, InterstitialTypes.AppState newState) {
        // 记录状态变化
        behaviorTracker.recordAppState(context, newState);


        // 如果是从后台返回，可能需要触发事件
        if (newState == InterstitialTypes.AppState.FOREGROUND && context instanceof Activity) {
            // Only a FOREGROUND state delivered with an Activity context produces a
            // backgroundReturn event. An application Context just records the state.
            InterstitialTypes.TriggerEvent event = InterstitialTypes.TriggerEvent.backgroundReturn();
            checkTrigger((Activity) context, event);
        }
    }

    /**
     * 退出尝试触发器
     */
    public void onExitAttempt(Activity activity) {
        // Exit attempts do not increment any behavior counter. They go straight to the gate.
        InterstitialTypes.TriggerEvent event = InterstitialTypes.TriggerEvent.exitAttempt();
        checkTrigger(activity, event);
    }

    /**
     * 获取系统统计信息
     * @param context 应用上下文
     * @return 统计信息字符串
     */
    public String getSystemStats(Context context) {
        // Joins the behavior counts and the scheduler counts with a newline. DecisionEngine
        // statistics are not included.
        StringBuilder stats = new StringBuilder();

        stats.append(behaviorTracker.getStats(context)).append("\n");
        stats.append(adScheduler.getStats(context));

        return stats.toString();
    }

    /**
     * 白名单触发插屏：triggerId 必须是已注册的触发标识。
     */
    public void requestWhitelisted(Activity activity, String triggerId) {
        // A null or finishing activity ends the call, so no ad is requested for a screen that is
        // being torn down.
        if (activity == null || activity.isFinishing()) return;
        // triggerId 必须已注册，未注册直接丢弃
        if (!InterstitialTriggerPolicy.isRegistered(triggerId)) {
            Log.d(TAG, "trigger blocked, unregistered id: " + triggerId);
            return;
        }
        Log.d(TAG, "whitelist interstitial: " + triggerId);
        // The callback is null, so the outcome is neither logged nor counted here, unlike in
        // AdScheduler.showInterstitial.
        SmartAdAcquisitionManager.getInstance()
            .acquireInterstitialAd(activity, triggerId, null);
    }

    /**
     * 统一前置闸门：触发类型白名单 + 注册校验。
     */
    private void checkTrigger(Activity activity, InterstitialTypes.TriggerEvent event) {
        // Order of the gate: live activity, then type allowed by InterstitialTriggerPolicy, then
        // registration of the derived id. requestWhitelisted repeats the activity and registration
        // checks.
        if (activity == null || activity.isFinishing()) return;

        // 前置闸门：触发类型白名单（见 InterstitialTriggerPolicy）
        if (!InterstitialTriggerPolicy.isAllowed(event.getType())) {
            Log.d(TAG, "trigger blocked by whitelist: " + event.getType());
            return;
        }
        // The policy maps the event to a trigger id, and that id, not the event, is what reaches
        // the acquisition manager.
        String tid = InterstitialTriggerPolicy.triggerIdOf(event);
        if (!InterstitialTriggerPolicy.isRegistered(tid)) {
            Log.d(TAG, "trigger blocked, unregistered id: " + tid);
            return;
        }

        requestWhitelisted(activity, tid);
    }

    /**
     * 记录决策统计
     */
    private void recordDecision(Context context, InterstitialTypes.TriggerEvent event, InterstitialTypes.DecisionResult decision) {
        // Keeps two counters per trigger type. For example, if FUNCTION_USE previously had total 4
        // and approved 1, an approved decision writes decision_function_use_total 5 and
        // decision_function_use_approved 2.
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // The key comes from the lowercased enum name. These are the same keys
        // DecisionEngine.getStats sums, so both sides must build them the same way.
        String key = "decision_" + event.getType().name().toLowerCase();

        int totalKey = prefs.getInt(key + "_total", 0) + 1;
        int approvedKey = prefs.getInt(key + "_approved", 0);

        if (decision.shouldShow()) {
            approvedKey++;
        }

        // apply queues the write asynchronously, so a read straight afterwards in another process
        // may still see old values.
        prefs.edit()
                .putInt(key + "_total", totalKey)
                .putInt(key + "_approved", approvedKey)
                .putLong("last_decision_time", System.currentTimeMillis())
                .apply();
    }

    /**
     * 加载配置
     */
    private void loadConfig(Context context) {
        // 使用默认配置
        this.config = InterstitialTypes.InterstitialConfig.getDefault();
        // The context is ignored: config is reset to the default each time.
        Log.d(TAG, "配置加载完成");
    }

    // ==================================================================================
    // 内部子系统类
    // ==================================================================================

    /**
     * 广告调度器 - 负责广告展示调度
     */
    public static class AdScheduler {
        private static final String TAG = "AdScheduler";

        private final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * A positive delay posts the show to the main looper. Zero or a negative delay shows it at
         * once on the calling thread.
         */
        public void scheduleInterstitial(Activity activity, InterstitialTypes.DecisionResult decision) {
            if (decision.getDelay() > 0) {
                handler.postDelayed(() -> showInterstitial(activity, decision), decision.getDelay());
            } else {
                showInterstitial(activity, decision);
            }
        }

        private void showInterstitial(Activity activity, InterstitialTypes.DecisionResult decision) {
            // Checked again at show time, because the activity may finish during the posted delay.
            if (activity == null || activity.isFinishing()) return;

            // The decision's reason is passed to acquireInterstitialAd in the same position where
            // requestWhitelisted passes a trigger id.
            Log.d(TAG, "展示插屏广告 - 原因: " + decision.getReason());

            // 使用SmartAdAcquisitionManager展示智能插屏广告
            SmartAdAcquisitionManager.getInstance().acquireInterstitialAd(
                activity,
                decision.getReason(),
                new SmartAdAcquisitionManager.AdAcquisitionCallback() {
                    @Override
                    public void onAcquisitionSuccess(String adId, String source) {
                        Log.d(TAG, "智能插屏广告获取成功 - ID: " + adId + ", 来源: " + source);
                    }

                    @Override
                    public void onAcquisitionFailed(String error) {
                        // total_shows grows only on this failure path. The success path just logs.
                        Log.w(TAG, "智能插屏广告获取失败: " + error);
                        // 记录展示统计（展示失败也计入）
                        recordShowStats(activity, decision);
                    }
                }
            );
        }

        /**
         * A read-then-write increment of total_shows. The decision argument plays no part in the
         * count.
         */
        private void recordShowStats(Context context, InterstitialTypes.DecisionResult decision) {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            int totalShows = prefs.getInt("total_shows", 0);
            totalShows++;

            prefs.edit()
                    .putInt("total_shows", totalShows)
                    .apply();
        }

        /**
         * Elapsed time is shown in whole seconds. For example, a last show 90,000 ms ago gives
         * "90秒前", and a missing or zero time gives "未展示".
         */
        public String getStats(Context context) {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            int totalShows = prefs.getInt("total_shows", 0);
            long lastShowTime = prefs.getLong("last_show_time", 0);

            String timeInfo = lastShowTime > 0 ? 
                (System.currentTimeMillis() - lastShowTime) / 1000 + "秒前" : "未展示";

            return String.format("广告调度统计 - 总展示: %d, 最后展示: %s", totalShows, timeInfo);
        }
    }

    /**
     * 行为跟踪器 - 负责用户行为记录
     */
    public static class BehaviorTracker {
        private static final String TAG = "BehaviorTracker";

        /**
         * Only logs; the tracker keeps no state outside preferences.
         */
        public void initialize(Context context) {
            Log.d(TAG, "行为追踪器初始化完成");
        }

        /**
         * The key is built from the enum name, so PAGE_SWITCH becomes behavior_page_switch.
         * getStats and calculateActivityScore read these keys as literals, so renaming an enum
         * constant breaks that match.
         */
        public void recordBehavior(Context context, InterstitialTypes.BehaviorType behaviorType) {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            String key = "behavior_" + behaviorType.name().toLowerCase();
            int count = prefs.getInt(key, 0) + 1;

            prefs.edit()
                    .putInt(key, count)
                    .putLong("last_behavior_time", System.currentTimeMillis())
                    .apply();
        }

        /**
         * Overwrites the previous state and time, so only the latest change is kept.
         */
        public void recordAppState(Context context, InterstitialTypes.AppState state) {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            prefs.edit()
                    .putString("last_app_state", state.name())
                    .putLong("last_state_change_time", System.currentTimeMillis())
                    .apply();
        }

        public String getStats(Context context) {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            int pageSwitch = prefs.getInt("behavior_page_switch", 0);
            int functionUse = prefs.getInt("behavior_function_use", 0);
            int contentView = prefs.getInt("behavior_content_view", 0);

            return String.format("行为统计 - 页面切换: %d, 功能使用: %d, 内容浏览: %d",
                    pageSwitch, functionUse, contentView);
        }
    }

    /**
     * 用户画像管理器
     */
    public static class UserProfileManager {
        private static final String TAG = "UserProfileManager";

        /**
         * Only the first call writes first_install_time. Later calls keep it, so it marks the
         * first initialize on this app's data.
         */
        public void initialize(Context context) {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            if (!prefs.contains("first_install_time")) {
                prefs.edit()
                        .putLong("first_install_time", System.currentTimeMillis())
                        .apply();
            }
            Log.d(TAG, "用户画像管理器初始化完成");
        }

        public InterstitialTypes.UserProfile getProfile(Context context) {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            // If the key is absent, "now" is used, which makes the user count as new.
            long firstInstallTime = prefs.getLong("first_install_time", System.currentTimeMillis());
            // Seven days in milliseconds is 604,800,000, which fits in an int.
            boolean isNewUser = (System.currentTimeMillis() - firstInstallTime) < (7 * 24 * 60 * 60 * 1000); // 7天内

            int activityScore = calculateActivityScore(context);

            return new InterstitialTypes.UserProfile(isNewUser, activityScore);
        }

        private int calculateActivityScore(Context context) {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            int pageSwitch = prefs.getInt("behavior_page_switch", 0);
            int functionUse = prefs.getInt("behavior_function_use", 0);
            int contentView = prefs.getInt("behavior_content_view", 0);

            // Weighted sum of the counts, integer-divided by 10 and capped at 100. For example, 20
            // page switches, 10 function uses and 15 content views give (40+30+15)/10 = 8.
            return Math.min(100, (pageSwitch * 2 + functionUse * 3 + contentView) / 10);
        }
    }

    /**
     * 智能决策引擎
     */
    public static class DecisionEngine {

        private static final String TAG = "DecisionEngine";

        /**
         * First the frequency gate, then the score is compared with the threshold. An approval
         * carries the score, a per-type delay and the type name.
         */
        public InterstitialTypes.DecisionResult makeDecision(Context context, InterstitialTypes.TriggerEvent event) {
            // 1. 基础条件检查
            if (!passBasicChecks(context, event)) {
                return InterstitialTypes.DecisionResult.reject("基础条件不满足");
            }

            // 2. 计算得分
            float score = calculateScore(context, event);
            float threshold = getThreshold(context, event);

            // 3. 判断是否展示
            if (score >= threshold) {
                long delay = calculateOptimalDelay(event);
                return InterstitialTypes.DecisionResult.approve(score, delay, event.getType().name());
            } else {
                return InterstitialTypes.DecisionResult.reject(
                        String.format("得分不足: %.2f < %.2f", score, threshold));
            }
        }

        private boolean passBasicChecks(Context context, InterstitialTypes.TriggerEvent event) {
            // 使用智能频率控制器统一检查
            if (!SmartFrequencyController.canShowInterstitialAd(context)) {
                Log.d(TAG, "智能频率控制阻止广告展示");
                return false;
            }

            Log.d(TAG, "✅ 智能频率控制检查通过");
            return true;
        }

        private float calculateScore(Context context, InterstitialTypes.TriggerEvent event) {
            // Score = base weight × user type × hour × behavior × performance. For example, 1.0 ×
            // 1.2 (new user) × 1.3 (20:00) × 1.0 × 1.0 = 1.56.
            float score = event.getBaseWeight(); // 基础分数

            // 用户类型加权
            score *= getUserTypeMultiplier(context);

            // 时间加权
            score *= getTimeMultiplier();

            // 用户行为加权
            score *= getBehaviorMultiplier(context, event);

            // 性能反馈调整
            score *= getPerformanceMultiplier(context, event);

            return score;
        }

        private float getUserTypeMultiplier(Context context) {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            long firstInstallTime = prefs.getLong("first_install_time", System.currentTimeMillis());
            boolean isNewUser = (System.currentTimeMillis() - firstInstallTime) < (7 * 24 * 60 * 60 * 1000);

            return isNewUser ? 1.2f : 1.0f; // 新用户提高20%
        }

        private float getTimeMultiplier() {
            Calendar calendar = Calendar.getInstance();
            // Hour of day in the device's local time zone, from 0 to 23.
            int hour = calendar.get(Calendar.HOUR_OF_DAY);

            // Ranges are inclusive, so 22:59 still gets 1.3. Hours 7–11, 15–18 and 23 fall through
            // to 1.0.
            if (hour >= 19 && hour <= 22) return 1.3f; // 晚上黄金时段
            if (hour >= 12 && hour <= 14) return 1.1f; // 午餐时段
            if (hour >= 0 && hour <= 6) return 0.7f;   // 深夜降低

            return 1.0f;
        }

        private float getBehaviorMultiplier(Context context, InterstitialTypes.TriggerEvent event) {
            // 基于用户最近活跃度
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            // Reads the stored key rather than UserProfileManager's computed score. The default of
            // 50 yields a multiplier of 1.0.
            int activityScore = prefs.getInt("recent_activity_score", 50); // 默认50分

            // A score of 0 maps to 0.8 and 100 maps to 1.2. Values outside 0–100 are not clamped;
            // 200 would give 1.6.
            return 0.8f + (activityScore / 100f) * 0.4f; // 0.8-1.2倍数
        }

        private float getPerformanceMultiplier(Context context, InterstitialTypes.TriggerEvent event) {
            // 基于历史该类型的表现
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            String key = "performance_" + event.getType().name().toLowerCase();
            // The stored value is clamped, so 2.0 becomes 1.5 and 0.2 becomes 0.5.
            float performanceScore = prefs.getFloat(key, 1.0f); // 默认1.0

            return Math.max(0.5f, Math.min(1.5f, performanceScore)); // 限制在0.5-1.5倍
        }

        private float getThreshold(Context context, InterstitialTypes.TriggerEvent event) {
            // 检查测试模式的阈值覆盖
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            // The override applies only when it is positive. The default of -1 or a stored 0 falls
            // through to the normal threshold.
            float testThreshold = prefs.getFloat("test_threshold_override", -1f);
            if (testThreshold > 0) {
                Log.d(TAG, "使用测试阈值: " + testThreshold);
                return testThreshold;
            }

            // New users get 80% of the type's base threshold, for example 1.5 becomes 1.2. Because
            // the same seven-day rule also raises their score by 20%, both effects apply together.
            float baseThreshold = event.getType().getBaseThreshold();
            SharedPreferences prefs2 = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            long firstInstallTime = prefs2.getLong("first_install_time", System.currentTimeMillis());
            boolean isNewUser = (System.currentTimeMillis() - firstInstallTime) < (7 * 24 * 60 * 60 * 1000);

            return isNewUser ? baseThreshold * 0.8f : baseThreshold; // 新用户降低20%
        }

        /**
         * Delays are in milliseconds. EXIT_ATTEMPT returns 0, which makes scheduleInterstitial
         * show synchronously.
         */
        private long calculateOptimalDelay(InterstitialTypes.TriggerEvent event) {
            // 根据触发类型计算最优延迟
            switch (event.getType()) {
                case PAGE_SWITCH: return 800;    // 页面切换后快速展示
                case FUNCTION_USE: return 1200;  // 功能使用后适中延迟
                case CONTENT_VIEW: return 2000;  // 内容浏览后稍长延迟
                case BACKGROUND_RETURN: return 500; // 返回应用快速响应
                case EXIT_ATTEMPT: return 0;     // 退出尝试立即展示
                // Any trigger type not listed above waits one second.
                default: return 1000;
            }
        }

        public String getStats(Context context) {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            int totalDecisions = 0;
            int totalApproved = 0;

            // Sums the counters over every TriggerType value, using the same key format as
            // recordDecision.
            for (InterstitialTypes.TriggerType type : InterstitialTypes.TriggerType.values()) {
                String baseKey = "decision_" + type.name().toLowerCase();
                totalDecisions += prefs.getInt(baseKey + "_total", 0);
                totalApproved += prefs.getInt(baseKey + "_approved", 0);
            }

            // For example, 8 approvals out of 20 decisions gives 40.0. With no decisions the rate
            // is 0, so there is no division by zero.
            float approvalRate = totalDecisions > 0 ? (float) totalApproved / totalDecisions * 100 : 0;

            return String.format("决策引擎统计 - 总决策: %d, 通过: %d, 通过率: %.1f%%",
                    totalDecisions, totalApproved, approvalRate);
        }
    }
}
