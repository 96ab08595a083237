package com.tt.mycalendar.adapter;

import org.joda.time.LocalDate;

/**
 * A day that suits a matter: its date, lunar date and how many days from the start it lies.
 */
public class FestivalItem {
    private final LocalDate date;
    private final String lunar;
    private final int differDays;

    public FestivalItem(LocalDate date, String lunar, int differDays) {
        this.date = date;
        this.lunar = lunar;
        this.differDays = differDays;
    }

    public LocalDate getDate() {
        return date;
    }

    public String getLunar() {
        return lunar;
    }

    public int getDifferDays() {
        return differDays;
    }
}
