/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls. A chart holds its data and draws it simply; a tap highlights the nearest
 * entry and calls the listener with it.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the x axis labels, one per granularity step, through the axis formatter. */
public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
    }

    public void renderAxisLabels(Canvas c, Chart<?> chart) {
        if (!mXAxis.isEnabled() || !mXAxis.hasMinimum() || !mXAxis.hasMaximum()) return;
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize() * 2);
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        for (float x = mXAxis.getAxisMinimum(); x <= mXAxis.getAxisMaximum(); x += mXAxis.getGranularity()) {
            String label = mXAxis.getValueFormatter() == null ? String.valueOf((int) x)
                    : mXAxis.getValueFormatter().getFormattedValue(x);
            MPPointF pos = chart.labelPosition(x);
            drawLabel(c, label, pos.x, pos.y);
        }
    }

    protected void drawLabel(Canvas c, String label, float x, float y) {
        c.drawText(label, x, y, mAxisLabelPaint);
    }
}
