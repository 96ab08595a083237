package com.garlatix.almanac.fragment;

import org.joda.time.LocalDate;

/** Reads a selected date passed between screens as an ISO "yyyy-MM-dd" extra. */
public final class CalendarSelectionPolicy {
    private CalendarSelectionPolicy() {}

    /** The date of the extra, or the fallback when it is missing or not a valid ISO date. */
    public static LocalDate fromExtra(String raw, LocalDate fallback) {
        if (raw == null || !raw.trim().matches("\\d{4}-\\d{2}-\\d{2}")) {
            return fallback;
        }
        try {
            return LocalDate.parse(raw.trim());
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
