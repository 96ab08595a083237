/*
 * Tracks usage counters and one-time achievement flags in the private SharedPreferences file
 * "achievements", and fires an interstitial trigger the first time each achievement unlocks.
 * recordUserAction is the usual entry point: it bumps the counter for the action type, which may
 * call unlockAchievement, then runs the daily streak check. unlockAchievement stores the flag
 * before calling SmartInterstitialSystem.getInstance().onFunctionUse with the function name
 * "achievement_unlock", so each achievement triggers the ad at most once until resetAchievements
 * clears the file.
 */
package com.garlatix.almanac.SmartInterstitialSDK.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 成就系统管理器
 * 统一管理应用中的成就解锁和广告触发
 */
public class AchievementManager {
    
    private static final String TAG = "AchievementManager";
    /**
     * Unlock flags are stored under the achievement IDs themselves and counters under separate
     * keys in this same file.
     */
    private static final String PREF_NAME = "achievements";
    
    /**
     * 成就类型定义
     */
    public static class AchievementType {
        public static final String DAILY_USER = "daily_user";
        public static final String WEEKLY_USER = "weekly_user";
        public static final String MONTHLY_USER = "monthly_user";
        public static final String CALENDAR_EXPLORER = "calendar_explorer";
        public static final String HUANGLI_MASTER = "huangli_master";
        public static final String FUNCTION_EXPERT = "function_expert";
    }
    
    /**
     * 解锁成就
     */
    public static void unlockAchievement(Context context, String achievementId, String achievementName) {
        // A null or non-Activity context returns before anything is written, so the achievement
        // stays locked and can unlock on a later call that meets the condition again.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        
        Activity activity = (Activity) context;
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        
        // 检查是否已经解锁
        boolean alreadyUnlocked = prefs.getBoolean(achievementId, false);
        if (alreadyUnlocked) {
            return; // 已经解锁过，不重复触发广告
        }
        
        // 记录成就解锁
        prefs.edit().putBoolean(achievementId, true).apply();
        
        Log.d(TAG, "成就解锁: " + achievementName + " (" + achievementId + ")");
        
        // 触发广告
        Map<String, Object> params = new HashMap<>();
        params.put("achievement_id", achievementId);
        params.put("achievement_name", achievementName);
        
        // Calls SmartInterstitialSystem directly rather than the SmartInterstitialSDK facade, so
        // the facade's initialized check is not applied on this path.
        SmartInterstitialSystem.getInstance().onFunctionUse(activity, "achievement_unlock", params);
    }
    
    /**
     * 检查每日使用成就
     */
    public static void checkDailyUsageAchievement(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Keys are eight-digit year, month, day strings; on first use lastDate is the empty
        // default, which matches neither today nor yesterday, so the streak starts at 1.
        String today = getTodayKey();
        String lastDate = prefs.getString("last_usage_date", "");
        
        // The block runs at most once per calendar day: once last_usage_date holds today, later
        // calls that day change nothing.
        if (!today.equals(lastDate)) {
            // 新的一天
            prefs.edit().putString("last_usage_date", today).apply();
            
            // 检查连续使用
            int consecutiveDays = prefs.getInt("consecutive_days", 0);
            // The counter rises once per consecutive calendar day of use and restarts at 1 after
            // a missed day.
            if (!getYesterdayKey().equals(lastDate)) {
                consecutiveDays = 0;
            }
            consecutiveDays++;
            prefs.edit().putInt("consecutive_days", consecutiveDays).apply();
            
            // 检查不同时长的成就
            if (consecutiveDays == 7 && !prefs.getBoolean(AchievementType.WEEKLY_USER, false)) {
                unlockAchievement(context, AchievementType.WEEKLY_USER, "连续使用7天");
            } else if (consecutiveDays == 30 && !prefs.getBoolean(AchievementType.MONTHLY_USER, false)) {
                unlockAchievement(context, AchievementType.MONTHLY_USER, "连续使用30天");
            }
            
            // Checked on every new day, so it unlocks on the first new day whose call comes with
            // an Activity context.
            if (!prefs.getBoolean(AchievementType.DAILY_USER, false)) {
                unlockAchievement(context, AchievementType.DAILY_USER, "每日使用");
            }
        }
    }
    
