/*
 * Builds and caches one LocalLunar per LocalDate using the lunar calendar library. getLocalLunar
 * converts a date to Solar and Lunar, derives the label shown for the day and an optional holiday
 * mark, and stores the result. Later calls for the same date reuse that stored result, and init
 * fills the cache for a window around today.
 */
package quamero.rili.a.Utils;

import com.nlf.calendar.Holiday;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.HolidayUtil;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class NUtils {

    private static final String delimiterStr = "•";

    

    


    /**
     * Entries are never removed, so each date is computed once and then kept.
     */
    private static final HashMap<LocalDate, LocalLunar> localLunarMap = new HashMap<>();

    /**
     * The range runs from two months before today, inclusive, to six months after today,
     * exclusive. That is about 240 days, and the elapsed time is printed at the end.
     */
    public static void init() {
        long startTime = System.currentTimeMillis();
        LocalDate localDate = LocalDate.now();
        LocalDate startDate = localDate.minusMonths(2);
        LocalDate endDate = localDate.plusMonths(6);
        while (startDate.isBefore(endDate)) {
            getLocalLunar(startDate);
            startDate = startDate.plusDays(1);
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        System.out.println("while2222 循环消耗的时间: " + elapsedTime + " 毫秒");
    }

    /**
     * A cache miss builds the entry and stores it. A hit returns the same instance, so changes
     * made through its setters are visible to later callers.
     */
    public static LocalLunar getLocalLunar(LocalDate localDate) {
        LocalLunar lunar = localLunarMap.get(localDate);
        if (lunar == null) {
            Solar solar = Solar.fromYmd(localDate.getYear(), localDate.getMonthValue(), localDate.getDayOfMonth());
            Lunar currentLunarDay = solar.getLunar();
            lunar = new LocalLunar(solar, currentLunarDay, getLunarText(solar, currentLunarDay), getHolidayText(solar));
            localLunarMap.put(localDate, lunar);
        }
        return lunar;
    }


    /**
     * A solar term comes first, then a holiday name, both in #B24D51. Otherwise the lunar day in
     * Chinese is shown in #FF000000, so a solar term wins on a day that is also a holiday.
     */
    private static List<String> getLunarText(Solar solar, Lunar lunar) {
        String term = getTerm(lunar);
        if (term != null && !term.isEmpty()) {
            return Arrays.asList(term, "#B24D51");
        }
        Holiday holiday = HolidayUtil.getHoliday(solar.getYear(), solar.getMonth(), solar.getDay());
        if (holiday != null) {
            return Arrays.asList(holiday.getName(), "#B24D51");
        }
        return Arrays.asList(lunar.getDayInChinese(), "#FF000000");
    }

    /**
     * Returns "补" with #0E82BD for a make-up workday, "休" with #5DCF70 for a day off, and null
     * when the date has no holiday entry.
     */
    private static List<String> getHolidayText(Solar solar) {
        Holiday holiday = HolidayUtil.getHoliday(solar.getYear(), solar.getMonth(), solar.getDay());
        if (holiday != null) {
            if (holiday.isWork()) {
                return Arrays.asList("补", "#0E82BD");
            } else {
                return Arrays.asList("休", "#5DCF70");
            }
        } else {
            return null;
        }
    }


    private static String getTerm(Lunar lunar) {
        String term = lunar.getJieQi();
        return term;
    }


}
