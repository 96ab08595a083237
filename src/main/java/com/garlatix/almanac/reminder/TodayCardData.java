/*
 * Mutable holder for the lines of text on today's card, filled in by TodayCardManager.
 */
package com.garlatix.almanac.reminder;

public class TodayCardData {
    public String title;
    public String subtitle;
    public String festivalSummary;
    public String weatherSummary;
    public String yiSummary;
    public String jiSummary;
    public String suggestion;
}
