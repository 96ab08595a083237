package com.garlatix.almanac.today;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.tyme.festival.LunarFestival;
import com.tyme.festival.SolarFestival;
import com.tyme.holiday.LegalHoliday;
import com.tyme.lunar.LunarDay;
import com.tyme.solar.SolarDay;
import com.tyme.solar.SolarTermDay;
import com.garlatix.almanac.FestivalDisplayPolicy;
import com.garlatix.almanac.reminder.AnniversaryItem;
import com.garlatix.almanac.reminder.AnniversaryOccurrenceResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Builds the lunar-calendar summary for today together with bounded upcoming
 * events.
 */
public class TodaySummaryRepository {

    private static final int UPCOMING_DAYS = 30;
    private static final String NO_GOOD_HOUR = "今日暂无明确吉时";

    private final AnniversaryOccurrenceResolver occurrenceResolver;
    private final AuspiciousHourResolver auspiciousHourResolver;

    public TodaySummaryRepository() {
        this(new AnniversaryOccurrenceResolver(), new AuspiciousHourResolver());
    }

    /** Injection point for the occurrence resolver. */
    TodaySummaryRepository(AnniversaryOccurrenceResolver occurrenceResolver) {
        this(occurrenceResolver, new AuspiciousHourResolver());
    }

    TodaySummaryRepository(AnniversaryOccurrenceResolver occurrenceResolver,
                           AuspiciousHourResolver auspiciousHourResolver) {
        this.occurrenceResolver = occurrenceResolver == null
                ? new AnniversaryOccurrenceResolver() : occurrenceResolver;
        this.auspiciousHourResolver = auspiciousHourResolver == null
                ? new AuspiciousHourResolver() : auspiciousHourResolver;
    }

    public TodaySummaryModel build(LocalDate selectedDate,
                                   LocalDate today,
                                   List<AnniversaryItem> items) {
        if (selectedDate == null) {
            return emptyModel();
        }
        return assemble(selectedDate, today, rawDay(selectedDate), candidates(selectedDate, items));
    }

    TodaySummaryModel assemble(LocalDate selectedDate,
                               LocalDate today,
                               RawDay rawDay,
                               List<Candidate> rawCandidates) {
        if (selectedDate == null) {
            return emptyModel();
        }
        RawDay day = rawDay == null ? RawDay.EMPTY : rawDay;
        StringBuilder date = new StringBuilder();
        if (selectedDate.equals(today)) {
            date.append("今天 · ");
        }
        date.append(selectedDate.getMonthOfYear()).append("月")
                .append(selectedDate.getDayOfMonth()).append("日 ")
                .append(weekdayName(selectedDate));
        return new TodaySummaryModel(
                date.toString(),
                safe(day.lunarText),
                safe(day.ganZhiText),
                blankToNull(day.solarTerm),
                primaryHoliday(day),
                summaryTags(day),
                day.yiActions,
                day.jiActions,
                blankToNull(day.clashText),
                day.firstGoodHour,
                hasCoreSummaryData(day.yiActions, day.jiActions, day.clashText, day.firstGoodHour),
                upcoming(rawCandidates));
    }

    private TodaySummaryModel emptyModel() {
        return new TodaySummaryModel("", "", "", null, null,
                Collections.<String>emptyList(), Collections.<String>emptyList(),
                Collections.<String>emptyList(), null, NO_GOOD_HOUR, false,
                Collections.<TodaySummaryModel.UpcomingEvent>emptyList());
    }

