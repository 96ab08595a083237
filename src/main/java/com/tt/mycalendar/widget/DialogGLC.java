package com.tt.mycalendar.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.garlatix.almanac.databinding.DialogGlcBinding;

import java.util.Calendar;

/**
 * Picks a date with the Gregorian/lunar picker and reports it as a Gregorian date (month 1 to 12).
 */
public class DialogGLC extends Dialog {
    public interface OnDateResultListener {
        void onDateResult(int year, int month, int day);
    }

    private final OnDateResultListener listener;
    private DialogGlcBinding binding;

    public DialogGLC(Activity activity, OnDateResultListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogGlcBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.indicatorView.setVisibility(View.GONE);
        binding.buttonGetData.setText("确定");
        binding.buttonGetData.setOnClickListener(v -> {
            Calendar calendar = binding.calendarView.getCalendarData().getCalendar();
            listener.onDateResult(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
        });
    }

    /** Puts the picker on today in Gregorian mode; call after show(), once the views exist. */
    public void initCalendar() {
        binding.calendarView.init(Calendar.getInstance(), true);
    }
}
