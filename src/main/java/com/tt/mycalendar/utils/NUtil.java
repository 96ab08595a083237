package com.tt.mycalendar.utils;

import com.nlf.calendar.I18n;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;
import com.tt.mycalendar.adapter.FestivalItem;
import com.tt.mycalendar.adapter.LuckyItem;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The almanac's 宜 matters and the days that suit one, from the lunar library.
 */
public class NUtil {
    /** Every 宜/忌 matter of the almanac, grouped by the first letter of its pinyin, A to Z. */
    public static List<LuckyItem> getLuckyItems() {
        Map<String, List<String>> groups = new TreeMap<>();
        // the library's tables hold message keys until its I18n has put in the names
        I18n.init();
        for (String matter : LunarUtil.YI_JI) {
            if (!matter.equals(I18n.getMessage("s.none"))) {
                groups.computeIfAbsent(indexOf(matter), key -> new ArrayList<>()).add(matter);
            }
        }
        List<LuckyItem> items = new ArrayList<>();
        for (Map.Entry<String, List<String>> group : groups.entrySet()) {
            items.add(new LuckyItem(group.getKey(), group.getValue()));
        }
        return items;
    }

    private static String indexOf(String matter) {
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(matter.charAt(0));
        return pinyin == null || pinyin.length == 0 ? "#" : pinyin[0].substring(0, 1).toUpperCase(Locale.ROOT);
    }

    /** The days from start to end, both included, whose 宜 holds the matter. */
    public static List<FestivalItem> getDateByYi(String yi, LocalDate start, LocalDate end) {
        List<FestivalItem> days = new ArrayList<>();
        for (LocalDate date = start; !date.isAfter(end); date = date.plusDays(1)) {
            Lunar lunar = Solar.fromYmd(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth()).getLunar();
            if (lunar.getDayYi().contains(yi)) {
                days.add(new FestivalItem(date, "农历" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(),
                        Days.daysBetween(start, date).getDays()));
            }
        }
        return days;
    }
}
