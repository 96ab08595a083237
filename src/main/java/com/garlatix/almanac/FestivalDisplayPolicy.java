/*
 * Chooses the label for a day's legal-holiday marker: an adjusted workday always reads as a
 * workday, a blank festival gives no label, and otherwise the festival's own name appears only
 * when it matches the holiday's name or target. Failing that, the holiday name, then the target,
 * then a generic rest-day label is used.
 */
package com.garlatix.almanac;

public final class FestivalDisplayPolicy {

    private FestivalDisplayPolicy() {
    }

    public static String legalHolidayLabel(String todayFestival,
                                           boolean holidayWorkday,
                                           String legalHolidayName,
                                           String legalHolidayTarget) {
        if (holidayWorkday) {
            return "调休上班";
        }
        if (isBlank(todayFestival)) {
            return null;
        }
        if (isActualLegalHolidayDate(todayFestival, legalHolidayName, legalHolidayTarget)) {
            return todayFestival.trim();
        }
        // Reached when a festival is present but matches neither name, so the holiday's own name
        // is preferred over it.
        String fallback = firstNonBlank(legalHolidayName, legalHolidayTarget);
        return fallback == null ? "法定休息日" : fallback;
    }

    public static boolean isActualLegalHolidayDate(String todayFestival,
                                                   String legalHolidayName,
                                                   String legalHolidayTarget) {
        return !isBlank(todayFestival) &&
                (sameFestivalName(todayFestival, legalHolidayName)
                        || sameFestivalName(todayFestival, legalHolidayTarget));
    }

    private static boolean sameFestivalName(String left, String right) {
        if (isBlank(left) || isBlank(right)) {
            return false;
        }
        return normalizeFestivalName(left).equals(normalizeFestivalName(right));
    }

    /**
     * Trims and drops one trailing "节", so "X节" and "X" compare equal; a blank right side never
     * matches.
     */
    private static String normalizeFestivalName(String value) {
        String trimmed = value.trim();
        if (trimmed.endsWith("节")) {
            return trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed;
    }

    private static String firstNonBlank(String first, String second) {
        if (!isBlank(first)) {
            return first.trim();
        }
        if (!isBlank(second)) {
            return second.trim();
        }
        return null;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
