package com.garlatix.almanac.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.garlatix.almanac.R;

import org.joda.time.LocalDate;

/**
 * Rain chart marker that shows the date and weather text of the touched entry.
 */
public class RainMarkerView extends MarkerView {
    private final TextView dateTv;
    private final TextView weatherTv;

    public RainMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        dateTv = findViewById(R.id.date_tv);
        weatherTv = findViewById(R.id.weather_tv);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e.getData() instanceof FortyWeatherBean.WeatherDataBean) {
            FortyWeatherBean.WeatherDataBean bean = (FortyWeatherBean.WeatherDataBean) e.getData();
            try {
                dateTv.setText(LocalDate.parse(bean.getDate()).toString("MM月dd日"));
            } catch (Exception exception) {
                dateTv.setText(bean.getDate());
            }
            weatherTv.setText(bean.getWea() == null ? "" : bean.getWea());
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight() - 10);
    }
}
