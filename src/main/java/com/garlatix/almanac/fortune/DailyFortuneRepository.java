/*
 * Builds a DailyFortuneModel by mixing real almanac data with deterministic picks from fixed
 * phrase tables. readDay gets the date's zodiac, constellation and yi/ji items from two calendar
 * libraries, and zodiacFromBirthday gets a birth-year zodiac from an optional anniversary. build
 * then chooses the effective zodiac and hashes the date plus that zodiac into a seed that indexes
 * every table. Lookup failures fall back to empty strings or lists, so build still returns a model
 * with fallback text. The class holds no mutable state.
 */
package com.garlatix.almanac.fortune;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.tyme.lunar.LunarDay;
import com.tyme.solar.SolarDay;
import com.garlatix.almanac.reminder.AnniversaryItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDate;

/** 用确定性占位策略生成“今日运势”。 */
public final class DailyFortuneRepository {

    private static final String[] LEVELS = {"较顺", "平稳", "需稳", "宜守", "小吉"};
    private static final String[] COLORS = {"朱红", "青绿", "牙白", "玄黑", "杏黄", "靛蓝"};
    private static final String[] NUMBERS = {"3", "6", "8", "9", "1", "7"};
    private static final String[] DIRECTIONS = {"东", "东南", "南", "西南", "西", "北"};
    private static final String[] SUMMARIES = {
            "整体气场平稳，适合把已有安排做扎实。",
            "运势略开，沟通和推进都比昨天顺一些。",
            "宜收不宜散，少开新题目，多做收尾。",
            "节奏偏慢，留给自己核对细节的时间。",
            "贵人气若隐若现，主动问好比硬闯更有效。"
    };
    private static final String[] CAREER = {
            "事业上适合整理方案、对齐进度，不适合临时拍板。",
            "白天适合沟通协作，重要结论尽量写下来。",
            "执行力不错，但别一次铺太多线。",
            "遇到阻力先问清楚边界，再决定要不要加码。",
            "适合学习或复盘，短期成绩可能不如过程扎实。"
    };
    private static final String[] LOVE = {
            "感情宜温和表达，少翻旧账。",
            "适合陪伴和倾听，不适合追问结论。",
            "单身者宜多走动，别把期待说得太满。",
            "亲密关系适合一起处理小事，增进实感。",
            "情绪容易被细节牵动，先缓一缓再回应。"
    };
    private static final String[] WEALTH = {
            "财运平稳，适合记账和核对，不适合追高。",
            "小额进账有机会，大额决策再放一天。",
            "避免临时消费和口头承诺。",
            "适合把旧账理清，比开辟新来源更稳。",
            "偏财不明显，正财仍靠日常节奏。"
    };
    private static final String[] HEALTH = {
            "作息比加练更重要，晚饭后早点收工。",
            "肩颈和眼睛易累，记得起身活动。",
            "饮食宜清淡，少熬夜补课。",
            "情绪起伏会牵动身体，给自己留空白。",
            "适合散步和拉伸，不适合高强度硬撑。"
    };
    private static final String[] ACTIONS = {
            "今天适合把重要沟通放在上午。",
            "先完成一件旧事，再考虑新安排。",
            "出门或会客时，往开运方位走几步也无妨。",
            "把待办收成三件，比列一长串更有效。",
            "遇到选择时，选更稳的那条。"
    };

    /**
     * A null forDate means today. For the same date and zodiac, the result is always the same.
     * Changing the zodiac changes the seed, and so it changes every picked phrase.
     */
    public DailyFortuneModel build(LocalDate forDate, String userZodiac, AnniversaryItem birthday) {
        LocalDate date = forDate != null ? forDate : LocalDate.now();
        DayFields day = readDay(date);
        String birthdayZodiac = zodiacFromBirthday(birthday);
        // Zodiac precedence is the user's saved choice first, then the birth-year zodiac, then the
        // date's own year zodiac. firstNonBlank trims whichever one wins.
        String zodiac = firstNonBlank(userZodiac, birthdayZodiac, day.zodiac);
        String identity = buildIdentityLabel(zodiac, day.constellation, userZodiac, birthdayZodiac);
        // Masking with 0x7fffffff keeps the seed non-negative, so every modulo below is a valid
        // index. Dividing by different numbers varies the picks between tables. For example, seed
        // 37 gives LEVELS[2]=需稳, COLORS[1]=青绿, NUMBERS[12%6=0]="3" and DIRECTIONS[7%6=1]=东南.
        int seed = (date.toString() + "|" + zodiac).hashCode() & 0x7fffffff;
        // When the almanac returns no items, fixed phrases keep the yi/ji hints non-empty.
        String yi = day.yi.isEmpty() ? "整理、沟通" : join(day.yi);
        String ji = day.ji.isEmpty() ? "争执、临时起意" : join(day.ji);
        return new DailyFortuneModel(
                identity,
                zodiac,
                day.constellation,
                LEVELS[seed % LEVELS.length],
                SUMMARIES[seed % SUMMARIES.length],
                COLORS[seed % COLORS.length],
                NUMBERS[(seed / 3) % NUMBERS.length],
                DIRECTIONS[(seed / 5) % DIRECTIONS.length],
                CAREER[seed % CAREER.length],
                LOVE[(seed / 2) % LOVE.length],
                WEALTH[(seed / 4) % WEALTH.length],
                HEALTH[(seed / 7) % HEALTH.length],
                "宜 " + yi,
                "忌 " + ji,
                ACTIONS[(seed / 6) % ACTIONS.length]);
    }

