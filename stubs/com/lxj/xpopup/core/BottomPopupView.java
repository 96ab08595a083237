/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: only the members the app calls.
 * A popup is shown inside the activity's own window, over its content, on a dimmed ground; show and
 * dismiss are idempotent and onDismiss runs after every dismissal.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public abstract class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void addContent(View content) {
        if (content.getBackground() == null) content.setBackgroundColor(0xFFFFFFFF);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
