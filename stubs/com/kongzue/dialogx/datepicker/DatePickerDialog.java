/*
 * Stand-in for DialogX's date picker module (com.kongzue.dialogx.datepicker), which no registry
 * serves: only the members the app calls. It shows the framework's date picker on the resumed
 * activity, limited to the min and max dates, and reports the pick (months 1 to 12).
 */
package com.kongzue.dialogx.datepicker;

import android.app.Activity;
import android.util.ArrayMap;

import com.kongzue.dialogx.datepicker.interfaces.OnDateSelected;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerDialog {
    private final int[] min = {1900, 1, 1};
    private final int[] max = {2100, 12, 31};
    private final int[] selected = new int[3];

    public static DatePickerDialog build() {
        DatePickerDialog dialog = new DatePickerDialog();
        Calendar today = Calendar.getInstance();
        dialog.setDefaultSelect(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        return dialog;
    }

    public DatePickerDialog setMinTime(int year, int month, int day) {
        set(min, year, month, day);
        return this;
    }

    public DatePickerDialog setMaxTime(int year, int month, int day) {
        set(max, year, month, day);
        return this;
    }

    public DatePickerDialog setDefaultSelect(int year, int month, int day) {
        set(selected, year, month, day);
        return this;
    }

    public DatePickerDialog show(OnDateSelected onDateSelected) {
        Activity activity = resumedActivity();
        if (activity == null) return this;
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(activity,
                (view, year, month, day) -> onDateSelected.onSelect(
                        String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, day), year, month + 1, day),
                selected[0], selected[1] - 1, selected[2]);
        dialog.getDatePicker().setMinDate(millis(min));
        dialog.getDatePicker().setMaxDate(millis(max));
        dialog.show();
        return this;
    }

    private static void set(int[] date, int year, int month, int day) {
        date[0] = year;
        date[1] = month;
        date[2] = day;
    }

    private static long millis(int[] date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date[0], date[1] - 1, date[2]);
        return calendar.getTimeInMillis();
    }

    /** The app's resumed activity, read from the framework's activity records. */
    private static Activity resumedActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            for (Object record : ((ArrayMap<?, ?>) activitiesField.get(thread)).values()) {
                Field paused = record.getClass().getDeclaredField("paused");
                paused.setAccessible(true);
                if (!paused.getBoolean(record)) {
                    Field activity = record.getClass().getDeclaredField("activity");
                    activity.setAccessible(true);
                    return (Activity) activity.get(record);
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
        return null;
    }
}
