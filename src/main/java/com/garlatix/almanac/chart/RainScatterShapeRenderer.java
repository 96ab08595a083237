package com.garlatix.almanac.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each rain point as the rain icon centred on the point; the second icon stands in when the
 * first has been recycled.
 */
public class RainScatterShapeRenderer implements IShapeRenderer {
    private final Bitmap rainN;
    private final Bitmap rainS;

    public RainScatterShapeRenderer(Bitmap rainN, Bitmap rainS) {
        this.rainN = rainN;
        this.rainS = rainS;
    }

    @Override
    public void renderShape(Canvas c, IScatterDataSet dataSet, ViewPortHandler viewPortHandler,
                            float posX, float posY, Paint renderPaint) {
        Bitmap icon = rainN != null && !rainN.isRecycled() ? rainN : rainS;
        if (icon == null || icon.isRecycled()) return;
        c.drawBitmap(icon, posX - icon.getWidth() / 2f, posY - icon.getHeight() / 2f, renderPaint);
    }
}
