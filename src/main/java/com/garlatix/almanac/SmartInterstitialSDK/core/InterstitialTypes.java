/*
 * Holds the shared types of an interstitial decision engine: trigger kinds with a fixed weight and
 * threshold, lifecycle and behavior enums, trigger events, decision results, a user profile that
 * scores user value from 0 to 1, and a default configuration. Callers outside the class build a
 * TriggerEvent only through its static factories, which stamp the creation time and copy the
 * type's base weight, and then chain setContext and setSource. DecisionResult is built only by
 * approve or reject, and InterstitialConfig only by getDefault. The config's lookups return
 * neutral values for missing keys.
 */
package com.garlatix.almanac.SmartInterstitialSDK.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏引擎类型定义
 */
public class InterstitialTypes {

    /**
     * 触发类型枚举
     */
    public enum TriggerType {
        /**
         * The first argument is the base weight and the second the base threshold; across the
         * constants, weights run from 0.6 to 1.5 and thresholds from 0.3 to 0.9.
         */
        PAGE_SWITCH(1.0f, 0.6f),      // 页面切换
        FUNCTION_USE(0.8f, 0.7f),     // 功能使用
        CONTENT_VIEW(0.6f, 0.8f),     // 内容浏览
        BACKGROUND_RETURN(1.2f, 0.5f), // 从后台返回
        EXIT_ATTEMPT(1.5f, 0.4f),     // 退出尝试
        TIME_BASED(0.7f, 0.9f),       // 基于时间
        ACHIEVEMENT(1.3f, 0.3f);      // 成就达成

        private final float baseWeight;
        private final float baseThreshold;

        TriggerType(float baseWeight, float baseThreshold) {
            this.baseWeight = baseWeight;
            this.baseThreshold = baseThreshold;
        }

        public float getBaseWeight() { return baseWeight; }
        public float getBaseThreshold() { return baseThreshold; }
    }

    /**
     * 应用状态枚举
     */
    public enum AppState {
        FOREGROUND,
        BACKGROUND,
        CREATED,
        DESTROYED
    }

    /**
     * 行为类型枚举
     */
    public enum BehaviorType {
        /**
         * The first three names match TriggerType constants, but the two enums are distinct types,
         * so going from one to the other needs name matching or an explicit mapping.
         */
        PAGE_SWITCH,        // 页面切换
        FUNCTION_USE,       // 功能使用
        CONTENT_VIEW,       // 内容浏览
        USER_INTERACTION,   // 用户交互
        SEARCH_ACTION,      // 搜索操作
        SHARE_ACTION,       // 分享操作
        SETTING_CHANGE      // 设置变更
    }

    /**
     * 触发事件类
     */
    public static class TriggerEvent {
        private TriggerType type;
        private String source;
        private Map<String, Object> context;
        private long timestamp;
        /**
         * Starts as the type's base weight; setBaseWeight changes only this event and leaves the
         * enum constant as it was.
         */
        private float baseWeight;

        /**
         * The context map is created here, so setContext never meets a null map; a null type
         * throws NullPointerException when its base weight is read.
         */
        private TriggerEvent(TriggerType type) {
            this.type = type;
            this.timestamp = System.currentTimeMillis();
            this.baseWeight = type.getBaseWeight();
            this.context = new HashMap<>();
        }

        /**
         * 创建页面切换触发事件
         */
        public static TriggerEvent pageSwitch(String fromPage, String toPage) {
            // HashMap accepts null values, so a null page name is stored under "from" or "to"
            // rather than rejected.
            return new TriggerEvent(TriggerType.PAGE_SWITCH)
                    .setContext("from", fromPage)
                    .setContext("to", toPage)
                    .setSource("navigation");
        }

        /**
         * 创建功能使用触发事件
         */
        public static TriggerEvent functionUse(String funcName, Map<String, Object> params) {
            TriggerEvent event = new TriggerEvent(TriggerType.FUNCTION_USE)
                    .setContext("function", funcName)
                    .setSource("user_action");

            // With null params the "params" key is left out entirely rather than mapped to null; a
            // non-null map is stored by reference, so later changes to the caller's map show
            // through the event.
            if (params != null) {
                event.setContext("params", params);
            }

            return event;
        }

        /**
         * 创建内容浏览触发事件
         */
        public static TriggerEvent contentView(String contentType, String contentId) {
            return new TriggerEvent(TriggerType.CONTENT_VIEW)
                    .setContext("content_type", contentType)
                    .setContext("content_id", contentId)
                    .setSource("content_browser");
        }

        /**
         * 创建后台返回触发事件
         */
        public static TriggerEvent backgroundReturn() {
            // Carries no context entries, only a source.
            return new TriggerEvent(TriggerType.BACKGROUND_RETURN)
                    .setSource("app_lifecycle");
        }

        /**
         * 创建退出尝试触发事件
         */
        public static TriggerEvent exitAttempt() {
            return new TriggerEvent(TriggerType.EXIT_ATTEMPT)
                    .setSource("user_action");
        }

