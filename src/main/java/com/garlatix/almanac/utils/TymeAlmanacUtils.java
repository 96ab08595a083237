/*
 * Turns a tyme SolarDay into short display labels for its seasonal and festival facts, and can
 * join them into one line. getSeasonalHighlights adds the labels in a fixed order to an
 * insertion-ordered set, so a repeated label keeps only its first position. buildSeasonalSummary
 * passes that list to joinItems, which keeps the first limit non-empty labels separated by " | ".
 */
package com.garlatix.almanac.utils;

import com.tyme.culture.dog.DogDay;
import com.tyme.culture.nine.NineDay;
import com.tyme.culture.plumrain.PlumRainDay;
import com.tyme.festival.LunarFestival;
import com.tyme.festival.SolarFestival;
import com.tyme.holiday.LegalHoliday;
import com.tyme.solar.SolarDay;
import com.tyme.solar.SolarTermDay;
import com.garlatix.almanac.FestivalDisplayPolicy;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class TymeAlmanacUtils {
    private TymeAlmanacUtils() {
    }

    public static String buildSeasonalSummary(SolarDay solarDay, int limit) {
        return joinItems(getSeasonalHighlights(solarDay), limit);
    }

    public static List<String> getSeasonalHighlights(SolarDay solarDay) {
        LinkedHashSet<String> items = new LinkedHashSet<>();

        SolarTermDay termDay = solarDay.getTermDay();
        // The solar term name appears only on the term's first day (day index 0), not on the days
        // that follow it.
        if (termDay != null && termDay.getDayIndex() == 0) {
            items.add(termDay.getName());
        }

        if (solarDay.getPhenologyDay() != null) {
            // Day indexes are 0-based, so index 2 is shown as "第3天"; the dog-day, nine-day and
            // plum-rain labels below use the same form.
            items.add(solarDay.getPhenologyDay().getName() + "第" + (solarDay.getPhenologyDay().getDayIndex() + 1) + "天");
        }
        DogDay dogDay = solarDay.getDogDay();
        if (dogDay != null) {
            items.add(dogDay.getDog().getName() + "第" + (dogDay.getDayIndex() + 1) + "天");
        }
        NineDay nineDay = solarDay.getNineDay();
        if (nineDay != null) {
            items.add(nineDay.getNine().getName() + "第" + (nineDay.getDayIndex() + 1) + "天");
        }
        PlumRainDay plumRainDay = solarDay.getPlumRainDay();
        if (plumRainDay != null) {
            items.add(plumRainDay.getPlumRain().getName() + "第" + (plumRainDay.getDayIndex() + 1) + "天");
        }
        LegalHoliday legalHoliday = solarDay.getLegalHoliday();
        if (legalHoliday != null) {
            String solarFestivalName = solarDay.getFestival() == null ? null : solarDay.getFestival().getName();
            String lunarFestivalName = solarDay.getLunarDay().getFestival() == null ? null : solarDay.getLunarDay().getFestival().getName();
            // FestivalDisplayPolicy receives both festival names along with the holiday's name and
            // work-day flag to decide the label; a null or empty result adds nothing.
            String legalHolidayLabel = FestivalDisplayPolicy.legalHolidayLabel(
                    legalHoliday.getName(),
                    legalHoliday.isWork(),
                    solarFestivalName,
                    lunarFestivalName
            );
            if (legalHolidayLabel != null && !legalHolidayLabel.isEmpty()) {
                items.add(legalHolidayLabel);
            }
        }
        SolarFestival festival = solarDay.getFestival();
        if (festival != null && festival.getName() != null && !festival.getName().isEmpty()) {
            // If the holiday label already equals this festival name, the set ignores this second
            // add and leaves the label in its earlier slot.
            items.add(festival.getName());
        }
        LunarFestival lunarFestival = solarDay.getLunarDay().getFestival();
        if (lunarFestival != null && lunarFestival.getName() != null && !lunarFestival.getName().isEmpty()) {
            items.add(lunarFestival.getName());
        }

        return new ArrayList<>(items);
    }

    private static String joinItems(List<String> items, int limit) {
        if (items == null || items.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (String item : items) {
            if (item == null || item.isEmpty()) {
                continue;
            }
            if (index > 0) {
                sb.append(" | ");
            }
            sb.append(item);
            index++;
            // The check runs after an item is appended, so a limit of 0 or less still yields one
            // label. With labels A, B, C and limit 2, the result is "A | B".
            if (index >= limit) {
                break;
            }
        }
        return sb.toString();
    }
}
