/*
 * Shows a short Snackbar with text, optionally with one action button, anchored either to a given
 * view or to an activity. The activity overloads look up the window's decor view and delegate to
 * the view overloads.
 */
package com.garlatix.almanac.utils;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * 自定义Snackbar工具类
 */
public class SnackbarUtils {

    public static final int DURATION = 0;

    public static void show(View view, String text) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }
    
    public static void show(Activity activity, String text) {
        View view = activity.getWindow().getDecorView();
        show(view, text);
    }
    
    public static void showAction(View view, String text, String action, View.OnClickListener listener) {
        // The listener runs when the action button is tapped; the message still uses the short
        // duration.
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).setAction(action, listener).show();
    }
    
    public static void showAction(Activity activity, String text, String action, View.OnClickListener listener) {
        View view = activity.getWindow().getDecorView();
        showAction(view, text, action, listener);
    }
}
