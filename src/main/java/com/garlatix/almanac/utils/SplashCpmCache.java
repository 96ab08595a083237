/*
 * Keeps one pending splash CPM string in a private SharedPreferences file, together with the time
 * it was saved, a pending flag and a separate processed flag, behind one process-wide instance
 * built on the application context. saveCpm sets the value, time and pending flag; getCpm returns
 * the value only while it is pending and no older than 30 minutes, and clears it otherwise; clear
 * resets everything, the processed flag included.
 */
package com.garlatix.almanac.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * 开屏广告CPM缓存管理类
 * 用于存储待上传的CPM值
 */
public class SplashCpmCache {
    private static final String TAG = "SplashCpmCache";
    private static final String PREF_NAME = "splash_cpm_cache";

    private static final String KEY_CPM_VALUE = "cpm_value";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_IS_PROCESSED = "is_processed";
    private static final String KEY_HAS_PENDING = "has_pending";

    /**
     * 30 × 60 × 1000 = 1,800,000 ms, so a value saved at time t is still returned at t + 1,800,000
     * and expires one millisecond later.
     */
    private static final long CACHE_VALID_DURATION = 30 * 60 * 1000; // 缓存有效期30分钟

    private static SplashCpmCache instance;
    private SharedPreferences prefs;

    private SplashCpmCache(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SplashCpmCache getInstance(Context context) {
        if (instance == null) {
            // The static instance holds the application context, so no Activity is kept alive by
            // it.
            instance = new SplashCpmCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 保存CPM值到本地缓存
     */
    public void saveCpm(String cpmValue) {
        if (cpmValue == null || cpmValue.isEmpty()) {
            Log.w(TAG, "CPM值为空，不保存");
            return;
        }

        // Overwrites any earlier value and restarts its 30-minute clock, but leaves the processed
        // flag as it was. apply updates the in-memory values at once and writes to disk in the
        // background.
        prefs.edit()
            .putString(KEY_CPM_VALUE, cpmValue)
            .putLong(KEY_TIMESTAMP, System.currentTimeMillis())
            .putBoolean(KEY_HAS_PENDING, true)
            .apply();

        Log.d(TAG, "已保存CPM值: " + cpmValue);
    }

    /**
     * 获取缓存的CPM值
     */
    public String getCpm() {
        if (!hasPendingCpm()) {
            return null;
        }

        // 检查缓存是否过期
        long timestamp = prefs.getLong(KEY_TIMESTAMP, 0);
        // A missing timestamp reads as 0, so the age equals the current epoch time and the entry
        // counts as expired.
        if (System.currentTimeMillis() - timestamp > CACHE_VALID_DURATION) {
            Log.w(TAG, "CPM缓存已过期，清除");
            clear();
            return null;
        }

        return prefs.getString(KEY_CPM_VALUE, null);
    }

    /**
     * 是否有待处理的CPM值
     */
    public boolean hasPendingCpm() {
        return prefs.getBoolean(KEY_HAS_PENDING, false);
    }

    /**
     * 清除缓存的CPM值
     */
    public void clear() {
        prefs.edit()
            .remove(KEY_CPM_VALUE)
            .remove(KEY_TIMESTAMP)
            .remove(KEY_IS_PROCESSED)
            .putBoolean(KEY_HAS_PENDING, false)
            .apply();

        Log.d(TAG, "已清除CPM缓存");
    }

    /**
     * 标记CPM已处理
     */
    public void markProcessed() {
        prefs.edit()
            .putBoolean(KEY_IS_PROCESSED, true)
            .apply();

        Log.d(TAG, "CPM已标记为已处理");
    }

    /**
     * 是否已处理
     */
    public boolean isProcessed() {
        return prefs.getBoolean(KEY_IS_PROCESSED, false);
    }

    /**
     * 获取缓存已存在的时长（毫秒），无缓存时返回0
     */
    public long getCacheAge() {
        long timestamp = prefs.getLong(KEY_TIMESTAMP, 0);
        // After clear the timestamp key is removed, so this returns 0 instead of the time since
        // the epoch.
        if (timestamp == 0) {
            return 0;
        }
        return System.currentTimeMillis() - timestamp;
    }
}