        /**
         * 创建时间基础触发事件
         */
        public static TriggerEvent timeBased(String reason) {
            return new TriggerEvent(TriggerType.TIME_BASED)
                    .setContext("reason", reason)
                    .setSource("timer");
        }

        /**
         * 创建成就触发事件
         */
        public static TriggerEvent achievement(String achievementId, String achievementName) {
            return new TriggerEvent(TriggerType.ACHIEVEMENT)
                    .setContext("achievement_id", achievementId)
                    .setContext("achievement_name", achievementName)
                    .setSource("achievement_system");
        }

        // Getter和Setter方法
        public TriggerType getType() { return type; }
        public String getSource() { return source; }
        /**
         * Returns the event's own map, so changes made by the caller alter this event's context.
         */
        public Map<String, Object> getContext() { return context; }
        public long getTimestamp() { return timestamp; }
        public float getBaseWeight() { return baseWeight; }

        /**
         * The setters return this so that the factories can chain them.
         */
        public TriggerEvent setSource(String source) {
            this.source = source;
            return this;
        }

        /**
         * Putting a key that already exists replaces its earlier value.
         */
        public TriggerEvent setContext(String key, Object value) {
            this.context.put(key, value);
            return this;
        }

        public TriggerEvent setBaseWeight(float weight) {
            this.baseWeight = weight;
            return this;
        }

        @Override
        public String toString() {
            // The context is left out, and the weight is rounded to two decimals.
            return String.format("TriggerEvent{type=%s, source='%s', timestamp=%d, weight=%.2f}",
                    type, source, timestamp, baseWeight);
        }
    }

    /**
     * 决策结果类
     */
    public static class DecisionResult {
        private boolean shouldShow;
        private float score;
        private long delay;
        private String reason;
        /**
         * Set only by reject; an approved result keeps it null.
         */
        private String rejectReason;

        private DecisionResult(boolean shouldShow, float score, long delay, String reason) {
            this.shouldShow = shouldShow;
            this.score = score;
            this.delay = delay;
            this.reason = reason;
        }

        /**
         * 创建批准决策
         */
        public static DecisionResult approve(float score, long delay, String reason) {
            return new DecisionResult(true, score, delay, reason);
        }

        /**
         * 创建拒绝决策
         */
        public static DecisionResult reject(String rejectReason) {
            // A rejection always reports score 0, delay 0 and a null reason, so callers should
            // read getRejectReason instead.
            DecisionResult result = new DecisionResult(false, 0.0f, 0L, null);
            result.rejectReason = rejectReason;
            return result;
        }

        // Getter方法
        public boolean shouldShow() { return shouldShow; }
        public float getScore() { return score; }
        public long getDelay() { return delay; }
        public String getReason() { return reason; }
        public String getRejectReason() { return rejectReason; }

        @Override
        public String toString() {
            // Picks which reason to print from shouldShow, since each kind of result fills only
            // one of the two reason fields.
            if (shouldShow) {
                return String.format("DecisionResult{show=true, score=%.2f, delay=%dms, reason='%s'}",
                        score, delay, reason);
            } else {
                return String.format("DecisionResult{show=false, reason='%s'}", rejectReason);
            }
        }
    }

    /**
     * 用户画像类
     */
    public static class UserProfile {
        private boolean isNewUser;
        private int activityScore;
        private long firstInstallTime;
        private int totalSessions;
        private long totalUsageTime;

        public UserProfile(boolean isNewUser, int activityScore) {
            this.isNewUser = isNewUser;
            this.activityScore = activityScore;
            // The install time is the moment this profile object is constructed.
            this.firstInstallTime = System.currentTimeMillis();
        }

        public boolean isNewUser() { return isNewUser; }
        public int getActivityScore() { return activityScore; }
        public long getFirstInstallTime() { return firstInstallTime; }
        public int getTotalSessions() { return totalSessions; }
        public long getTotalUsageTime() { return totalUsageTime; }

        /**
         * 获取用户价值评分
         */
        public float getValueScore() {
            // Sums 0.3 for a new user, a fixed 0.2 and half the activity percentage capped at 0.5;
            // for example a new user with activity 80 gets 0.3 + 0.2 + 0.4 = 0.9, and an existing
            // user with activity 150 gets 0.2 + 0.5 = 0.7.
            float score = 0.0f;

            // 新用户加分
            if (isNewUser) score += 0.3f;

            // 基础分
            score += 0.2f;

            // 活跃度加分（最多0.5）
            score += Math.min(0.5f, activityScore / 100.0f * 0.5f);

            // The parts add up to at most 1.0, so this cap only bounds the top; a negative
            // activity score is not clamped and lowers the result.
            return Math.min(1.0f, score);
        }

        /**
         * 判断是否为高价值用户
         */
        public boolean isHighValueUser() {
            // From the formula above, a new user needs an activity score of about 40 to reach 0.7,
            // and an existing user about 100.
            return getValueScore() >= 0.7f;
        }

