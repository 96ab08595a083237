/*
 * Stand-in for FloatingX (com.petterp.floatingx), which no registry serves: only what
 * AlmanacHomeActivity.initFloatWindow calls. install() shows the layout as a floating view over
 * the given activity, at the given corner.
 */
package com.petterp.floatingx.assist.helper;

import android.content.Context;

import com.petterp.floatingx.assist.FxGravity;

public class AppHelper {
    public final Context context;
    public final int layoutId;
    public final FxGravity gravity;
    public final boolean enabled;

    private AppHelper(Builder builder) {
        context = builder.context;
        layoutId = builder.layoutId;
        gravity = builder.gravity;
        enabled = builder.enabled;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Context context;
        private int layoutId;
        private FxGravity gravity = FxGravity.RIGHT_OR_TOP;
        private boolean enabled;

        public Builder setContext(Context context) { this.context = context; return this; }

        public Builder setLayout(int layoutId) { this.layoutId = layoutId; return this; }

        public Builder setGravity(FxGravity gravity) { this.gravity = gravity; return this; }

        public Builder enableFx() { this.enabled = true; return this; }

        public AppHelper build() { return new AppHelper(this); }
    }
}
