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
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Transformer transformer = new Transformer();
    private XAxisRenderer xAxisRenderer;
    private IMarker marker;
    private OnChartValueSelectedListener listener;
    private Highlight highlighted;
    private String noDataText = "";
    private boolean touchEnabled = true;
    private boolean highlightPerTap = true;
    private float maxHighlightDistance = 500f;
    private float scaleX = 1f;
    private float minX;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, transformer);
    }

    public void setNoDataText(String text) { noDataText = text; }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }

    public Transformer getTransformer(YAxis.AxisDependency which) { return transformer; }

    public void setXAxisRenderer(XAxisRenderer renderer) { xAxisRenderer = renderer; }

    public void setMarker(IMarker marker) { this.marker = marker; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) { }

    public void setScaleXEnabled(boolean enabled) { }

    public void setScaleYEnabled(boolean enabled) { }

    public void setDragEnabled(boolean enabled) { }

    public void setScaleMinima(float x, float y) { }

    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }

    public void setHighlightPerDragEnabled(boolean enabled) { }

    public void setMaxHighlightDistance(float distance) { maxHighlightDistance = distance; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }

    public T getData() { return mData; }

    public void setData(T data) {
        mData = data;
        highlighted = null;
        invalidate();
    }

    public void notifyDataSetChanged() { invalidate(); }

    public void clear() {
        mData = null;
        highlighted = null;
        invalidate();
    }

    /** Zooms the x range by scaleX (at least 1); y is not scaled. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        this.scaleX = Math.max(1f, this.scaleX * scaleX);
        invalidate();
    }

    public void moveViewToX(float xValue) {
        minX = xValue;
        invalidate();
    }

    public void animateX(int durationMillis) { invalidate(); }

    public void animateY(int durationMillis) { invalidate(); }

    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        highlightValue(new Highlight(x, Float.NaN, dataSetIndex), callListener);
    }

    public void highlightValue(Highlight high, boolean callListener) {
        Entry entry = high == null ? null : entryFor(high);
        highlighted = entry == null ? null : new Highlight(entry.getX(), entry.getY(), high.getDataSetIndex());
        if (callListener && listener != null) {
            if (highlighted == null) listener.onNothingSelected();
            else listener.onValueSelected(entry, highlighted);
        }
        invalidate();
    }

    private Entry entryFor(Highlight high) {
        if (mData == null || high.getDataSetIndex() >= mData.getDataSetCount()) return null;
        DataSet<?> set = (DataSet<?>) mData.getDataSetByIndex(high.getDataSetIndex());
        for (Entry e : set.getValues()) {
            if (e.getX() == high.getX()) return e;
        }
        return null;
    }

    // ---- geometry: x runs over [xMin, xMin + range / scaleX], y over the data's range ----

    protected float xMin() {
        return xAxis.hasMinimum() ? xAxis.getAxisMinimum() : (mData == null ? 0 : mData.getXMin());
    }

    protected float xMax() {
        return xAxis.hasMaximum() ? xAxis.getAxisMaximum() : (mData == null ? 1 : mData.getXMax());
    }

    protected float pixelX(float x) {
        float span = Math.max(1e-3f, (xMax() - xMin()) / scaleX);
        float left = Math.max(xMin(), minX);
        return viewPortHandler.contentLeft() + (x - left) / span * viewPortHandler.contentWidth();
    }

    protected float pixelY(float y) {
        float min = axisLeft.hasMinimum() ? axisLeft.getAxisMinimum() : mData.getYMin();
        float max = Math.max(min + 1e-3f, mData.getYMax());
        return viewPortHandler.contentBottom() - (y - min) / (max - min) * viewPortHandler.contentHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewPortHandler.setChartDimens(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) return false;
        if (event.getAction() == MotionEvent.ACTION_UP && highlightPerTap) {
            highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()), true);
        }
        return true;
    }

    /** The highlight of the entry nearest to pixel x, within the highlight distance. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        Highlight nearest = null;
        float best = maxHighlightDistance;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            for (Entry e : ((DataSet<?>) mData.getDataSetByIndex(i)).getValues()) {
                float d = Math.abs(pixelX(e.getX()) - x);
                if (d <= best) {
                    best = d;
                    nearest = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return nearest;
    }

    /** The entry drawn nearest to the pixel point. */
    public Entry getEntryByTouchPoint(float x, float y) {
        Highlight high = getHighlightByTouchPoint(x, y);
        return high == null ? null : entryFor(high);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getDataSetCount() == 0) {
            paint.setColor(0xFF999999);
            paint.setTextSize(32f);
            canvas.drawText(noDataText, 16f, getHeight() / 2f, paint);
            return;
        }
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            drawDataSet(canvas, (DataSet<?>) mData.getDataSetByIndex(i));
        }
        xAxisRenderer.renderAxisLabels(canvas, this);
        if (highlighted != null) {
            float px = pixelX(highlighted.getX());
            paint.setColor(0xFF1B91FF);
            canvas.drawLine(px, viewPortHandler.contentTop(), px, viewPortHandler.contentBottom(), paint);
            Entry entry = entryFor(highlighted);
            if (marker != null && entry != null) {
                marker.refreshContent(entry, highlighted);
                marker.draw(canvas, px, pixelY(entry.getY()));
            }
        }
    }

    protected abstract void drawDataSet(Canvas canvas, DataSet<?> set);

    /** Where the label of axis value x is drawn. */
    public MPPointF labelPosition(float x) {
        return new MPPointF(pixelX(x), getHeight() - 4f);
    }
}