    /**
     * The branches are tried in priority order. The last two run only when both the user zodiac
     * and the birthday zodiac are blank, so zodiac can then only be the date's year zodiac, hence
     * the 今日生肖 prefix. The label is 今日参考 only when every zodiac source is blank.
     */
    private static String buildIdentityLabel(String zodiac, String constellation, String userZodiac,
            String birthdayZodiac) {
        if (!isBlank(userZodiac)) {
            return userZodiac.trim() + "年生肖";
        }
        if (!isBlank(birthdayZodiac) && !isBlank(constellation)) {
            return birthdayZodiac + " · " + constellation;
        }
        if (!isBlank(birthdayZodiac)) {
            return birthdayZodiac + "年生肖";
        }
        if (!isBlank(zodiac) && !isBlank(constellation)) {
            return "今日生肖" + zodiac + " · " + constellation;
        }
        if (!isBlank(zodiac)) {
            return "今日生肖" + zodiac;
        }
        return "今日参考";
    }

    /**
     * A sourceYear of zero or less means the birth year is unknown, so there is no zodiac. A lunar
     * birthday is read directly; a solar one is first converted to its lunar day. In both cases
     * the zodiac follows the sixty-cycle year of that day, not the Gregorian year number. An
     * invalid date throws, and the catch turns that into an empty string.
     */
    private static String zodiacFromBirthday(AnniversaryItem item) {
        if (item == null || item.sourceYear <= 0) {
            return "";
        }
        try {
            int year = item.sourceYear;
            if (item.calendarType == AnniversaryItem.CalendarType.LUNAR) {
                return LunarDay.fromYmd(year, item.month, item.day).getSixtyCycleDay().getYear()
                        .getEarthBranch().getZodiac().getName();
            }
            return SolarDay.fromYmd(year, item.month, item.day).getLunarDay().getSixtyCycleDay()
                    .getYear().getEarthBranch().getZodiac().getName();
        } catch (RuntimeException ignored) {
            return "";
        }
    }

    /**
     * The constellation and zodiac come from tyme SolarDay, and the yi/ji items come from the nlf
     * Lunar library. Each field is in its own try, so one failed lookup leaves the other fields
     * intact. The outer catch covers a date that SolarDay.fromYmd rejects.
     */
    private static DayFields readDay(LocalDate date) {
        String zodiac = "";
        String constellation = "";
        List<String> yi = Collections.emptyList();
        List<String> ji = Collections.emptyList();
        try {
            SolarDay solar = SolarDay.fromYmd(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
            try {
                constellation = constellationLabel(solar.getConstellation().getName());
            } catch (RuntimeException ignored) {
                constellation = "";
            }
            try {
                zodiac = solar.getLunarDay().getSixtyCycleDay().getYear().getEarthBranch()
                        .getZodiac().getName();
            } catch (RuntimeException ignored) {
                zodiac = "";
            }
        } catch (RuntimeException ignored) {
            // 空白也要能优雅降级
        }
        try {
            Lunar lunar = Solar.fromYmd(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth()).getLunar();
            // Because yi has its own try, a yi failure does not stop the ji lookup on the next
            // line.
            try {
                yi = limited(lunar.getDayYi(), 2);
            } catch (RuntimeException ignored) {
                yi = Collections.emptyList();
            }
            ji = limited(lunar.getDayJi(), 2);
        } catch (RuntimeException ignored) {
            // 保留已取到的宜，忌回落为空
        }
        return new DayFields(zodiac, constellation, yi, ji);
    }

    /**
     * Adds 座 only when it is missing: 白羊 becomes 白羊座, and 白羊座 stays as it is. A null or blank
     * input gives an empty string.
     */
    static String constellationLabel(String raw) {
        if (isBlank(raw)) {
            return "";
        }
        String trimmed = raw.trim();
        return trimmed.endsWith("座") ? trimmed : trimmed + "座";
    }

    /**
     * Keeps at most max items. For example, five items with max 2 leave the first two. The result
     * is a subList view backed by the library's list, not a copy.
     */
    private static List<String> limited(List<String> values, int max) {
        if (values == null || values.isEmpty()) {
            return Collections.emptyList();
        }
        return values.subList(0, Math.min(max, values.size()));
    }

    /**
     * Joins the items with 、. For example, [祭祀, 出行] becomes 祭祀、出行, and an empty list gives an
     * empty string.
     */
    private static String join(List<String> values) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                out.append("、");
            }
            out.append(values.get(i));
        }
        return out.toString();
    }

    /**
     * Returns the first value that is not null or whitespace, trimmed, or an empty string if every
     * value is blank.
     */
    private static String firstNonBlank(String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            if (!isBlank(value)) {
                return value.trim();
            }
        }
        return "";
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Carries readDay's results into build. The constructor replaces a null list with an empty
     * list, so build can call isEmpty without a check.
     */
    private static final class DayFields {
        final String zodiac;
        final String constellation;
        final List<String> yi;
        final List<String> ji;

        DayFields(String zodiac, String constellation, List<String> yi, List<String> ji) {
            this.zodiac = zodiac;
            this.constellation = constellation;
            this.yi = yi == null ? Collections.emptyList() : yi;
            this.ji = ji == null ? Collections.emptyList() : ji;
        }
    }

    /**
     * Exposes the level table as a fixed-size list backed by the LEVELS array.
     */
    static List<String> levelsForTest() {
        return Arrays.asList(LEVELS);
    }
}
