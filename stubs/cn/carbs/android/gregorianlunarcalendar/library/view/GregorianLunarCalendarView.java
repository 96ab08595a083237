/*
 * Stand-in for GregorianLunarCalendarView (cn.carbs.android), which no registry serves: only the
 * members the app calls. Year, month and day pickers in Gregorian or lunar mode (years 1901-2100);
 * the lunar months and days come from the served lunar library (cn.6tail:lunar).
 */
package cn.carbs.android.gregorianlunarcalendar.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar;

import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class GregorianLunarCalendarView extends LinearLayout {
    private static final int MIN_YEAR = 1901;
    private static final int MAX_YEAR = 2100;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private boolean gregorian = true;
    /** Month values shown by monthPicker: 1-12, or the lunar year's months (negative = leap). */
    private final List<Integer> months = new ArrayList<>();

    public static class CalendarData {
        public final int pickedYear;
        private final Calendar calendar;

        CalendarData(int pickedYear, Calendar calendar) {
            this.pickedYear = pickedYear;
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker();
        monthPicker = addPicker();
        dayPicker = addPicker();
        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(MAX_YEAR);
        yearPicker.setOnValueChangedListener((p, o, n) -> refreshMonthsAndDays());
        monthPicker.setOnValueChangedListener((p, o, n) -> refreshDays());
        init(Calendar.getInstance(), true);
    }

    private NumberPicker addPicker() {
        NumberPicker picker = new NumberPicker(getContext());
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    public void init(Calendar calendar, boolean isGregorian) {
        ChineseCalendar date = new ChineseCalendar(false, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        show(date, isGregorian);
    }

    public void toGregorianMode() {
        if (!gregorian) show(currentCalendar(), true);
    }

    public void toLunarMode() {
        if (gregorian) show(currentCalendar(), false);
    }

    public boolean getIsGregorian() {
        return gregorian;
    }

    public CalendarData getCalendarData() {
        return new CalendarData(yearPicker.getValue(), currentCalendar());
    }

    private void show(ChineseCalendar date, boolean isGregorian) {
        gregorian = isGregorian;
        int year = isGregorian ? date.get(Calendar.YEAR) : date.get(ChineseCalendar.CHINESE_YEAR);
        yearPicker.setValue(Math.max(MIN_YEAR, Math.min(MAX_YEAR, year)));
        refreshMonthsAndDays();
        int month = isGregorian ? date.get(Calendar.MONTH) + 1 : date.get(ChineseCalendar.CHINESE_MONTH);
        monthPicker.setValue(Math.max(0, months.indexOf(month)));
        refreshDays();
        int day = isGregorian ? date.get(Calendar.DAY_OF_MONTH) : date.get(ChineseCalendar.CHINESE_DATE);
        dayPicker.setValue(Math.min(day, dayPicker.getMaxValue()));
    }

    private void refreshMonthsAndDays() {
        months.clear();
        if (gregorian) {
            for (int m = 1; m <= 12; m++) months.add(m);
        } else {
            for (LunarMonth month : LunarYear.fromYear(yearPicker.getValue()).getMonths()) {
                if (month.getYear() == yearPicker.getValue()) months.add(month.getMonth());
            }
        }
        String[] labels = new String[months.size()];
        for (int i = 0; i < labels.length; i++) {
            int m = months.get(i);
            labels[i] = gregorian ? m + "月" : (m < 0 ? "闰" : "") + Math.abs(m) + "月";
        }
        monthPicker.setDisplayedValues(null);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(labels.length - 1);
        monthPicker.setDisplayedValues(labels);
        refreshDays();
    }

    private void refreshDays() {
        int year = yearPicker.getValue();
        int month = months.get(monthPicker.getValue());
        int days = gregorian
                ? new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
                : LunarMonth.fromYm(year, month).getDayCount();
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(days);
    }

    private ChineseCalendar currentCalendar() {
        return new ChineseCalendar(!gregorian, yearPicker.getValue(), months.get(monthPicker.getValue()),
                dayPicker.getValue());
    }
}