    /**
     * 检查日历探索成就
     */
    public static void checkCalendarExplorerAchievement(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Counts every call, with no record of which date was chosen; the >= test retries the
        // unlock on each call from 50 on until the flag is stored.
        int dateSelections = prefs.getInt("date_selections", 0);
        dateSelections++;
        prefs.edit().putInt("date_selections", dateSelections).apply();
        
        if (dateSelections >= 50 && !prefs.getBoolean(AchievementType.CALENDAR_EXPLORER, false)) {
            unlockAchievement(context, AchievementType.CALENDAR_EXPLORER, "日历探索者 - 选择了50个不同日期");
        }
    }
    
    /**
     * 检查黄历大师成就
     */
    public static void checkHuangliMasterAchievement(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Same counter pattern as date selections, with a threshold of 100.
        int huangliViews = prefs.getInt("huangli_views", 0);
        huangliViews++;
        prefs.edit().putInt("huangli_views", huangliViews).apply();
        
        if (huangliViews >= 100 && !prefs.getBoolean(AchievementType.HUANGLI_MASTER, false)) {
            unlockAchievement(context, AchievementType.HUANGLI_MASTER, "黄历大师 - 查看了100次黄历");
        }
    }
    
    /**
     * 检查功能专家成就
     */
    public static void checkFunctionExpertAchievement(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Same counter pattern again, with a threshold of 200.
        int functionUses = prefs.getInt("function_uses", 0);
        functionUses++;
        prefs.edit().putInt("function_uses", functionUses).apply();
        
        if (functionUses >= 200 && !prefs.getBoolean(AchievementType.FUNCTION_EXPERT, false)) {
            unlockAchievement(context, AchievementType.FUNCTION_EXPERT, "功能专家 - 使用了200次各种功能");
        }
    }
    
    /**
     * 记录用户行为并检查相关成就
     */
    public static void recordUserAction(Context context, String actionType) {
        // A null actionType throws NullPointerException from the String switch; an unrecognized
        // type bumps no counter but still reaches the daily check.
        switch (actionType) {
            case "date_selection":
                checkCalendarExplorerAchievement(context);
                break;
            case "huangli_view":
                checkHuangliMasterAchievement(context);
                break;
            case "function_use":
                checkFunctionExpertAchievement(context);
                break;
        }
        
        // 每日检查一次使用成就
        checkDailyUsageAchievement(context);
    }
    
    /**
     * 获取昨日日期键
     */
    private static String getYesterdayKey() {
        // Calendar.add rolls the month and year over, so on the first day of a month this yields
        // the last day of the previous month.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        return dayKey(yesterday);
    }
    
    /**
     * 获取今日日期键
     */
    private static String getTodayKey() {
        return dayKey(Calendar.getInstance());
    }

    private static String dayKey(Calendar day) {
        // Calendar.MONTH is zero-based, hence the +1; zero padding keeps every key eight digits
        // wide so equal days compare equal as strings.
        return String.format("%04d%02d%02d",
                day.get(Calendar.YEAR),
                day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH));
    }
    
    /**
     * 获取成就统计信息
     */
    public static String getAchievementStats(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        
        // Fixed at 6 to match the six flag checks below; adding an achievement type means updating
        // both.
        int totalAchievements = 6;
        int unlockedCount = 0;
        
        if (prefs.getBoolean(AchievementType.DAILY_USER, false)) unlockedCount++;
        if (prefs.getBoolean(AchievementType.WEEKLY_USER, false)) unlockedCount++;
        if (prefs.getBoolean(AchievementType.MONTHLY_USER, false)) unlockedCount++;
        if (prefs.getBoolean(AchievementType.CALENDAR_EXPLORER, false)) unlockedCount++;
        if (prefs.getBoolean(AchievementType.HUANGLI_MASTER, false)) unlockedCount++;
        if (prefs.getBoolean(AchievementType.FUNCTION_EXPERT, false)) unlockedCount++;
        
        int consecutiveDays = prefs.getInt("consecutive_days", 0);
        int dateSelections = prefs.getInt("date_selections", 0);
        int huangliViews = prefs.getInt("huangli_views", 0);
        int functionUses = prefs.getInt("function_uses", 0);
        
        return String.format(
            "成就系统统计:\n" +
            "已解锁成就: %d/%d\n" +
            "连续使用天数: %d\n" +
            "日期选择次数: %d\n" +
            "黄历查看次数: %d\n" +
            "功能使用次数: %d",
            unlockedCount, totalAchievements, consecutiveDays, dateSelections, huangliViews, functionUses
        );
    }
    
    /**
     * 重置成就数据（调试用）
     */
    public static void resetAchievements(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Clears every key in the file: unlock flags, all counters, the streak and the last usage
        // date.
        prefs.edit().clear().apply();
        Log.d(TAG, "成就数据已重置");
    }
}
