/*
 * Holds one day's calendar data: the LocalDate, display strings, the two yiji string lists, the
 * nine-palace list, a details map and the list of TimeSlot entries. The constructor only assigns,
 * so every value, null included, is kept exactly as passed. Each getter hands back the stored
 * object itself, not a copy.
 */
package com.tt.mycalendar.fragment;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class LunarDate {
    private final LocalDate solarDate;         // 公历日期
    private final String solarInfoFull;              // 阳历详细信息
    private final String bigDay;

    private final String lunarInfo;            // 阴历信息: "乙巳10月15"
    private final List<String> yijiYi;              // 宜: ["开业", "会友", "交易"]
    private final List<String> yijiJi;              // 忌: ["动土", "出行", "嫁娶"]
    private final List<String> ninePalace;
    private final Map<String,String> details;          //基本信息参数

    private final List<TimeSlot> timeSlots;

    public LunarDate(LocalDate solarDate, String solarInfoFull, String bigDay, String lunarInfo, List<String> yijiYi,
                     List<String> yijiJi, List<String> ninePalace, Map<String,String> details,List<TimeSlot> timeSlots) {
        this.solarDate = solarDate;
        this.solarInfoFull = solarInfoFull;
        this.bigDay = bigDay;
        this.lunarInfo = lunarInfo;
        // The lists and the map are stored by reference, so a caller that later changes its own
        // list also changes what getYijiYi and the other getters return.
        this.yijiYi = yijiYi;
        this.yijiJi = yijiJi;
        this.ninePalace = ninePalace;
        this.details = details;
        this.timeSlots = timeSlots;
    }

    public LocalDate getSolarDate() {
        return solarDate;
    }

    public String getSolarInfoFull() {
        return solarInfoFull;
    }

    public String getBigDay() {
        return bigDay;
    }

    public String getLunarInfo() {
        return lunarInfo;
    }

    public List<String> getYijiYi() {
        return yijiYi;
    }

    public List<String> getYijiJi() {
        return yijiJi;
    }

    public List<String> getNinePalace() {
        return ninePalace;
    }

    public Map<String, String> getDetails() {
        return details;
    }

    public List<TimeSlot> getTimeSlots() {
        return timeSlots;
    }


}
