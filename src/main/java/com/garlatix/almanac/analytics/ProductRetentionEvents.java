package com.garlatix.almanac.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Product retention events (app_open, tab_switch, weather_view, reminder_*), sent to Umeng like
 * the reward funnel events. The caller's map may be null or immutable; it is copied, never changed.
 */
public final class ProductRetentionEvents {
    private ProductRetentionEvents() {
    }

    public static void track(Context context, String event, Map<String, String> props) {
        if (context == null) return;
        Map<String, Object> values = new HashMap<>();
        if (props != null) values.putAll(props);
        MobclickAgent.onEventObject(context.getApplicationContext(), event, values);
    }
}
