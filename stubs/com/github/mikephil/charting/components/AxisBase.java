/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls. A chart holds its data and draws it simply; a tap highlights the nearest
 * entry and calls the listener with it.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase {
    private boolean enabled = true;
    private float axisMinimum = Float.NaN;
    private float axisMaximum = Float.NaN;
    private float granularity = 1f;
    private int textColor = 0xFF666666;
    private float textSize = 10f;
    private ValueFormatter valueFormatter;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }

    public void setDrawAxisLine(boolean draw) { }

    public void setAxisLineColor(int color) { }

    public void setAxisLineWidth(float width) { }

    public void setDrawGridLines(boolean draw) { }

    public void setGridLineWidth(float width) { }

    public void setGridColor(int color) { }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { }

    public void setTextSize(float size) { textSize = size; }

    public float getTextSize() { return textSize; }

    public void setTextColor(int color) { textColor = color; }

    public int getTextColor() { return textColor; }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    public ValueFormatter getValueFormatter() { return valueFormatter; }

    public void setGranularity(float granularity) { this.granularity = granularity; }

    public float getGranularity() { return granularity; }

    public void setLabelCount(int count) { }

    public void setAxisMinimum(float min) { axisMinimum = min; }

    public void setAxisMaximum(float max) { axisMaximum = max; }

    public boolean hasMinimum() { return !Float.isNaN(axisMinimum); }

    public boolean hasMaximum() { return !Float.isNaN(axisMaximum); }

    public float getAxisMinimum() { return axisMinimum; }

    public float getAxisMaximum() { return axisMaximum; }
}
