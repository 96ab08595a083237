/*
 * Bottom sheet showing a title, a message, two action buttons and a close button, where each
 * button dismisses the sheet and then runs a Runnable supplied by the caller. The hasHandledAction
 * flag links the click path to onDismiss. A button click sets the flag before dismissing, so
 * onDismiss runs closeAction only when the sheet closes without a button tap, such as by back
 * press.
 */
package com.garlatix.almanac.widget;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.garlatix.almanac.R;

public class WeatherActionBottomPopupView extends BottomPopupView {
    private final String title;
    private final String message;
    private final String secondaryText;
    private final String primaryText;
    private final Runnable secondaryAction;
    private final Runnable primaryAction;
    private final Runnable closeAction;
    /**
     * Never reset here. It only guards the closeAction fallback in onDismiss, so that fallback
     * runs only when no button started the dismissal.
     */
    private boolean hasHandledAction;

    public WeatherActionBottomPopupView(Context context, String title, String message,
                                        String secondaryText, String primaryText,
                                        Runnable secondaryAction, Runnable primaryAction) {
        // Passes a null closeAction, so closing without a button tap runs nothing extra.
        this(context, title, message, secondaryText, primaryText, secondaryAction, primaryAction, null);
    }

    public WeatherActionBottomPopupView(Context context, String title, String message,
                                        String secondaryText, String primaryText,
                                        Runnable secondaryAction, Runnable primaryAction,
                                        Runnable closeAction) {
        super(context);
        this.title = title;
        this.message = message;
        this.secondaryText = secondaryText;
        this.primaryText = primaryText;
        this.secondaryAction = secondaryAction;
        this.primaryAction = primaryAction;
        this.closeAction = closeAction;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Back press can close the sheet but a touch outside it cannot, so a stray tap on the
        // backdrop does not trigger the closeAction fallback.
        popupInfo.enableDrag = true;
        popupInfo.isDismissOnBackPressed = true;
        popupInfo.isDismissOnTouchOutside = false;

        TextView closeBtn = findViewById(R.id.weather_action_close_btn);
        TextView titleView = findViewById(R.id.weather_action_title_tv);
        TextView messageView = findViewById(R.id.weather_action_message_tv);
        TextView secondaryView = findViewById(R.id.weather_action_secondary_btn);
        TextView primaryView = findViewById(R.id.weather_action_primary_btn);

        titleView.setText(title);
        messageView.setText(message);
        secondaryView.setText(secondaryText);
        primaryView.setText(primaryText);

        closeBtn.setOnClickListener(v -> runAction(closeAction));
        secondaryView.setOnClickListener(v -> runAction(secondaryAction));
        primaryView.setOnClickListener(v -> runAction(primaryAction));
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Button-driven closes have already run their action in runAction. Other closes, such as
        // back press, get closeAction here instead.
        if (!hasHandledAction && closeAction != null) {
            // Set before running so a repeated onDismiss call does not run closeAction again.
            hasHandledAction = true;
            closeAction.run();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_weather_action_bottom_popup;
    }

    private void runAction(Runnable action) {
        // Must come before dismiss(). Otherwise onDismiss would see the flag as false, and tapping
        // the primary button would run both primaryAction and closeAction.
        hasHandledAction = true;
        dismiss();
        // A null action is allowed, and the sheet still closes.
        if (action != null) {
            action.run();
        }
    }
}
