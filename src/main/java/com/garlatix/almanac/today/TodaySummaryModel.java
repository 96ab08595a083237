/*
 * Immutable snapshot of what a day's summary shows: date texts, tags, the yi and ji action lists,
 * a clash line, the first good hour, and upcoming events each tagged with an EventType. The
 * constructor copies each list into a new unmodifiable list and treats null as empty. As a result,
 * later changes to the caller's lists do not reach the model, and readers never get a null list.
 */
package com.garlatix.almanac.today;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDate;

public final class TodaySummaryModel {
    public enum EventType {PERSONAL, SOLAR_TERM, LEGAL_WORKDAY, HOLIDAY, FESTIVAL}

    public final String title;
    public final String lunarText;
    public final String ganZhiText;
    public final String solarTerm;
    public final String primaryHoliday;
    public final List<String> summaryTags;
    public final List<String> yiActions;
    public final List<String> jiActions;
    public final String clashText;
    public final String firstGoodHour;
    public final List<UpcomingEvent> upcomingEvents;
    public final boolean dataAvailable;

    /**
     * Argument order differs from field order: dataAvailable comes after firstGoodHour and before
     * upcomingEvents. String fields are stored as given and may be null.
     */
    public TodaySummaryModel(String title, String lunarText, String ganZhiText, String solarTerm,
                             String primaryHoliday, List<String> summaryTags, List<String> yiActions,
                             List<String> jiActions, String clashText, String firstGoodHour,
                             boolean dataAvailable, List<UpcomingEvent> upcomingEvents) {
        this.title = title;
        this.lunarText = lunarText;
        this.ganZhiText = ganZhiText;
        this.solarTerm = solarTerm;
        this.primaryHoliday = primaryHoliday;
        // Copying before wrapping matters: wrapping the caller's list alone would give a read-only
        // view that still reflects the caller's edits.
        this.summaryTags = Collections.unmodifiableList(new ArrayList<>(summaryTags == null ? Collections.<String>emptyList() : summaryTags));
        this.yiActions = Collections.unmodifiableList(new ArrayList<>(yiActions == null ? Collections.<String>emptyList() : yiActions));
        this.jiActions = Collections.unmodifiableList(new ArrayList<>(jiActions == null ? Collections.<String>emptyList() : jiActions));
        this.clashText = clashText;
        this.firstGoodHour = firstGoodHour;
        this.dataAvailable = dataAvailable;
        this.upcomingEvents = Collections.unmodifiableList(new ArrayList<>(upcomingEvents == null ? Collections.<UpcomingEvent>emptyList() : upcomingEvents));
    }

    public static final class UpcomingEvent {
        public final LocalDate date;
        public final String title;
        public final EventType type;

        /**
         * No argument is checked; date, title and type may each be null.
         */
        public UpcomingEvent(LocalDate date, String title, EventType type) {
            this.date = date;
            this.title = title;
            this.type = type;
        }
    }
}
