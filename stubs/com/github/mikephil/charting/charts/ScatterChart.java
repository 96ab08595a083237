/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls. A chart holds its data and draws it simply; a tap highlights the nearest
 * entry and calls the listener with it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;

public class ScatterChart extends Chart<ScatterData> {
    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawDataSet(Canvas canvas, DataSet<?> set) {
        ScatterDataSet scatter = (ScatterDataSet) set;
        paint.setColor(set.getColor());
        for (Entry e : scatter.getValues()) {
            float x = pixelX(e.getX()), y = pixelY(e.getY());
            if (scatter.getShapeRenderer() != null) {
                scatter.getShapeRenderer().renderShape(canvas, scatter, getViewPortHandler(), x, y, paint);
            } else {
                canvas.drawCircle(x, y, scatter.getScatterShapeSize(), paint);
            }
        }
    }
}
