/*
 * Stand-in for NCalendar (com.necer), which no registry serves: only the members the app calls.
 * A month grid of six weeks (Sunday first) whose cells come from the adapter; paging and
 * jumpDate tell the listener the shown month. Lunar data comes from the served lunar library.
 */
package com.necer.utils;

import com.necer.entity.CalendarDate;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import org.joda.time.LocalDate;

public class CalendarUtil {
    /**
     * The day's first lunar festival and first solar festival ("" when none), its solar term (null
     * when none) and the lunar text a cell draws (the month name on the first lunar day).
     */
    public static CalendarDate getCalendarDate(LocalDate localDate) {
        Solar solar = Solar.fromYmd(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth());
        Lunar lunar = solar.getLunar();
        CalendarDate date = new CalendarDate();
        date.lunarHoliday = lunar.getFestivals().isEmpty() ? "" : lunar.getFestivals().get(0);
        date.solarTerm = lunar.getJieQi().isEmpty() ? null : lunar.getJieQi();
        date.solarHoliday = solar.getFestivals().isEmpty() ? "" : solar.getFestivals().get(0);
        date.lunar.lunarOnDrawStr = lunar.getDay() == 1 ? lunar.getMonthInChinese() + "月" : lunar.getDayInChinese();
        return date;
    }
}