        /**
         * 判断是否为低活跃用户
         */
        public boolean isLowActiveUser() {
            // The comparison is strict, so a score of exactly 20 does not count as low activity.
            return activityScore < 20;
        }

        @Override
        public String toString() {
            return String.format("UserProfile{newUser=%s, activity=%d, value=%.2f}",
                    isNewUser, activityScore, getValueScore());
        }
    }

    /**
     * 插屏配置类
     */
    public static class InterstitialConfig {
        // 触发条件阈值配置
        private Map<TriggerType, Integer> triggerThresholds;
        private Map<TriggerType, Float> triggerWeights;

        // 频率控制参数
        private int dailyLimit;
        private long minInterval; // 毫秒
        private int maxConsecutiveShows;

        // 时间因子配置
        private Map<Integer, Float> hourlyMultipliers; // 24小时的乘数

        // 用户因子配置
        private Map<String, Float> userTypeMultipliers;

        /**
         * Private, so getDefault is the only way to build one, and each call returns a fresh
         * instance whose maps are independent of the others.
         */
        private InterstitialConfig() {
            this.initializeDefaults();
        }

        public static InterstitialConfig getDefault() {
            return new InterstitialConfig();
        }

        private void initializeDefaults() {
            // 默认触发阈值
            this.triggerThresholds = new HashMap<>();
            // Only five types get a threshold here; TIME_BASED and ACHIEVEMENT fall back to 1
            // through getThreshold. These integer thresholds are separate from the enum's float
            // baseThreshold.
            triggerThresholds.put(TriggerType.PAGE_SWITCH, 3);
            triggerThresholds.put(TriggerType.FUNCTION_USE, 5);
            triggerThresholds.put(TriggerType.CONTENT_VIEW, 10);
            triggerThresholds.put(TriggerType.BACKGROUND_RETURN, 1);
            triggerThresholds.put(TriggerType.EXIT_ATTEMPT, 1);

            // 默认权重
            this.triggerWeights = new HashMap<>();
            // Every constant is copied, so getWeight's 1.0 fallback matters only if entries are
            // removed through the live map that getTriggerWeights returns.
            for (TriggerType type : TriggerType.values()) {
                triggerWeights.put(type, type.getBaseWeight());
            }

            // 默认频率控制
            this.dailyLimit = 10;
            // This equals 300000 ms, well within int range before it is widened to long.
            this.minInterval = 5 * 60 * 1000; // 5分钟
            this.maxConsecutiveShows = 3;

            // 默认时间因子
            this.hourlyMultipliers = new HashMap<>();
            // Fills keys 0 to 23: hours 19–22 get 1.3, 12–14 get 1.1, 0–6 get 0.7, and the rest
            // get 1.0. The ranges do not overlap, so the order of the branches does not change the
            // result.
            for (int hour = 0; hour < 24; hour++) {
                // 晚上和中午时间权重较高，凌晨较低
                if (hour >= 19 && hour <= 22) {
                    hourlyMultipliers.put(hour, 1.3f);
                } else if (hour >= 12 && hour <= 14) {
                    hourlyMultipliers.put(hour, 1.1f);
                } else if (hour >= 0 && hour <= 6) {
                    hourlyMultipliers.put(hour, 0.7f);
                } else {
                    hourlyMultipliers.put(hour, 1.0f);
                }
            }

            // 默认用户类型因子
            this.userTypeMultipliers = new HashMap<>();
            // The keys are plain strings, so a misspelled user type silently gets 1.0 from
            // getUserTypeMultiplier.
            userTypeMultipliers.put("new_user", 1.2f);
            userTypeMultipliers.put("old_user", 1.0f);
            userTypeMultipliers.put("high_value", 1.1f);
            userTypeMultipliers.put("low_active", 0.8f);
        }

        // Getter方法
        public Map<TriggerType, Integer> getTriggerThresholds() { return triggerThresholds; }
        /**
         * The map getters return the live internal maps, so changing them changes this
         * configuration.
         */
        public Map<TriggerType, Float> getTriggerWeights() { return triggerWeights; }
        public int getDailyLimit() { return dailyLimit; }
        public long getMinInterval() { return minInterval; }
        public int getMaxConsecutiveShows() { return maxConsecutiveShows; }
        public Map<Integer, Float> getHourlyMultipliers() { return hourlyMultipliers; }
        public Map<String, Float> getUserTypeMultipliers() { return userTypeMultipliers; }

        public int getThreshold(TriggerType type) {
            return triggerThresholds.getOrDefault(type, 1);
        }

        public float getWeight(TriggerType type) {
            return triggerWeights.getOrDefault(type, 1.0f);
        }

        public float getHourlyMultiplier(int hour) {
            // Any hour outside 0–23, such as 24 or -1, gets the neutral multiplier 1.0.
            return hourlyMultipliers.getOrDefault(hour, 1.0f);
        }

        public float getUserTypeMultiplier(String userType) {
            return userTypeMultipliers.getOrDefault(userType, 1.0f);
        }
    }
}
