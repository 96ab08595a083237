/*
 * Fills a chart marker popup for the highlighted entry and places it above the touched point. When
 * the entry carries a FortyWeatherBean.WeatherDataBean, refreshContent writes its date, weather
 * text and high and low temperatures into four text views before MarkerView lays out and draws the
 * popup.
 */
package com.garlatix.almanac.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.garlatix.almanac.R;

import org.joda.time.LocalDate;

public class TempMarkerView extends MarkerView {

    /**
     * Bound once in the constructor, so the layout passed in must contain all four ids, or these
     * stay null and refreshContent fails.
     */
    private TextView dateTv;
    private TextView weatherTv;
    private TextView tempHighTv;
    private TextView tempLowTv;

    public TempMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        dateTv = findViewById(R.id.date_tv);
        weatherTv = findViewById(R.id.weather_tv);
        tempHighTv = findViewById(R.id.temp_high_tv);
        tempLowTv = findViewById(R.id.temp_low_tv);
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Entries without a WeatherDataBean skip the text updates, so the views keep whatever the
        // previous highlight wrote.
        if (e.getData() != null && e.getData() instanceof FortyWeatherBean.WeatherDataBean) {
            FortyWeatherBean.WeatherDataBean bean = (FortyWeatherBean.WeatherDataBean) e.getData();
            try {
                // LocalDate.parse takes an ISO yyyy-MM-dd string and the output keeps only the
                // zero-padded month and day, while any parse failure falls back to the raw date
                // text.
                LocalDate date = LocalDate.parse(bean.getDate());
                dateTv.setText(date.toString("MM月dd日"));
            } catch (Exception exception) {
                dateTv.setText(bean.getDate());
            }
            String wea = bean.getWea();
            // A missing weather text shows as blank, but a missing temperature shows as "-" so the
            // row is not left empty.
            weatherTv.setText(wea==null?"":wea);
            String tem1 = bean.getTem1();
            tempHighTv.setText(tem1 == null ? "-":tem1);
            String tem2 = bean.getTem2();
            tempLowTv.setText(tem2 == null ? "-" : tem2);
        }
        // 这里会执行重新布局和绘制工作
        super.refreshContent(e, highlight);
    }

    /**
     * Integer division centres the popup, so a 121-pixel-wide view gets x = -60, and y = -height -
     * 10 puts its bottom edge 10 pixels above the point.
     */
    @Override
    public MPPointF getOffset() {
        // 这里设置了点击后显示的提示图与点的位置关系
        return new MPPointF(-(getWidth() / 2), -getHeight() - 10);
    }

}
