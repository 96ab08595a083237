/*
 * Decides whether an interstitial ad may be shown and records each show, keeping its counters in
 * one private preferences store. Each public check first asks AdDisplayFrequencyController through
 * passesBaseFrequency. Unless AdStrategyManager grants a bypass, it then resets the counters on a
 * new day and runs the daily-cap, interval, consecutive and tolerance gates in turn, stopping at
 * the first that fails. recordInterstitialShow advances the count, last-show time and consecutive
 * run, while the feedback calls only shift the tolerance score, which scales the daily cap and
 * adds a random gate.
 */
package com.garlatix.almanac.SmartInterstitialSDK.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.garlatix.almanac.splash.AdDisplayFrequencyController;
import com.garlatix.almanac.splash.AdStrategyManager;

import java.util.Calendar;

public class SmartFrequencyController {
    
    /**
     * Name of the preferences file that holds every key below; isNewUser alone reads a separate
     * file.
     */
    private static final String PREF = "smart_ad_freq_pref";
    private static final String TAG = "SmartFrequencyController";
    
    /**
     * Stored as Calendar.DAY_OF_YEAR, so any change of that value, including 365 to 1 at New Year,
     * counts as a new day.
     */
    private static final String KEY_DAY = "day";
    private static final String KEY_INSERT_COUNT = "insert_count";
    private static final String KEY_LAST_INSERT_TIME = "last_insert_time";
    /**
     * Float kept in [0, 1] with 0.5 as the default when absent; each show and each positive
     * feedback adds 0.05, and each negative feedback subtracts 0.10.
     */
    private static final String KEY_USER_TOLERANCE = "user_tolerance";
    private static final String KEY_CONSECUTIVE_SHOWS = "consecutive_shows";
    
    /**
     * Base and max are both 4, so the daily cap can only drop below 4 through the tolerance and
     * hour factors and never rise above it, while the minimum keeps one show a day possible.
     */
    private static final int MIN_INSERT_LIMIT = 1;
    private static final int BASE_INSERT_LIMIT_NEW = 4;
    private static final int BASE_INSERT_LIMIT_OLD = 4;
    private static final int MAX_INSERT_LIMIT = 4;
    
    /**
     * All three are 10 minutes, so the clamp in calculateDynamicInterval always yields 600000 ms
     * whatever the factors compute.
     */
    private static final long MIN_INTERVAL = 600000L;
    private static final long BASE_INTERVAL = 600000L;
    private static final long MAX_INTERVAL = 600000L;
    
    /**
     * A fourth show is blocked while the run is still live; the run clears only once more than
     * CONSECUTIVE_RESET_TIME has passed since the last show.
     */
    private static final int MAX_CONSECUTIVE_SHOWS = 3;
    
    /**
     * 30 minutes, which is 1800000 ms.
     */
    private static final long CONSECUTIVE_RESET_TIME = 30 * 60 * 1000L;
    
    /**
     * Order matters: the day reset must come before the daily check, and checkConsecutiveLimit may
     * write a zeroed run count as a side effect of checking.
     */
    public static boolean canShowInterstitialAd(Context context) {
        if (context == null) return false;
        if (!passesBaseFrequency(context)) {
            return false;
        }
        // A bypass returns true before any local counter is read or reset.
        if (AdStrategyManager.shouldBypassBusinessFrequency(context)) {
            Log.d(TAG, "大字用户或 Debug 仅跳过安装阶段附加频控，基础频控已通过");
            return true;
        }
        
        SharedPreferences pref = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        
        // The -1 default makes the very first call reset the counters; apply() updates the
        // in-memory values at once, so the checks below see the zeroed counts.
        if (pref.getInt(KEY_DAY, -1) != currentDay) {
            resetDailyData(pref, currentDay);
            Log.d(TAG, "新的一天，重置广告计数");
        }
        
        if (!checkDailyLimit(context, pref)) {
            Log.d(TAG, "每日限制阻止广告展示");
            return false;
        }
        
        if (!checkTimeInterval(context, pref)) {
            Log.d(TAG, "时间间隔限制阻止广告展示");
            return false;
        }
        
        if (!checkConsecutiveLimit(pref)) {
            Log.d(TAG, "连续展示限制阻止广告展示");
            return false;
        }
        
        if (!checkUserTolerance(context, pref)) {
            Log.d(TAG, "用户容忍度限制阻止广告展示");
            return false;
        }
        
        Log.d(TAG, "✅ 智能频率控制检查通过");
        return true;
    }

