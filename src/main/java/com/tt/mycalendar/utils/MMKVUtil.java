package com.tt.mycalendar.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlatix.almanac.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved (常用) matters, kept as a JSON array in the app's preferences.
 */
public class MMKVUtil {
    private static final String KEY = "items";

    private static SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences("lucky_items", Context.MODE_PRIVATE);
    }

    private static JSONArray read() {
        try {
            return new JSONArray(preferences().getString(KEY, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /** Adds the matter at the end unless it is saved already. */
    public static void saveItem(String item) {
        JSONArray array = read();
        for (int i = 0; i < array.length(); i++) {
            if (item.equals(array.opt(i))) return;
        }
        preferences().edit().putString(KEY, array.put(item).toString()).apply();
    }

    public static void deleteItem(int position) {
        JSONArray array = read();
        array.remove(position);
        preferences().edit().putString(KEY, array.toString()).apply();
    }

    public static <T> List<T> getAllItems(Class<T> type) {
        JSONArray array = read();
        List<T> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(type.cast(array.opt(i)));
        }
        return items;
    }
}
