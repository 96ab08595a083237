/*
 * Bottom sheet that collects a city name in a text field, prefilled with the caller's initial
 * value. Confirm trims the input. When the result is blank it shows a toast and stays open;
 * otherwise it dismisses and passes the trimmed name to the listener. Cancel dismisses and then
 * runs onCancel. lockDismiss turns off back-press and outside-touch dismissal.
 */
package com.garlatix.almanac.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.BottomPopupView;
import com.garlatix.almanac.R;

public class WeatherCityInputBottomPopupView extends BottomPopupView {
    public interface OnCityConfirmListener {
        void onCityConfirmed(String city);
    }

    private final String initialCity;
    /**
     * When true, back press and touches outside cannot close the sheet. Dragging stays enabled.
     */
    private final boolean lockDismiss;
    private final OnCityConfirmListener onCityConfirmListener;
    /**
     * Runs only from the cancel button, not when the sheet closes some other way.
     */
    private final Runnable onCancel;

    public WeatherCityInputBottomPopupView(Context context, String initialCity,
                                           boolean lockDismiss,
                                           OnCityConfirmListener onCityConfirmListener,
                                           Runnable onCancel) {
        super(context);
        this.initialCity = initialCity;
        this.lockDismiss = lockDismiss;
        this.onCityConfirmListener = onCityConfirmListener;
        this.onCancel = onCancel;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_weather_city_input_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        popupInfo.enableDrag = true;
        popupInfo.isDismissOnBackPressed = !lockDismiss;
        popupInfo.isDismissOnTouchOutside = !lockDismiss;

        EditText cityInputEt = findViewById(R.id.weather_city_input_et);
        TextView cancelBtn = findViewById(R.id.weather_city_cancel_btn);
        TextView confirmBtn = findViewById(R.id.weather_city_confirm_btn);

        if (!TextUtils.isEmpty(initialCity)) {
            cityInputEt.setText(initialCity);
            // Places the cursor after the prefilled text, so typing appends to it rather than
            // inserting at the start.
            cityInputEt.setSelection(initialCity.length());
        }

        cancelBtn.setOnClickListener(v -> {
            dismiss();
            if (onCancel != null) {
                onCancel.run();
            }
        });

        confirmBtn.setOnClickListener(v -> {
            // Trimming turns an input of only spaces into an empty string, which the check below
            // rejects.
            String city = cityInputEt.getText() == null ? "" : cityInputEt.getText().toString().trim();
            if (TextUtils.isEmpty(city)) {
                Toast.makeText(getContext(), "请输入有效的城市名称", Toast.LENGTH_SHORT).show();
                // The sheet stays open so the user can correct the input.
                return;
            }
            // The sheet is dismissed before the callback runs. The listener gets the trimmed text,
            // so "  Paris " arrives as "Paris".
            dismiss();
            if (onCityConfirmListener != null) {
                onCityConfirmListener.onCityConfirmed(city);
            }
        });
    }
}
