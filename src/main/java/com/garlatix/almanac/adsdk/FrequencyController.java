/*
 * Limits ads to fifteen shows per day by keeping the day-of-year and a show count in private
 * preferences. canShow only reads the count, resetting it on a new day; recordShow, called after
 * each display, is what increments it.
 */
package com.garlatix.almanac.adsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * 广告展示频率控制：
 * 规则：总广告次数每天不超过15次
 */
public class FrequencyController {

    private static final String PREF = "ad_freq_pref";
    private static final String KEY_DAY = "day";
    private static final String KEY_COUNT = "count";

    private static final int DAILY_LIMIT = 15;


    public static boolean canShow(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE);

        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int lastDay = sp.getInt(KEY_DAY, -1);
        int count = sp.getInt(KEY_COUNT, 0);

        // 是否新的一天？
        if (lastDay != today) {
            sp.edit().putInt(KEY_DAY, today).putInt(KEY_COUNT, 0).apply();
            return true;
        }

        // On the same day a show is allowed while fewer than 15 are recorded, so after 15
        // recordShow calls the check 15 < 15 returns false.
        return count < DAILY_LIMIT;
    }

    public static void recordShow(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE);

        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int count = sp.getInt(KEY_DAY, -1) == today ? sp.getInt(KEY_COUNT, 0) : 0;

        sp.edit()
                .putInt(KEY_DAY, today)
                .putInt(KEY_COUNT, count + 1)
                .apply();
    }

}
