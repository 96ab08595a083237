package com.garlatix.almanac.reminder;

/** An important day: a solar or lunar month and day, repeated yearly or once, with reminder offsets in days. */
public final class AnniversaryItem {

    public enum CalendarType { SOLAR, LUNAR }

    public enum RepeatRule { YEARLY, ONCE }

    public final String name;
    public final int month;
    public final int day;
    public final CalendarType calendarType;
    public final boolean isLeapMonth;
    public final String category;
    public final RepeatRule repeatRule;
    /** The year of a ONCE item; 0 for yearly items. */
    public final int sourceYear;
    public final int[] reminderOffsetsDays;

    private AnniversaryItem(String name, int month, int day, CalendarType calendarType, boolean isLeapMonth,
                            String category, RepeatRule repeatRule, int sourceYear, int[] reminderOffsetsDays) {
        // No validation here: ReminderPrefs checks items before storing them.
        this.name = name;
        this.month = month;
        this.day = day;
        this.calendarType = calendarType;
        this.isLeapMonth = isLeapMonth;
        this.category = category;
        this.repeatRule = repeatRule;
        this.sourceYear = sourceYear;
        this.reminderOffsetsDays = reminderOffsetsDays == null ? new int[0] : reminderOffsetsDays;
    }

    public static AnniversaryItem solar(String name, int month, int day, String category,
                                        RepeatRule repeatRule, int[] reminderOffsetsDays) {
        return solar(name, month, day, category, repeatRule, 0, reminderOffsetsDays);
    }

    public static AnniversaryItem solar(String name, int month, int day, String category,
                                        RepeatRule repeatRule, int sourceYear, int[] reminderOffsetsDays) {
        return new AnniversaryItem(name, month, day, CalendarType.SOLAR, false, category, repeatRule,
                sourceYear, reminderOffsetsDays);
    }

    public static AnniversaryItem lunar(String name, int month, int day, boolean isLeapMonth, String category,
                                        RepeatRule repeatRule, int[] reminderOffsetsDays) {
        return lunar(name, month, day, isLeapMonth, category, repeatRule, 0, reminderOffsetsDays);
    }

    public static AnniversaryItem lunar(String name, int month, int day, boolean isLeapMonth, String category,
                                        RepeatRule repeatRule, int sourceYear, int[] reminderOffsetsDays) {
        return new AnniversaryItem(name, month, day, CalendarType.LUNAR, isLeapMonth, category, repeatRule,
                sourceYear, reminderOffsetsDays);
    }
}
