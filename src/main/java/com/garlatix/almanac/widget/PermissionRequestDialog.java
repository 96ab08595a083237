/*
 * Non-cancelable dialog that asks the user to accept or decline and can show two legal pages. The
 * constructor inflates the layout and wires the cancel and agree buttons so that each dismisses
 * the dialog and then calls the DialogCallback. It also wires two text links that open
 * WebViewActivity with a title and URL. show() resizes the window to 94% of the screen width once
 * the window exists.
 */
package com.garlatix.almanac.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garlatix.almanac.R;
import com.garlatix.almanac.webview.WebViewActivity;

public class PermissionRequestDialog extends Dialog {
    private DialogCallback dialogCallback;
    private Button btn_cancel;
    private LinearLayout btn_agree;
    private Context mContext;

    public PermissionRequestDialog(Context context, DialogCallback callback) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_permission_request);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_agree = findViewById(R.id.diolog_permission_tips_btn_agree);
        mContext = context;
        dialogCallback = callback;
        // Back press and outside taps cannot close the dialog, so the user must pick one of the
        // buttons.
        setCancelable(false);
        // The buttons are null-checked because findViewById returns null when the layout lacks the
        // id; the two link views below must exist in the layout.
        if (btn_cancel != null) {
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                    if (dialogCallback != null) {
                        dialogCallback.onCancel();
                    }

                }
            });
        }
        if (btn_agree != null) {
            btn_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (dialogCallback != null) {
                        dialogCallback.onSubmit();
                    }
                }
            });
        }

        // This view opens the privacy policy page, titled 隐私政策.
        findViewById(R.id.tv_user_Agreement).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View widget) {

                openLegalPage("隐私政策", "https://www.legal-pages.example/riliyinsi2.html");
            }
        });

        // This view opens the user agreement page, titled 用户协议.
        findViewById(R.id.tv_user_xieyi).setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View widget) {

                openLegalPage("用户协议", "https://www.legal-pages.example/rilixy2.html");

            }
        });


    }

    @Override
    public void show() {
        // The window is sized after super.show() has shown the dialog; if getWindow still returns
        // null, the default size stays.
        super.show();
        final Window h = this.getWindow();
        if (h == null) {
            return;
        }
        DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        int width = d.widthPixels;
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        // Copying the current attributes keeps gravity, animation and flags, so only the width and
        // height change.
        p.copyFrom(h.getAttributes());
        // Width is 94% of the screen, truncated, e.g. 1080 px gives 1015 px.
        p.width = (int) (width * 0.94f); // 宽度为全屏的94%
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        h.setAttributes(p);
    }


    public interface DialogCallback {
        void onCancel();
        void onSubmit();
    }

    /**
     * Starts WebViewActivity from the dialog's context with the title and URL in the web_title and
     * web_url extras.
     */
    private void openLegalPage(String title, String _url) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", _url);
        mContext.startActivity(intent);
    }
}
