package com.garlatix.almanac.today;

import com.tyme.lunar.LunarDay;
import com.tyme.lunar.LunarHour;

import java.util.List;

public final class AuspiciousHourResolver {
    /**
     * Index 0 is the late 子 hour (23:00). getHours() gives 13 hours, 00:00 (early 子) to 23:00 (late
     * 子), so slot 0 reads the last hour and slot i (1-11) reads hour i.
     */
    private static final String[] RANGES = {
            "23:00-00:59", "01:00-02:59", "03:00-04:59", "05:00-06:59",
            "07:00-08:59", "09:00-10:59", "11:00-12:59", "13:00-14:59",
            "15:00-16:59", "17:00-18:59", "19:00-20:59", "21:00-22:59"
    };

    public String firstGoodRange(LunarDay lunarDay) {
        if (lunarDay == null) return "今日暂无明确吉时";
        List<LunarHour> hours = lunarDay.getHours();
        if (hours == null) return "今日暂无明确吉时";
        // Only the first slot whose hour passes both checks as "吉" is returned.
        for (int i = 0; i < Math.min(RANGES.length, hours.size() - 1); i++) {
            LunarHour hour = hours.get(i == 0 ? hours.size() - 1 : i);
            // A null hour fails both checks and is skipped.
            boolean twelveGood = hour != null && "吉".equals(hour.getTwelveStar().getEcliptic().getLuck().getName());
            boolean minorGood = hour != null && "吉".equals(hour.getMinorRen().getLuck().getName());
            if (twelveGood && minorGood) return RANGES[i];
        }
        // The same text is returned for a null day, a null list, or no matching hour.
        return "今日暂无明确吉时";
    }
}
