/*
 * Stand-in for NCalendar (com.necer), which no registry serves: only the members the app calls.
 * A month grid of six weeks (Sunday first) whose cells come from the adapter; paging and
 * jumpDate tell the listener the shown month. Lunar data comes from the served lunar library.
 */
package com.necer.painter;

import android.content.Context;
import android.view.View;

import org.joda.time.LocalDate;

import java.util.List;

public abstract class CalendarAdapter {
    public abstract View getCalendarItemView(Context context);

    public abstract void onBindToadyView(View view, LocalDate today, List<LocalDate> selectedDateList);

    public abstract void onBindCurrentMonthOrWeekView(View view, LocalDate date, List<LocalDate> selectedDateList);

    public abstract void onBindLastOrNextMonthView(View view, LocalDate date, List<LocalDate> selectedDateList);
}
