/*
 * Bottom popup with a switch that stores an automatic setting in UserDataCacheManager and a button
 * that closes the popup. The switch shows the stored value when the popup is created and writes
 * each change straight back. Back press, outside taps and drag are disabled, so the finish button
 * is how the user closes it.
 */
package com.garlatix.almanac.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.garlatix.almanac.R;
import com.garlatix.almanac.common.UserDataCacheManager;

public class MuYuSettingControllerDialogView extends BottomPopupView {
    private final Context mContext;
    TextView controller_finish;
    Switch switchAudio;

    public MuYuSettingControllerDialogView(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Closes the popup only when the clicked view has the finish id; other views are ignored.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_muyu_controller_finish) {
            dismiss();
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        popupInfo.enableDrag = false;
        popupInfo.isDismissOnBackPressed = false;
        popupInfo.isDismissOnTouchOutside = false;
        // The views are looked up through the context, which must be an Activity or this cast
        // throws ClassCastException.
        switchAudio = ((Activity) mContext).findViewById(R.id.dialog_muyu_controller_audio);
        // The stored value is applied before the listener is attached, so setting it here does not
        // write it back.
        switchAudio.setChecked(UserDataCacheManager.getInstance().getMuYuAutoSwitch());
        switchAudio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            UserDataCacheManager.getInstance().setMuYuAutoSwitch(isChecked);

        });
        controller_finish = ((Activity) mContext).findViewById(R.id.dialog_muyu_controller_finish);
        controller_finish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_muyu_setting_controller;
    }

    public interface ClickListener {
        void exit();
    }
}
