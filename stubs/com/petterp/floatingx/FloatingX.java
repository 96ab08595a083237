/*
 * Stand-in for FloatingX (com.petterp.floatingx), which no registry serves: only what
 * AlmanacHomeActivity.initFloatWindow calls. install() shows the layout as a floating view over
 * the given activity, at the given corner.
 */
package com.petterp.floatingx;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.petterp.floatingx.assist.helper.AppHelper;

public class FloatingX {
    public static void install(AppHelper helper) {
        if (!helper.enabled || !(helper.context instanceof Activity)) return;
        ViewGroup content = ((Activity) helper.context).findViewById(android.R.id.content);
        View view = LayoutInflater.from(helper.context).inflate(helper.layoutId, content, false);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, helper.gravity.gravity));
    }
}
