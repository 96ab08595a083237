/*
 * Builds the text for today's card from the lunar-calendar library and helper utilities: a date
 * title, the lunar date, a seasonal summary, a weather line, the auspicious (宜) and inauspicious
 * (忌) lists, and a suggestion. buildReminderSummary joins the parts enabled in ReminderPrefs with
 * " | " and adds anniversaries whose day count matches one of their reminder offsets. All methods
 * are static and keep no state.
 */
package com.garlatix.almanac.reminder;

import android.content.Context;
import android.text.TextUtils;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.tyme.solar.SolarDay;
import com.garlatix.almanac.common.UserDataCacheManager;
import com.garlatix.almanac.utils.HuangliAdviceUtils;
import com.garlatix.almanac.utils.TymeAlmanacUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public final class TodayCardManager {

    private TodayCardManager() {
    }

    public static TodayCardData build(Context context) {
        TodayCardData data = new TodayCardData();
        Solar solar = Solar.fromDate(new Date());
        com.nlf.calendar.Lunar lunar = solar.getLunar();

        data.title = new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(new Date());
        data.subtitle = "农历" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
        data.festivalSummary = buildFestivalSummary(solar, lunar);
        data.weatherSummary = buildWeatherSummary();
        data.yiSummary = HuangliAdviceUtils.buildJoinedText(lunar.getDayYi(), "宜");
        data.jiSummary = HuangliAdviceUtils.buildJoinedText(lunar.getDayJi(), "忌");
        // This must run last, because buildSuggestion reads yiSummary, jiSummary and
        // festivalSummary from data.
        data.suggestion = buildSuggestion(data);
        return data;
    }

    /**
     * Null inputs give an empty string, and a null helper result is turned into "".
     */
    public static String buildDailyAdviceSummary(Solar solar, com.nlf.calendar.Lunar lunar) {
        if (solar == null || lunar == null) {
            return "";
        }
        String summary = HuangliAdviceUtils.buildDailyAdviceSummary(
                lunar.getDayYi(),
                lunar.getDayJi()
        );
        return summary == null ? "" : summary;
    }

    public static String buildReminderSummary(Context context) {
        return buildReminderSummary(context, LocalDate.now());
    }

    /**
     * Parts are always added in this order: festival, 宜, weather, anniversaries, each only when
     * enabled and non-empty. The card data always comes from build for the current day; date is
     * used only for the anniversary countdowns.
     */
    public static String buildReminderSummary(Context context, LocalDate date) {
        if (context == null || date == null) {
            return "";
        }

        TodayCardData data = build(context);
        StringBuilder builder = new StringBuilder();

        if (ReminderPrefs.isFestivalEnabled(context) && !TextUtils.isEmpty(data.festivalSummary)) {
            builder.append(data.festivalSummary);
        }

        if (ReminderPrefs.isYijiEnabled(context) && !TextUtils.isEmpty(data.yiSummary)) {
            appendDivider(builder);
            builder.append(data.yiSummary);
        }
        if (ReminderPrefs.isWeatherEnabled(context) && !TextUtils.isEmpty(data.weatherSummary)) {
            appendDivider(builder);
            builder.append(data.weatherSummary);
        }

        if (ReminderPrefs.isAnniversaryEnabled(context)) {
            String anniversarySummary = buildAnniversaryReminderSummary(context, date);
            if (!TextUtils.isEmpty(anniversarySummary)) {
                appendDivider(builder);
                builder.append(anniversarySummary);
            }
        }

        return builder.toString();
    }

    /**
     * For each anniversary, the resolver gives the next occurrence relative to date. The item is
     * listed only if the day count equals one of its offsets. For example, with offsets {0,3}, an
     * occurrence 3 days away gives "name还有 3 天", and one on date itself gives "今天是name".
     */
    static String buildAnniversaryReminderSummary(Context context, LocalDate date) {
        AnniversaryOccurrenceResolver resolver = new AnniversaryOccurrenceResolver();
        StringBuilder builder = new StringBuilder();

        for (AnniversaryItem item : ReminderPrefs.getAnniversaries(context)) {
            LocalDate occurrence = resolver.nextOccurrence(item, date);
            // Items the resolver can't place are skipped.
            if (occurrence == null) {
                continue;
            }

            int days = Days.daysBetween(date, occurrence).getDays();
            if (!containsOffset(item.reminderOffsetsDays, days)) {
                continue;
            }

            appendDivider(builder);
            if (days == 0) {
                builder.append("今天是").append(item.name);
            } else {
                builder.append(item.name)
                        .append("还有 ")
                        .append(days)
                        .append(" 天");
            }
        }

        return builder.toString();
    }

    /**
     * A separator is added only after existing text, so the result never starts with " | ".
     */
    private static void appendDivider(StringBuilder builder) {
        if (builder.length() > 0) {
            builder.append(" | ");
        }
    }

    private static String buildFestivalSummary(Solar solar, com.nlf.calendar.Lunar lunar) {
        return TymeAlmanacUtils.buildSeasonalSummary(
                SolarDay.fromYmd(solar.getYear(), solar.getMonth(), solar.getDay()),
                4
        );
    }

    /**
     * Checks only that a default city is cached and returns a fixed ready phrase with the city
     * name; with no city it returns "".
     */
    private static String buildWeatherSummary() {
        UserDataCacheManager cacheManager = UserDataCacheManager.getInstance();
        String cityName = cacheManager.getDefaultCity();
        if (TextUtils.isEmpty(cityName)) {
            return "";
        }
        return cityName + "天气提醒已就绪";
    }

    /**
     * Null offsets never match.
     */
    private static boolean containsOffset(int[] offsetsDays, int targetDays) {
        if (offsetsDays == null) {
            return false;
        }
        for (int offsetDay : offsetsDays) {
            if (offsetDay == targetDays) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tries, in order: the advice built from the 宜/忌 text, then a fixed seasonal-info sentence
     * when festivalSummary is non-empty, then a general calendar-and-weather sentence.
     */
    private static String buildSuggestion(TodayCardData data) {
        String adviceSummary = HuangliAdviceUtils.buildDailyAdviceSummary(data.yiSummary, data.jiSummary);
        if (!TextUtils.isEmpty(adviceSummary)) {
            return adviceSummary;
        }

        if (!TextUtils.isEmpty(data.festivalSummary)) {
            return "今天节令信息比较丰富，留点时间关注节气、物候和假日安排";
        }

        return "今天适合查看日历与天气，安排好接下来的节奏";
    }
}
