/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls. A chart holds its data and draws it simply; a tap highlights the nearest
 * entry and calls the listener with it.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private List<T> values;
    private int color = 0xFF8CEAFF;

    public DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    public List<T> getValues() { return values; }

    public void setValues(List<T> values) { this.values = values == null ? new ArrayList<>() : values; }

    public void notifyDataSetChanged() { }

    public void setColor(int color) { this.color = color; }

    public int getColor() { return color; }

    public void setDrawValues(boolean draw) { }

    public void setDrawIcons(boolean draw) { }

    public void setValueTextSize(float size) { }

    public void setHighLightColor(int color) { }

    public void setHighlightLineWidth(float width) { }

    public void setDrawHorizontalHighlightIndicator(boolean draw) { }

    public void setDrawVerticalHighlightIndicator(boolean draw) { }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) { }
}
