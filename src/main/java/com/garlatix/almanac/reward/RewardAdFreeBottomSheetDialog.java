/*
 * Builds a bottom-anchored, full-width, dimmed Dialog from the ad-free layout and routes its
 * buttons and dismissal to a Callback. Confirm calls onConfirm and leaves the dialog open, while
 * cancel, an outside touch or dismiss() all end in onDismissed. show() reports success only when
 * the dialog is visible and the callback accepts the showing.
 */
package com.garlatix.almanac.reward;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garlatix.almanac.R;

final class RewardAdFreeBottomSheetDialog {
    interface Callback {
        boolean onShown();

        void onConfirm();

        void onDismissed();
    }

    private final Dialog dialog;
    private final Callback callback;

    RewardAdFreeBottomSheetDialog(Activity activity, Callback callback) {
        this.callback = callback;
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_reward_ad_free);
        dialog.setCanceledOnTouchOutside(true);
        // Every route that closes the dialog passes through this listener, so onDismissed fires
        // once for each dismissal whatever its cause.
        dialog.setOnDismissListener(d -> callback.onDismissed());

        View confirm = dialog.findViewById(R.id.reward_ad_free_confirm);
        View cancel = dialog.findViewById(R.id.reward_ad_free_cancel);
        // Confirm does not dismiss the dialog; closing it afterwards is up to the callback's
        // owner.
        confirm.setOnClickListener(v -> callback.onConfirm());
        cancel.setOnClickListener(v -> dialog.dismiss());

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
            // Applied again after show(), once the window exists, so the sheet stays full width
            // with height wrapping the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // onShown runs only if the dialog actually appeared, and its false result makes show()
        // report failure even though the dialog is on screen.
        return dialog.isShowing() && callback.onShown();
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
