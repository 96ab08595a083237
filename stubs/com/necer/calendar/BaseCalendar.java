/*
 * Stand-in for NCalendar (com.necer), which no registry serves: only the members the app calls.
 * A month grid of six weeks (Sunday first) whose cells come from the adapter; the first showing,
 * paging and jumpDate tell the listener the shown month. Lunar data comes from the served lunar library.
 */
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarAdapter;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseCalendar extends LinearLayout {
    private static final int WEEKS = 6;
    private CalendarAdapter adapter;
    private OnCalendarChangedListener listener;
    private LocalDate shownMonth = LocalDate.now().withDayOfMonth(1);
    private LocalDate selected = LocalDate.now();
    private final List<View> cells = new ArrayList<>();
    private boolean initialized;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCalendarAdapter(CalendarAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        cells.clear();
        for (int w = 0; w < WEEKS; w++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int d = 0; d < 7; d++) {
                View cell = adapter.getCalendarItemView(getContext());
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                cells.add(cell);
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        notifyCalendar();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
    }

    public void toLastPager() {
        showMonth(shownMonth.minusMonths(1), shownMonth.minusMonths(1), DateChangeBehavior.PAGE);
    }

    public void toNextPager() {
        showMonth(shownMonth.plusMonths(1), shownMonth.plusMonths(1), DateChangeBehavior.PAGE);
    }

    /** Shows the month of a "yyyy-MM-dd" date and selects that date. */
    public void jumpDate(String formatDate) {
        LocalDate date = LocalDate.parse(formatDate);
        showMonth(date.withDayOfMonth(1), date, DateChangeBehavior.API);
    }

    /** Shows the month of the date (month 1 to 12) and selects it. */
    public void jumpDate(int year, int month, int day) {
        LocalDate date = new LocalDate(year, month, day);
        showMonth(date.withDayOfMonth(1), date, DateChangeBehavior.API);
    }

    /** Once shown, tells the listener the first month and the selected day (today). */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!initialized) {
            initialized = true;
            showMonth(shownMonth, selected, DateChangeBehavior.INITIALIZE);
        }
    }

    /** Binds every cell again through the adapter. */
    public void notifyCalendar() {
        if (adapter == null) return;
        LocalDate today = LocalDate.now();
        LocalDate first = shownMonth.minusDays(shownMonth.getDayOfWeek() % 7);
        List<LocalDate> selectedList = Collections.singletonList(selected);
        for (int i = 0; i < cells.size(); i++) {
            LocalDate date = first.plusDays(i);
            View cell = cells.get(i);
            if (date.equals(today)) adapter.onBindToadyView(cell, date, selectedList);
            else if (date.getMonthOfYear() == shownMonth.getMonthOfYear()) adapter.onBindCurrentMonthOrWeekView(cell, date, selectedList);
            else adapter.onBindLastOrNextMonthView(cell, date, selectedList);
        }
    }

    private void showMonth(LocalDate month, LocalDate select, DateChangeBehavior behavior) {
        shownMonth = month;
        selected = select;
        notifyCalendar();
        if (listener != null) {
            listener.onCalendarChange(this, month.getYear(), month.getMonthOfYear(), select, behavior);
        }
    }
}
