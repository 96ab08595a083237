/*
 * Builds a year's festival list by walking every calendar day and asking the tyme library for that
 * day's solar festival, lunar festival, solar-term start and legal holiday. Entries are merged in
 * a map keyed by "date_title", so each date and title pair gets exactly one builder, whichever of
 * the four sources reported it. Each builder collects label sets and turns them into one immutable
 * FestivalItem with combined subtitle and tag text and a keyword-matched icon. No state is kept
 * between calls, so every public lookup rebuilds the whole year.
 */
package com.garlatix.almanac;

import com.tyme.festival.LunarFestival;
import com.tyme.festival.SolarFestival;
import com.tyme.holiday.LegalHoliday;
import com.tyme.lunar.LunarDay;
import com.tyme.solar.SolarDay;
import com.tyme.solar.SolarTermDay;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 同一天、同名的节日在这里合并展示。
 */
public class FestivalLookupRepository {
    /**
     * ALL is handled only in filterItems, where it matches every item; the other three values are
     * the categories a builder can attach. Solar festivals get no category, so they show up only
     * under ALL.
     */
    public enum Filter {
        ALL,
        TRADITIONAL,
        LEGAL,
        SOLAR_TERM
    }

    /**
     * Immutable result for one merged date and title. build passes a freshly copied list, so the
     * unmodifiable wrapper has no other owner that could change it.
     */
    public static class FestivalItem {
        public final String id;
        public final LocalDate date;
        public final String title;
        public final String subtitle;
        public final String solarDate;
        public final String lunarDate;
        public final String tag;
        public final int illustrationRes;
        public final List<Filter> categories;

        public FestivalItem(String id, LocalDate date, String title, String subtitle, String solarDate,
                            String lunarDate, String tag, int illustrationRes, List<Filter> categories) {
            this.id = id;
            this.date = date;
            this.title = title;
            this.subtitle = subtitle;
            this.solarDate = solarDate;
            this.lunarDate = lunarDate;
            this.tag = tag;
            this.illustrationRes = illustrationRes;
            this.categories = Collections.unmodifiableList(categories);
        }
    }

    /**
     * The year comes from the system default clock, so the result depends on when and where this
     * runs.
     */
    public List<FestivalItem> allItems() {
        return allItems(LocalDate.now().getYear());
    }

    /**
     * The loop uses !isAfter, so the last day of the year is included, which gives 366 passes in a
     * leap year. The LinkedHashMap keeps first-insertion order, so same-day entries stay in the
     * order of the four add calls below. Two sources that report the same title on the same day
     * share one builder and merge their labels.
     */
    public List<FestivalItem> allItems(int year) {
        Map<String, FestivalBuilder> builders = new LinkedHashMap<>();
        LocalDate start = LocalDate.of(year, 1, 1);
        LocalDate end = LocalDate.of(year, 12, 31);
        for (LocalDate cursor = start; !cursor.isAfter(end); cursor = cursor.plusDays(1)) {
            // The lunar day is derived once here and passed to every add method, so all four
            // sources describe the same day.
            SolarDay solarDay = SolarDay.fromYmd(cursor.getYear(), cursor.getMonthValue(), cursor.getDayOfMonth());
            LunarDay lunarDay = solarDay.getLunarDay();
            addSolarFestival(builders, cursor, solarDay, lunarDay);
            addLunarFestival(builders, cursor, lunarDay);
            addSolarTerm(builders, cursor, solarDay, lunarDay);
            addLegalHoliday(builders, cursor, solarDay, lunarDay);
        }

        List<FestivalItem> items = new ArrayList<>();
        for (FestivalBuilder builder : builders.values()) {
            items.add(builder.build());
        }
        // List.sort is stable, so items on the same date keep their insertion order: solar, lunar,
        // solar term, legal.
        items.sort(Comparator.comparing(item -> item.date));
        return items;
    }

