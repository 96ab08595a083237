/*
 * Bottom popup built on the XPopup library with two buttons, each of which closes the popup and
 * then fires its own optional callback. Drag, back press and outside taps are disabled in
 * onCreate, so the buttons are the only way the user can close it. On dismissal the flAd container
 * is emptied before the library's own dismiss handling runs.
 */
package com.garlatix.almanac.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.garlatix.almanac.R;

public class LogoutAdDialogView extends BottomPopupView {

    private final Context mContext;
    private FinishListener finishListener;
    private DismissListener dismissListener;
    FrameLayout flAd;
    TextView tv_cancel;
    TextView tv_dismiss;

    public LogoutAdDialogView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        popupInfo.enableDrag = false;
        popupInfo.isDismissOnBackPressed = false;
        popupInfo.isDismissOnTouchOutside = false;
        Log.i("ttttttt","LogoutAdDialogView");
        flAd = findViewById(R.id.layout_logout_ad_dialog_flAd);
        tv_cancel = findViewById(R.id.layout_logout_ad_dialog_tv_cancel);
        // Dismiss starts before the callback runs, so the callback sees the popup already closing.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(finishListener!= null){
                    finishListener.onClose();
                }
            }
        });
        // The field tv_dismiss holds the commit button from the layout. It fires DismissListener,
        // which is separate from the popup's own onDismiss below.
        tv_dismiss = findViewById(R.id.layout_logout_ad_dialog_tv_commit);
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(dismissListener!= null){
                    dismissListener.onDismiss();
                }
            }
        });
    }



    @Override
    protected void onDismiss() {
        // flAd is null if onCreate never ran; otherwise its child views are dropped so nothing
        // stays attached after the popup closes.
        if(flAd!= null){
            flAd.removeAllViews();
        }
        super.onDismiss();
    }

    public void setOnClickFinishListener(FinishListener finishListener){

        this.finishListener = finishListener;
    }

    /**
     * Stores the callback for the commit button; passing null turns that callback off.
     */
    public void setOnClickDismissListener(DismissListener finishListener){

        this.dismissListener = finishListener;
    }

    public interface FinishListener{
        void onClose();
    }

    public interface DismissListener{
        void onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_logout_ad_dialog;
    }
}