    private RawDay rawDay(LocalDate date) {
        SolarDay solar;
        try {
            solar = SolarDay.fromYmd(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
        } catch (RuntimeException invalidDate) {
            return RawDay.EMPTY;
        }
        String lunarText = null;
        String ganZhiText = null;
        String lunarFestival = null;
        String firstGoodHour = null;
        List<String> yiActions = Collections.emptyList();
        List<String> jiActions = Collections.emptyList();
        String auxiliaryText = null;
        LunarDay lunarDay = null;
        try {
            lunarDay = solar.getLunarDay();
        } catch (RuntimeException ignored) {
        }
        if (lunarDay != null) {
            try {
                lunarText = "农历" + lunarDay.getLunarMonth().getName() + lunarDay.getName();
            } catch (RuntimeException ignored) {
            }
            try {
                ganZhiText = lunarDay.getYearSixtyCycle().getName() + "年 "
                        + lunarDay.getMonthSixtyCycle().getName() + "月 "
                        + lunarDay.getSixtyCycle().getName() + "日";
            } catch (RuntimeException ignored) {
            }
            try {
                lunarFestival = nameOf(lunarDay.getFestival());
            } catch (RuntimeException ignored) {
            }
            try {
                firstGoodHour = auspiciousHourResolver.firstGoodRange(lunarDay);
            } catch (RuntimeException ignored) {
            }
        }
        String solarTerm = null;
        try {
            SolarTermDay term = solar.getTermDay();
            if (term != null && term.getDayIndex() == 0) {
                solarTerm = term.getSolarTerm().getName();
            }
        } catch (RuntimeException ignored) {
        }
        String legalHoliday = null;
        String solarFestival = null;
        boolean legalHolidayIsWork = false;
        try {
            LegalHoliday holiday = solar.getLegalHoliday();
            legalHoliday = nameOf(holiday);
            legalHolidayIsWork = holiday != null && holiday.isWork();
        } catch (RuntimeException ignored) {
        }
        try {
            solarFestival = nameOf(solar.getFestival());
        } catch (RuntimeException ignored) {
        }
        try {
            Lunar lunar = Solar.fromYmd(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth()).getLunar();
            try {
                yiActions = limited(lunar.getDayYi(), 4);
            } catch (RuntimeException ignored) {
            }
            try {
                jiActions = limited(lunar.getDayJi(), 4);
            } catch (RuntimeException ignored) {
            }
            auxiliaryText = "冲" + lunar.getDayChongShengXiao()
                    + " · 煞" + lunar.getDaySha();
        } catch (RuntimeException ignored) {
        }
        legalHoliday = FestivalDisplayPolicy.legalHolidayLabel(
                legalHoliday, legalHolidayIsWork, solarFestival, lunarFestival);
        boolean dataAvailable = hasCoreSummaryData(
                yiActions, jiActions, auxiliaryText, firstGoodHour);
        return new RawDay(lunarText, ganZhiText, solarTerm, legalHoliday,
                legalHolidayIsWork, lunarFestival, solarFestival, yiActions, jiActions,
                auxiliaryText, firstGoodHour, dataAvailable);
    }

    /**
     * 单一文案策略：
     *   1. 法定假日/调休命名
     *   2. 二十四节气 / 其它民间节日（紧凑短文案，给农历日历格子复用）
     *   3. 格子専用降级文案
     */
    public String calendarCellLabel(LocalDate date, String fallbackHoliday) {
        if (date == null) {
            return safe(fallbackHoliday);
        }
        try {
            SolarDay solar = SolarDay.fromYmd(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
            LegalHoliday holiday = solar.getLegalHoliday();
            SolarTermDay term = solar.getTermDay();
            String lunarFestivalName = nameOf(solar.getLunarDay().getFestival());
            String solarFestivalName = nameOf(solar.getFestival());
            return cellLabel(
                    FestivalDisplayPolicy.legalHolidayLabel(nameOf(holiday),
                            holiday != null && holiday.isWork(), solarFestivalName, lunarFestivalName),
                    term != null && term.getDayIndex() == 0 ? term.getSolarTerm().getName() : null,
                    lunarFestivalName,
                    solarFestivalName,
                    fallbackHoliday);
        } catch (RuntimeException ignored) {
            return safe(fallbackHoliday);
        }
    }

    /** 纯函数：按优先级返回第一个非空文案。 */
    static String cellLabel(String legalHoliday,
                            String solarTerm,
                            String lunarFestival,
                            String solarFestival,
                            String fallbackHoliday) {
        return safe(firstNonBlank(legalHoliday, solarTerm, lunarFestival, solarFestival,
                fallbackHoliday));
    }

    List<Candidate> candidates(LocalDate selectedDate, List<AnniversaryItem> items) {
        ArrayList<Candidate> raw = new ArrayList<>();
        addPersonalCandidates(raw, selectedDate, items);
        for (int offset = 0; offset <= UPCOMING_DAYS; offset++) {
            LocalDate date = selectedDate.plusDays(offset);
            try {
                SolarDay solar = SolarDay.fromYmd(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
                LunarDay lunarDay = solar.getLunarDay();
                SolarTermDay term = solar.getTermDay();
                if (term != null && term.getDayIndex() == 0) {
                    addCandidate(raw, date, term.getSolarTerm().getName(), TodaySummaryModel.EventType.SOLAR_TERM);
                }
                LegalHoliday holiday = solar.getLegalHoliday();
                String lunarFestivalName = nameOf(lunarDay.getFestival());
                String solarFestivalName = nameOf(solar.getFestival());
                String holidayTitle = FestivalDisplayPolicy.legalHolidayLabel(nameOf(holiday),
                        holiday != null && holiday.isWork(), solarFestivalName, lunarFestivalName);
                if (holiday != null && holiday.isWork()) {
                    addCandidate(raw, date, holidayTitle,
                            TodaySummaryModel.EventType.LEGAL_WORKDAY,
                            null);
                } else {
                    addCandidate(raw, date, holidayTitle,
                            TodaySummaryModel.EventType.HOLIDAY);
                }
                addCandidate(raw, date, lunarFestivalName, TodaySummaryModel.EventType.FESTIVAL);
                addCandidate(raw, date, solarFestivalName, TodaySummaryModel.EventType.FESTIVAL);
            } catch (RuntimeException ignored) {
            }
        }
        return raw;
    }

    public String nextSolarTermText(LocalDate selectedDate) {
        if (selectedDate == null) {
            return null;
        }
        // Searches at most 366 days ahead for the next solar term start.
        for (int offset = 1; offset <= 366; offset++) {
            LocalDate date = selectedDate.plusDays(offset);
            try {
                SolarDay solar = SolarDay.fromYmd(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
                SolarTermDay term = solar.getTermDay();
                if (term != null && term.getDayIndex() == 0) {
                    return "下个节气 · " + term.getSolarTerm().getName() + "（"
                            + date.getMonthOfYear() + "月" + date.getDayOfMonth()
                            + "日，还有" + offset + "天）";
                }
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }

    /**
     * 把明日的宜事件作为提示；无数据时返回 null。
     */
    public String tomorrowYiText(LocalDate selectedDate) {
        if (selectedDate == null) {
            return null;
        }
        LocalDate tomorrow = selectedDate.plusDays(1);
        RawDay day = rawDay(tomorrow);
        if (day.yiActions == null || day.yiActions.isEmpty()) {
            return null;
        }
        String text = joinYiItems(day.yiActions, 2);
        return blankToNull(text) == null ? null : "明天宜 · " + text;
    }

    /** 纯格式化方法：生成即将到来事件的单行文案。 */
    public static String formatUpcomingLine(LocalDate selectedDate,
                                            TodaySummaryModel.UpcomingEvent event) {
        if (selectedDate == null || event == null || event.date == null || blankToNull(event.title) == null) {
            return null;
        }
        int days = Days.daysBetween(selectedDate, event.date).getDays();
        String when = days <= 0 ? "今天"
                : days == 1 ? "明天"
                : days == 2 ? "后天"
                : days + "天后";
        return when + " · " + event.title.trim();
    }

    /** 把宜事件清单拼成紧凑单行字符串；用于明日宜预告。 */
    private static String joinYiItems(List<String> items, int limit) {
        if (items == null || items.isEmpty() || limit <= 0) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        int count = 0;
        for (String raw : items) {
            String text = blankToNull(raw);
            if (text == null) {
                continue;
            }
            if (count > 0) {
                buffer.append("、");
            }
            buffer.append(text.trim());
            count++;
            if (count >= limit) {
                break;
            }
        }
        return buffer.toString();
    }

    private void addPersonalCandidates(List<Candidate> raw, LocalDate selectedDate,
                                       List<AnniversaryItem> items) {
        if (items == null) {
            return;
        }
        for (AnniversaryItem item : items) {
            LocalDate date = occurrenceResolver.nextOccurrence(item, selectedDate);
            if (date != null) {
                int delta = Days.daysBetween(selectedDate, date).getDays();
                if (delta >= 0 && delta <= UPCOMING_DAYS) {
                    addCandidate(raw, date, item == null ? null : item.name,
                            TodaySummaryModel.EventType.PERSONAL);
                }
            }
        }
    }

    private void addCandidate(List<Candidate> raw, LocalDate date, String title,
                              TodaySummaryModel.EventType type) {
        addCandidate(raw, date, title, type, title);
    }

    /**
     * mergeTitle 用于把同日法定假日候选与 FESTIVAL 候选关联去重；
     * 调休上班候选不携带 mergeTitle。
     */
    private void addCandidate(List<Candidate> raw, LocalDate date, String title,
                              TodaySummaryModel.EventType type, String mergeTitle) {
        if (date != null && blankToNull(title) != null && type != null) {
            raw.add(new Candidate(date, title, type, mergeTitle));
        }
    }

    private List<TodaySummaryModel.UpcomingEvent> upcoming(List<Candidate> rawCandidates) {
        if (rawCandidates == null || rawCandidates.isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList<Candidate> sorted = new ArrayList<>(rawCandidates);
        Collections.sort(sorted, new Comparator<Candidate>() {
            @Override
            public int compare(Candidate first, Candidate second) {
                int date = first.date.compareTo(second.date);
                if (date != 0) {
                    return date;
                }
                int priority = priority(first.type) - priority(second.type);
                if (priority != 0) {
                    return priority;
                }
                return normalized(first.title).compareTo(normalized(second.title));
            }
        });
        LinkedHashMap<String, TodaySummaryModel.UpcomingEvent> unique = new LinkedHashMap<>();
        List<String> legalAssociations = legalAssociations(sorted);
        for (Candidate candidate : sorted) {
            if (candidate == null || candidate.date == null || blankToNull(candidate.title) == null
                    || candidate.type == null) {
                continue;
            }
            // 同日已有同名法定假日候选时跳过该节日
            if (candidate.type == TodaySummaryModel.EventType.FESTIVAL
                    && legalAssociations.contains(holidayAssociation(candidate))) {
                continue;
            }
            String key = candidate.date.toString()
                    + '\u0000' + candidate.type + '\u0000'
                    + normalized(candidate.title);
            if (!unique.containsKey(key)) {
                unique.put(key, new TodaySummaryModel.UpcomingEvent(
                        candidate.date, candidate.title.trim(), candidate.type));
            }
            if (unique.size() == 2) {
                break;
            }
        }
        return new ArrayList<>(unique.values());
    }

    private static List<String> legalAssociations(List<Candidate> sorted) {
        List<String> associations = new ArrayList<>();
        for (Candidate c : sorted) {
            if (c != null && c.date != null && c.type != null
                    && isLegal(c.type) && blankToNull(c.mergeTitle) != null) {
                associations.add(holidayAssociation(c));
            }
        }
        return associations;
    }

    private static String holidayAssociation(Candidate c) {
        return c.date.toString() + '\u0000' + normalized(c.mergeTitle);
    }

    private static boolean isLegal(TodaySummaryModel.EventType type) {
        return type == TodaySummaryModel.EventType.HOLIDAY
                || type == TodaySummaryModel.EventType.LEGAL_WORKDAY;
    }

    private static int priority(TodaySummaryModel.EventType type) {
        switch (type) {
            case PERSONAL:
                return 0;
            case SOLAR_TERM:
                return 1;
            case LEGAL_WORKDAY:
                return 2;
            case HOLIDAY:
                return 3;
            case FESTIVAL:
            default:
                return 4;
        }
    }

    private static List<String> limited(List<String> values, int limit) {
        ArrayList<String> out = new ArrayList<>();
        if (values == null) {
            return out;
        }
        for (String value : values) {
            String trimmed = blankToNull(value);
            if (trimmed != null) {
                out.add(trimmed);
            }
            if (out.size() == limit) {
                break;
            }
        }
        return out;
    }

    private static String nameOf(LegalHoliday holiday) {
        return holiday == null ? null : holiday.getName();
    }

    private static String nameOf(LunarFestival festival) {
        return festival == null ? null : festival.getName();
    }

    private static String nameOf(SolarFestival festival) {
        return festival == null ? null : festival.getName();
    }

    private static String primaryHoliday(RawDay day) {
        if (day.legalHoliday != null) {
            return day.legalHolidayIsWork ? "调休上班" : day.legalHoliday;
        }
        return firstNonBlank(day.lunarFestival, day.solarFestival);
    }

    private static List<String> summaryTags(RawDay day) {
        ArrayList<String> tags = new ArrayList<>();
        addUnique(tags, day.legalHolidayIsWork ? "调休上班" : day.legalHoliday);
        addUnique(tags, day.lunarFestival);
        addUnique(tags, day.solarFestival);
        addUnique(tags, day.solarTerm);
        return tags;
    }

    private static void addUnique(List<String> out, String value) {
        String trimmed = blankToNull(value);
        if (trimmed != null && !out.contains(trimmed)) {
            out.add(trimmed);
        }
    }

    static boolean hasCoreSummaryData(List<String> yiActions,
                                      List<String> jiActions,
                                      String clashText,
                                      String firstGoodHour) {
        String hour = blankToNull(firstGoodHour);
        boolean hasHour = hour != null
                && !NO_GOOD_HOUR.equals(hour);
        return (yiActions != null && !yiActions.isEmpty())
                || (jiActions != null && !jiActions.isEmpty())
                || blankToNull(clashText) != null
                || hasHour;
    }

    private static String weekdayName(LocalDate date) {
        String[] names = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
        return names[date.getDayOfWeek() - 1];
    }

    private static String firstNonBlank(String... values) {
        for (String value : values) {
            String trimmed = blankToNull(value);
            if (trimmed != null) {
                return trimmed;
            }
        }
        return null;
    }

    private static String blankToNull(String value) {
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    private static String normalized(String value) {
        return value.trim().replaceAll("\\s+", " ");
    }

    private static String safe(String value) {
        return value == null ? "" : value;
    }

    static final class RawDay {
        static final RawDay EMPTY = new RawDay("", "", null, null, false, null, null,
                Collections.<String>emptyList(), Collections.<String>emptyList(),
                null, NO_GOOD_HOUR, false);

        final String lunarText;
        final String ganZhiText;
        final String solarTerm;
        final String legalHoliday;
        final boolean legalHolidayIsWork;
        final String lunarFestival;
        final String solarFestival;
        final List<String> yiActions;
        final List<String> jiActions;
        final String clashText;
        final String firstGoodHour;
        final boolean dataAvailable;

        RawDay(String lunarText, String ganZhiText, String solarTerm, String legalHoliday,
               String lunarFestival, String solarFestival, String auspiciousScore,
               String inauspiciousScore) {
            this(lunarText, ganZhiText, solarTerm, legalHoliday, false, lunarFestival, solarFestival,
                    singleton(auspiciousScore), singleton(inauspiciousScore),
                    null, null, true);
        }

        RawDay(String lunarText, String ganZhiText, String solarTerm, String legalHoliday,
               boolean legalHolidayIsWork, String lunarFestival, String solarFestival,
               String auspiciousScore, String inauspiciousScore) {
            this(lunarText, ganZhiText, solarTerm, legalHoliday, legalHolidayIsWork,
                    lunarFestival, solarFestival, singleton(auspiciousScore),
                    singleton(inauspiciousScore), null, null, true);
        }

        RawDay(String lunarText, String ganZhiText, String solarTerm, String legalHoliday,
               boolean legalHolidayIsWork, String lunarFestival, String solarFestival,
               List<String> yiActions, List<String> jiActions, String clashText,
               String firstGoodHour, boolean dataAvailable) {
            this.lunarText = lunarText;
            this.ganZhiText = ganZhiText;
            this.solarTerm = solarTerm;
            this.legalHoliday = legalHoliday;
            this.legalHolidayIsWork = legalHolidayIsWork;
            this.lunarFestival = lunarFestival;
            this.solarFestival = solarFestival;
            this.yiActions = Collections.unmodifiableList(
                    new ArrayList<>(yiActions == null ? Collections.<String>emptyList() : yiActions));
            this.jiActions = Collections.unmodifiableList(
                    new ArrayList<>(jiActions == null ? Collections.<String>emptyList() : jiActions));
            this.clashText = clashText;
            this.firstGoodHour = firstGoodHour;
            this.dataAvailable = dataAvailable;
        }

        private static List<String> singleton(String value) {
            String trimmed = blankToNull(value);
            return trimmed == null
                    ? Collections.<String>emptyList()
                    : Collections.singletonList(trimmed);
        }
    }

    static final class Candidate {
        final LocalDate date;
        final String title;
        final TodaySummaryModel.EventType type;
        // 与同日法定假日候选关联去重时使用的名称
        final String mergeTitle;

        Candidate(LocalDate date, String title, TodaySummaryModel.EventType type) {
            this(date, title, type, title);
        }

        Candidate(LocalDate date, String title, TodaySummaryModel.EventType type,
                  String mergeTitle) {
            this.date = date;
            this.title = title;
            this.type = type;
            this.mergeTitle = mergeTitle;
        }
    }
}
