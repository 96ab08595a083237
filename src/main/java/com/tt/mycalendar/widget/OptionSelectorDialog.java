package com.tt.mycalendar.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

/**
 * A single-choice list of the star signs; a pick is stored and announced to the handler (what = 1).
 */
public class OptionSelectorDialog {
    private final Context context;
    private final OptionSelectorUtil optionSelectorUtil;
    private final Handler handler;

    public OptionSelectorDialog(Context context, OptionSelectorUtil optionSelectorUtil, Handler handler) {
        this.context = context;
        this.optionSelectorUtil = optionSelectorUtil;
        this.handler = handler;
    }

    public void showDialog() {
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(optionSelectorUtil.getOptions(), optionSelectorUtil.getSelectedOptionIndex(),
                        (dialog, which) -> {
                            optionSelectorUtil.setSelectedOptionIndex(which);
                            handler.sendEmptyMessage(1);
                            dialog.dismiss();
                        })
                .show();
    }
}
