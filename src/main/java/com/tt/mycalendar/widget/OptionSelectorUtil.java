package com.tt.mycalendar.widget;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The star signs to choose from and the chosen one, kept in the app's preferences.
 */
public class OptionSelectorUtil {
    private static final String[] OPTIONS = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    private final SharedPreferences preferences;

    public OptionSelectorUtil(Context context) {
        preferences = context.getSharedPreferences("option_selector", Context.MODE_PRIVATE);
    }

    public String[] getOptions() {
        return OPTIONS;
    }

    public int getSelectedOptionIndex() {
        return preferences.getInt("selected_index", 0);
    }

    void setSelectedOptionIndex(int index) {
        preferences.edit().putInt("selected_index", index).apply();
    }
}