    /**
     * 冷启动首页插屏：沿用基础频控 + 每日 + 连续 + 用户容忍度，<strong>跳过时间间隔门槛</strong>。
     */
    public static boolean canShowColdStartInterstitialAd(Context context) {
        if (context == null) {
            return false;
        }
        if (!passesBaseFrequency(context)) {
            return false;
        }
        if (AdStrategyManager.shouldBypassBusinessFrequency(context)) {
            Log.d(TAG, "大字用户或 Debug 仅跳过安装阶段附加频控，冷启动插屏仍受基础频控");
            return true;
        }
        SharedPreferences pref = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (pref.getInt(KEY_DAY, -1) != currentDay) {
            resetDailyData(pref, currentDay);
            Log.d(TAG, "新的一天，重置广告计数");
        }
        // Same order as canShowInterstitialAd minus checkTimeInterval, so a cold start can show an
        // ad within 10 minutes of the previous one.
        if (!checkDailyLimit(context, pref)) {
            Log.d(TAG, "冷启动首页插屏：每日限制阻止广告展示");
            return false;
        }
        if (!checkConsecutiveLimit(pref)) {
            Log.d(TAG, "冷启动首页插屏：连续展示限制阻止广告展示");
            return false;
        }
        if (!checkUserTolerance(context, pref)) {
            Log.d(TAG, "冷启动首页插屏：用户容忍度限制阻止广告展示");
            return false;
        }
        Log.d(TAG, "✅ 冷启动首页插屏频控检查通过");
        return true;
    }
    
    public static void recordInterstitialShow(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        long currentTime = System.currentTimeMillis();
        // A show recorded after midnight starts the new day's counts.
        if (pref.getInt(KEY_DAY, -1) != currentDay) {
            resetDailyData(pref, currentDay);
        }
        
        // Counts are read after any reset, so the first show of a new day yields 1.
        int newCount = pref.getInt(KEY_INSERT_COUNT, 0) + 1;
        int newConsecutive = pref.getInt(KEY_CONSECUTIVE_SHOWS, 0) + 1;
        
        pref.edit()
            .putInt(KEY_DAY, currentDay)
            .putInt(KEY_INSERT_COUNT, newCount)
            .putLong(KEY_LAST_INSERT_TIME, currentTime)
            .putInt(KEY_CONSECUTIVE_SHOWS, newConsecutive)
            .apply();
        
        // Each show also counts as positive feedback, raising tolerance by 0.05.
        updateUserTolerance(context, pref, true);
        
        Log.d(TAG, String.format("记录插屏广告展示 - 今日第%d次, 连续第%d次", newCount, newConsecutive));
    }
    
    public static void recordNegativeFeedback(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        updateUserTolerance(context, pref, false);
        Log.d(TAG, "记录用户负面反馈，降低容忍度");
    }
    
    public static void recordPositiveFeedback(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        updateUserTolerance(context, pref, true);
        Log.d(TAG, "记录用户正面反馈，提高容忍度");
    }
    
    /**
     * The count must be strictly below the cap; for example, 2 shows today against a cap of 2
     * fails.
     */
    private static boolean checkDailyLimit(Context context, SharedPreferences pref) {
        int todayCount = pref.getInt(KEY_INSERT_COUNT, 0);
        int dynamicLimit = calculateDynamicDailyLimit(context, pref);
        
        Log.d(TAG, String.format("每日限制检查: %d/%d", todayCount, dynamicLimit));
        return todayCount < dynamicLimit;
    }
    
    /**
     * Example: tolerance 0.2 at 03:00 gives round(4 × 0.7 × 0.8) = round(2.24) = 2, while
     * tolerance 0.5 at 20:00 gives round(4 × 1.0 × 1.2) = 5, which is clamped to 4.
     */
    private static int calculateDynamicDailyLimit(Context context, SharedPreferences pref) {
        boolean isNewUser = isNewUser(context);
        // Maps tolerance [0, 1] to a factor in [0.5, 1.5].
        float toleranceFactor = pref.getFloat(KEY_USER_TOLERANCE, 0.5f) + 0.5f;
        
        int baseLimit = isNewUser ? BASE_INSERT_LIMIT_NEW : BASE_INSERT_LIMIT_OLD;
        float timeMultiplier = getTimeMultiplier();
        
        int dynamicLimit = Math.round(baseLimit * toleranceFactor * timeMultiplier);
        dynamicLimit = Math.max(MIN_INSERT_LIMIT, Math.min(MAX_INSERT_LIMIT, dynamicLimit));
        
        Log.d(TAG, String.format("动态每日限制计算: 基础=%d, 容忍度=%.2f, 时段=%.2f, 最终=%d",
            baseLimit, toleranceFactor, timeMultiplier, dynamicLimit));
        
        return dynamicLimit;
    }
    
