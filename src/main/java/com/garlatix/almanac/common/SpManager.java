package com.garlatix.almanac.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlatix.almanac.MyApplication;

/**
 * 应用的键值存储：一个 SharedPreferences 文件，键按原样保存，每个键只用一种类型。
 */
public class SpManager {
    private static final String FILE_NAME = "almanac_sp";
    private static volatile SpManager instance;
    private final SharedPreferences prefs;

    private SpManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SpManager getInstance() {
        return getInstance(MyApplication.getInstance());
    }

    public static SpManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SpManager.class) {
                if (instance == null) {
                    instance = new SpManager(context);
                }
            }
        }
        return instance;
    }

    public boolean get(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int get(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String get(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * 立即写入磁盘，返回是否成功。
     */
    public boolean putStringSync(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }
}
