package com.garlatix.almanac.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each point of the rain chart as an icon centred on the point: the rain icon for a rain day
 * of the entry's WeatherDataBean, the other icon for the rest.
 */
public class RainScatterShapeRenderer implements IShapeRenderer {
    private final ScatterChart chart;
    private final Bitmap rainN;
    private final Bitmap rainS;

    public RainScatterShapeRenderer(ScatterChart chart, Bitmap rainN, Bitmap rainS) {
        this.chart = chart;
        this.rainN = rainN;
        this.rainS = rainS;
    }

    /** Only yu and lei count as rain days; baoyu and other codes do not. */
    public static boolean isRainDay(String weaImg) {
        return "yu".equals(weaImg) || "lei".equals(weaImg);
    }

    @Override
    public void renderShape(Canvas c, IScatterDataSet dataSet, ViewPortHandler viewPortHandler,
                            float posX, float posY, Paint renderPaint) {
        Entry entry = chart.getEntryByTouchPoint(posX, posY);
        boolean rain = entry != null && entry.getData() instanceof FortyWeatherBean.WeatherDataBean
                && isRainDay(((FortyWeatherBean.WeatherDataBean) entry.getData()).getWea_img());
        Bitmap icon = rain ? rainS : rainN;
        if (icon == null || icon.isRecycled()) return;
        c.drawBitmap(icon, posX - icon.getWidth() / 2f, posY - icon.getHeight() / 2f, renderPaint);
    }
}