    private static boolean checkTimeInterval(Context context, SharedPreferences pref) {
        long lastTime = pref.getLong(KEY_LAST_INSERT_TIME, 0);
        // Zero means no show has been recorded, so no interval applies.
        if (lastTime == 0) return true;
        
        long currentTime = System.currentTimeMillis();
        long passed = currentTime - lastTime;
        long dynamicInterval = calculateDynamicInterval(context, pref);
        
        Log.d(TAG, String.format("时间间隔检查: 已过%ds, 需要%ds", passed/1000, dynamicInterval/1000));
        return passed >= dynamicInterval;
    }
    
    /**
     * Example: tolerance 0.5 and 2 consecutive shows for an older user give 600000 × 1.5 × 1.6 ×
     * 1.0 = 1440000 ms, which the clamp brings back to 600000.
     */
    private static long calculateDynamicInterval(Context context, SharedPreferences pref) {
        float toleranceFactor = 2.0f - pref.getFloat(KEY_USER_TOLERANCE, 0.5f);
        int consecutiveShows = pref.getInt(KEY_CONSECUTIVE_SHOWS, 0);
        float consecutiveFactor = 1.0f + (consecutiveShows * 0.3f);
        float userFactor = isNewUser(context) ? 0.8f : 1.0f;
        
        long dynamicInterval = Math.round(BASE_INTERVAL * toleranceFactor * consecutiveFactor * userFactor);
        dynamicInterval = Math.max(MIN_INTERVAL, Math.min(MAX_INTERVAL, dynamicInterval));
        
        Log.d(TAG, String.format("动态间隔计算: 基础=%ds, 容忍度=%.2f, 连续=%.2f, 用户=%.2f, 最终=%ds",
            BASE_INTERVAL/1000, toleranceFactor, consecutiveFactor, userFactor, dynamicInterval/1000));
        
        return dynamicInterval;
    }

    /** 基础频控：按插屏场景与安装时长检查 */
    private static boolean passesBaseFrequency(Context context) {
        // This gate runs before any bypass check, so a refusal here blocks every caller.
        boolean allowed = AdDisplayFrequencyController.isAllowed(
                AdStrategyManager.AdScene.INSERT,
                AdStrategyManager.getInstalledElapsedMs(context),
                context);
        if (!allowed) {
            Log.d(TAG, "基础频控阻止插屏展示");
        }
        return allowed;
    }
    
    private static boolean checkConsecutiveLimit(SharedPreferences pref) {
        long lastTime = pref.getLong(KEY_LAST_INSERT_TIME, 0);
        long currentTime = System.currentTimeMillis();
        
        // A missing last time (0) always exceeds the window, so the first show is never blocked
        // here.
        if (currentTime - lastTime > CONSECUTIVE_RESET_TIME) {
            pref.edit().putInt(KEY_CONSECUTIVE_SHOWS, 0).apply();
            Log.d(TAG, "连续展示计数已重置");
            return true;
        }
        
        int consecutiveShows = pref.getInt(KEY_CONSECUTIVE_SHOWS, 0);
        boolean canShow = consecutiveShows < MAX_CONSECUTIVE_SHOWS;
        
        Log.d(TAG, String.format("连续展示检查: %d/%d", consecutiveShows, MAX_CONSECUTIVE_SHOWS));
        return canShow;
    }
    
    private static boolean checkUserTolerance(Context context, SharedPreferences pref) {
        float tolerance = pref.getFloat(KEY_USER_TOLERANCE, 0.5f);
        
        // Below 0.3 only about 30% of checks pass, drawn afresh by Math.random on each call, so
        // repeated calls for the same state can give different answers.
        if (tolerance < 0.3f) {
            boolean randomResult = Math.random() < 0.3f;
            Log.d(TAG, String.format("低容忍度检查: %.2f, 随机结果: %s", 
                tolerance, randomResult ? "通过" : "阻止"));
            return randomResult;
        }
        
        Log.d(TAG, String.format("用户容忍度检查: %.2f (正常)", tolerance));
        return true;
    }
    
