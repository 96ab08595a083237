/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls. A chart holds its data and draws it simply; a tap highlights the nearest
 * entry and calls the listener with it.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setDrawCircles(boolean draw) { }

    public void setLineWidth(float width) { }

    public void setCircleRadius(float radius) { }

    public void setCircleColor(int color) { }

    public void setDrawCircleHole(boolean draw) { }

    public void setCircleHoleRadius(float radius) { }

    public void setCircleHoleColor(int color) { }

    public void setDrawFilled(boolean filled) { }

    public void setFillDrawable(Drawable drawable) { }

    public void setMode(Mode mode) { }
}
