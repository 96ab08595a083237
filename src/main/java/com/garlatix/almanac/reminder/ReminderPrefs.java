/*
 * Keeps the reminder settings and the anniversary list in one private SharedPreferences file. It
 * holds four feature toggles plus two flags, a daily reminder time, a global list of day offsets,
 * the request codes of scheduled anniversary alarms, and the anniversaries as a JSON array of
 * objects. Reads fall back to defaults when a value is missing, out of range or malformed. Writes
 * pass values through the same checks, so only anniversaries that pass isValidStoredAnniversary
 * are ever saved. The add, update and remove methods each reload the whole list, change it, and
 * rewrite it. The summary and countdown methods use AnniversaryOccurrenceResolver to find the
 * nearest upcoming date.
 */
package com.garlatix.almanac.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar;

import com.tyme.lunar.LunarDay;
import com.tyme.lunar.LunarYear;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ReminderPrefs {
    private static final String PREFS_NAME = "daily_reminder_prefs";

    private static final String KEY_WEATHER = "weather_reminder_enabled";
    private static final String KEY_FESTIVAL = "festival_reminder_enabled";
    private static final String KEY_ANNIVERSARY = "anniversary_reminder_enabled";
    private static final String KEY_YIJI = "yiji_reminder_enabled";
    private static final String KEY_HOME_YIJI_PROMPT_SHOWN = "home_yiji_prompt_shown";
    private static final String KEY_ANNIVERSARY_PRIVACY_CONSENT = "anniversary_privacy_consent";
    private static final String KEY_REMINDER_HOUR = "reminder_hour";
    private static final String KEY_REMINDER_MINUTE = "reminder_minute";
    private static final String KEY_REMINDER_OFFSETS = "reminder_offsets";
    private static final String KEY_SCHEDULED_ANNIVERSARY_REQUEST_CODES = "scheduled_anniversary_request_codes";
    private static final String KEY_ANNIVERSARY_LIST = "anniversary_list";
    /**
     * The four category values that parseCategory accepts; any other stored or supplied category
     * becomes CATEGORY_CUSTOM.
     */
    public static final String CATEGORY_BIRTHDAY = "birthday";
    private static final String CATEGORY_ANNIVERSARY = "anniversary";
    private static final String CATEGORY_REPAYMENT = "repayment";
    private static final String CATEGORY_CUSTOM = "custom";

    private static final int DEFAULT_REMINDER_HOUR = 8;
    private static final int DEFAULT_REMINDER_MINUTE = 0;
    /**
     * Returned by getNextAnniversarySummary both when the list is empty and when no item has an
     * upcoming occurrence.
     */
    private static final String EMPTY_ANNIVERSARY_PROMPT = "记得记录你的重要日子";
    /**
     * Default offsets for each anniversary record, separate from the global default below, even
     * though both hold the same single value.
     */
    private static final int[] DEFAULT_REMINDER_OFFSETS_DAYS = {1};
    private static final int[] DEFAULT_REMINDER_OFFSETS = {1};

    private ReminderPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isWeatherEnabled(Context context) {
        return prefs(context).getBoolean(KEY_WEATHER, false);
    }

    public static boolean isFestivalEnabled(Context context) {
        return prefs(context).getBoolean(KEY_FESTIVAL, false);
    }

    public static boolean isAnniversaryEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ANNIVERSARY, false);
    }

    public static boolean isYijiEnabled(Context context) {
        return prefs(context).getBoolean(KEY_YIJI, false);
    }

    public static void setWeatherEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_WEATHER, enabled).apply();
    }

    public static void setFestivalEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_FESTIVAL, enabled).apply();
    }

    public static void setAnniversaryEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_ANNIVERSARY, enabled).apply();
    }

    public static void setYijiEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_YIJI, enabled).apply();
    }

    public static boolean isHomeYijiPromptShown(Context context) {
        return prefs(context).getBoolean(KEY_HOME_YIJI_PROMPT_SHOWN, false);
    }

    public static void setHomeYijiPromptShown(Context context, boolean shown) {
        prefs(context).edit().putBoolean(KEY_HOME_YIJI_PROMPT_SHOWN, shown).apply();
    }

    public static boolean hasAnniversaryPrivacyConsent(Context context) {
        return prefs(context).getBoolean(KEY_ANNIVERSARY_PRIVACY_CONSENT, false);
    }

    public static void setAnniversaryPrivacyConsent(Context context, boolean consented) {
        prefs(context).edit().putBoolean(KEY_ANNIVERSARY_PRIVACY_CONSENT, consented).apply();
    }

    public static boolean hasAnyReminderEnabled(Context context) {
        return isWeatherEnabled(context)
                || isFestivalEnabled(context)
                || isAnniversaryEnabled(context)
                || isYijiEnabled(context);
    }

    /**
     * Plans of type "good_date" are judged by their own saved reminder. For every other type,
     * planId is ignored and the answer is whether any global toggle is on.
     */
    static boolean isActiveLocalReminder(Context context, String planType, String planId) {
        if ("good_date".equals(planType)) {
            return new SavedDatePlanPrefs().hasActiveReminder(context, planId);
        }
        return hasAnyReminderEnabled(context);
    }

    public static int getReminderHour(Context context) {
        return getReminderTime(context)[0];
    }

    public static int getReminderMinute(Context context) {
        return getReminderTime(context)[1];
    }

    public static int[] getReminderTime(Context context) {
        SharedPreferences prefs = prefs(context);
        // The time is used only when both keys are stored; if only one is present, both hour and
        // minute fall back to 8:00.
        if (!prefs.contains(KEY_REMINDER_HOUR) || !prefs.contains(KEY_REMINDER_MINUTE)) {
            return defaultReminderTime();
        }

        try {
            // getInt throws ClassCastException if a key was stored with another type; that case is
            // caught below and also yields the default.
            int hour = prefs.getInt(KEY_REMINDER_HOUR, DEFAULT_REMINDER_HOUR);
            int minute = prefs.getInt(KEY_REMINDER_MINUTE, DEFAULT_REMINDER_MINUTE);
            if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
                return defaultReminderTime();
            }
            return new int[]{hour, minute};
        } catch (ClassCastException ignored) {
            return defaultReminderTime();
        }
    }

    public static void setReminderTime(Context context, int hour, int minute) {
        // An invalid hour or minute is not rejected; the pair 8:00 is stored in its place.
        if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
            hour = DEFAULT_REMINDER_HOUR;
            minute = DEFAULT_REMINDER_MINUTE;
        }
        prefs(context).edit()
                .putInt(KEY_REMINDER_HOUR, hour)
                .putInt(KEY_REMINDER_MINUTE, minute)
                .apply();
    }

    private static int[] defaultReminderTime() {
        return new int[]{DEFAULT_REMINDER_HOUR, DEFAULT_REMINDER_MINUTE};
    }

    /**
     * Offsets are stored as a JSON array string. The constant is cloned so that callers can change
     * the returned array without changing the default.
     */
    public static int[] getReminderOffsets(Context context) {
        String raw = prefs(context).getString(KEY_REMINDER_OFFSETS, null);
        if (raw == null) {
            return DEFAULT_REMINDER_OFFSETS.clone();
        }
        try {
            JSONArray array = new JSONArray(raw);
            int[] offsets = new int[array.length()];
            for (int i = 0; i < array.length(); i++) {
                // Elements that are not integers become -1, which the sanitizer then drops. For
                // example, "[7,\"x\",1,7]" gives [7, 1].
                offsets[i] = array.optInt(i, -1);
            }
            return sanitizeGlobalReminderOffsets(offsets);
        } catch (Exception ignored) {
            return DEFAULT_REMINDER_OFFSETS.clone();
        }
    }

    /**
     * Writes only the sanitized form, so a null, empty or all-invalid input stores [1].
     */
    public static void setReminderOffsets(Context context, int[] offsetsDays) {
        JSONArray array = new JSONArray();
        int[] sanitized = sanitizeGlobalReminderOffsets(offsetsDays);
        for (int offset : sanitized) {
            array.put(offset);
        }
        prefs(context).edit().putString(KEY_REMINDER_OFFSETS, array.toString()).apply();
    }

    static int[] getScheduledAnniversaryRequestCodes(Context context) {
        // Codes are read back without filtering: a non-integer element becomes -1, and an
        // unparseable string yields an empty array.
        String raw = prefs(context).getString(KEY_SCHEDULED_ANNIVERSARY_REQUEST_CODES, "[]");
        try {
            JSONArray array = new JSONArray(raw);
            int[] codes = new int[array.length()];
            for (int i = 0; i < array.length(); i++) {
                codes[i] = array.optInt(i, -1);
            }
            return codes;
        } catch (Exception ignored) {
            return new int[0];
        }
    }

    /**
     * Null and negative codes are dropped before storing, and a null list stores an empty array.
     */
    static void setScheduledAnniversaryRequestCodes(Context context, List<Integer> requestCodes) {
        JSONArray array = new JSONArray();
        if (requestCodes != null) {
            for (Integer code : requestCodes) {
                if (code != null && code >= 0) {
                    array.put(code);
                }
            }
        }
        prefs(context).edit().putString(KEY_SCHEDULED_ANNIVERSARY_REQUEST_CODES, array.toString()).apply();
    }

    /**
     * Array elements that are not objects, and records that fail anniversaryFromJson, are skipped.
     * An unparseable string yields an empty list.
     */
    public static List<AnniversaryItem> getAnniversaries(Context context) {
        List<AnniversaryItem> anniversaries = new ArrayList<>();
        String raw = prefs(context).getString(KEY_ANNIVERSARY_LIST, "[]");
        try {
            JSONArray array = new JSONArray(raw);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                AnniversaryItem item = anniversaryFromJson(object);
                if (item != null) {
                    anniversaries.add(item);
                }
            }
        } catch (Exception ignored) {
        }
        return anniversaries;
    }

    /**
     * An invalid item is ignored without any signal to the caller.
     */
    public static void addAnniversary(Context context, AnniversaryItem item) {
        if (!isValidStoredAnniversary(item)) {
            return;
        }
        List<AnniversaryItem> anniversaries = getAnniversaries(context);
        anniversaries.add(item);
        saveAnniversaries(context, anniversaries);
    }

    /**
     * The index refers to a position in the list returned by getAnniversaries, which has invalid
     * stored records already removed, so any write also drops those records from storage.
     */
    public static void updateAnniversary(Context context, int index, AnniversaryItem item) {
        List<AnniversaryItem> anniversaries = getAnniversaries(context);
        if (index < 0 || index >= anniversaries.size() || !isValidStoredAnniversary(item)) {
            return;
        }
        anniversaries.set(index, item);
        saveAnniversaries(context, anniversaries);
    }

    public static void removeAnniversary(Context context, int index) {
        List<AnniversaryItem> anniversaries = getAnniversaries(context);
        if (index < 0 || index >= anniversaries.size()) {
            return;
        }
        anniversaries.remove(index);
        saveAnniversaries(context, anniversaries);
    }

    public static String getNextAnniversarySummary(Context context) {
        List<AnniversaryItem> anniversaries = getAnniversaries(context);
        if (anniversaries.isEmpty()) {
            return EMPTY_ANNIVERSARY_PROMPT;
        }

        AnniversaryItem nearest = null;
        long nearestDays = Long.MAX_VALUE;
        // Items without an upcoming date return Long.MAX_VALUE and are skipped. The strict
        // less-than comparison means that, on a tie, the item earlier in the list wins.
        for (AnniversaryItem item : anniversaries) {
            long days = getDaysUntil(item);
            if (days != Long.MAX_VALUE && days < nearestDays) {
                nearest = item;
                nearestDays = days;
            }
        }

        if (nearest == null) {
            return EMPTY_ANNIVERSARY_PROMPT;
        }
        // A distance of zero produces the same-day message; any other distance produces the name
        // followed by the number of days left.
        if (nearestDays == 0) {
            return "今天是" + nearest.name;
        }
        return nearest.name + "还有 " + nearestDays + " 天";
    }

    public static long getDaysUntil(AnniversaryItem item) {
        // Counts from today's date, which Joda's LocalDate.now() takes from the device's default
        // time zone.
        return getDaysUntil(item, LocalDate.now());
    }

    /**
     * Long.MAX_VALUE marks that there is no upcoming date. Otherwise the result is never negative,
     * because the resolver never returns a date before `today`.
     */
    static long getDaysUntil(AnniversaryItem item, LocalDate today) {
        LocalDate occurrence = new AnniversaryOccurrenceResolver().nextOccurrence(item, today);
        if (occurrence == null) {
            return Long.MAX_VALUE;
        }
        return Days.daysBetween(today, occurrence).getDays();
    }

    /**
     * Rebuilds a record from JSON: a missing calendarType means solar, an unknown category becomes
     * custom, an unknown repeatRule becomes YEARLY, and missing offsets become [1]. The result is
     * still rejected if it fails isValidStoredAnniversary.
     */
    static AnniversaryItem anniversaryFromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        String name = object.optString("name", "");
        int month = object.optInt("month", 0);
        int day = object.optInt("day", 0);
        if (name.isEmpty() || month <= 0 || day <= 0) {
            return null;
        }
        String rawCalendarType = object.optString("calendarType", "");
        AnniversaryItem.CalendarType calendarType;
        // Only an absent or empty calendarType defaults to solar; an unrecognised non-empty value
        // makes the whole record invalid.
        if (rawCalendarType.isEmpty()) {
            calendarType = AnniversaryItem.CalendarType.SOLAR;
        } else {
            calendarType = parseCalendarType(rawCalendarType);
        }
        if (calendarType == null) {
            return null;
        }
        String category = parseCategory(object.optString("category", CATEGORY_CUSTOM));
        AnniversaryItem.RepeatRule repeatRule = parseRepeatRule(object.optString("repeatRule", AnniversaryItem.RepeatRule.YEARLY.name()));
        int sourceYear = object.optInt("sourceYear", 0);
        int[] offsetsDays = parseReminderOffsetsDays(object.optJSONArray("reminderOffsetsDays"));
        AnniversaryItem item;
        if (calendarType == AnniversaryItem.CalendarType.LUNAR) {
            item = AnniversaryItem.lunar(
                    name,
                    month,
                    day,
                    object.optBoolean("isLeapMonth", false),
                    category,
                    repeatRule,
                    sourceYear,
                    offsetsDays
            );
        } else {
            item = AnniversaryItem.solar(name, month, day, category, repeatRule, sourceYear, offsetsDays);
        }
        return isValidStoredAnniversary(item) ? item : null;
    }

    /**
     * Returns null for an invalid item, which saveAnniversaries then leaves out. Category and
     * offsets are normalised, and a null repeatRule is written as YEARLY.
     */
    static JSONObject anniversaryToJson(AnniversaryItem item) {
        if (!isValidStoredAnniversary(item)) {
            return null;
        }
        try {
            JSONArray offsetsArray = new JSONArray();
            for (int offsetDays : sanitizeReminderOffsetsDays(item.reminderOffsetsDays)) {
                offsetsArray.put(offsetDays);
            }
            return new JSONObject()
                    .put("name", item.name)
                    .put("month", item.month)
                    .put("day", item.day)
                    .put("calendarType", item.calendarType.name())
                    .put("isLeapMonth", item.isLeapMonth)
                    .put("category", parseCategory(item.category))
                    .put("repeatRule", item.repeatRule == null ? AnniversaryItem.RepeatRule.YEARLY.name() : item.repeatRule.name())
                    .put("sourceYear", item.sourceYear)
                    .put("reminderOffsetsDays", offsetsArray);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Only lunar items get a picker date. A one-time item uses its source year if the date exists
     * in that year, and a repeating item uses the earliest supported year in which the date
     * exists.
     */
    static ChineseCalendar createPickerInitialCalendar(AnniversaryItem item) {
        if (item == null || item.calendarType != AnniversaryItem.CalendarType.LUNAR) {
            return null;
        }
        Integer lunarYear;
        if (item.repeatRule == AnniversaryItem.RepeatRule.ONCE) {
            lunarYear = isValidLunarDate(item, item.sourceYear) ? item.sourceYear : null;
        } else {
            lunarYear = findSupportedLunarYear(item);
        }
        if (lunarYear == null) {
            return null;
        }
        // The leap month is passed as a negated month, in the same convention as the tyme calls.
        int lunarMonth = item.isLeapMonth ? -item.month : item.month;
        return new ChineseCalendar(true, lunarYear, lunarMonth, item.day);
    }

    /**
     * Returns the first year from 1901 to 2100 in which this lunar month and day exist, or null if
     * there is none. For a leap-month item, only years whose leap month is item.month qualify, and
     * a day 30 needs a year in which that month is long.
     */
    static Integer findSupportedLunarYear(AnniversaryItem item) {
        if (item == null || item.calendarType != AnniversaryItem.CalendarType.LUNAR) {
            return null;
        }
        int lunarMonth = item.isLeapMonth ? -item.month : item.month;
        for (int year = 1901; year <= 2100; year++) {
            try {
                if (!item.isLeapMonth || LunarYear.fromYear(year).getLeapMonth() == item.month) {
                    LunarDay.fromYmd(year, lunarMonth, item.day);
                    return year;
                }
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }

    /**
     * Both calendars need a month from 1 to 12 and a positive day. A solar date is checked against
     * its source year when it is one-time and against 2000 otherwise. A lunar date must exist in
     * its source year when it is one-time, or in at least one supported year otherwise.
     */
    static boolean isValidStoredAnniversary(AnniversaryItem item) {
        if (item == null || item.calendarType == null || item.month < 1 || item.month > 12 || item.day < 1) {
            return false;
        }
        if (item.calendarType == AnniversaryItem.CalendarType.SOLAR) {
            try {
                // 2000 is a leap year, so a recurring February 29 passes, while a February 30
                // still throws and is rejected.
                int year = item.repeatRule == AnniversaryItem.RepeatRule.ONCE ? item.sourceYear : 2000;
                // February 29 is valid for recurring records even though it
                // only produces an occurrence in leap years.
                if (item.repeatRule == AnniversaryItem.RepeatRule.ONCE && year <= 0) {
                    return false;
                }
                new LocalDate(year, item.month, item.day);
                return true;
            } catch (RuntimeException ignored) {
                return false;
            }
        }
        if (item.calendarType != AnniversaryItem.CalendarType.LUNAR) {
            return false;
        }
        if (item.repeatRule == AnniversaryItem.RepeatRule.ONCE) {
            return isValidLunarDate(item, item.sourceYear);
        }
        return findSupportedLunarYear(item) != null;
    }

    private static boolean isValidLunarDate(AnniversaryItem item, int year) {
        // The same 1901 to 2100 range that AnniversaryOccurrenceResolver supports.
        if (year < 1901 || year > 2100) {
            return false;
        }
        try {
            // Leap months are stored by number, not by year, so validate the
            // selected year has such a leap month before constructing a date.
            if (item.isLeapMonth && LunarYear.fromYear(year).getLeapMonth() != item.month) {
                return false;
            }
            int lunarMonth = item.isLeapMonth ? -item.month : item.month;
            LunarDay.fromYmd(year, lunarMonth, item.day);
            return true;
        } catch (RuntimeException ignored) {
            return false;
        }
    }

    private static AnniversaryItem.CalendarType parseCalendarType(String rawCalendarType) {
        try {
            // valueOf throws for unknown names and for null; both are caught, so the caller
            // rejects the record.
            return AnniversaryItem.CalendarType.valueOf(rawCalendarType);
        } catch (Exception ignored) {
            return null;
        }
    }

    private static AnniversaryItem.RepeatRule parseRepeatRule(String rawRepeatRule) {
        try {
            return AnniversaryItem.RepeatRule.valueOf(rawRepeatRule);
        } catch (Exception ignored) {
            return AnniversaryItem.RepeatRule.YEARLY;
        }
    }

    /**
     * Any value outside the four known categories, including null, maps to CATEGORY_CUSTOM.
     */
    private static String parseCategory(String rawCategory) {
        if (CATEGORY_BIRTHDAY.equals(rawCategory)
                || CATEGORY_ANNIVERSARY.equals(rawCategory)
                || CATEGORY_REPAYMENT.equals(rawCategory)
                || CATEGORY_CUSTOM.equals(rawCategory)) {
            return rawCategory;
        }
        return CATEGORY_CUSTOM;
    }

    /**
     * A missing array gives the default [1]; elements that are not integers become -1 and are then
     * dropped.
     */
    private static int[] parseReminderOffsetsDays(JSONArray array) {
        if (array == null) {
            return DEFAULT_REMINDER_OFFSETS_DAYS.clone();
        }
        int[] offsetsDays = new int[array.length()];
        for (int i = 0; i < array.length(); i++) {
            offsetsDays[i] = array.optInt(i, -1);
        }
        return sanitizeReminderOffsetsDays(offsetsDays);
    }

    private static int[] sanitizeReminderOffsetsDays(int[] offsetsDays) {
        List<Integer> values = new ArrayList<>();
        if (offsetsDays != null) {
            for (int offsetDays : offsetsDays) {
                // Only 0, 1, 3, 7 and 30 are kept, in first-seen order and without duplicates. For
                // example, [7, 2, 7, 0] becomes [7, 0], and an empty result falls back to [1].
                if ((offsetDays == 0 || offsetDays == 1 || offsetDays == 3 || offsetDays == 7 || offsetDays == 30)
                        && !values.contains(offsetDays)) {
                    values.add(offsetDays);
                }
            }
        }
        if (values.isEmpty()) {
            return DEFAULT_REMINDER_OFFSETS_DAYS.clone();
        }
        int[] sanitized = new int[values.size()];
        for (int i = 0; i < values.size(); i++) {
            sanitized[i] = values.get(i);
        }
        return sanitized;
    }

    private static int[] sanitizeGlobalReminderOffsets(int[] offsetsDays) {
        List<Integer> values = new ArrayList<>();
        if (offsetsDays != null) {
            for (int offsetDays : offsetsDays) {
                // Only 1 and 7 are allowed globally. For example, [3, 7, 7] becomes [7], and [3]
                // becomes the default [1].
                if ((offsetDays == 1 || offsetDays == 7) && !values.contains(offsetDays)) {
                    values.add(offsetDays);
                }
            }
        }
        if (values.isEmpty()) {
            return DEFAULT_REMINDER_OFFSETS.clone();
        }
        int[] sanitized = new int[values.size()];
        for (int i = 0; i < values.size(); i++) {
            sanitized[i] = values.get(i);
        }
        return sanitized;
    }

    /**
     * Overwrites the whole stored list with the given one; items whose JSON conversion fails are
     * left out.
     */
    private static void saveAnniversaries(Context context, List<AnniversaryItem> anniversaries) {
        JSONArray array = new JSONArray();
        for (AnniversaryItem item : anniversaries) {
            JSONObject json = anniversaryToJson(item);
            if (json != null) {
                array.put(json);
            }
        }
        prefs(context).edit().putString(KEY_ANNIVERSARY_LIST, array.toString()).apply();
    }
}
