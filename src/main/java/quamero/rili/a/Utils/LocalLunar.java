/*
 * Holds the display data for one calendar day. The Solar and Lunar dates and two label lists are
 * fixed at construction. Further fields (tags, recommendations, avoidances, sixty-cycle
 * characters, week and constellation names, text) are filled later through setters.
 * NUtils.getLocalLunar creates and caches one instance per date with only the constructor fields
 * set, so the other fields stay null until a caller sets them.
 */
package quamero.rili.a.Utils;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.List;

public class LocalLunar {

    private final Solar solarDay;

    private final Lunar lunarDay;

    /**
     * Two elements as NUtils builds them: the label shown for the day, then its color as a hex
     * string.
     */
    private final List<String> lunarTexts;

    /**
     * Either a two-element list of mark and color, or null on days with no holiday entry, so
     * readers must handle null.
     */
    private final List<String> holidayTexts;

    /**
     * Set neither by the constructor nor by NUtils, so it stays null until setCalendarTags is
     * called.
     */
    private List<String> calendarTags;

    ///推荐事项
    private List<String> recommends;

    ///避免事项
    private List<String> avoids;


    /**
     * The year counterpart of the month, day and hour arrays. As with those, the setter stores the
     * caller's array itself, so later changes to that array show through the getter.
     */
    private char[] yearSixtyCycle;

    ///月干支
    private char[] monthSixtyCycle;

    ///日干支
    private char[] daySixtyCycle;

    ///时干支
    private char[] hourSixtyCycle;

    ///星期名称
    private String weekName;

    private String constellationName;

    private String weekCount;

    private String lunarText;

    /**
     * The lists are stored as given. From NUtils they come from Arrays.asList and are fixed-size,
     * so callers can replace elements but cannot add or remove them.
     */
    public LocalLunar(Solar solarDay, Lunar lunarDay, List<String> lunarTexts, List<String> holidayTexts) {
        this.solarDay = solarDay;
        this.lunarDay = lunarDay;
        this.lunarTexts = lunarTexts;
        this.holidayTexts = holidayTexts;
    }

    public Solar getSolarDay() {
        return solarDay;
    }

    public Lunar getLunarDay() {
        return lunarDay;
    }

    public List<String> getLunarTexts() {
        return lunarTexts;
    }

    public List<String> getHolidayTexts() {
        return holidayTexts;
    }

    public List<String> getCalendarTags() {
        return calendarTags;
    }

    public void setCalendarTags(List<String> calendarTags) {
        this.calendarTags = calendarTags;
    }

    public List<String> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<String> recommends) {
        this.recommends = recommends;
    }

    public List<String> getAvoids() {
        return avoids;
    }

    public void setAvoids(List<String> avoids) {
        this.avoids = avoids;
    }

    public char[] getYearSixtyCycle() {
        return yearSixtyCycle;
    }

    public void setYearSixtyCycle(char[] yearSixtyCycle) {
        this.yearSixtyCycle = yearSixtyCycle;
    }

    public char[] getMonthSixtyCycle() {
        return monthSixtyCycle;
    }

    public void setMonthSixtyCycle(char[] monthSixtyCycle) {
        this.monthSixtyCycle = monthSixtyCycle;
    }

    public char[] getDaySixtyCycle() {
        return daySixtyCycle;
    }

    public void setDaySixtyCycle(char[] daySixtyCycle) {
        this.daySixtyCycle = daySixtyCycle;
    }

    public char[] getHourSixtyCycle() {
        return hourSixtyCycle;
    }

    public void setHourSixtyCycle(char[] hourSixtyCycle) {
        this.hourSixtyCycle = hourSixtyCycle;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public String getConstellationName() {
        return constellationName;
    }

    public void setConstellationName(String constellationName) {
        this.constellationName = constellationName;
    }

    public String getWeekCount() {
        return weekCount;
    }

    public void setWeekCount(String weekCount) {
        this.weekCount = weekCount;
    }

    public String getLunarText() {
        return lunarText;
    }

    public void setLunarText(String lunarText) {
        this.lunarText = lunarText;
    }
}
