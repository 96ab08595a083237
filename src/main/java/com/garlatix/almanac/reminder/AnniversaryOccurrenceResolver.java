/*
 * Works out the next Gregorian date, on or after a given day, on which an anniversary item falls,
 * using the tyme library to turn lunar dates into solar ones. nextOccurrence first splits one-time
 * items from repeating ones and then chooses the solar or lunar path. One-time items yield their
 * single date only if it is not before `from`. Repeating solar items are searched a bounded number
 * of years ahead, and repeating lunar items are searched lunar year by lunar year up to 2100. Each
 * path returns null instead of throwing when no date qualifies.
 */
package com.garlatix.almanac.reminder;

import com.tyme.lunar.LunarDay;
import com.tyme.lunar.LunarYear;
import com.tyme.solar.SolarDay;

import org.joda.time.LocalDate;

public class AnniversaryOccurrenceResolver {
    /**
     * Lunar conversions are attempted only for lunar years in this range, and the repeating lunar
     * search never goes past its upper bound.
     */
    private static final int MIN_SUPPORTED_LUNAR_YEAR = 1901;
    private static final int MAX_SUPPORTED_LUNAR_YEAR = 2100;
    /**
     * Eight years always reaches the next February 29. For example, from 2097-03-01 the scan skips
     * 2100, which is not a leap year, and finds 2104-02-29, seven years ahead.
     */
    private static final int MAX_SOLAR_OCCURRENCE_YEARS_AHEAD = 8;

    public LocalDate nextOccurrence(AnniversaryItem item, LocalDate from) {
        if (item == null || from == null || item.calendarType == null) {
            return null;
        }
        if (item.repeatRule == AnniversaryItem.RepeatRule.ONCE) {
            // A one-time item needs a positive source year; zero or a negative year means it has
            // no date at all.
            if (item.sourceYear <= 0) {
                return null;
            }
            if (item.calendarType == AnniversaryItem.CalendarType.SOLAR) {
                return nextSolarOnceOccurrence(item, from);
            }
            if (item.calendarType == AnniversaryItem.CalendarType.LUNAR) {
                return nextLunarOnceOccurrence(item, from);
            }
            return null;
        }
        if (item.calendarType == AnniversaryItem.CalendarType.SOLAR) {
            return nextSolarOccurrence(item, from);
        }
        if (item.calendarType == AnniversaryItem.CalendarType.LUNAR) {
            return nextLunarOccurrence(item, from);
        }
        return null;
    }

    private LocalDate nextSolarOnceOccurrence(AnniversaryItem item, LocalDate from) {
        try {
            LocalDate date = new LocalDate(item.sourceYear, item.month, item.day);
            // An impossible date such as April 31 throws inside the LocalDate constructor and ends
            // as null. A date equal to `from` counts as upcoming.
            return date.isBefore(from) ? null : date;
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    private LocalDate nextSolarOccurrence(AnniversaryItem item, LocalDate from) {
        // The scan starts in the year of `from` because an earlier date in that year is rejected
        // by the isBefore check. For example, from 2024-05-10 an item on 3/1 gives 2025-03-01.
        for (int year = from.getYear(); year <= from.getYear() + MAX_SOLAR_OCCURRENCE_YEARS_AHEAD; year++) {
            try {
                LocalDate candidate = new LocalDate(year, item.month, item.day);
                if (!candidate.isBefore(from)) {
                    return candidate;
                }
            } catch (RuntimeException ignored) {
                // February 29 has no occurrence in non-leap years.
            }
        }
        return null;
    }

    private LocalDate nextLunarOccurrence(AnniversaryItem item, LocalDate from) {
        int startYear;
        try {
            // The search starts from the lunar year that contains `from`, not its Gregorian year,
            // because early January belongs to the previous lunar year and that year's late months
            // still lie ahead.
            LunarDay currentLunarDay = SolarDay.fromYmd(from.getYear(), from.getMonthOfYear(), from.getDayOfMonth()).getLunarDay();
            startYear = currentLunarDay.getLunarMonth().getLunarYear().getYear();
        } catch (RuntimeException ignored) {
            return null;
        }
        if (startYear < MIN_SUPPORTED_LUNAR_YEAR || startYear > MAX_SUPPORTED_LUNAR_YEAR) {
            return null;
        }

        for (int lunarYear = startYear; lunarYear <= MAX_SUPPORTED_LUNAR_YEAR; lunarYear++) {
            try {
                // The item stores only the leap month's number, so any year whose leap month is a
                // different month is skipped.
                if (item.isLeapMonth && LunarYear.fromYear(lunarYear).getLeapMonth() != item.month) {
                    continue;
                }
                // A negated month number is how the leap month is requested from LunarDay.fromYmd
                // here.
                int lunarMonth = item.isLeapMonth ? -item.month : item.month;
                SolarDay solarDay = LunarDay.fromYmd(lunarYear, lunarMonth, item.day).getSolarDay();
                LocalDate candidate = new LocalDate(solarDay.getYear(), solarDay.getMonth(), solarDay.getDay());
                // The first lunar year can convert to a date before `from`, so the loop moves on
                // to the next lunar year.
                if (!candidate.isBefore(from)) {
                    return candidate;
                }
            } catch (RuntimeException ignored) {
                // Skip years in which this lunar date does not exist.
            }
        }
        return null;
    }

    private LocalDate nextLunarOnceOccurrence(AnniversaryItem item, LocalDate from) {
        if (item.sourceYear < MIN_SUPPORTED_LUNAR_YEAR || item.sourceYear > MAX_SUPPORTED_LUNAR_YEAR) {
            return null;
        }
        try {
            if (item.isLeapMonth && LunarYear.fromYear(item.sourceYear).getLeapMonth() != item.month) {
                return null;
            }
            int lunarMonth = item.isLeapMonth ? -item.month : item.month;
            SolarDay solarDay = LunarDay.fromYmd(item.sourceYear, lunarMonth, item.day).getSolarDay();
            LocalDate candidate = new LocalDate(solarDay.getYear(), solarDay.getMonth(), solarDay.getDay());
            return candidate.isBefore(from) ? null : candidate;
        } catch (RuntimeException ignored) {
            return null;
        }
    }
}
