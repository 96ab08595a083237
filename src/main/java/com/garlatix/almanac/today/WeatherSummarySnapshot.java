/*
 * Holds a weather reading bound to one date and city and decides whether it may be shown for a
 * selection. create trims all four inputs and returns null when any is blank, so every instance
 * has non-null trimmed fields. Display checks match the date exactly after trimming and match
 * cities through a normalized identity.
 */
package com.garlatix.almanac.today;

/**
 * Weather summary tied to a target date and city; it is displayable only for
 * the same date and the same city identity.
 */
public final class WeatherSummarySnapshot {

    public final String date;
    public final String city;
    public final String temperature;
    public final String condition;

    private WeatherSummarySnapshot(String date, String city,
                                   String temperature, String condition) {
        this.date = date;
        this.city = city;
        this.temperature = temperature;
        this.condition = condition;
    }

    /** Creates a snapshot only when every displayable field and target is valid. */
    public static WeatherSummarySnapshot create(String targetDate, String targetCity,
                                                String temperature, String condition) {
        String date = clean(targetDate);
        String city = clean(targetCity);
        String temp = clean(temperature);
        String sky = clean(condition);
        // Returning null instead of throwing means callers holding a possibly absent snapshot
        // should use the static null-tolerant isDisplayableFor.
        if (date == null || city == null || temp == null || sky == null) return null;
        return new WeatherSummarySnapshot(date, city, temp, sky);
    }

    public boolean isDisplayableFor(String selectedDate, String currentCity) {
        // The date field is never null, so a null or blank selectedDate yields false rather than
        // throwing.
        return date.equals(clean(selectedDate)) && sameCity(city, currentCity);
    }

    public static boolean isDisplayableFor(WeatherSummarySnapshot snapshot,
                                           String selectedDate, String currentCity) {
        return snapshot != null && snapshot.isDisplayableFor(selectedDate, currentCity);
    }

    public static boolean sameCity(String first, String second) {
        String left = cityIdentity(first);
        String right = cityIdentity(second);
        // Two null or blank cities never count as the same, because a null left identity returns
        // false.
        return left != null && left.equals(right);
    }

    private static String cityIdentity(String city) {
        String cleaned = clean(city);
        if (cleaned == null) return null;
        // Drops that one trailing character, so a name with it and the same name without it share
        // one identity.
        return cleaned.endsWith("\u5e02")
                ? cleaned.substring(0, cleaned.length() - 1) : cleaned;
    }

    private static String clean(String text) {
        return text == null || text.trim().isEmpty() ? null : text.trim();
    }
}