    /**
     * Only the current year is scanned. The order is kept because this filters the already sorted
     * list.
     */
    public List<FestivalItem> filterItems(Filter filter) {
        List<FestivalItem> result = new ArrayList<>();
        for (FestivalItem item : allItems()) {
            if (filter == Filter.ALL || item.categories.contains(filter)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * 返回“今天及以后最近一个节日”。
     * 如果今天已经是节日或者之后还有节日，这里会优先返回今天/之后。
     * 只有当前年份已经没有后续节日时，才会继续向后找下一年的第一个节日。
     */
    public FestivalItem nearestUpcomingItem() {
        List<FestivalItem> currentItems = allItems();
        LocalDate today = LocalDate.now();
        for (FestivalItem item : currentItems) {
            // This relies on the list being sorted by date. An item dated today is not before
            // today, so it is returned as upcoming.
            if (!item.date.isBefore(today)) {
                return item;
            }
        }

        List<FestivalItem> nextYearItems = allItems(today.getYear() + 1);
        // Returns null only when the next year yields no items at all.
        return nextYearItems.isEmpty() ? null : nextYearItems.get(0);
    }

    private void addSolarFestival(Map<String, FestivalBuilder> builders, LocalDate date, SolarDay solarDay, LunarDay lunarDay) {
        SolarFestival festival = solarDay.getFestival();
        if (festival == null || isBlank(festival.getName())) {
            return;
        }
        // Solar festivals get a tag but no category, so filterItems finds them only under ALL.
        builder(builders, date, festival.getName(), solarDay, lunarDay).subtitle("公历节日").tag("公历");
    }

    private void addLunarFestival(Map<String, FestivalBuilder> builders, LocalDate date, LunarDay lunarDay) {
        LunarFestival festival = lunarDay.getFestival();
        if (festival == null || isBlank(festival.getName())) {
            return;
        }
        builder(builders, date, festival.getName(), lunarDay.getSolarDay(), lunarDay).subtitle("农历传统节日").tag("传统").category(Filter.TRADITIONAL);
    }

    private void addSolarTerm(Map<String, FestivalBuilder> builders, LocalDate date, SolarDay solarDay, LunarDay lunarDay) {
        SolarTermDay solarTermDay = solarDay.getTermDay();
        // Only the term's first day, dayIndex 0, is kept, so each solar term appears once, on the
        // day it starts, and not on every day it spans.
        if (solarTermDay == null || solarTermDay.getDayIndex() != 0) {
            return;
        }
        builder(builders, date, solarTermDay.getSolarTerm().getName(), solarDay, lunarDay)
                .subtitle("二十四节气")
                .tag("节气")
                .category(Filter.SOLAR_TERM);
    }

    private void addLegalHoliday(Map<String, FestivalBuilder> builders, LocalDate date, SolarDay solarDay, LunarDay lunarDay) {
        LegalHoliday legalHoliday = solarDay.getLegalHoliday();
        // Days marked as work days, such as swapped working days, are dropped before the name
        // check.
        if (legalHoliday == null || legalHoliday.isWork() || isBlank(legalHoliday.getName())) {
            return;
        }
        // The day's solar and lunar festival names, or null when there is none, go to the policy
        // together with the holiday name. Only days it accepts become LEGAL entries, so other rest
        // days in the holiday period add nothing.
        boolean actualHolidayDay = FestivalDisplayPolicy.isActualLegalHolidayDate(
                legalHoliday.getName(),
                solarDay.getFestival() == null ? null : solarDay.getFestival().getName(),
                lunarDay.getFestival() == null ? null : lunarDay.getFestival().getName()
        );
        if (!actualHolidayDay) {
            return;
        }
        builder(builders, date, legalHoliday.getName(), solarDay, lunarDay)
                .subtitle("法定节假日")
                .tag("法定")
                .category(Filter.LEGAL);
    }

    /**
     * The key joins LocalDate's ISO text and the title with "_", and build reuses the same string
     * as FestivalItem.id. The first caller creates the builder and later callers only add labels
     * to it.
     */
    private FestivalBuilder builder(Map<String, FestivalBuilder> builders, LocalDate date, String title, SolarDay solarDay, LunarDay lunarDay) {
        String key = date + "_" + title;
        FestivalBuilder builder = builders.get(key);
        if (builder == null) {
            builder = new FestivalBuilder(date, title, solarDay, lunarDay);
            builders.put(key, builder);
        }
        return builder;
    }

    private boolean isBlank(String value) {
        // Trimming makes whitespace-only names count as blank, so they never create an entry.
        return value == null || value.trim().isEmpty();
    }

    private String solarText(LocalDate date) {
        // Nothing is zero-padded, so single-digit months and days stay one digit.
        return date.getMonthValue() + "月" + date.getDayOfMonth() + "日";
    }

    private String lunarText(LunarDay lunarDay) {
        return "农历" + lunarDay.getLunarMonth().getName() + lunarDay.getName();
    }

    private String subtitleFor(Set<String> subtitles) {
        // The legal-plus-traditional pair is checked first, so a set holding legal, traditional
        // and solar-term subtitles yields "法定假期 · 农历传统".
        if (subtitles.contains("法定节假日") && subtitles.contains("农历传统节日")) {
            return "法定假期 · 农历传统";
        }
        if (subtitles.contains("法定节假日") && subtitles.contains("二十四节气")) {
            return "法定假期 · 二十四节气";
        }
        if (subtitles.isEmpty()) {
            return "节日";
        }
        // Otherwise the first subtitle added wins, following the add order. For example, {公历节日,
        // 农历传统节日} yields "公历节日".
        return subtitles.iterator().next();
    }

    private String tagFor(Set<String> tags) {
        // Priority is fixed and ignores insertion order. Pairs are checked before single tags, and
        // 公历 ranks lowest, so {公历, 传统} gives "传统" and {法定, 节气, 传统} gives "法定/传统".
        if (tags.contains("法定") && tags.contains("传统")) {
            return "法定/传统";
        }
        if (tags.contains("法定") && tags.contains("节气")) {
            return "法定/节气";
        }
        if (tags.contains("节气") && tags.contains("传统")) {
            return "节气/传统";
        }
        if (tags.contains("法定")) {
            return "法定";
        }
        if (tags.contains("节气")) {
            return "节气";
        }
        if (tags.contains("传统")) {
            return "传统";
        }
        if (tags.contains("公历")) {
            return "公历";
        }
        return "节日";
    }

    public int matchIcon(String title) {
        // A null title returns here, before containsAny, which calls contains on the text and so
        // needs a non-null title.
        if (title == null) {
            return R.drawable.mine_ai_festival;
        }
        // Solar-term names are checked first, so a title containing 清明 gets the term icon. The
        // festival branch below is reached only for titles containing 寒食 without 清明.
        int solarTermIcon = matchSolarTermIcon(title);
        if (solarTermIcon != 0) {
            return solarTermIcon;
        }
        if (containsAny(title, "春节")) {
            return R.drawable.festival_ai_chunjie;
        }
        if (containsAny(title, "劳动")) {
            return R.drawable.festival_ai_laodong;
        }
        if (containsAny(title, "国庆")) {
            return R.drawable.festival_ai_guoqing;
        }
        if (containsAny(title, "腊八")) {
            return R.drawable.festival_ai_laba;
        }
        if (containsAny(title, "除夕")) {
            return R.drawable.festival_ai_chuxi;
        }
        if (containsAny(title, "龙头")) {
            return R.drawable.festival_ai_longtaitou;
        }
        if (containsAny(title, "上巳", "上己")) {
            return R.drawable.festival_ai_shangsi;
        }
        if (containsAny(title, "中元")) {
            return R.drawable.festival_ai_zhongyuan;
        }
        if (containsAny(title, "重阳")) {
            return R.drawable.festival_ai_chongyang;
        }
        if (containsAny(title, "端午", "龙舟", "五月初五")) {
            return R.drawable.festival_ai_duanwu;
        }
        if (containsAny(title, "清明", "寒食")) {
            return R.drawable.festival_ai_qingming;
        }
        if (containsAny(title, "七夕", "乞巧")) {
            return R.drawable.festival_ai_qixi;
        }
        // The single character 月 is a broad keyword, so any title not matched earlier that
        // contains it gets this icon.
        if (containsAny(title, "中秋", "月")) {
            return R.drawable.festival_ai_midautumn;
        }
        if (containsAny(title, "元宵", "元旦", "小年")) {
            return R.drawable.mine_ai_festival;
        }
        return R.drawable.mine_ai_festival;
    }

    public int matchHeroIcon(String title) {
        // Only titles matched by the 端午 keywords get a separate hero icon. Every other title,
        // including null, falls through to matchIcon.
        if (title != null && containsAny(title, "端午", "龙舟", "五月初五")) {
            return R.drawable.festival_ai_hero_duanwu;
        }
        return matchIcon(title);
    }

    /**
     * Returns 0 as a no-match value, which matchIcon tests before it tries festival keywords.
     * Matching is by substring, in solar-term order.
     */
    private int matchSolarTermIcon(String title) {
        if (containsAny(title, "立春")) {
            return R.drawable.festival_ai_term_lichun;
        }
        if (containsAny(title, "雨水")) {
            return R.drawable.festival_ai_term_yushui;
        }
        if (containsAny(title, "惊蛰")) {
            return R.drawable.festival_ai_term_jingzhe;
        }
        if (containsAny(title, "春分")) {
            return R.drawable.festival_ai_term_chunfen;
        }
        if (containsAny(title, "清明")) {
            return R.drawable.festival_ai_term_qingming;
        }
        if (containsAny(title, "谷雨")) {
            return R.drawable.festival_ai_term_guyu;
        }
        if (containsAny(title, "立夏")) {
            return R.drawable.festival_ai_term_lixia;
        }
        if (containsAny(title, "小满")) {
            return R.drawable.festival_ai_term_xiaoman;
        }
        if (containsAny(title, "芒种")) {
            return R.drawable.festival_ai_term_mangzhong;
        }
        if (containsAny(title, "夏至")) {
            return R.drawable.festival_ai_term_xiazhi;
        }
        if (containsAny(title, "小暑")) {
            return R.drawable.festival_ai_term_xiaoshu;
        }
        if (containsAny(title, "大暑")) {
            return R.drawable.festival_ai_term_dashu;
        }
        if (containsAny(title, "立秋")) {
            return R.drawable.festival_ai_term_liqiu;
        }
        if (containsAny(title, "处暑")) {
            return R.drawable.festival_ai_term_chushu;
        }
        if (containsAny(title, "白露")) {
            return R.drawable.festival_ai_term_bailu;
        }
        if (containsAny(title, "秋分")) {
            return R.drawable.festival_ai_term_qiufen;
        }
        if (containsAny(title, "寒露")) {
            return R.drawable.festival_ai_term_hanlu;
        }
        if (containsAny(title, "霜降")) {
            return R.drawable.festival_ai_term_shuangjiang;
        }
        if (containsAny(title, "立冬")) {
            return R.drawable.festival_ai_term_lidong;
        }
        if (containsAny(title, "小雪")) {
            return R.drawable.festival_ai_term_xiaoxue;
        }
        if (containsAny(title, "大雪")) {
            return R.drawable.festival_ai_term_daxue;
        }
        if (containsAny(title, "冬至")) {
            return R.drawable.festival_ai_term_dongzhi;
        }
        if (containsAny(title, "小寒")) {
            return R.drawable.festival_ai_term_xiaohan;
        }
        if (containsAny(title, "大寒")) {
            return R.drawable.festival_ai_term_dahan;
        }
        return 0;
    }

    /**
     * Returns true on the first keyword found as a substring. With no keywords it returns false.
     */
    private boolean containsAny(String text, String... keywords) {
        for (String keyword : keywords) {
            if (text.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * This is an inner, non-static class so that build can call the outer class's helpers for
     * labels and icons. The LinkedHashSets drop repeated labels from sources that agree and keep
     * the order in which the labels were first added.
     */
    private class FestivalBuilder {
        private final LocalDate date;
        private final String title;
        private final SolarDay solarDay;
        private final LunarDay lunarDay;
        private final Set<String> subtitles = new LinkedHashSet<>();
        private final Set<String> tags = new LinkedHashSet<>();
        private final Set<Filter> categories = new LinkedHashSet<>();

        FestivalBuilder(LocalDate date, String title, SolarDay solarDay, LunarDay lunarDay) {
            this.date = date;
            this.title = title;
            this.solarDay = solarDay;
            this.lunarDay = lunarDay;
        }

        FestivalBuilder subtitle(String subtitle) {
            subtitles.add(subtitle);
            return this;
        }

        FestivalBuilder tag(String tag) {
            tags.add(tag);
            return this;
        }

        FestivalBuilder category(Filter filter) {
            categories.add(filter);
            return this;
        }

        /**
         * The id is rebuilt from date and title exactly as the map key was, and categories are
         * copied in insertion order into the list that FestivalItem wraps.
         */
        FestivalItem build() {
            return new FestivalItem(
                    date + "_" + title,
                    date,
                    title,
                    subtitleFor(subtitles),
                    solarText(date),
                    lunarText(lunarDay),
                    tagFor(tags),
                    matchIcon(title),
                    new ArrayList<>(categories)
            );
        }
    }
}
