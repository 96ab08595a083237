/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls. A chart holds its data and draws it simply; a tap highlights the nearest
 * entry and calls the listener with it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import java.util.List;

public class LineChart extends Chart<LineData> {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawDataSet(Canvas canvas, DataSet<?> set) {
        List<? extends Entry> values = set.getValues();
        paint.setColor(set.getColor());
        paint.setStrokeWidth(4f);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 1; i < values.size(); i++) {
            Entry a = values.get(i - 1), b = values.get(i);
            canvas.drawLine(pixelX(a.getX()), pixelY(a.getY()), pixelX(b.getX()), pixelY(b.getY()), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Entry e : values) canvas.drawCircle(pixelX(e.getX()), pixelY(e.getY()), 6f, paint);
    }
}