    private static void updateUserTolerance(Context context, SharedPreferences pref, boolean isPositive) {
        float currentTolerance = pref.getFloat(KEY_USER_TOLERANCE, 0.5f);
        float delta = isPositive ? 0.05f : -0.10f;
        // Clamps to [0, 1]; for example, negative feedback takes 0.25 to 0.15 and takes 0.05 to 0.
        float newTolerance = Math.max(0.0f, Math.min(1.0f, currentTolerance + delta));
        
        pref.edit().putFloat(KEY_USER_TOLERANCE, newTolerance).apply();
        
        Log.d(TAG, String.format("用户容忍度更新: %.2f -> %.2f (%s)", 
            currentTolerance, newTolerance, isPositive ? "正面" : "负面"));
    }
    
    /**
     * Hour ranges are inclusive and use the device's default time zone: 19–22 gives 1.2, 12–14
     * gives 1.1, 0–6 gives 0.8, and any other hour gives 1.0.
     */
    private static float getTimeMultiplier() {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        
        if (hour >= 19 && hour <= 22) return 1.2f;
        else if (hour >= 12 && hour <= 14) return 1.1f;
        else if (hour >= 0 && hour <= 6) return 0.8f;
        else return 1.0f;
    }
    
    /**
     * With no stored first_install_time the default is now, so the user counts as new; integer
     * division truncates, so 6.9 days still counts as 6.
     */
    private static boolean isNewUser(Context context) {
        SharedPreferences smartPref = context.getSharedPreferences("smart_interstitial_v2", Context.MODE_PRIVATE);
        long firstInstallTime = smartPref.getLong("first_install_time", System.currentTimeMillis());
        long daysSinceInstall = (System.currentTimeMillis() - firstInstallTime) / (24 * 60 * 60 * 1000L);
        return daysSinceInstall < 7;
    }
    
    /**
     * Last-show time and tolerance survive a day change; only the day, count and consecutive run
     * are reset.
     */
    private static void resetDailyData(SharedPreferences pref, int currentDay) {
        pref.edit()
            .putInt(KEY_DAY, currentDay)
            .putInt(KEY_INSERT_COUNT, 0)
            .putInt(KEY_CONSECUTIVE_SHOWS, 0)
            .apply();
    }
    
    /**
     * The cap is computed live, so the limit shown depends on the current hour; no day reset runs
     * here, so the count may still be the previous day's.
     */
    public static String getSmartStats(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        int todayCount = pref.getInt(KEY_INSERT_COUNT, 0);
        int dynamicLimit = calculateDynamicDailyLimit(context, pref);
        float tolerance = pref.getFloat(KEY_USER_TOLERANCE, 0.5f);
        int consecutive = pref.getInt(KEY_CONSECUTIVE_SHOWS, 0);
        long lastTime = pref.getLong(KEY_LAST_INSERT_TIME, 0);
        
        String lastShowStr = lastTime > 0 ? ((System.currentTimeMillis() - lastTime) / 1000) + "秒前" : "未展示";
        
        return String.format("智能频控统计 - 今日: %d/%d, 容忍度: %.2f, 连续: %d, 最后展示: %s",
            todayCount, dynamicLimit, tolerance, consecutive, lastShowStr);
    }
    
    /**
     * Sets 0.8 rather than the 0.5 default, which puts the user well above the 0.3 threshold of
     * the random gate.
     */
    public static void resetUserTolerance(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        pref.edit().putFloat(KEY_USER_TOLERANCE, 0.8f).apply();
        Log.d(TAG, "用户容忍度已重置为0.8");
    }
    
    /**
     * Runs the full check first, which may reset the daily data or the consecutive run. The
     * remaining time is measured only against the interval from the last show, so a block by the
     * daily cap or another gate can still return 0. With no show recorded, nextTime lies far in
     * the past and the result is 0.
     */
    public static long getNextShowTimeSeconds(Context context) {
        if (canShowInterstitialAd(context)) {
            return 0;
        }
        
        SharedPreferences pref = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        long lastTime = pref.getLong(KEY_LAST_INSERT_TIME, 0);
        long dynamicInterval = calculateDynamicInterval(context, pref);
        long nextTime = lastTime + dynamicInterval;
        long currentTime = System.currentTimeMillis();
        
        return Math.max(0, (nextTime - currentTime) / 1000);
    }
}
