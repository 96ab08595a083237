/*
 * Stand-in for FloatingX (com.petterp.floatingx), which no registry serves: only what
 * AlmanacHomeActivity.initFloatWindow calls. install() shows the layout as a floating view over
 * the given activity, at the given corner.
 */
package com.petterp.floatingx.assist;

import android.view.Gravity;

public enum FxGravity {
    RIGHT_OR_TOP(Gravity.END | Gravity.TOP);

    public final int gravity;

    FxGravity(int gravity) {
        this.gravity = gravity;
    }
}
