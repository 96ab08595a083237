package com.tt.mycalendar.bean;

/**
 * One event of "this day in history".
 */
public class HistoryTodayBean {
    private String year;
    private String title;
    private String content;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
