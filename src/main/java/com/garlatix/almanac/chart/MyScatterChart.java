package com.garlatix.almanac.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.ScatterChart;

/**
 * 降雨散点图（可在布局中声明）
 */
public class MyScatterChart extends ScatterChart {
    public MyScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
