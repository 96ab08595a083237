/*
 * A mutable holder for one holiday entry: a Joda-Time LocalDate, a holiday name and two integer
 * counts, set together by the constructor or one at a time through the setters.
 */
package quamero.rili.a.ui.bean;

import org.joda.time.LocalDate;

public class HolidayBean {

    private String holiday;
    private LocalDate localDate;
    private int dayCount;
    private int restCount;

    /**
     * The argument order is date, name, then the two counts, which differs from the field order,
     * so callers must follow this signature.
     */
    public HolidayBean(LocalDate localDate, String holiday, int dayCount, int restCount) {
        this.localDate = localDate;
        this.holiday = holiday;
        this.dayCount = dayCount;
        this.restCount = restCount;

    }
    public LocalDate getLocalDate() {
        return localDate;
    }

    public void setLocalDate(LocalDate localDate) {
        this.localDate = localDate;
    }
    public String getHoliday() {
        return holiday;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }
    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public int getRestCount() {
        return restCount;
    }

    public void setRestCount(int restCount) {
        this.restCount = restCount;
    }
}
