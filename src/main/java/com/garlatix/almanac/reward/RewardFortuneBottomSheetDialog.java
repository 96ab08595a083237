/*
 * Wraps a plain Dialog as a bottom-anchored, full-width sheet with a dimmed backdrop and forwards
 * user actions to a Callback. Confirm clicks only call onConfirm, while the cancel button, touches
 * outside and dismiss() close the dialog and reach onDismissed through the dismiss listener.
 * show() reports success only when the dialog is actually showing and the callback's onShown
 * returns true.
 */
package com.garlatix.almanac.reward;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garlatix.almanac.R;

/** Bottom sheet asking the user to confirm the rewarded daily Fortune action. */
final class RewardFortuneBottomSheetDialog {

    interface Callback {
        /**
         * Its return value becomes the result of show().
         */
        boolean onShown();

        void onConfirm();

        void onDismissed();
    }

    private final Dialog dialog;
    private final Callback callback;

    RewardFortuneBottomSheetDialog(Activity activity, Callback callback) {
        this.callback = callback;
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_reward_fortune);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(instance -> callback.onDismissed());

        View confirm = dialog.findViewById(R.id.reward_fortune_confirm);
        View cancel = dialog.findViewById(R.id.reward_fortune_cancel);
        // Confirm does not dismiss the dialog; the callback must close it if needed.
        confirm.setOnClickListener(view -> callback.onConfirm());
        cancel.setOnClickListener(view -> dialog.dismiss());

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.dimAmount = 0.55f;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    boolean show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Width and height are set again after show() so the sheet spans the screen width and
            // wraps its content height.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // If the dialog is still not showing, onShown is skipped and false is returned.
        if (!dialog.isShowing()) {
            return false;
        }
        return callback.onShown();
    }

    void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    boolean isShowing() {
        return dialog.isShowing();
    }
}
