/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls. A chart holds its data and draws it simply; a tap highlights the nearest
 * entry and calls the listener with it.
 */
package com.github.mikephil.charting.utils;

/** The chart's content area: its size less a margin for the labels. */
public class ViewPortHandler {
    private static final float MARGIN = 24f;
    private float width;
    private float height;

    public void setChartDimens(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float contentLeft() { return MARGIN; }

    public float contentTop() { return MARGIN; }

    public float contentWidth() { return Math.max(1f, width - 2 * MARGIN); }

    public float contentHeight() { return Math.max(1f, height - 3 * MARGIN); }

    public float contentBottom() { return contentTop() + contentHeight(); }
}
