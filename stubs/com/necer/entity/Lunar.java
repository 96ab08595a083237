/*
 * Stand-in for NCalendar (com.necer), which no registry serves: only the members the app calls.
 * A month grid of six weeks (Sunday first) whose cells come from the adapter; paging and
 * jumpDate tell the listener the shown month. Lunar data comes from the served lunar library.
 */
package com.necer.entity;

public class Lunar {
    public String lunarOnDrawStr = "";
}
