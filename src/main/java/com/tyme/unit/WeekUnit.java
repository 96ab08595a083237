/*
 * Abstract MonthUnit subclass that adds a week number and a starting weekday, both stored as ints.
 * getStart turns start into a Week through Week.fromIndex. validate lets index run 0 to 5 and
 * start run 0 to 6, and throws IllegalArgumentException naming the bad value otherwise.
 */
package com.tyme.unit;

import com.tyme.culture.Week;

/**
 * 周(数字位/起始日)
 */
public abstract class WeekUnit extends MonthUnit {
    /**
     * 周中数字（递增1）
     */
    protected int index;

    /**
     * 起始星期（0-6）
     */
    protected int start;

    /**
     * 周中数字（递增1）
     *
     * @return 数字
     */
    public int getIndex() {
        return index;
    }

    /**
     * 起始星期
     *
     * @return 星期
     */
    public Week getStart() {
        return Week.fromIndex(start);
    }

    /**
     * 校验是否合法
     *
     * @param index 周中数字（递增1）
     * @param start 起始星期（0-6）
     */
    public static void validate(int index, int start) {
        if (index < 0 || index > 5) {
            throw new IllegalArgumentException(String.format("illegal week index: %d", index));
        }
        if (start < 0 || start > 6) {
            throw new IllegalArgumentException(String.format("illegal week start: %d", start));
        }
    }
}
