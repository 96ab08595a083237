/*
 * Builds a list of candidate dates over a fixed window, reading each day's recommended and avoided
 * activities from the tyme lunar calendar, turning them into display tags and a baseline score,
 * and dropping days with no tags. filterDates then narrows that list by the user's selected
 * matters, rescoring each kept day against them and sorting by score or by date. Matter names are
 * compared through the ALIASES table, using substring tests in both directions, so choosing one
 * name also matches related almanac names. matterGroups supplies the catalogue of selectable
 * matters, whose items carry the same alias lists.
 */
package com.garlatix.almanac;

import com.tyme.culture.Taboo;
import com.tyme.lunar.LunarDay;
import com.tyme.solar.SolarDay;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DateSelectionRepository {

    public static final String EXTRA_START_DATE = "extra_start_date";
    public static final String EXTRA_SELECTED_MATTERS = "extra_selected_matters";
    /**
     * Number of consecutive days examined, not the number returned, since days without tags are
     * skipped.
     */
    public static final int LOOK_AHEAD_DAYS = 60;

    /**
     * Order here sets the order of the first display tags, and each of these found in a day's tags
     * adds 4 to the baseline score.
     */
    private static final List<String> COMMON_TAGS =
            Arrays.asList("搬家", "入宅", "安床", "祈福", "开业", "出行", "结婚");

    /**
     * Each list starts with its key, and the mapping is not symmetric: "搬家" reaches "入宅", but "入宅"
     * maps only to itself. A name missing from the table falls back to a list holding just that
     * name.
     */
    private static final Map<String, List<String>> ALIASES = new HashMap<>();

    static {
        ALIASES.put("搬家", Arrays.asList("搬家", "移徙", "入宅"));
        ALIASES.put("结婚", Arrays.asList("结婚", "嫁娶", "婚嫁"));
        ALIASES.put("嫁娶", Arrays.asList("嫁娶", "结婚", "婚嫁"));
        ALIASES.put("订婚", Arrays.asList("订婚", "纳采", "订盟"));
        ALIASES.put("领证", Arrays.asList("领证", "嫁娶", "结婚"));
        ALIASES.put("纳采", Arrays.asList("纳采", "订婚", "订盟"));
        ALIASES.put("合婚", Arrays.asList("合婚", "嫁娶", "纳采"));
        ALIASES.put("开业", Arrays.asList("开业", "开市"));
        ALIASES.put("开市", Arrays.asList("开市", "开业"));
        ALIASES.put("出行", Collections.singletonList("出行"));
        ALIASES.put("旅游", Arrays.asList("旅游", "出行"));
        ALIASES.put("出差", Arrays.asList("出差", "出行"));
        ALIASES.put("上任", Arrays.asList("上任", "赴任"));
        ALIASES.put("赴约", Arrays.asList("赴约", "出行"));
        ALIASES.put("入宅", Collections.singletonList("入宅"));
        ALIASES.put("安床", Collections.singletonList("安床"));
        ALIASES.put("祈福", Collections.singletonList("祈福"));
        ALIASES.put("求财", Arrays.asList("求财", "纳财"));
        ALIASES.put("纳财", Arrays.asList("纳财", "求财"));
        ALIASES.put("祭祀", Collections.singletonList("祭祀"));
        ALIASES.put("修造", Arrays.asList("修造", "开工"));
        ALIASES.put("开工", Arrays.asList("开工", "修造", "开市"));
        ALIASES.put("安葬", Collections.singletonList("安葬"));
        ALIASES.put("动土", Collections.singletonList("动土"));
        ALIASES.put("签约", Arrays.asList("签约", "交易", "立券"));
        ALIASES.put("交易", Arrays.asList("交易", "签约", "立券"));
        ALIASES.put("求医", Collections.singletonList("求医"));
        ALIASES.put("上梁", Collections.singletonList("上梁"));
        ALIASES.put("安门", Collections.singletonList("安门"));
        ALIASES.put("求嗣", Collections.singletonList("求嗣"));
        ALIASES.put("还愿", Arrays.asList("还愿", "祈福"));
        ALIASES.put("斋醮", Arrays.asList("斋醮", "祭祀"));
        ALIASES.put("求学", Arrays.asList("求学", "入学"));
        ALIASES.put("考试", Arrays.asList("考试", "求学"));
        ALIASES.put("面试", Arrays.asList("面试", "求学"));
        ALIASES.put("报名", Arrays.asList("报名", "求学"));
    }

    /**
     * Builds fresh lists on every call; a title such as "搬家" may appear in several groups, and
     * each item's aliases come from ALIASES through matter().
     */
    public List<MatterGroup> matterGroups() {
        List<MatterGroup> groups = new ArrayList<>();
        groups.add(new MatterGroup("常用事项", "花", "gold", Arrays.asList(
                matter("搬家", "red"),
                matter("结婚", "red"),
                matter("开业", "gold"),
                matter("出行", "gold"),
                matter("入宅", "green"),
                matter("安床", "green")
        )));
        groups.add(new MatterGroup("婚嫁喜事", "喜", "red", Arrays.asList(
                matter("订婚", "gold"),
                matter("领证", "gold"),
                matter("嫁娶", "red"),
                matter("纳采", "gold"),
                matter("合婚", "gold")
        )));
        groups.add(new MatterGroup("乔迁置业", "宅", "gold", Arrays.asList(
                matter("搬家", "red"),
                matter("入宅", "green"),
                matter("安门", "gold"),
                matter("修造", "gold"),
                matter("动土", "gold"),
                matter("上梁", "gold")
        )));
        groups.add(new MatterGroup("事业财运", "财", "gold", Arrays.asList(
                matter("开业", "red"),
                matter("签约", "gold"),
                matter("求财", "gold"),
                matter("开市", "gold"),
                matter("交易", "gold"),
                matter("纳财", "gold")
        )));
        groups.add(new MatterGroup("出行远游", "行", "gold", Arrays.asList(
                matter("出行", "green"),
                matter("旅游", "gold"),
                matter("出差", "gold"),
                matter("上任", "gold"),
                matter("赴约", "gold")
        )));
        groups.add(new MatterGroup("祭祀祈福", "祈", "gold", Arrays.asList(
                matter("祭祀", "gold"),
                matter("祈福", "green"),
                matter("求嗣", "gold"),
                matter("还愿", "gold"),
                matter("斋醮", "gold")
        )));
        groups.add(new MatterGroup("学业考试", "学", "gold", Arrays.asList(
                matter("求学", "green"),
                matter("考试", "gold"),
                matter("面试", "gold"),
                matter("报名", "gold")
        )));
        return groups;
    }

    /**
     * Fixed-size list from Arrays.asList, so callers cannot add to or remove from it.
     */
    public List<String> defaultSelections() {
        return Arrays.asList("搬家", "结婚", "嫁娶", "开业", "出行", "祈福");
    }

    public List<LuckyDateInfo> buildLuckyDates() {
        return buildLuckyDates(LocalDate.now());
    }

    /**
     * Scores each day with an empty matter list, so the baseline formula in score applies;
     * filterDates later replaces that score when matters are selected.
     */
    public List<LuckyDateInfo> buildLuckyDates(LocalDate requestedStartDate) {
        List<LuckyDateInfo> infos = new ArrayList<>();
        LocalDate startDate = resolveStartDate(requestedStartDate, LocalDate.now());
        for (int dayOffset = 0; dayOffset < LOOK_AHEAD_DAYS; dayOffset++) {
            LocalDate date = startDate.plusDays(dayOffset);
            SolarDay solarDay = SolarDay.fromYmd(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
            LunarDay lunarDay = solarDay.getLunarDay();
            List<String> recommends = tabooNames(lunarDay.getRecommends());
            List<String> avoids = tabooNames(lunarDay.getAvoids());
            List<String> tags = displayTags(recommends);
            // displayTags adds any recommend of three characters or fewer, so a day is skipped
            // only when it has no recommends, or none match a common tag and all are longer than
            // three characters.
            if (tags.isEmpty()) {
                continue;
            }
            int score = score(tags, recommends, avoids, Collections.<String>emptyList(), date);
            infos.add(new LuckyDateInfo(
                    date,
                    date.getMonthValue() + "月" + date.getDayOfMonth() + "日",
                    weekday(date),
                    "农历" + lunarDay.getLunarMonth().getName() + lunarDay.getName(),
                    lunarDay.getYearSixtyCycle().getName() + "年 "
                            + lunarDay.getMonthSixtyCycle().getName() + "月 "
                            + lunarDay.getSixtyCycle().getName() + "日",
                    score,
                    tags,
                    recommends,
                    avoids
            ));
        }
        return infos;
    }

    /**
     * A null or past request falls back to today, while today or a later date is kept; today is a
     * parameter rather than read here.
     */
    LocalDate resolveStartDate(LocalDate requestedStartDate, LocalDate today) {
        if (requestedStartDate == null || requestedStartDate.isBefore(today)) {
            return today;
        }
        return requestedStartDate;
    }

    /**
     * With no matters, only days whose baseline score is at least 90 are kept, unchanged; with
     * matters, a day is kept only if some alias matches its recommends, and its score is
     * recomputed against those matters.
     */
    public List<LuckyDateInfo> filterDates(List<LuckyDateInfo> dates, List<String> selectedMatters, boolean searchDate) {
        List<String> matters = cleanMatters(selectedMatters);
        List<LuckyDateInfo> result = new ArrayList<>();
        for (LuckyDateInfo info : dates) {
            if (matters.isEmpty()) {
                if (info.score >= 90) {
                    result.add(info);
                }
                continue;
            }
            if (!matchesAnyMatter(info.recommends, matters)) {
                continue;
            }
            int score = score(info.tags, info.recommends, info.avoids, matters, info.date);
            result.add(info.withScore(score));
        }
        if (searchDate) {
            Collections.sort(result, (left, right) -> {
                // Subtraction cannot overflow because score keeps every value within 82..99; ties
                // fall back to the earlier date.
                int scoreCompare = right.score - left.score;
                return scoreCompare != 0 ? scoreCompare : left.date.compareTo(right.date);
            });
        } else {
            Collections.sort(result, Comparator.comparing(item -> item.date));
        }
        return result;
    }

    /**
     * Trims, drops null and blank entries, and removes duplicates while keeping first-seen order,
     * e.g. [" 搬家", "搬家", ""] becomes ["搬家"].
     */
    public List<String> cleanMatters(List<String> values) {
        Set<String> result = new LinkedHashSet<>();
        if (values == null) {
            return new ArrayList<>();
        }
        for (String value : values) {
            if (value != null && !value.trim().isEmpty()) {
                result.add(value.trim());
            }
        }
        return new ArrayList<>(result);
    }

    /**
     * Priority is the first cleaned matter, then the date's first tag, then a fixed default label.
     */
    public String planCategory(List<String> selectedMatters, LuckyDateInfo selectedDate) {
        List<String> matters = cleanMatters(selectedMatters);
        if (!matters.isEmpty()) {
            return matters.get(0);
        }
        if (selectedDate != null && !selectedDate.tags.isEmpty()) {
            return selectedDate.tags.get(0);
        }
        return "择吉事项";
    }

    /**
     * Returns the list stored in ALIASES itself, so callers share that instance.
     */
    public List<String> aliases(String matter) {
        List<String> result = ALIASES.get(matter);
        return result == null ? Collections.singletonList(matter) : result;
    }

    /**
     * A blank or null query matches every matter; otherwise a substring test in either direction
     * against the name or any alias, so the query "嫁娶" matches "领证" through its alias list.
     */
    public boolean matterMatches(String matterName, String query) {
        if (query == null || query.trim().isEmpty()) {
            return true;
        }
        String trimmed = query.trim();
        if (matterName.contains(trimmed) || trimmed.contains(matterName)) {
            return true;
        }
        for (String alias : aliases(matterName)) {
            if (alias.contains(trimmed) || trimmed.contains(alias)) {
                return true;
            }
        }
        return false;
    }

    private MatterItem matter(String title, String theme) {
        return new MatterItem(title, aliases(title), theme);
    }

    // Result is always clamped to the range 82..99.
    private int score(List<String> tags,
                      List<String> recommends,
                      List<String> avoids,
                      List<String> selectedMatters,
                      LocalDate date) {
        // Baseline example: two common tags, 10 recommends and 4 avoids give 76 + 8 + 9*2 - 4 =
        // 98. Its lowest raw value is 70, which the clamp lifts to 82.
        int score;
        if (selectedMatters.isEmpty()) {
            int commonCount = 0;
            for (String tag : tags) {
                if (COMMON_TAGS.contains(tag)) {
                    commonCount++;
                }
            }
            score = 76 + commonCount * 4 + Math.min(recommends.size(), 9) * 2 - Math.min(avoids.size(), 6);
        } else {
            // 88 needs an alias equal to a recommend; 80 covers days kept by matchesAnyMatter's
            // looser substring match. The bonuses can reach 102 before clamping.
            score = hasExactMatch(recommends, selectedMatters) ? 88 : 80;
            if (recommends.size() >= 5) {
                score += 5;
            }
            if (avoids.size() <= 3) {
                score += 4;
            }
            if (!matchesAnyMatter(avoids, selectedMatters)) {
                score += 2;
            }
            // Reads the current date, so the same day earns these 3 points only while it is at
            // most ten days away from the call.
            if (!date.isAfter(LocalDate.now().plusDays(10))) {
                score += 3;
            }
        }
        return Math.max(82, Math.min(99, score));
    }

    /**
     * Exact list membership, unlike matchesAnyMatter, which accepts substrings.
     */
    private boolean hasExactMatch(List<String> recommends, List<String> selectedMatters) {
        for (String matter : selectedMatters) {
            List<String> aliases = aliases(matter);
            for (String alias : aliases) {
                if (recommends.contains(alias)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Also called with a day's avoids, despite the parameter name.
     */
    private boolean matchesAnyMatter(List<String> recommends, List<String> selectedMatters) {
        for (String matter : selectedMatters) {
            if (matchesAny(recommends, aliases(matter))) {
                return true;
            }
        }
        return false;
    }

    /**
     * First adds common tags whose aliases match, in COMMON_TAGS order, then short names
     * normalized. The limit of 6 is checked only in the second loop, so the first can already
     * yield all 7 common tags. Example: ["嫁娶", "祭祀"] gives "结婚" in the first loop, "嫁娶" normalizes
     * to that same tag, and the result is [结婚, 祭祀].
     */
    private List<String> displayTags(List<String> names) {
        Set<String> tags = new LinkedHashSet<>();
        for (String tag : COMMON_TAGS) {
            if (matchesAny(names, aliases(tag))) {
                tags.add(tag);
            }
        }
        for (String name : names) {
            if (tags.size() >= 6) {
                break;
            }
            if (name.length() <= 3) {
                tags.add(normalizeDisplayTag(name));
            }
        }
        return new ArrayList<>(tags);
    }

    /**
     * Maps three almanac names onto the COMMON_TAGS spelling so they merge with tags added in the
     * first loop.
     */
    private String normalizeDisplayTag(String name) {
        if ("移徙".equals(name)) {
            return "搬家";
        }
        if ("嫁娶".equals(name)) {
            return "结婚";
        }
        if ("开市".equals(name)) {
            return "开业";
        }
        return name;
    }

    /**
     * An empty string in either list would match everything; tabooNames keeps empty names out of
     * recommends and avoids.
     */
    private boolean matchesAny(List<String> values, List<String> needles) {
        for (String needle : needles) {
            for (String value : values) {
                if (value.contains(needle) || needle.contains(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null list yields an empty result; null entries and null or empty names are skipped, while
     * order and duplicates are kept.
     */
    private List<String> tabooNames(List<Taboo> taboos) {
        List<String> result = new ArrayList<>();
        if (taboos == null) {
            return result;
        }
        for (Taboo taboo : taboos) {
            if (taboo != null && taboo.getName() != null && !taboo.getName().isEmpty()) {
                result.add(taboo.getName());
            }
        }
        return result;
    }

    private String weekday(LocalDate date) {
        String[] weekdays = new String[]{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
        // java.time numbers Monday as 1 through Sunday as 7, so subtracting 1 gives indexes 0..6.
        return weekdays[date.getDayOfWeek().getValue() - 1];
    }

    public static class MatterGroup {
        public final String title;
        public final String iconText;
        public final String theme;
        public final List<MatterItem> items;

        MatterGroup(String title, String iconText, String theme, List<MatterItem> items) {
            this.title = title;
            this.iconText = iconText;
            this.theme = theme;
            this.items = items;
        }
    }

    public static class MatterItem {
        public final String title;
        public final List<String> aliases;
        public final String theme;

        MatterItem(String title, List<String> aliases, String theme) {
            this.title = title;
            this.aliases = aliases;
            this.theme = theme;
        }
    }

    /**
     * recommends and avoids stay package-private so filterDates can rescore a day without
     * recomputing it from the calendar.
     */
    public static class LuckyDateInfo {
        public final LocalDate date;
        public final String displayDate;
        public final String weekday;
        public final String lunar;
        public final String ganzhi;
        public final int score;
        public final List<String> tags;
        final List<String> recommends;
        final List<String> avoids;

        LuckyDateInfo(LocalDate date,
                      String displayDate,
                      String weekday,
                      String lunar,
                      String ganzhi,
                      int score,
                      List<String> tags,
                      List<String> recommends,
                      List<String> avoids) {
            this.date = date;
            this.displayDate = displayDate;
            this.weekday = weekday;
            this.lunar = lunar;
            this.ganzhi = ganzhi;
            this.score = score;
            this.tags = tags;
            this.recommends = recommends;
            this.avoids = avoids;
        }

        /**
         * Copies every field except the score; the new instance shares the same lists.
         */
        LuckyDateInfo withScore(int newScore) {
            return new LuckyDateInfo(date, displayDate, weekday, lunar, ganzhi, newScore, tags, recommends, avoids);
        }
    }
}
