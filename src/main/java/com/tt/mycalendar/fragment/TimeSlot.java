package com.tt.mycalendar.fragment;

/**
 * One named period of the day, with its time range, its luck and its yi/ji text.
 */
public class TimeSlot {
    private final String name;              // 时辰名称，例如 "子时"
    /**
     * A range can cross midnight, as in "23:00~01:00", so the end is not always later than the
     * start.
     */
    private final String range;             // 时间段范围，例如 "23:00~01:00"
    private final Luck luck;         // 吉凶
    private final String yijiDetail;        // 本时辰宜忌详情
    private final boolean isCurrent;        // 是否为当前时辰

    /**
     * 吉凶枚举
     */
    public enum Luck {
        GOOD,  // 吉
        BAD,   // 凶
        NORMAL // 平
    }
    /**
     * 构造方法
     * @param name 时辰名称 (例如 "子时")
     * @param range 时间段范围 (例如 "23:00~01:00")
     * @param luck 吉凶 (Luck.GOOD, Luck.BAD, Luck.NORMAL)
     * @param yijiDetail 本时辰宜忌详情
     * @param isCurrent 是否为当前时辰
     */
    public TimeSlot(String name, String range, Luck luck, String yijiDetail, boolean isCurrent) {
        this.name = name;
        this.range = range;
        this.luck = luck;
        this.yijiDetail = yijiDetail;
        // isCurrent is fixed when the slot is built and does not follow the clock afterwards.
        this.isCurrent = isCurrent;
    }

    // --- Getters ---

    public String getName() {
        return name;
    }

    public String getRange() {
        return range;
    }

    public Luck getLuck() {
        return luck;
    }

    public String getYijiDetail() {
        return yijiDetail;
    }

    public boolean isCurrent() {
        return isCurrent;
    }
}
