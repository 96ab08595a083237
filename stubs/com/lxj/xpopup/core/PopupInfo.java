/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: only the members the app calls.
 * A popup is shown inside the activity's own window, over its content, on a dimmed ground; show and
 * dismiss are idempotent and onDismiss runs after every dismissal.
 */
package com.lxj.xpopup.core;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public boolean enableDrag = true;
}
