/*
 * Shows a forty-day forecast for one city as a month calendar with per-day icons and temperature
 * ranges, a temperature line chart, a scatter strip of daily markers, and a panel for the first
 * day in the list. The city comes from the local cache, then ConstansData.NOW_CITY, then the
 * current cityStr; if none of these is set, a location flow runs: consent dialogs, a
 * LocationManager fix with a five-second timeout, Geocoder or HTTP reverse geocoding, and a
 * hard-coded fallback city. Each of those paths ends in requestData, which stores the city and
 * calls getWeather. getWeather parses the JSON into FortyWeatherBean, stores weatherList and sends
 * message 1 to WeatherHandler, which then fills the calendar, today panel and charts. weatherList
 * is the shared state read by the calendar adapter, the axis formatters and the chart listeners.
 * isRequesting and requestingCity keep duplicate and stale responses out.
 */
package com.tt.mycalendar.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.entity.CalendarDate;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarAdapter;
import com.necer.utils.CalendarUtil;
import com.tt.mycalendar.R;
import com.tt.mycalendar.chart.FortyWeatherBean;
import com.tt.mycalendar.chart.MyScatterChart;
import com.tt.mycalendar.chart.MyXAxisRenderer;
import com.tt.mycalendar.chart.RainMarkerView;
import com.tt.mycalendar.chart.RainScatterShapeRenderer;
import com.tt.mycalendar.chart.TempMarkerView;
import com.tt.mycalendar.chart.UIUtils;
import com.tt.mycalendar.common.ConstansData;
import com.tt.mycalendar.common.UserDataCacheManager;
import com.tt.mycalendar.utils.net.clients.CommonOkHttpClient;
import com.tt.mycalendar.utils.net.exceptions.NetWorkException;
import com.tt.mycalendar.utils.net.listeners.CommonResponseListener;
import com.tt.mycalendar.utils.net.requests.RequestParams;
import com.tt.mycalendar.utils.net.responses.DisposeDataHandle;
import com.tt.mycalendar.widget.PermissionExplanationDialog;
import com.tt.mycalendar.widget.RainAnimationView;
import com.weikaiyun.fragmentation.SupportFragment;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 40天天气预报Fragment
 * 展示天气折线图、散点图和日历视图
 */
public class FortyDayWeatherFragment extends SupportFragment {
    /**
     * Log tag shared by the fragment, WeatherHandler and WeatherAdapter, so one filter shows the
     * whole location and weather flow.
     */
    private static final String TAG = "FortyDayWeatherFragment";

    // ========== 视图引用 ==========
    private SwipeRefreshLayout refreshLayout;
    private TextView cityTv;
    private TextView dateTv;
    private ImageView lastMonthIv;
    private ImageView nextMothIv;
    /**
     * Month calendar whose cells are built by WeatherAdapter; it is re-bound through
     * notifyCalendar whenever weatherList changes so cells pick up new icons and temperatures.
     */
    private MonthCalendar calendarView;
    private ImageView todayWeatherIv;
    private TextView todayWeatherDescTv;
    private TextView todayTempTv;
    private TextView todayDateTv;
    private ImageView todayAqiIv;
    private TextView airQualityTv;
    private TextView todayWindTv;
    private TextView todayHumidityTv;
    private TextView todayRainTv;
    private TextView rainCountTv;
    private TextView warmCountTv;
    private FrameLayout feed2;
    private ProgressBar progressBar;
    private LineChart tempLineChart;
    private MyScatterChart rainChart;
    /**
     * Overlay animated only when the first day's weather code is a rain code; updateRainAnimation
     * starts or stops it, and onDestroyView stops it before dropping the reference.
     */
    private RainAnimationView rainAnimationView;
    
    // ========== 数据 ==========
    private FortyWeatherBean.WeatherDataBean todayWeather;
    /**
     * Upper bound on the width of the weather-name text in each calendar cell, set in initData to
     * one seventh of the screen width minus 6 dp; for a 1080-pixel screen the seventh is 154
     * pixels before the margin is subtracted.
     */
    private int maxCellWidth;
    /**
     * Daily forecasts from the latest successful response; list position i is the x value of both
     * charts, so index-based highlighting and the axis formatters depend on this order; nulled in
     * onDestroyView so a recreated view refetches.
     */
    private List<FortyWeatherBean.WeatherDataBean> weatherList;
    /**
     * Scatter marker images decoded the first time the rain chart data set is built and handed to
     * RainScatterShapeRenderer; they are recycled in onDestroyView and decoded again if found null
     * or recycled.
     */
    private Bitmap rainBitmap1, rainBitmap2;
    /**
     * Number of days whose weather code is "yu" or "lei", recomputed from zero on every
     * setTempChartData call and shown in rainCountTv.
     */
    private int rainCount;
    /**
     * Number of days whose tem1 is higher than the previous list entry's tem1, recomputed with
     * rainCount and shown in warmCountTv.
     */
    private int warmCount;
    /**
     * City as stored and displayed, possibly with a trailing 市; written only by requestData, while
     * getWeather derives the API name from it by stripping that suffix.
     */
    private String cityStr;
    
    // ========== 请求控制 ==========
    private boolean isRequesting = false;
    /**
     * Together with isRequesting this marks the city of the fetch in progress; onSuccess compares
     * its own captured city with this value to drop responses that a later request for another
     * city has superseded, and every completion path resets both.
     */
    private String requestingCity = null;
    /**
     * Set once the location consent flow has started, or after the system permission was denied,
     * so that repeated onResume and onHiddenChanged calls do not stack dialogs; cleared when the
     * user declines consent and is sent to the city picker.
     */
    private boolean isLocationRequested = false; // 防止跳转循环
    /**
     * Set by the location listener on the first fix and read by the five-second timeout, which
     * skips its fallback when a fix has already arrived.
     */
    private boolean isLocationReceived = false; // 本次定位是否已收到结果
    
    // ========== 状态视图 ==========
    private View emptyStateView;
    /**
     * Built in code rather than inflated; showErrorState inserts it beside contentView on demand,
     * and hideErrorState detaches it again.
     */
    private View errorStateView;
    /**
     * The scroll view holding calendar and charts; the empty and error views are added to its
     * parent and swapped in by toggling this view's visibility.
     */
    private View contentView;
    private TextView errorTitleTv;
    private TextView errorDescTv;
    private Button retryBtn;
    
    // ========== 工具对象 ==========
    private WeakReference<Activity> activityRef;
    /**
     * WeatherHandler on the main looper; network callbacks post UI changes through it, and
     * onDestroyView clears its queue and nulls it, so every post site checks it for null first.
     */
    private Handler mHandler;
    /**
     * Kept so stopLocation and the timeout can reach the same manager that startLocation
     * registered the listener with.
     */
    private LocationManager locationManager;
    /**
     * The single listener registered in startLocation; it is replaced on each startLocation call,
     * and stopLocation unregisters whichever one is current.
     */
    private LocationListener locationListener;
    
    // ========== 常量 ==========
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1001;

    /**
     * Factory that attaches an empty arguments bundle; the fragment reads no arguments, and its
     * city is resolved at runtime from the cache or from location.
     */
    public static FortyDayWeatherFragment newInstance() {
        Bundle args = new Bundle();
        FortyDayWeatherFragment fragment = new FortyDayWeatherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the layout without attaching it; all view lookups happen in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fortyday_weather, container, false);
    }

    /**
     * Binds views, builds the empty and error state views, wires retry and pull-to-refresh, and
     * configures both charts. initListener and initData read these fields, so they need this
     * method to have run first.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // 初始化Handler
        mHandler = new WeatherHandler(this);
        
        // ========== 初始化视图 ==========
        refreshLayout = view.findViewById(R.id.swipe_layout);
        cityTv = view.findViewById(R.id.city_tv);
        dateTv = view.findViewById(R.id.date_tv);
        lastMonthIv = view.findViewById(R.id.last_month_iv);
        nextMothIv = view.findViewById(R.id.next_month_iv);
        calendarView = view.findViewById(R.id.calendar_view);
        todayWeatherIv = view.findViewById(R.id.today_weather_iv);
        todayWeatherDescTv = view.findViewById(R.id.today_weather_tv);
        todayTempTv = view.findViewById(R.id.today_temp_tv);
        todayDateTv = view.findViewById(R.id.today_date_tv);
        todayAqiIv = view.findViewById(R.id.air_quality_iv);
        airQualityTv = view.findViewById(R.id.air_quality_tv);
        todayWindTv = view.findViewById(R.id.today_wind_tv);
        todayHumidityTv = view.findViewById(R.id.today_humidity_tv);
        todayRainTv = view.findViewById(R.id.today_rain_tv);
        tempLineChart = view.findViewById(R.id.temp_chart_view);
        rainChart = view.findViewById(R.id.rain_chart_view);
        rainCountTv = view.findViewById(R.id.rain_count_tv);
        warmCountTv = view.findViewById(R.id.warm_count_tv);
        rainAnimationView = view.findViewById(R.id.rain_animation_view);
        
        // A weak reference is kept so setTempChartData can reach resources for bitmap decoding
        // without holding the Activity strongly; it falls back to getActivity() when this is null.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            activityRef = new WeakReference<>(fragmentActivity);
        }
        progressBar = view.findViewById(R.id.progressBar);
        feed2 = view.findViewById(R.id.feed2);
        contentView = view.findViewById(R.id.scroll_view); // 使用ScrollView作为内容视图
        
        // 创建空状态视图
        emptyStateView = createEmptyStateView();
        // Returns null without a context; every later use of the error view checks for that.
        errorStateView = createErrorStateView();
        if (errorStateView != null) {
            // The tags looked up here are the ones createErrorStateView assigns, so renaming a tag
            // there breaks these lookups.
            errorTitleTv = errorStateView.findViewWithTag("error_title");
            errorDescTv = errorStateView.findViewWithTag("error_desc");
            retryBtn = errorStateView.findViewWithTag("retry_btn");
            // Fallback that takes the first Button child directly when the tag lookup fails; with
            // the views built by createErrorStateView the tag lookup already succeeds.
            if (retryBtn == null && errorStateView instanceof ViewGroup) {
                // 如果使用tag找不到，尝试遍历子视图
                ViewGroup group = (ViewGroup) errorStateView;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (child instanceof Button) {
                        retryBtn = (Button) child;
                        break;
                    }
                }
            }
            if (retryBtn != null) {
                // Replaces the listener createErrorStateView set, with the same guard: no refetch
                // while a request runs or before any city is known.
                retryBtn.setOnClickListener(v -> {
                    if (!isRequesting && cityStr != null) {
                        getWeather();
                    }
                });
            }
        }
        
        // 为空状态添加重试按钮监听（需要在创建后添加）
        if (emptyStateView != null && emptyStateView instanceof ViewGroup) {
            // Takes the first Button child of the empty view and installs the same guarded retry
            // listener on it.
            ViewGroup group = (ViewGroup) emptyStateView;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof Button) {
                    Button btn = (Button) child;
                    btn.setOnClickListener(v -> {
                        if (!isRequesting && cityStr != null) {
                            getWeather();
                        }
                    });
                    break;
                }
            }
        }
        
        // ========== 配置下拉刷新 ==========
        refreshLayout.setEnabled(true);
        // 设置刷新颜色，使用天气主题色
        refreshLayout.setColorSchemeColors(
            ContextCompat.getColor(getContext(), R.color.weather_primary),
            ContextCompat.getColor(getContext(), R.color.weather_primary_light),
            ContextCompat.getColor(getContext(), R.color.temp_hot)
        );
        // White disc behind the spinner, drawn in the three theme colors set just above.
        refreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(getContext(), R.color.white));
        refreshLayout.setSize(SwipeRefreshLayout.LARGE);
        
        // The layout keeps spinning until setRefreshing(false) is called, so the else branch stops
        // it at once when no fetch can start; otherwise the response callbacks stop it.
        refreshLayout.setOnRefreshListener(() -> {
            if (!isRequesting && cityStr != null) {
                getWeather();
            } else {
                refreshLayout.setRefreshing(false);
            }
        });

        // ========== 设置日历适配器 ==========
        calendarView.setCalendarAdapter(new WeatherAdapter());
        
        // 确保 calendarView 是可见的
        if (calendarView != null) {
            // Forces the calendar visible at start; the state views may hide contentView later,
            // and hideEmptyState and hideErrorState restore both.
            calendarView.setVisibility(View.VISIBLE);
        }
        
        // 确保 contentView 也是可见的
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        
        // ========== 初始化图表 ==========
        initTempChart();
        // Both charts must be configured before setupChartClickListeners attaches listeners to
        // them.
        initRainChart();

        // ========== 设置图表点击监听，实现联动 ==========
        setupChartClickListeners();
    }
    
    /**
     * 设置图表点击监听，实现两个图表的联动
     */
    private void setupChartClickListeners() {
        // 温度图表点击监听
        tempLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            // Entries carry their WeatherDataBean as data, and the same bean sits at the same x in
            // both data sets, so indexOf gives the x to highlight in the rain chart. Passing false
            // keeps the rain chart's own listener from firing, which would otherwise bounce the
            // highlight back here.
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e != null && e.getData() != null && e.getData() instanceof FortyWeatherBean.WeatherDataBean) {
                    FortyWeatherBean.WeatherDataBean weather = (FortyWeatherBean.WeatherDataBean) e.getData();
                    // 同步雨散点图的高亮
                    if (rainChart != null && weatherList != null) {
                        int index = weatherList.indexOf(weather);
                        if (index >= 0) {
                            rainChart.highlightValue(index, 0, false);
                        }
                    }
                }
            }

            // Clearing one chart's selection clears the other's, so both charts always show the
            // same selection.
            @Override
            public void onNothingSelected() {
                if (rainChart != null) {
                    rainChart.highlightValues(null);
                }
            }
        });
        
        // 雨散点图点击监听
        rainChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            // Mirror of the temperature chart listener: it maps the tapped day's bean back to its
            // list position and highlights that x in the line chart without calling that chart's
            // listener.
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e != null && e.getData() != null && e.getData() instanceof FortyWeatherBean.WeatherDataBean) {
                    FortyWeatherBean.WeatherDataBean weather = (FortyWeatherBean.WeatherDataBean) e.getData();
                    // 同步温度图表的高亮
                    if (tempLineChart != null && weatherList != null) {
                        int index = weatherList.indexOf(weather);
                        if (index >= 0) {
                            tempLineChart.highlightValue(index, 0, false);
                        }
                    }
                }
            }

            // Clears the temperature highlight when the rain chart selection is cleared.
            @Override
            public void onNothingSelected() {
                if (tempLineChart != null) {
                    tempLineChart.highlightValues(null);
                }
            }
        });
    }

    /**
     * Static styling for the temperature chart; its data is attached later by setTempChartData.
     * Returns early when the chart or context is missing, and any configuration error is logged
     * instead of thrown.
     */
    private void initTempChart() {
        // 检查关键组件是否已初始化
        if (tempLineChart == null || getContext() == null) {
            Log.w(TAG, "tempLineChart or context is null, skip initialization");
            return;
        }
        
        try {
            // 基础配置
            tempLineChart.setNoDataText("暂无数据");
            tempLineChart.getDescription().setEnabled(false);
            tempLineChart.setTouchEnabled(true);
            tempLineChart.setScaleEnabled(false);
            tempLineChart.setDragEnabled(true);
            tempLineChart.setHighlightPerTapEnabled(true);
            tempLineChart.setHighlightPerDragEnabled(true);
            // Taps further than this many dp from a point select nothing, which triggers
            // onNothingSelected and clears both charts.
            tempLineChart.setMaxHighlightDistance(50f); // 增加点击距离限制
            
            // 设置自定义 XAxis 渲染器
            tempLineChart.setXAxisRenderer(new MyXAxisRenderer(tempLineChart.getViewPortHandler(), tempLineChart.getXAxis(), tempLineChart.getTransformer(YAxis.AxisDependency.LEFT)));
            
            // 设置 MarkerView
            TempMarkerView marker = new TempMarkerView(getContext(), R.layout.custom_marker_view_temp);
            // The marker needs the chart reference to position itself inside the chart bounds when
            // a point is highlighted.
            marker.setChartView(tempLineChart);
            tempLineChart.setMarker(marker);
            tempLineChart.getLegend().setEnabled(false);
            
            // X轴配置 - 美化样式
            XAxis xAxis = tempLineChart.getXAxis();
            // Labels below the plot; the axis line is hidden while dashed vertical grid lines
            // remain as day separators.
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawAxisLine(false); // 隐藏X轴线，只显示标签
            xAxis.setTextSize(12f);
            xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.temp_chart_axis_text));
            // 保留X轴网格线，使用淡蓝色，非常淡
            xAxis.setAxisLineColor(Color.parseColor("#DEEFFF")); // 非常淡的蓝色
            xAxis.setAxisLineWidth(0.5f); // 轴线宽度稍细
            xAxis.setDrawGridLines(true); // 保留X轴网格线
            xAxis.setGridLineWidth(1f); // 网格线宽度
            xAxis.setGridColor(ContextCompat.getColor(getContext(), R.color.temp_chart_grid));
            xAxis.enableGridDashedLine(10f, 10f, 0f); // 虚线样式
            // Turns an x value back into a day label by truncating it to a list index and parsing
            // that entry's ISO date; the label shows month and day without zero padding, separated
            // by a slash. Out-of-range indexes, missing dates and parse failures all yield an
            // empty label.
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    try {
                        if (weatherList == null || weatherList.isEmpty()) {
                            return "";
                        }
                        int index = (int) value;
                        if (index >= 0 && index < weatherList.size()) {
                            FortyWeatherBean.WeatherDataBean data = weatherList.get(index);
                            if (data != null && !TextUtils.isEmpty(data.getDate())) {
                                LocalDate date = LocalDate.parse(data.getDate());
                                return date.getMonthOfYear() + "/" + date.getDayOfMonth();
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Error formatting date in temp chart", e);
                    }
                    return "";
                }
            });
            // A step of 1 keeps labels on whole day indexes, so the formatter never sees a
            // fractional x.
            xAxis.setGranularity(1f);
            // 设置最大标签数量，确保所有40个点都能显示
            xAxis.setLabelCount(40);
            // 确保X轴范围正确
            xAxis.setAxisMinimum(0f);
            // Fixes the x range to 0 through 39, one unit per day of a 40-entry list; the zoom
            // applied in setTempChartData then shows part of this range.
            xAxis.setAxisMaximum(39f);
            
            // Y轴配置 - 美化样式
            YAxis leftAxis = tempLineChart.getAxisLeft();
            // Only the left axis carries temperatures; the right axis is turned off entirely.
            YAxis rightAxis = tempLineChart.getAxisRight();
            rightAxis.setEnabled(false);
            leftAxis.setTextSize(12f);
            leftAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.temp_chart_axis_text));
            // 保留Y轴网格线，使用淡蓝色，非常淡
            leftAxis.setAxisLineColor(Color.parseColor("#DEEFFF")); // 非常淡的蓝色
            leftAxis.setAxisLineWidth(0.5f); // 轴线宽度稍细
            leftAxis.setDrawGridLines(true); // 保留Y轴网格线
            leftAxis.setGridLineWidth(1f); // 网格线宽度
            leftAxis.setGridColor(ContextCompat.getColor(getContext(), R.color.temp_chart_grid));
            leftAxis.enableGridDashedLine(10f, 10f, 0f); // 虚线样式
            // Casting to int truncates toward zero, so 23.7 is shown as 23° and -2.5 as -2°.
            leftAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return (int) value + "°";
                }
            });
            
            // 初始缩放在数据设置后再应用
        } catch (Exception e) {
            // Configuration failures are only logged; the chart then keeps library defaults, and
            // setTempChartData can still attach data.
            Log.e(TAG, "Error initializing temp chart", e);
        }
    }

    /**
     * Styles the scatter strip. Horizontal scaling is allowed and vertical scaling is disabled,
     * because all its entries sit at y = 0 and only their x position means anything.
     */
    private void initRainChart() {
        rainChart.setNoDataText("暂无数据");
        rainChart.getDescription().setEnabled(false);
        rainChart.setTouchEnabled(true);
        rainChart.setScaleEnabled(true);
        // Minimum scale 1 on both axes stops the user from zooming out past the full 40-day range.
        rainChart.setScaleMinima(1f, 1f);
        rainChart.setScaleXEnabled(true);
        rainChart.setScaleYEnabled(false);
        rainChart.setDragEnabled(true);
        // Renders the chart into a hardware layer, which is where the bitmap markers drawn by the
        // custom shape renderer end up.
        rainChart.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        
        // Same custom x-axis renderer type as the temperature chart, bound to this chart's
        // viewport and left-axis transformer.
        rainChart.setXAxisRenderer(new MyXAxisRenderer(rainChart.getViewPortHandler(), rainChart.getXAxis(), rainChart.getTransformer(YAxis.AxisDependency.LEFT)));
        
        // Marker shown at a highlighted rain entry, bound to this chart for positioning.
        RainMarkerView marker = new RainMarkerView(getContext(), R.layout.custom_marker_view);
        marker.setChartView(rainChart);
        rainChart.setMarker(marker);
        rainChart.getLegend().setEnabled(false);
        
        // The x axis mirrors the temperature chart's index-to-day mapping so that the same x
        // refers to the same day in both charts.
        XAxis xAxis = rainChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false); // 隐藏X轴线
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setAxisLineColor(Color.parseColor("#DEEFFF")); // 冷淡的蓝色
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                try {
                    if (weatherList == null || weatherList.isEmpty()) {
                        return "";
                    }
                    int index = (int) value;
                    if (index >= 0 && index < weatherList.size()) {
                        FortyWeatherBean.WeatherDataBean data = weatherList.get(index);
                        if (data != null && !TextUtils.isEmpty(data.getDate())) {
                            LocalDate date = LocalDate.parse(data.getDate());
                            return date.getMonthOfYear() + "/" + date.getDayOfMonth();
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error formatting date in temp chart", e);
                }
                return "";
            }
        });
        // Label step of one day, matching the integer x values of the scatter entries.
        xAxis.setGranularity(1f);
        // 设置最大标签数量，确保所有40个点都能显示
        xAxis.setLabelCount(40);
        // 确保X轴范围正确
        xAxis.setAxisMinimum(0f);
        // Same fixed 0 to 39 range as the temperature chart, so that both charts align day by day.
        xAxis.setAxisMaximum(39f);
        
        // The left axis is hidden but still scales the data; its minimum of 0 matches the y value
        // every scatter entry is given.
        YAxis leftAxis = rainChart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setAxisMinimum(0);
        
        // The right axis is unused, as all scatter entries depend on the left one.
        YAxis rightAxis = rainChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Builds both charts' entries from weatherList, recomputes the rain and warming-day counters,
     * writes them to their labels, then either refreshes existing data sets in place or creates
     * them styled on first use. WeatherHandler calls it after the today panel is filled.
     */
    private void setTempChartData() {
        // 检查Fragment和视图状态
        if (isDetached() || getView() == null || tempLineChart == null || rainChart == null) {
            // Either chart is null after onDestroyView, so a late handler message stops here
            // instead of failing on a detached view.
            Log.w(TAG, "Fragment or views invalid, skipping chart data update");
            return;
        }
        
        // values1 holds (index, tem1) points for the line; values2 holds (index, 0) points for the
        // scatter strip. Both carry the bean as entry data for the cross-chart listeners.
        ArrayList<Entry> values1 = new ArrayList<>();
        ArrayList<Entry> values2 = new ArrayList<>();

        // Reset on every call so that re-rendering the same list never accumulates counts.
        rainCount = 0;
        warmCount = 0;

        if (weatherList != null && !weatherList.isEmpty()) {
            // Any unexpected failure in the loop abandons the whole update, including the counter
            // labels below.
            try {
                for (int i = 0; i < weatherList.size(); i++) {
                    FortyWeatherBean.WeatherDataBean data = weatherList.get(i);
                    // Null beans are skipped, so the x values stay list indexes but may have gaps.
                    if (data == null) {
                        continue;
                    }
                    
                    // 处理温度数据，确保是有效的数字
                    try {
                        // tem1 is the plotted value; the calendar cell and the detail dialog show
                        // it after tem2 as the upper end of the range.
                        String tem1Str = data.getTem1();
                        if (tem1Str == null || tem1Str.isEmpty()) {
                            Log.w(TAG, "Temperature is null or empty at index " + i);
                            // A day with a missing tem1 gets no line point and no scatter point
                            // and is not counted as rainy or warming, so both charts stay aligned
                            // on the same set of x values.
                            continue;
                        }
                        // Values with decimals parse as floats; any non-numeric text raises
                        // NumberFormatException and is handled like a missing value.
                        float temp = Float.parseFloat(tem1Str);
                        values1.add(new Entry(i, temp, data));
                    } catch (NumberFormatException e) {
                        Log.w(TAG, "Invalid temperature at index " + i, e);
                        continue;
                    }
                    
                    // Only the codes "yu" and "lei" count toward rainCount; other codes, including
                    // those updateRainAnimation treats as rain, do not.
                    String weatherCode = data.getWea_img();
                    if ("yu".equals(weatherCode) || "lei".equals(weatherCode)) {
                        rainCount++;
                    }

                    // Compares with the previous list entry, not a lookup by calendar date. For
                    // tem1 values 10, 12, 12, 11, 14 the count is 2: 12 after 10 and 14 after 11
                    // count, while the equal pair and the drop do not. A previous entry that is
                    // null or unparsable counts nothing.
                    if (i > 0) {
                        FortyWeatherBean.WeatherDataBean yesterdayData = weatherList.get(i - 1);
                        if (yesterdayData != null) {
                            try {
                                String temStr = data.getTem1();
                                String yesterdayTemStr = yesterdayData.getTem1();
                                if (temStr != null && !temStr.isEmpty() && yesterdayTemStr != null && !yesterdayTemStr.isEmpty()) {
                                    float todayTem = Float.parseFloat(temStr);
                                    float yesterdayTem = Float.parseFloat(yesterdayTemStr);
                                    if (todayTem > yesterdayTem) {
                                        warmCount++;
                                    }
                                }
                            } catch (NumberFormatException e) {
                                // 忽略温度转换错误
                            }
                        }
                    }
                    // The scatter point is added only after a valid temperature, so a rain marker
                    // exists exactly where a temperature point exists.
                    values2.add(new Entry(i, 0, data));
                }
            } catch (Exception e) {
                // Returning here leaves both charts with their previous data.
                Log.e(TAG, "Error processing weather list", e);
                return;
            }
        }

        // Prefixes the count to a string resource, so 7 warming days shows as 7 followed by that
        // resource's text.
        if (warmCountTv != null && getContext() != null) {
            warmCountTv.setText(warmCount + getContext().getString(R.string.weather_days_warm));
        }
        // Rain count label, built the same way as the warm count label.
        if (rainCountTv != null && getContext() != null) {
            rainCountTv.setText(rainCount + getContext().getString(R.string.weather_days_rain));
        }

        // 如果数据为空，不更新图表
        if (values1.isEmpty()) {
            // With no valid temperature at all the charts keep whatever they showed before; the
            // counter labels above have already been updated to zero.
            Log.w(TAG, "No weather data to display");
            return;
        }

        // 更新现有数据集或创建新的
        try {
            // Reuse path: the first data set is replaced in place and the notifications go from
            // data set to chart data to chart, so that bounds are recomputed before the redraw.
            // The user's zoom and scroll are kept because zoom is only applied on first creation.
            if (tempLineChart.getData() != null && tempLineChart.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) tempLineChart.getData().getDataSetByIndex(0);
                set1.setValues(values1);
                set1.notifyDataSetChanged();
                tempLineChart.getData().notifyDataChanged();
                tempLineChart.notifyDataSetChanged();
                // 添加平滑动画效果
                tempLineChart.animateX(800);
                // Running both the X and Y animations replays the line drawing each time data is
                // refreshed.
                tempLineChart.animateY(800);
                // Requests a redraw on the UI thread's next frame after the data changes above.
                tempLineChart.postInvalidate();
            } else {
                // Use LineDataSet with gradient fill for temperature line
                LineDataSet set1 = new LineDataSet(values1, "DataSet 1");
                // First-time path: icons and value labels are off, and each point is drawn as a
                // circle with a hole in a separate color.
                set1.setDrawIcons(false);
                set1.setDrawValues(false);
                set1.setDrawCircles(true);
                // 美化折线样式 - 折线使用纯色
                set1.setColor(ContextCompat.getColor(getContext(), R.color.temp_chart_line)); // 使用纯色线
                set1.setLineWidth(2.5f); // 线条宽度
                set1.setCircleRadius(4f);
                set1.setCircleColor(ContextCompat.getColor(getContext(), R.color.temp_chart_point_outer));
                set1.setDrawCircleHole(true);
                set1.setCircleHoleRadius(2f);
                set1.setCircleHoleColor(ContextCompat.getColor(getContext(), R.color.temp_chart_point_inner)); // 中心空白
                // 启用填充，使用渐变
                set1.setDrawFilled(true);
                // 创建渐变色Drawable（从上到下：填充色 -> 透明）
                int lineColor = ContextCompat.getColor(getContext(), R.color.temp_chart_fill_gradient);
                // The zero alpha channel makes the bottom of the fill gradient fully transparent.
                int transparentColor = Color.parseColor("#00FFFFFF"); // 完全透明
                // The fill fades from the theme fill color at the line down to transparent at the
                // axis.
                GradientDrawable gradient = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] { lineColor, transparentColor }
                );
                set1.setFillDrawable(gradient);
                set1.setValueTextSize(9f);
                // 高亮样式 - 明显的虚线
                set1.setHighLightColor(ContextCompat.getColor(getContext(), R.color.temp_chart_highlight));
                set1.setHighlightLineWidth(2f);
                set1.enableDashedHighlightLine(10f, 5f, 0f); // 虚线样式
                // Cubic Bezier smoothing; the points still sit on the true values while the curve
                // between them is interpolated.
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setDrawHorizontalHighlightIndicator(false);
                // Only a vertical dashed line marks the highlighted day, matching the
                // vertical-only highlight of the rain chart.
                set1.setDrawVerticalHighlightIndicator(true);

                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);

                // A single data set, which is why the reuse path and highlightValue both address
                // data set index 0.
                LineData data = new LineData(dataSets);
                // Attaching data here is the point after which the zoom and animation calls below
                // have ranges to act on.
                tempLineChart.setData(data);
                // 设置横向缩放（集中显示前面的数据）
                tempLineChart.zoom(2f, 0f, 0f, 0f);
                // 在数据设置完成后应用动画
                tempLineChart.animateX(1000);
                // Initial reveal animation; the reuse path uses a shorter 800 ms animation.
                tempLineChart.animateY(1000);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error updating temp chart", e);
            return;
        }

        try {
            // Same reuse and create split as the temperature chart, with the scatter data set at
            // index 0.
            if (rainChart.getData() != null && rainChart.getData().getDataSetCount() > 0) {
                ScatterDataSet set2 = (ScatterDataSet) rainChart.getData().getDataSetByIndex(0);
                set2.setValues(values2);
                set2.notifyDataSetChanged();
                rainChart.getData().notifyDataChanged();
                // Chart-level notify recomputes axis bounds from the replaced scatter entries
                // before redraw.
                rainChart.notifyDataSetChanged();
                // 添加平滑动画效果
                rainChart.animateX(800);
                rainChart.animateY(800);
                rainChart.postInvalidate();
            } else {
                // 检查Activity状态
                Activity activity = activityRef != null ? activityRef.get() : getActivity();
                // Bitmap decoding needs live resources, so the first creation is abandoned while
                // the Activity is going away; a later call retries.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    Log.w(TAG, "Activity is null or destroyed, cannot create bitmap");
                    return;
                }
                
                // 安全地创建Bitmap，使用try-catch
                try {
                    // 位图为空或已回收时重新解码
                    if (rainBitmap1 == null || rainBitmap1.isRecycled()) {
                        // Decoded once and kept across refreshes; they are only reloaded after
                        // onDestroyView recycles them.
                        rainBitmap1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_rain_n);
                    }
                    if (rainBitmap2 == null || rainBitmap2.isRecycled()) {
                        rainBitmap2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_rain_s);
                    }
                    
                    // decodeResource returns null on failure; the renderer needs both images, so
                    // nothing is attached in that case.
                    if (rainBitmap1 == null || rainBitmap2 == null) {
                        Log.e(TAG, "Failed to decode bitmap resources");
                        return;
                    }
                    
                    // Scatter set over values2; the two bitmaps are handed to the custom shape
                    // renderer, which draws each marker.
                    ScatterDataSet set1 = new ScatterDataSet(values2, "DS 2");
                    set1.setDrawValues(false);
                    set1.setScatterShapeSize(8);
                    set1.setShapeRenderer(new RainScatterShapeRenderer(rainBitmap1, rainBitmap2));
                    // Blue vertical-only highlight, in step with the temperature chart's vertical
                    // highlight line.
                    set1.setHighLightColor(Color.parseColor("#1B91FF"));
                    set1.setHighlightLineWidth(1);
                    // 高亮时只显示竖线，不显示横线
                    set1.setDrawHorizontalHighlightIndicator(false);

                    ArrayList<IScatterDataSet> dataSets = new ArrayList<>();
                    dataSets.add(set1);
                    ScatterData rainData = new ScatterData(dataSets);
                    // Data attached once; later calls take the reuse branch above because
                    // getData() is no longer null.
                    rainChart.setData(rainData);
                    // 设置横向缩放（集中显示前面的数据）
                    rainChart.zoom(2f, 0f, 0f, 0f);
                    // 在数据设置完成后应用动画
                    rainChart.animateX(1000);
                    rainChart.animateY(1000);
                } catch (Exception e) {
                    Log.e(TAG, "Error creating rain chart", e);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error updating rain chart", e);
        }
    }

    /**
     * Wires the month arrows, shows the current year and month in the header, tracks page changes,
     * and opens the city picker when the city label is tapped. It reads views bound in
     * onViewCreated, so it must run after that.
     */
    public void initListener() {
        // 上个月按钮点击事件
        lastMonthIv.setOnClickListener(view -> {
            Log.d(TAG, "点击上个月按钮");
            if (calendarView != null) {
                try {
                    // Paging failures are caught and logged so that one bad page turn cannot crash
                    // the screen.
                    calendarView.toLastPager();
                    Log.d(TAG, "toLastPager 调用成功");
                } catch (Exception e) {
                    Log.e(TAG, "toLastPager 调用失败", e);
                }
            }
        });
        
        // 下个月按钮点击事件
        nextMothIv.setOnClickListener(view -> {
            Log.d(TAG, "点击下个月按钮");
            if (calendarView != null) {
                try {
                    // Forward paging, guarded the same way as the previous-month button.
                    calendarView.toNextPager();
                    Log.d(TAG, "toNextPager 调用成功");
                } catch (Exception e) {
                    Log.e(TAG, "toNextPager 调用失败", e);
                }
            }
        });
        
        // 设置初始日期显示
        LocalDate now = LocalDate.now();
        int year = now.getYear();
        int month = now.getMonthOfYear();
        // Header text is the year, 年, the month and 月, with the month unpadded.
        dateTv.setText(year + "年" + month + "月");
        
        // 使用 CalendarChangedListener 监听月份变化
        calendarView.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            // The first two int arguments are written into the header as year then month, so each
            // page turn retitles it.
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int x, int y, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                if (dateTv != null) {
                    dateTv.setText(x + "年" + y + "月");
                }
            }
        });
        
        // 使用 post 确保视图已初始化后再更新
        dateTv.post(() -> {
            // Queued on the UI thread, this rewrites the header with the current month after the
            // work already in the queue, replacing anything a change callback wrote first.
            if (dateTv != null) {
                LocalDate currentDate = LocalDate.now();
                int currentYear = currentDate.getYear();
                int currentMonth = currentDate.getMonthOfYear();
                dateTv.setText(currentYear + "年" + currentMonth + "月");
            }
        });
        
        // 城市TextView设置点击事件，用户可以手动选择城市
        if (cityTv != null) {
            // Tapping the city opens the picker in non-callback mode: a cancelable dialog whose
            // confirmation does not touch isLocationRequested.
            cityTv.setOnClickListener(v -> {
                Log.i(TAG, "城市TextView被点击，当前城市: " + cityStr);
                showCitySelectDialog();
            });
            // 确保TextView可以点击
            cityTv.setClickable(true);
            cityTv.setFocusable(true);
            // 设置点击效果背景
            cityTv.setBackgroundResource(android.R.drawable.list_selector_background);
        }
    }

    public void initData() {
        // Needs a context for the screen width; the result is used by WeatherAdapter for every
        // cell it binds.
        maxCellWidth = UIUtils.getScreenWidth(getContext()) / 7 - UIUtils.dp2px(getContext(), 6);
        // 检查并更新城市信息
        checkAndUpdateCity();
    }
    
    /**
     * Showing the fragment again re-runs city resolution, so a city changed elsewhere in
     * ConstansData or the cache triggers a refetch.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragment从隐藏变为显示时，检查城市是否有变化
        if (!hidden) {
            // Only runs when becoming visible; hiding does nothing.
            checkAndUpdateCity();
        }
    }
    
    @Override
    public void onResume() {
        // Also runs after permission and location dialogs close, which is why the location flow
        // guards itself with isLocationRequested.
        super.onResume();
        // Fragment恢复时，检查城市是否有变化
        checkAndUpdateCity();
    }
    
    /**
     * 检查并更新城市信息，如果城市有变化则重新请求数据
     * 优先使用保存的城市，首次启动时获取定位
     */
    private void checkAndUpdateCity() {
        // 检查Fragment状态
        if (isDetached() || getActivity() == null) {
            Log.w(TAG, "Fragment已分离或Activity为空，跳过城市检查");
            return;
        }
        
        // Resolution order is cached city, then the global NOW_CITY, then the already-loaded
        // cityStr, then location. Each chosen source is written back to the others; for example,
        // an empty cache with NOW_CITY set saves NOW_CITY to the cache and fetches it unless the
        // same city already has data.
        Log.d(TAG, "========== 开始检查城市信息 ==========");
        Log.d(TAG, "当前cityStr: " + cityStr);
        
        // 1. 检查本地缓存的默认城市
        String savedCity = UserDataCacheManager.getInstance().getDefaultCity();
        Log.d(TAG, "本地缓存城市: " + (TextUtils.isEmpty(savedCity) ? "无" : savedCity));
        
        // 2. 检查全局城市信息
        String globalCity = ConstansData.NOW_CITY;
        Log.d(TAG, "全局城市信息: " + (TextUtils.isEmpty(globalCity) ? "无" : globalCity));
        
        // 3. 优先使用保存的城市（本地缓存优先）
        String targetCity = null;
        // The cached value wins and overwrites NOW_CITY, so a stale global city cannot replace the
        // user's saved choice.
        if (!TextUtils.isEmpty(savedCity)) {
            // 本地缓存有城市，优先使用
            targetCity = savedCity;
            // 同步更新全局城市信息
            ConstansData.NOW_CITY = savedCity;
            Log.d(TAG, "使用缓存城市: " + savedCity);
        } else if (!TextUtils.isEmpty(globalCity)) {
            // 本地缓存没有，使用全局城市信息
            targetCity = globalCity;
            // Promotes the global city into the cache so that the next check takes the first
            // branch.
            UserDataCacheManager.getInstance().setDefaultCity(globalCity);
            Log.d(TAG, "使用全局城市并保存到缓存: " + globalCity);
        } else if (!TextUtils.isEmpty(cityStr)) {
            // 都没有，但当前已有城市（可能是之前加载的），保存它
            UserDataCacheManager.getInstance().setDefaultCity(cityStr);
            // This branch only persists the current city and returns without fetching; its data is
            // already on screen or on its way.
            ConstansData.NOW_CITY = cityStr;
            Log.d(TAG, "使用当前城市并保存: " + cityStr);
            return; // 已有城市，直接返回
        }
        
        // 4. 如果有目标城市
        if (!TextUtils.isEmpty(targetCity)) {
            // 如果当前已有城市且和目标城市相同，且已有天气数据，则不重新请求
            if (targetCity.equals(cityStr) && weatherList != null && !weatherList.isEmpty()) {
                // Skips the network when the city matches and a list is present; after
                // onDestroyView nulls weatherList, the same city is fetched again.
                Log.d(TAG, "城市未变化且已有数据，当前: " + cityStr);
                return;
            }
            
            // 请求新城市的数据
            Log.i(TAG, "使用保存的城市: " + targetCity + ", 需要请求数据: " + 
                  (weatherList == null ? "weatherList为null" : weatherList.isEmpty() ? "weatherList为空" : "城市变化"));
            // requestData writes cityStr, the cache and NOW_CITY again before fetching.
            requestData(targetCity);
        } else {
            // 5. 没有城市信息，首次启动状态，直接触发定位
            Log.i(TAG, "无缓存城市记录，首次启动，触发定位逻辑");
            // Reached only when no source knows a city, such as on first launch.
            requestLocationPermission();
        }
    }
    
    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        // 检查Fragment状态
        if (isDetached() || getActivity() == null) {
            return;
        }
        
        // 防止重复请求
        if (isLocationRequested) {
            Log.d(TAG, "定位权限已请求过，跳过");
            return;
        }
        
        // A dialog is shown only when neither fine nor coarse location is granted, and the flag is
        // set first so that resume callbacks during the dialogs do not start the flow a second
        // time. With either permission already granted it goes straight to startLocation.
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        
        // 检查定位权限
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            
            // 标记已请求，避免重复
            isLocationRequested = true;
            
            // 第一步：先显示权限使用说明弹窗
            Log.i(TAG, "[流程] Step 1: 显示权限使用说明弹窗");
            // Step 1 of the consent chain: explanation dialog, then rationale dialog, then the
            // system prompt, then onRequestPermissionsResult.
            showPermissionExplanationDialog();
        } else {
            // 已有权限，直接开始定位
            Log.d(TAG, "已有定位权限，直接开始定位");
            // This path leaves isLocationRequested unchanged, since no dialog needs guarding.
            startLocation();
        }
    }
    
    /**
     * 显示权限使用说明弹窗
     */
    private void showPermissionExplanationDialog() {
        // 检查Fragment状态
        if (isDetached() || getActivity() == null) {
            return;
        }
        
        // Dialogs cannot be shown on a finishing or destroyed Activity, so the chain stops here
        // silently.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        
        try {
            // 使用自定义 Dialog 显示权限使用说明
            new PermissionExplanationDialog(activity, new PermissionExplanationDialog.DialogCallback() {
                // Agreeing moves to the location rationale dialog, which owns the actual
                // permission request.
                @Override
                public void onConfirm() {
                    // 用户点击"同意"，显示定位权限说明弹窗
                    Log.i(TAG, "[流程] Step 2: 用户确认权限说明，显示定位权限说明弹窗");
                    showLocationPermissionRationaleDialog();
                }
                
                // Declining clears the flag and opens the picker in callback mode: it cannot be
                // dismissed by tapping outside, and a confirmed city sets the flag again.
                @Override
                public void onCancel() {
                    // 用户点击取消，用户不同意授权，显示城市选择弹窗
                    Log.i(TAG, "用户取消权限说明，显示城市选择");
                    isLocationRequested = false;
                    showCitySelectDialogWithCallback();
                }
            }).show();
        } catch (Exception e) {
            // If the custom dialog fails to show, the chain skips to the rationale dialog so the
            // user can still grant permission.
            Log.e(TAG, "显示权限使用说明弹窗失败", e);
            // 出错时直接显示定位权限说明弹窗
            showLocationPermissionRationaleDialog();
        }
    }
    
    /**
     * 显示定位权限说明弹窗，用户同意后请求系统定位权限
     */
    private void showLocationPermissionRationaleDialog() {
        // 检查Fragment状态
        if (isDetached() || getActivity() == null) {
            return;
        }
        
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        
        // Builds a non-cancelable dialog from a custom layout, so one of its two buttons must be
        // pressed.
        try {
            // 创建自定义对话框，支持透明圆角背景
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            
            // 加载自定义布局
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_location_permission, null);
            // Inflated with a null root because the dialog supplies its own parent.
            builder.setView(dialogView);
            // Created first so that the button listeners below can close this dialog instance.
            AlertDialog dialog = builder.create();
            
            // 设置不能点击外部关闭
            dialog.setCancelable(false);
            
            // 设置窗口背景为透明，让自定义背景显示圆角
            if (dialog.getWindow() != null) {
                // A transparent window background lets the rounded shape drawn by the custom
                // layout show.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            
            // 获取按钮并设置点击事件
            View btnAllow = dialogView.findViewById(R.id.btn_allow);
            // Both buttons are looked up without null checks, so the layout must contain the
            // btn_allow and btn_deny ids.
            View btnDeny = dialogView.findViewById(R.id.btn_deny);
            
            // Uses the fragment's requestPermissions so that the answer is delivered to this
            // fragment's onRequestPermissionsResult with the matching request code.
            btnAllow.setOnClickListener(v -> {
                dialog.dismiss();
                // 真正请求权限
                Log.i(TAG, "[流程] Step 3: 用户同意，请求系统定位权限");
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        LOCATION_PERMISSION_REQUEST_CODE);
            });
            
            // Denying here clears the flag, so a later resume may offer the flow again unless the
            // picker confirms a city first.
            btnDeny.setOnClickListener(v -> {
                dialog.dismiss();
                // 显示城市选择弹窗
                Log.i(TAG, "用户选择手动选择城市");
                isLocationRequested = false; // 重置标记，允许再次请求
                showCitySelectDialogWithCallback();
            });
            
            dialog.show();
        } catch (Exception e) {
            // When the dialog cannot be built, the system permission prompt is requested directly.
            Log.e(TAG, "显示权限说明弹窗失败", e);
            // 出错时直接请求权限
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE);
        }
    }
    
    /**
     * Any single granted entry counts, so fine denied with coarse granted still starts location.
     * An empty grantResults array, as returned for an interrupted request, takes the denied
     * branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // 任一定位权限（精确或大致）获批即可定位
            boolean granted = false;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                    break;
                }
            }
            if (granted) {
                Log.i(TAG, "[流程] Step 4: 定位权限已授予，开始定位");
                // 权限已授予，开始定位
                startLocation();
            } else {
                // The flag stays set, so resumes do not show the consent chain again after a
                // refusal.
                Log.w(TAG, "[流程] Step 4: 定位权限被拒绝");
                // 用户拒绝权限，保持标记，避免恢复时再次弹出说明
                isLocationRequested = true;
                // 显示提示弹窗
                showLocationPermissionDeniedDialog();
            }
        }
    }
    
    /**
     * 显示定位权限被拒绝的提示弹窗
     */
    private void showLocationPermissionDeniedDialog() {
        // 检查Fragment状态
        if (isDetached() || getActivity() == null) {
            return;
        }
        
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("需要定位权限");
            builder.setMessage("为了获取您所在城市的天气信息，需要获取定位权限。如果拒绝，请手动选择城市。");
            // Opens the cancelable picker; cancelling it leaves the fetch to the next resume.
            builder.setPositiveButton("选择城市", (dialog, which) -> {
                // 显示城市选择弹窗
                showCitySelectDialog();
            });
            // Default city with the 市 suffix: cityStr keeps it for display, and getWeather strips
            // it so the API receives the bare name.
            builder.setNegativeButton("取消", (dialog, which) -> {
                // 使用默认城市
                String defaultCity = "北京市";
                UserDataCacheManager.getInstance().setDefaultCity(defaultCity);
                requestData(defaultCity);
            });
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {
            Log.e(TAG, "Error showing location permission denied dialog", e);
        }
    }
    
    /**
     * 开始定位（定位 -> 地址解析 -> 城市名称）
     */
    private void startLocation() {
        // 检查Fragment状态
        if (isDetached() || getActivity() == null) {
            return;
        }
        
        Activity activity = getActivity();
        if (activity == null) return;
        
        try {
            // Obtains the system location service; a null manager takes the error dialog path,
            // which also offers the default city.
            locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                Log.e(TAG, "LocationManager is null");
                showLocationErrorDialog();
                return;
            }
            
            // 检查定位服务是否可用
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // With both GPS and network providers off, the user is offered manual selection or
                // the default city instead of waiting for a fix.
                Log.w(TAG, "定位服务未开启");
                showLocationServiceDisabledDialog();
                return;
            }
            
            // Cleared before registering so that a fix from an earlier attempt cannot suppress
            // this attempt's timeout.
            isLocationReceived = false;
            // 创建定位监听器
            locationListener = new LocationListener() {
                // The first non-null fix ends the search: it marks receipt, unregisters the
                // listener and hands the coordinates to reverse geocoding.
                @Override
                public void onLocationChanged(Location location) {
                    if (location != null) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        Log.i(TAG, "[流程] Step 5: 定位成功: 纬度=" + latitude + ", 经度=" + longitude);
                        
                        // Set before stopLocation and reverseGeocode so that the pending timeout
                        // sees it and does nothing.
                        isLocationReceived = true;
                        // 停止定位
                        stopLocation();
                        
                        // 逆地理编码获取城市
                        reverseGeocode(latitude, longitude);
                    }
                }
                
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    // 不需要处理
                }
                
                @Override
                public void onProviderEnabled(String provider) {
                    // 不需要处理
                }
                
                // Only logged; the timeout below still handles the case where the provider goes
                // away before a fix.
                @Override
                public void onProviderDisabled(String provider) {
                    Log.w(TAG, "定位服务被禁用: " + provider);
                }
            };
            
            // 检查定位权限
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // requestLocationUpdates needs a granted permission at call time; returning here
                // also skips the timeout, so no fallback city is chosen by this path.
                Log.w(TAG, "定位权限未授予");
                return;
            }
            
            // 优先使用网络定位（更快），如果没有则使用GPS
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Zero minimum time and distance ask for updates as often as the provider gives
                // them; the first one is enough because the listener stops updates.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 
                        0, 0, locationListener);
                Log.d(TAG, "使用网络定位");
            } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // GPS is used only when the network provider is off.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 
                        0, 0, locationListener);
                Log.d(TAG, "使用GPS定位");
            } else {
                Log.e(TAG, "无可用定位服务");
                // Neither provider is on here; the timeout is still posted below, and its fallback
                // may run in addition to this dialog.
                showLocationErrorDialog();
            }
            
            // 设置定位超时（5秒）
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // A main-looper Handler separate from mHandler, so onDestroyView does not cancel
                // it; requestData's own detached check stops it then. It returns early when a city
                // already exists or a fix arrived.
                if (!TextUtils.isEmpty(cityStr) || isLocationReceived) {
                    Log.d(TAG, "已获取到城市或定位结果，跳过超时处理");
                    return;
                }

                // 超时，使用最后位置或默认城市
                if (locationManager != null && locationListener != null) {
                    // Tries the last known network location first, then GPS; the providers need
                    // permission, hence the SecurityException catch.
                    Location lastLocation = null;
                    try {
                        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        }
                        if (lastLocation == null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        }
                    } catch (SecurityException e) {
                        Log.e(TAG, "获取最后位置失败", e);
                    }
                    
                    // A cached position is geocoded like a fresh fix, after the live listener is
                    // removed.
                    if (lastLocation != null) {
                        Log.i(TAG, "使用最后已知位置: 纬度=" + lastLocation.getLatitude() + 
                                ", 经度=" + lastLocation.getLongitude());
                        stopLocation();
                        reverseGeocode(lastLocation.getLatitude(), lastLocation.getLongitude());
                    } else {
                        Log.w(TAG, "定位超时，使用默认城市");
                        // No position at all: stop listening and load the default city.
                        stopLocation();
                        // 使用默认城市（北京）
                        useDefaultCity();
                    }
                } else {
                    // Without manager or listener there is nothing to stop, so it goes straight to
                    // the default city.
                    Log.w(TAG, "定位管理器为空，使用默认城市");
                    // 使用默认城市（北京）
                    useDefaultCity();
                }
            }, 5000); // 5秒超时
            
        } catch (SecurityException e) {
            // Permission revoked between the check and the request lands here and goes through the
            // error dialog.
            Log.e(TAG, "定位权限异常", e);
            showLocationErrorDialog();
        } catch (Exception e) {
            Log.e(TAG, "定位异常", e);
            showLocationErrorDialog();
        }
    }
    
    /**
     * 使用默认城市
     */
    private void useDefaultCity() {
        // Default without the 市 suffix; getWeather sends the same bare name either way.
        // requestData touches views, so callers off the UI thread go through
        // useDefaultCityOnMainThread.
        String defaultCity = "北京";
        Log.i(TAG, "使用默认城市: " + defaultCity);
        UserDataCacheManager.getInstance().setDefaultCity(defaultCity);
        ConstansData.NOW_CITY = defaultCity;
        requestData(defaultCity);
    }
    
    /**
     * 停止定位
     */
    private void stopLocation() {
        // A no-op until startLocation has set both, and repeated calls only unregister again, so
        // the listener, the timeout and onDestroyView can all call it.
        if (locationManager != null && locationListener != null) {
            try {
                locationManager.removeUpdates(locationListener);
                Log.d(TAG, "已停止定位");
            } catch (SecurityException e) {
                Log.e(TAG, "停止定位异常", e);
            }
        }
    }
    
    /**
     * 逆地理编码（经纬度转地址，Step 6-7）
     */
    private void reverseGeocode(double latitude, double longitude) {
        // 检查Fragment状态
        if (isDetached() || getActivity() == null) {
            return;
        }
        
        // The Activity is captured here for the Geocoder and for runOnUiThread, because the worker
        // thread below cannot call getActivity reliably.
        Activity activity = getActivity();
        if (activity == null) return;
        
        Log.i(TAG, "开始逆地理编码: 纬度=" + latitude + ", 经度=" + longitude);
        
        // 在后台线程执行逆地理编码
        new Thread(() -> {
            try {
                // Geocoder blocks on I/O, so it runs on a new worker thread instead of the UI
                // thread.
                Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
                // Only the best match is requested; its first element is used.
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    
                    // 调试：打印地址的所有字段
                    Log.d(TAG, "Geocoder返回地址信息:");
                    Log.d(TAG, "  - Locality: " + address.getLocality());
                    Log.d(TAG, "  - AdminArea: " + address.getAdminArea());
                    Log.d(TAG, "  - SubLocality: " + address.getSubLocality());
                    Log.d(TAG, "  - CountryName: " + address.getCountryName());
                    Log.d(TAG, "  - FeatureName: " + address.getFeatureName());
                    Log.d(TAG, "  - AddressLine(0): " + (address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "null"));
                    
                    // 优先使用 Locality（市级），如果没有则使用 SubLocality 或 AdminArea
                    String cityName = null;
                    // Prefers the locality, then the sub-locality, then the administrative area,
                    // taking the first non-empty one.
                    if (address.getLocality() != null && !address.getLocality().isEmpty()) {
                        cityName = address.getLocality();
                        Log.d(TAG, "使用Locality作为城市: " + cityName);
                    } else if (address.getSubLocality() != null && !address.getSubLocality().isEmpty()) {
                        // 对于直辖市，区名可能作为城市名
                        cityName = address.getSubLocality();
                        Log.d(TAG, "使用SubLocality作为城市: " + cityName);
                    } else if (address.getAdminArea() != null && !address.getAdminArea().isEmpty()) {
                        // 如果都没有，使用省份作为备选
                        cityName = address.getAdminArea();
                        Log.d(TAG, "使用AdminArea作为城市: " + cityName);
                    }
                    
                    // 去掉"市"、"省"、"自治区"、"特别行政区"等后缀
                    if (cityName != null) {
                        // At most one suffix is removed, checked in this order: 杭州市 becomes 杭州,
                        // 香港特别行政区 becomes 香港. Names without these suffixes pass through unchanged.
                        if (cityName.endsWith("市")) {
                            cityName = cityName.substring(0, cityName.length() - 1);
                        } else if (cityName.endsWith("省")) {
                            cityName = cityName.substring(0, cityName.length() - 1);
                        } else if (cityName.endsWith("自治区")) {
                            cityName = cityName.replace("自治区", "");
                        } else if (cityName.endsWith("特别行政区")) {
                            cityName = cityName.replace("特别行政区", "");
                        }
                        Log.d(TAG, "处理后的城市名称: " + cityName);
                    }
                    
                    // An empty result after stripping falls through to the HTTP lookup below.
                    if (!TextUtils.isEmpty(cityName)) {
                        final String finalCity = cityName;
                        Log.i(TAG, "[流程] Step 6: 逆地理编码成功，城市: " + finalCity);
                        
                        // 在主线程中更新UI和保存数据（Step 7）
                        activity.runOnUiThread(() -> {
                            // 保存城市到本地缓存
                            UserDataCacheManager.getInstance().setDefaultCity(finalCity);
                            // Both stores are updated on the UI thread before the fetch, the same
                            // order requestData itself uses.
                            ConstansData.NOW_CITY = finalCity;
                            
                            // 请求天气数据
                            Log.i(TAG, "[流程] Step 7: 开始请求天气数据，城市: " + finalCity);
                            // Must run on the UI thread because requestData updates cityTv and
                            // getWeather toggles views.
                            requestData(finalCity);
                        });
                        // Returning skips the HTTP fallback below, which runs only when the
                        // Geocoder finds no usable name.
                        return; // 成功，直接返回
                    }
                }
                
                // Geocoder没有获取到城市，尝试使用HTTP API
                Log.w(TAG, "Geocoder未获取到城市信息，尝试使用HTTP API");
                // Called from this worker thread; reverseGeocodeByHttp starts its own thread
                // anyway.
                reverseGeocodeByHttp(latitude, longitude);
                
            } catch (Exception e) {
                // Geocoder errors, such as a missing backend or I/O failure, fall through to the
                // HTTP lookup with the same coordinates.
                Log.e(TAG, "逆地理编码异常", e);
                // 尝试使用HTTP API
                reverseGeocodeByHttp(latitude, longitude);
            }
        }).start();
    }
    
    /**
     * 使用HTTP API进行逆地理编码
     */
    private void reverseGeocodeByHttp(double latitude, double longitude) {
        // Second reverse-geocoding attempt over HTTP; any failure ends in the default city on the
        // main thread.
        Log.i(TAG, "使用HTTP API进行逆地理编码: 纬度=" + latitude + ", 经度=" + longitude);
        
        new Thread(() -> {
            try {
                // Coordinates are appended with Java's double-to-string conversion.
                String url = "https://yikeapi.com/index/geocode?appid=YOUR_APP_ID&appsecret=YOUR_APP_SECRET" +
                        "&lat=" + latitude + "&lng=" + longitude;
                
                // 日志中隐藏appsecret
                Log.d(TAG, "逆地理编码API请求URL: " + url.replaceAll("appsecret=[^&]*", "appsecret=***"));
                
                // A new client per call with 10-second connect and read timeouts, so a dead
                // endpoint fails within roughly that time.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .build();
                
                Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();
                
                // execute is synchronous, which is why this runs on its own thread.
                Response response = client.newCall(request).execute();
                // The HTTP status is not examined; any response with a body goes to the parser,
                // where a non-JSON or error body ends in the default city.
                if (response.body() != null) {
                    String responseData = response.body().string();
                    Log.d(TAG, "逆地理编码API响应: " + responseData);
                    
                    // 解析响应，提取城市名称
                    parseGeocodeResponse(responseData, latitude, longitude);
                } else {
                    Log.e(TAG, "逆地理编码API响应体为空");
                    useDefaultCityOnMainThread();
                }
            } catch (Exception e) {
                // Network and I/O failures also fall back to the default city, switched to the
                // main thread.
                Log.e(TAG, "HTTP逆地理编码失败", e);
                e.printStackTrace();
                useDefaultCityOnMainThread();
            }
        }).start();
    }
    
    /**
     * 解析逆地理编码API响应
     */
    private void parseGeocodeResponse(String response, double latitude, double longitude) {
        // Runs on the HTTP worker thread, so every exit that needs the UI goes through
        // runOnUiThread or useDefaultCityOnMainThread.
        if (response == null || response.isEmpty()) {
            Log.e(TAG, "逆地理编码响应数据为空");
            useDefaultCityOnMainThread();
            return;
        }
        
        try {
            // 期望格式：{"status":"success","result":{"city":"...","province":"..."}}
            JSONObject jsonObject = new JSONObject(response);
            // Anything other than the exact status string "success", including a missing key, is
            // treated as failure.
            String status = jsonObject.optString("status", "");
            
            if (!"success".equals(status)) {
                Log.e(TAG, "逆地理编码API返回失败状态: " + status);
                useDefaultCityOnMainThread();
                return;
            }
            
            JSONObject result = jsonObject.optJSONObject("result");
            if (result == null) {
                Log.e(TAG, "逆地理编码API返回结果为空");
                useDefaultCityOnMainThread();
                return;
            }
            
            // Falls back from city to province when the city field is missing or empty.
            String city = result.optString("city", "");
            if (TextUtils.isEmpty(city)) {
                city = result.optString("province", "");
            }
            
            // 处理城市名称
            if (!TextUtils.isEmpty(city)) {
                // Same single-suffix stripping as the Geocoder path, so both lookups give names of
                // the same form.
                if (city.endsWith("市")) {
                    city = city.substring(0, city.length() - 1);
                } else if (city.endsWith("省")) {
                    city = city.substring(0, city.length() - 1);
                } else if (city.endsWith("自治区")) {
                    city = city.replace("自治区", "");
                } else if (city.endsWith("特别行政区")) {
                    city = city.replace("特别行政区", "");
                }
            }
            
            if (!TextUtils.isEmpty(city)) {
                final String finalCity = city;
                Log.i(TAG, "[流程] Step 6: HTTP逆地理编码成功，城市: " + finalCity);
                
                // Activity可用时切回主线程处理
                Activity activity = getActivity();
                // With a usable Activity the result is applied on the UI thread. Otherwise it is
                // written from this thread, and requestData then returns at its detached check
                // whenever getActivity() is null.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(() -> {
                        UserDataCacheManager.getInstance().setDefaultCity(finalCity);
                        ConstansData.NOW_CITY = finalCity;
                        Log.i(TAG, "[流程] Step 7: 开始请求天气数据，城市: " + finalCity);
                        requestData(finalCity);
                    });
                } else {
                    // Activity不可用时直接更新
                    UserDataCacheManager.getInstance().setDefaultCity(finalCity);
                    ConstansData.NOW_CITY = finalCity;
                    requestData(finalCity);
                }
            } else {
                Log.w(TAG, "逆地理编码API未获取到城市名称");
                useDefaultCityOnMainThread();
            }
            
        } catch (JSONException e) {
            // Malformed JSON ends in the default city, like the other failures.
            Log.e(TAG, "解析逆地理编码响应失败", e);
            e.printStackTrace();
            useDefaultCityOnMainThread();
        }
    }
    
    /**
     * 在主线程中使用默认城市
     */
    private void useDefaultCityOnMainThread() {
        // Posts useDefaultCity to the UI thread when possible, since it leads to view updates;
        // without a live Activity it runs inline, and requestData then returns early.
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(this::useDefaultCity);
        } else {
            useDefaultCity();
        }
    }
    
    /**
     * 显示定位服务未开启的提示弹窗
     */
    private void showLocationServiceDisabledDialog() {
        // 检查Fragment状态
        if (isDetached() || getActivity() == null) {
            // Every early exit still picks the default city so the screen never stays without a
            // forecast.
            useDefaultCity();
            return;
        }
        
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            useDefaultCity();
            return;
        }
        
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("定位服务未开启");
            builder.setMessage("定位服务未开启，将为您显示默认城市的天气信息。您也可以手动选择城市。");
            // Opens the cancelable picker instead of the default; cancelling that picker leaves no
            // city chosen for now.
            builder.setPositiveButton("选择城市", (dialog, which) -> {
                showCitySelectDialog();
            });
            builder.setNegativeButton("使用默认", (dialog, which) -> {
                useDefaultCity();
            });
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {
            Log.e(TAG, "Error showing location service disabled dialog", e);
            useDefaultCity();
        }
    }
    
    /**
     * 显示定位失败的提示弹窗
     */
    private void showLocationErrorDialog() {
        // 检查Fragment状态
        if (isDetached() || getActivity() == null) {
            // Same contract as the service-disabled dialog: each failure path falls back to the
            // default city.
            useDefaultCity();
            return;
        }
        
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            useDefaultCity();
            return;
        }
        
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("定位失败");
            builder.setMessage("无法获取您的位置信息，将为您显示默认城市的天气信息。");
            // Manual selection from the error dialog uses the non-callback picker.
            builder.setPositiveButton("选择城市", (dialog, which) -> {
                showCitySelectDialog();
            });
            builder.setNegativeButton("使用默认", (dialog, which) -> {
                useDefaultCity();
            });
            builder.setCancelable(false);
            builder.show();
        } catch (Exception e) {
            Log.e(TAG, "Error showing location error dialog", e);
            useDefaultCity();
        }
    }
    
    /**
     * 显示城市选择弹窗
     */
    private void showCitySelectDialog() {
        // Picker opened from the city label and the fallback dialogs: cancelable and leaving
        // isLocationRequested alone.
        showCitySelectDialogInternal(false);
    }
    
    /**
     * 显示城市选择弹窗（带回调，用于权限说明场景）
     */
    private void showCitySelectDialogWithCallback() {
        // Picker opened when location consent is declined: not cancelable, and a confirmed city
        // marks the location flow as handled.
        showCitySelectDialogInternal(true);
    }
    
    /**
     * 显示城市选择弹窗的内部实现
     */
    private void showCitySelectDialogInternal(boolean withCallback) {
        // 检查Fragment状态
        if (isDetached() || getActivity() == null) {
            return;
        }
        
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        
        // Shows a text-input dialog whose confirmed, trimmed text becomes the city; it is
        // persisted and fetched through requestData.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("选择城市");
            
            // 创建输入框
            final EditText input = new EditText(activity);
            // The hint lists example cities; the input is free text, and the API decides whether
            // the name is valid.
            input.setHint("请输入城市名称，如：北京、上海、天津");
            // 如果已有城市，显示当前城市
            if (cityStr != null && !cityStr.isEmpty()) {
                // Pre-filled with the current city, including any 市 suffix, so that confirming
                // without edits refetches the same city.
                input.setText(cityStr);
            }
            input.setSingleLine(true);
            // 设置输入框样式
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            // 16 dp converted with the display density and truncated; at density 2.75 this is 44
            // pixels per side.
            input.setPadding(padding, padding, padding, padding);
            builder.setView(input);
            
            // An empty or whitespace-only entry only shows a toast; the standard button still
            // closes the dialog, so the user has to reopen it.
            builder.setPositiveButton("确定", (dialog, which) -> {
                String city = input.getText().toString().trim();
                if (!TextUtils.isEmpty(city)) {
                    // 如果是权限说明流程，更新locationRequested标记
                    if (withCallback) {
                        // Setting the flag here means later resumes take the cached city path
                        // instead of restarting the permission chain.
                        isLocationRequested = true;
                        Log.i(TAG, "用户手动选择城市成功，设置 isLocationRequested = true");
                    }
                    // 保存用户手动选择的城市到缓存
                    UserDataCacheManager.getInstance().setDefaultCity(city);
                    ConstansData.NOW_CITY = city;
                    // 请求天气数据
                    requestData(city);
                    Log.i(TAG, "用户选择城市: " + city);
                } else {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "请输入有效的城市名称", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Cancelling only logs; no city is stored.
            builder.setNegativeButton("取消", (dialog, which) -> {
                Log.i(TAG, "用户取消城市选择");
            });
            
            // 如果是权限说明流程，设置不能点击外部关闭
            if (withCallback) {
                // In callback mode the picker stays until a button is pressed.
                builder.setCancelable(false);
            }
            
            builder.show();
        } catch (Exception e) {
            Log.e(TAG, "Error showing city select dialog", e);
        }
    }
    
    /**
     * 请求指定城市的天气数据
     */
    public void requestData(String defaultCity) {
        // 检查Fragment状态
        if (isDetached() || getActivity() == null) {
            // Location and dialog callbacks can arrive after detach, so this guard is what keeps a
            // late city from touching views.
            Log.w(TAG, "Fragment detached, cannot request data");
            return;
        }
        
        // Empty input falls back to a hard-coded city whose 市 suffix getWeather later strips.
        if (TextUtils.isEmpty(defaultCity)) {
            Log.i(TAG, "城市为空，使用默认城市：天津市");
            defaultCity = "天津市";
        }
        
        // Must be set before getWeather, which reads cityStr to build the API city name.
        cityStr = defaultCity;
        // 更新全局城市信息
        ConstansData.NOW_CITY = cityStr;
        // 保存到缓存
        UserDataCacheManager.getInstance().setDefaultCity(cityStr);
        
        // 更新城市TextView显示
        if (cityTv != null) {
            // The label shows the stored form, suffix included.
            cityTv.setText(cityStr);
            Log.d(TAG, "更新城市TextView显示: " + cityStr);
        }
        
        Log.i(TAG, "开始请求天气数据，城市：" + cityStr);
        
        // 请求天气数据
        getWeather();
    }

    /**
     * 获取40日天气数据
     * 包含请求防抖、加载状态管理
     */
    private void getWeather() {
        // Resolves the API city name from cityStr, drops a duplicate call for the same city, shows
        // the loading state and issues the request; the callbacks post results or errors through
        // mHandler and reset the request state.
        Log.i(TAG, "getWeather: " + cityStr);
        
        // 检查Fragment状态
        if (isDetached() || getActivity() == null) {
            Log.w(TAG, "Fragment detached, cannot request weather");
            return;
        }
        
        // 获取城市名称（去掉"市"后缀，用于API请求）
        String cityName = "北京";
        // Only a trailing 市 is removed: 上海市 becomes 上海. A null cityStr keeps the hard-coded
        // default.
        if (cityStr != null && cityStr.endsWith("市")) {
            cityName = cityStr.substring(0, cityStr.length() - 1);
        } else if (cityStr != null) {
            cityName = cityStr;
        }
        
        // 确保城市名称不为空
        if (TextUtils.isEmpty(cityName)) {
            // Covers a cityStr of exactly 市, which strips to an empty string.
            cityName = "北京";
        }

        Log.i(TAG, "Requesting weather for city: " + cityName);

        // 请求防抖：如果正在请求相同城市，跳过
        if (isRequesting && cityName.equals(requestingCity)) {
            // Only the same city is deduplicated; a different city proceeds and overwrites
            // requestingCity, which makes the older response fail the stale check in onSuccess.
            Log.d(TAG, "请求已在进行中，跳过重复请求: " + cityName);
            return;
        }

        // 显示加载状态
        if (progressBar != null) {
            // The spinner is hidden in every completion path of the success callback, in the
            // failure callback, and again by WeatherHandler.
            progressBar.setVisibility(View.VISIBLE);
        }
        // Restores contentView before the request, so a retry from the empty or error view shows
        // the normal layout while loading.
        hideEmptyState();
        hideErrorState();
        
        // 设置请求状态
        isRequesting = true;
        // Recorded before sending, so a response for another city that arrives meanwhile is
        // recognised as stale.
        requestingCity = cityName;
        // The callback compares this captured name with the live requestingCity.
        final String requestCity = cityName;

        // Query parameters: unescaped output, API version, credentials and the city name.
        RequestParams params = new RequestParams();
        params.setUrl("http://gfeljm.tianqiapi.com/api");
        params.addParams("unescape", "1");
        params.addParams("version", "v31");
        params.addParams("appid", "YOUR_APP_ID");
        params.addParams("appsecret", "YOUR_APP_SECRET");
        // 使用原始城市名称
        params.addParams("city", cityName);

        // 调试日志：打印请求参数和完整URL（不含appsecret）
        try {
            // Built only for logging; it leaves the secret out. URLEncoder.encode declares
            // UnsupportedEncodingException, hence the catch that logs without the encoded form.
            String fullUrl = "http://gfeljm.tianqiapi.com/api?unescape=1&version=v31&appid=YOUR_APP_ID&city="
                    + URLEncoder.encode(cityName, "UTF-8");
            
            Log.i(TAG, "========== 开始请求40日天气数据 ==========");
            Log.i(TAG, "Request URL: http://gfeljm.tianqiapi.com/api");
            Log.i(TAG, "Full URL (encoded): " + fullUrl);
            Log.i(TAG, "Request params: unescape=1, version=v31, city=" + cityName + " (原始), appid=YOUR_APP_ID");
        } catch (Exception e) {
            Log.e(TAG, "Error encoding city name", e);
            Log.i(TAG, "========== 开始请求40日天气数据 ==========");
            Log.i(TAG, "Request URL: http://gfeljm.tianqiapi.com/api");
            Log.i(TAG, "Request params: unescape=1, version=v31, city=" + cityName + ", appid=YOUR_APP_ID");
        }

        // 发起网络请求
        CommonOkHttpClient.getInstance().get(params, new DisposeDataHandle(new CommonResponseListener() {
            // Validates fragment state and freshness, screens for an API error code, parses the
            // list and hands rendering to WeatherHandler; the finally block resets request state
            // on every path inside the try, including the early return on an API error.
            @Override
            public void onSuccess(Object responseObj, String responseData) {
                
                // 检查Fragment状态
                if (isDetached() || getActivity() == null) {
                    Log.w(TAG, "Fragment detached, ignoring weather data");
                    return;
                }
                
                // 忽略已过期城市的响应
                if (!requestCity.equals(requestingCity)) {
                    // requestingCity is null after a completed or failed request, or names a newer
                    // city; both cases drop this response.
                    Log.w(TAG, "Outdated weather response ignored: " + requestCity);
                    return;
                }
                
                if (!TextUtils.isEmpty(responseData)) {
                    try {
                        Log.i(TAG, "========== 收到API响应 ==========");
                        
                        // 日志记录：响应长度和前500字符
                        int responseLength = responseData.length();
                        // Responses longer than 500 characters are logged as their first 500 plus
                        // an ellipsis.
                        String preview = responseLength > 500 ? responseData.substring(0, 500) + "..." : responseData;
                        Log.i(TAG, "Response length: " + responseLength + " characters");
                        Log.i(TAG, "Response preview (first 500 chars): " + preview);
                        
                        // 优先检查错误信息：如果响应包含错误码
                        if (responseData.contains("\"code\"") || responseData.contains("\"errcode\"") || responseData.contains("\"error\"")) {
                            try {
                                JsonObject errorJson = new Gson().fromJson(responseData, JsonObject.class);
                                if (errorJson.has("code")) {
                                    int code = errorJson.get("code").getAsInt();
                                    // 如果code不是0或200，说明是错误响应
                                    if (code != 0 && code != 200) {
                                        // Uses msg, then message, then a fixed text; it is only
                                        // logged, while the user sees the resource text with the
                                        // code.
                                        String errorMsg = errorJson.has("msg") ? errorJson.get("msg").getAsString() :
                                                         errorJson.has("message") ? errorJson.get("message").getAsString() : "API返回错误";
                                        Log.e(TAG, "API返回错误: code=" + code + ", msg=" + errorMsg);
                                        
                                        if (mHandler != null && getContext() != null) {
                                            // The shown text is the data-error resource followed
                                            // by the numeric code in parentheses.
                                            final String errorMsgFinal = getContext().getString(R.string.weather_error_data) + " (错误码:" + code + ")";
                                            mHandler.post(() -> {
                                                if (!isDetached() && getActivity() != null && getView() != null) {
                                                    showErrorState(errorMsgFinal);
                                                }
                                            });
                                        }
                                        // The finally block still runs after this return, so the
                                        // spinner and request flags are reset.
                                        return; // 错误响应，直接返回
                                    }
                                }
                            } catch (Exception e) {
                                // 如果解析错误信息失败，继续尝试解析数据
                                Log.w(TAG, "解析错误信息失败，继续尝试解析数据", e);
                            }
                        }
                        
                        // 解析天气数据
                        FortyWeatherBean responseresult = new Gson().fromJson(responseData, FortyWeatherBean.class);
                        
                        // Gson returns null for a body that is a JSON null, so that case shows the
                        // data error.
                        if (responseresult == null) {
                            Log.e(TAG, "Failed to parse weather data: object is null");
                            if (mHandler != null && getContext() != null) {
                                final String errorMsg = getContext().getString(R.string.weather_error_data);
                                mHandler.post(() -> {
                                    if (!isDetached() && getActivity() != null && getView() != null) {
                                        showErrorState(errorMsg);
                                    }
                                });
                            }
                            return;
                        }
                        
                        // Assigned before validation, so an empty or null result also clears the
                        // list the calendar and formatters read.
                        weatherList = responseresult.getData();

                        // 检查数据是否有效
                        if (weatherList != null && !weatherList.isEmpty()) {
                            // 数据有效，显示日历
                            Log.i(TAG, "weatherList size: " + weatherList.size());
                            if (weatherList.size() > 0) {
                                // 延迟处理，让UI有时间更新
                                if (mHandler != null) {
                                    // Message 1 is the only what value WeatherHandler acts on; the
                                    // 200 ms delay lets the loading state settle before rendering.
                                    mHandler.sendEmptyMessageDelayed(1, 200);
                                }
                            } else {
                                // 空列表，显示空状态
                                if (mHandler != null) {
                                    mHandler.post(() -> {
                                        if (!isDetached() && getActivity() != null && getView() != null) {
                                            showEmptyState();
                                        }
                                    });
                                }
                            }
                        } else {
                            // 空数据，显示空状态
                            Log.w(TAG, "Weather list is null or empty. Data: " + (responseresult.getData() == null ? "null" : "empty"));
                            // A response without a usable list shows the empty view instead of the
                            // charts.
                            if (mHandler != null) {
                                mHandler.post(() -> {
                                    if (!isDetached() && getActivity() != null && getView() != null) {
                                        showEmptyState();
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or processing exception shows the data error view, through the
                        // handler like the other state changes.
                        Log.e(TAG, "Error processing weather data", e);
                        e.printStackTrace();
                        if (mHandler != null && getContext() != null) {
                            final String errorMsg = getContext().getString(R.string.weather_error_data);
                            mHandler.post(() -> {
                                if (!isDetached() && getActivity() != null && getView() != null) {
                                    showErrorState(errorMsg);
                                }
                            });
                        }
                    } finally {
                        // Runs for every outcome inside the try, so neither the spinner nor the
                        // isRequesting guard can stay stuck after a response.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        isRequesting = false;
                        requestingCity = null;
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // An empty body gets the same error and the same reset as the paths inside the
                    // try.
                    Log.e(TAG, "Response result is empty");
                    if (mHandler != null && getContext() != null) {
                        final String errorMsg = getContext().getString(R.string.weather_error_data);
                        mHandler.post(() -> {
                            if (!isDetached() && getActivity() != null && getView() != null) {
                                showErrorState(errorMsg);
                            }
                        });
                    }
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    isRequesting = false;
                    requestingCity = null;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            // The request flags are cleared before the detached check, so a response after the
            // view is gone still frees the guard for the next request.
            @Override
            public void onFailure(Object reasonObj) {
                String failureMsg = reasonObj != null ? reasonObj.toString() : "null";
                Log.e(TAG, "========== API请求失败 ==========");
                Log.e(TAG, "onFailure: " + failureMsg);
                // The structured code and message are logged only; the user sees the generic
                // network error text.
                if (reasonObj instanceof NetWorkException) {
                    NetWorkException exception = (NetWorkException) reasonObj;
                    Log.e(TAG, "错误码: " + exception.getErrorCode());
                    Log.e(TAG, "错误信息: " + exception.getErrorMsg());
                }
                isRequesting = false;
                requestingCity = null;
                
                // 检查Fragment状态
                if (isDetached() || getActivity() == null || getView() == null) {
                    return;
                }
                
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                if (mHandler != null && getContext() != null) {
                    final String errorMsg = getContext().getString(R.string.weather_error_network);
                    mHandler.post(() -> {
                        if (!isDetached() && getActivity() != null && getView() != null) {
                            showErrorState(errorMsg);
                        }
                    });
                }
            }
        }));
    }

    /**
     * 后台刷新天气数据（延迟刷新，不阻塞UI）
     */
    private void refreshWeatherInBackground(final String finalCity) {
        // 避免重复请求
        if (isRequesting || TextUtils.isEmpty(finalCity)) {
            // Delays a second fetch by two seconds through mHandler, so onDestroyView cancels it.
            // It only replaces weatherList and never sends message 1, so the charts keep their
            // drawn data until something re-renders, while the calendar and axis labels read the
            // new list when they next rebind.
            return;
        }
        
        // 延迟2秒后刷新，避免影响用户体验
        if (mHandler != null) {
            mHandler.postDelayed(() -> {
                // Re-checked because another request may have started during the delay.
                if (isDetached() || getActivity() == null || isRequesting) {
                    return;
                }
                
                isRequesting = true;
                requestingCity = finalCity;
                
                RequestParams params = new RequestParams();
                params.setUrl("http://gfeljm.tianqiapi.com/api");
                params.addParams("unescape", "1");
                params.addParams("version", "v31");
                params.addParams("appid", "YOUR_APP_ID");
                params.addParams("appsecret", "YOUR_APP_SECRET");
                // The city is sent as given, without the 市 stripping getWeather applies, and the
                // response gets no stale-city check.
                params.addParams("city", finalCity);
                
                CommonOkHttpClient.getInstance().get(params, new DisposeDataHandle(new CommonResponseListener() {
                    @Override
                    public void onSuccess(Object responseObj, String responseData) {
                        if (isDetached() || getActivity() == null) {
                            isRequesting = false;
                            requestingCity = null;
                            return;
                        }
                        
                        if (!TextUtils.isEmpty(responseData)) {
                            try {
                                FortyWeatherBean responseresult = new Gson().fromJson(responseData, FortyWeatherBean.class);
                                // Only a non-empty list replaces the current one, so a bad refresh
                                // leaves the displayed data in place.
                                if (responseresult != null && responseresult.getData() != null && !responseresult.getData().isEmpty()) {
                                    weatherList = responseresult.getData();
                                    // 静默更新，不显示加载动画
                                    Log.d(TAG, "后台刷新天气数据成功: " + finalCity);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "后台刷新天气数据失败", e);
                            }
                        }
                        isRequesting = false;
                        requestingCity = null;
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // 后台刷新失败，不影响用户体验，静默处理
                        Log.w(TAG, "后台刷新天气数据失败: " + finalCity);
                        // Failures only log and release the guard; the visible state stays
                        // unchanged.
                        isRequesting = false;
                        requestingCity = null;
                    }
                }));
            }, 2000);
        }
    }

    /**
     * Two-step lookup: the code is first matched against the nine known values, then mapped to a
     * drawable. Null, empty or unknown codes, including "baoyu", get the "qing" icon.
     */
    private int getWeatherIcon(String wea_img) {
        int iconRes = R.drawable.icon_weather_qing; // 默认晴天
        if (wea_img == null || wea_img.isEmpty()) {
            return iconRes;
        }
        
        // 先匹配已知的天气代码，再映射到图标
        String weatherKey = null;
        switch (wea_img) {
            case "qing":
                weatherKey = "qing";
                break;
            case "bingbao":
                weatherKey = "bingbao";
                break;
            case "wu":
                weatherKey = "wu";
                break;
            case "yu":
                weatherKey = "yu";
                break;
            case "lei":
                weatherKey = "lei";
                break;
            case "xue":
                weatherKey = "xue";
                break;
            case "yin":
                weatherKey = "yin";
                break;
            case "yun":
                weatherKey = "yun";
                break;
            case "shachen":
                weatherKey = "shachen";
                break;
            default:
                break;
        }

        if (weatherKey != null) {
            switch (weatherKey) {
                case "qing": iconRes = R.drawable.icon_weather_qing; break;
                case "bingbao": iconRes = R.drawable.icon_weather_bing; break;
                case "wu": iconRes = R.drawable.icon_weather_wu; break;
                case "yu": iconRes = R.drawable.icon_weather_yu; break;
                case "lei": iconRes = R.drawable.icon_weather_lei; break;
                case "xue": iconRes = R.drawable.icon_weather_xue; break;
                case "yin": iconRes = R.drawable.icon_weather_yin; break;
                case "yun": iconRes = R.drawable.icon_weather_yun; break;
                case "shachen": iconRes = R.drawable.icon_weather_sha; break;
            }
        }
        return iconRes;
    }

    /**
     * Maps the six air-quality level texts to six icons; null, empty or unrecognised text falls
     * back to the first icon, the same as 优.
     */
    private int getAqiIcon(String air_level) {
        int iconRes = R.drawable.icon_aqi_level1; // 默认优
        if (air_level == null || air_level.isEmpty()) {
            return iconRes;
        }
        
        switch (air_level) {
            case "优":
                iconRes = R.drawable.icon_aqi_level1;
                break;
            case "良":
                iconRes = R.drawable.icon_aqi_level4;
                break;
            case "轻度污染":
                iconRes = R.drawable.icon_aqi_level5;
                break;
            case "中度污染":
                iconRes = R.drawable.icon_aqi_level6;
                break;
            case "重度污染":
                iconRes = R.drawable.icon_aqi_level7;
                break;
            case "严重污染":
                iconRes = R.drawable.icon_aqi_level8;
                break;
        }
        return iconRes;
    }
    
    /**
     * Releases what the view owned, in order: location updates, the animation, pending handler
     * work, bitmaps, references and chart data. weatherList is cleared last so that the next
     * onResume sees no data and refetches even for the same city.
     */
    @Override
    public void onDestroyView() {
        // 停止定位
        stopLocation();
        
        // 停止雨滴动画
        if (rainAnimationView != null) {
            // Stopped before the reference is dropped so that no animation keeps running on a
            // detached view.
            rainAnimationView.stopAnimation();
            rainAnimationView = null;
        }
        
        // 清理Handler
        if (mHandler != null) {
            // Drops any pending message 1 and posted runnables, so that no render runs against the
            // destroyed views.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        
        // 释放Bitmap - 添加空值检查和状态检查
        if (rainBitmap1 != null && !rainBitmap1.isRecycled()) {
            // Recycled only when still live; setTempChartData decodes fresh ones if it needs them
            // again.
            rainBitmap1.recycle();
            rainBitmap1 = null;
        }
        if (rainBitmap2 != null && !rainBitmap2.isRecycled()) {
            rainBitmap2.recycle();
            rainBitmap2 = null;
        }
        
        // 清理弱引用
        if (activityRef != null) {
            // The weak reference is cleared and dropped, and onViewCreated creates a new one.
            activityRef.clear();
            activityRef = null;
        }
        
        // 清理图表数据
        if (tempLineChart != null) {
            // Clearing drops the data sets, so a recreated view goes through the first-time
            // styling branch in setTempChartData.
            tempLineChart.clear();
            tempLineChart = null;
        }
        if (rainChart != null) {
            rainChart.clear();
            rainChart = null;
        }
        
        // 清理视图引用
        emptyStateView = null;
        errorStateView = null;
        contentView = null;
        errorTitleTv = null;
        errorDescTv = null;
        retryBtn = null;
        // 新视图的图表为空，需重新加载数据
        weatherList = null;
        
        // The superclass is called after the fragment's own references are released.
        super.onDestroyView();
    }

    /**
     * 创建空状态视图
     */
    private View createEmptyStateView() {
        // 检查Context是否可用
        if (getContext() == null) {
            // Without a context no view can be built, and every user of emptyStateView checks for
            // null.
            return null;
        }
        
        // 创建一个简单的空状态视图
        LinearLayout layout = new LinearLayout(getContext());
        // A vertical, centered column with a message and a retry button.
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(android.view.Gravity.CENTER);
        // Padding in raw pixels, not dp.
        layout.setPadding(50, 50, 50, 50);
        
        TextView tv = new TextView(getContext());
        tv.setText("暂无天气数据");
        tv.setTextSize(16);
        tv.setGravity(android.view.Gravity.CENTER);
        layout.addView(tv);
        
        // Tagged like the error view's button; onViewCreated finds it by type and replaces its
        // listener.
        Button retryBtn = new Button(getContext());
        retryBtn.setText("重试");
        retryBtn.setTag("retry_btn");
        // Same guard as the other retry paths: nothing happens while a request runs or before a
        // city is known.
        retryBtn.setOnClickListener(v -> {
            if (!isRequesting && cityStr != null) {
                getWeather();
            }
        });
        layout.addView(retryBtn);
        
        return layout;
    }
    
    /**
     * 创建错误状态视图
     */
    private View createErrorStateView() {
        // 检查Context是否可用
        if (getContext() == null) {
            // Returns null without a context, and the lookups in onViewCreated are skipped in that
            // case.
            return null;
        }
        
        // 创建一个简单的错误状态视图
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(android.view.Gravity.CENTER);
        layout.setPadding(50, 50, 50, 50);
        
        TextView titleTv = new TextView(getContext());
        titleTv.setText("加载失败");
        titleTv.setTextSize(18);
        titleTv.setGravity(android.view.Gravity.CENTER);
        // The tags are how onViewCreated finds these children, so they must match the strings used
        // there.
        titleTv.setTag("error_title");
        layout.addView(titleTv);
        
        TextView descTv = new TextView(getContext());
        descTv.setText("请检查网络连接后重试");
        descTv.setTextSize(14);
        descTv.setGravity(android.view.Gravity.CENTER);
        // showErrorState overwrites this default text with the specific error message.
        descTv.setTag("error_desc");
        layout.addView(descTv);
        
        Button retryBtn = new Button(getContext());
        retryBtn.setText("重试");
        // Retry tag matched by the findViewWithTag lookup in onViewCreated.
        retryBtn.setTag("retry_btn");
        retryBtn.setOnClickListener(v -> {
            if (!isRequesting && cityStr != null) {
                getWeather();
            }
        });
        layout.addView(retryBtn);
        
        return layout;
    }
    
    /**
     * 显示空状态
     */
    private void showEmptyState() {
        // 检查Fragment和视图状态
        if (isDetached() || getView() == null || emptyStateView == null || contentView == null) {
            // Silently does nothing when any of the views it swaps is missing.
            return;
        }
        try {
            // 将空状态视图添加到内容视图的父布局中
            ViewGroup parent = (ViewGroup) contentView.getParent();
            // The state view is appended to contentView's parent with default layout parameters,
            // so its placement depends on that parent's type.
            if (parent != null) {
                // 先移除已存在的状态视图
                if (errorStateView != null && errorStateView.getParent() != null) {
                    // Only one state view is attached at a time; the error view is removed first.
                    parent.removeView(errorStateView);
                }
                // addView throws if the child already has a parent, so repeated calls must skip
                // it.
                if (emptyStateView.getParent() == null) {
                    parent.addView(emptyStateView);
                }
                // 隐藏 contentView，显示 emptyStateView
                contentView.setVisibility(View.GONE);
                emptyStateView.setVisibility(View.VISIBLE);
                // Only visibility changes after this point; the empty view stays attached until
                // hideEmptyState removes it.
                Log.d(TAG, "显示空状态，隐藏内容视图");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error showing empty state", e);
        }
    }
    
    /**
     * 隐藏空状态
     */
    private void hideEmptyState() {
        // 检查Fragment和视图状态
        if (isDetached() || getView() == null || emptyStateView == null || contentView == null) {
            // Same guard as showEmptyState; a missing view makes this a no-op.
            return;
        }
        try {
            // Detaching rather than hiding means that the next showEmptyState adds the view again.
            if (emptyStateView.getParent() != null) {
                ((ViewGroup) emptyStateView.getParent()).removeView(emptyStateView);
            }
            // 显示 contentView，隐藏 emptyStateView
            contentView.setVisibility(View.VISIBLE);
            // 确保 calendarView 也是可见的
            if (calendarView != null) {
                // Returning from the empty state re-binds the calendar, so cells redraw with
                // whatever weatherList now holds.
                calendarView.setVisibility(View.VISIBLE);
                // 通知 calendarView 数据已变化，触发重新绘制
                try {
                    // notifyCalendar re-runs the adapter's bind methods for the visible page.
                    calendarView.notifyCalendar();
                    Log.d(TAG, "隐藏空状态，调用 notifyCalendar() 刷新日历");
                } catch (Exception e) {
                    Log.e(TAG, "Error calling notifyCalendar in hideEmptyState", e);
                }
                // 强制重新布局
                calendarView.post(() -> {
                    // Deferred until after the current frame, then re-checked because
                    // onDestroyView may have run meanwhile.
                    if (calendarView != null) {
                        calendarView.invalidate();
                        calendarView.requestLayout();
                    }
                });
            }
            Log.d(TAG, "隐藏空状态，恢复内容视图");
        } catch (Exception e) {
            Log.e(TAG, "Error hiding empty state", e);
        }
    }
    
    /**
     * 显示错误状态
     */
    private void showErrorState(String errorMsg) {
        // 检查Fragment和视图状态
        if (isDetached() || getView() == null || errorStateView == null || contentView == null) {
            // Same guard as the empty state: without both views nothing is swapped.
            return;
        }
        try {
            // A null message keeps the previous text, initially the default network hint.
            if (errorDescTv != null && errorMsg != null) {
                errorDescTv.setText(errorMsg);
            }
            // 将错误状态视图添加到内容视图的父布局中
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                // 先移除已存在的状态视图
                if (emptyStateView.getParent() != null) {
                    // The empty view is removed first so that only one state view is attached.
                    parent.removeView(emptyStateView);
                }
                // Skipped when the view is already attached, because addView would throw
                // otherwise.
                if (errorStateView.getParent() == null) {
                    parent.addView(errorStateView);
                }
                // 隐藏 contentView，显示 errorStateView
                contentView.setVisibility(View.GONE);
                // contentView is only hidden, so hideErrorState can bring it back with its charts
                // intact.
                errorStateView.setVisibility(View.VISIBLE);
                Log.d(TAG, "显示错误状态，隐藏内容视图");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error showing error state", e);
        }
    }
    
    /**
     * 隐藏错误状态
     */
    private void hideErrorState() {
        // 检查Fragment和视图状态
        if (isDetached() || getView() == null || errorStateView == null || contentView == null) {
            // Same guard as hideEmptyState; hideErrorState also runs before every fetch.
            return;
        }
        try {
            // Detaches the error view from whichever parent it was added to.
            if (errorStateView.getParent() != null) {
                ((ViewGroup) errorStateView.getParent()).removeView(errorStateView);
            }
            // 显示 contentView
            contentView.setVisibility(View.VISIBLE);
            // 确保 calendarView 也是可见的
            if (calendarView != null) {
                // Visibility and a re-bind, as in hideEmptyState, so the calendar shows current
                // data.
                calendarView.setVisibility(View.VISIBLE);
                // 通知 calendarView 数据已变化，触发重新绘制
                try {
                    // Re-binds the visible calendar page after the error view goes away.
                    calendarView.notifyCalendar();
                    Log.d(TAG, "隐藏错误状态，调用 notifyCalendar() 刷新日历");
                } catch (Exception e) {
                    Log.e(TAG, "Error calling notifyCalendar in hideErrorState", e);
                }
                // 强制重新布局
                calendarView.post(() -> {
                    // Deferred invalidate and relayout, guarded against the view having been
                    // destroyed in between.
                    if (calendarView != null) {
                        calendarView.invalidate();
                        calendarView.requestLayout();
                    }
                });
            }
            Log.d(TAG, "隐藏错误状态，恢复内容视图");
        } catch (Exception e) {
            Log.e(TAG, "Error hiding error state", e);
        }
    }
    
    /**
     * 设置今日天气
     */
    private void setTodayWeather(final FortyWeatherBean.WeatherDataBean data) {
        // 检查Fragment和视图状态
        if (isDetached() || getView() == null || data == null) {
            // Fills the today panel from one bean; each text view tolerates null fields, and the
            // whole update is abandoned without a bean or view.
            return;
        }
        try {
            if (todayWeatherIv != null) {
                // Icon chosen by weather code, with the "qing" icon for unknown codes.
                todayWeatherIv.setImageResource(getWeatherIcon(data.getWea_img()));
            }
            if (todayWeatherDescTv != null) {
                String weatherDesc = data.getWea();
                todayWeatherDescTv.setText(weatherDesc != null ? weatherDesc : "");
            }
            if (todayTempTv != null) {
                String temp = data.getTem1();
                // A missing tem1 shows just the degree sign.
                String temqedStr = (temp != null ? temp : "") + "°";
                todayTempTv.setText(temqedStr);
            }
            if (todayDateTv != null && !TextUtils.isEmpty(data.getDate()) && getContext() != null) {
                // Splits an ISO date and uses the second and third parts as month and day as
                // written, so zero padding such as 07 is kept in the label.
                String[] dateStrs = data.getDate().split("-");
                if (dateStrs.length >= 3) {
                    todayDateTv.setText(getContext().getString(R.string.weather_today) + " " + dateStrs[1] + "月" + dateStrs[2] + "日");
                }
            }
            if (todayAqiIv != null) {
                // The icon and the text both fall back to the first level when air_level is null.
                todayAqiIv.setImageResource(getAqiIcon(data.getAir_level()));
            }
            if (airQualityTv != null) {
                String airLevel = data.getAir_level();
                // Null air level text is shown as 优, matching the default icon.
                airQualityTv.setText(airLevel != null ? airLevel : "优");
            }
            if (todayHumidityTv != null) {
                String humidity = data.getHumidity();
                todayHumidityTv.setText(humidity != null ? humidity : "");
            }
            if (todayRainTv != null) {
                String rainDay = data.getRain_day();
                todayRainTv.setText(rainDay != null ? rainDay : "");
            }
            
            // 根据天气情况控制雨滴动画
            String weaImg = data.getWea_img();
            String weatherDesc = data.getWea();
            // Uses both the code, to decide whether it rains, and the description, to choose the
            // intensity.
            updateRainAnimation(weaImg, weatherDesc);
        } catch (Exception e) {
            Log.e(TAG, "Error setting today weather", e);
        }
    }
    
    /**
     * 更新雨滴动画
     * @param weaImg 天气图标代码
     * @param weatherDesc 天气描述（中文，如"小雨"、"中雨"、"大雨"等）
     */
    private void updateRainAnimation(String weaImg, String weatherDesc) {
        // Animates only for the codes "yu", "lei", "baoyu" and "dabaoyu"; any other code, or none,
        // stops and hides the view.
        if (rainAnimationView == null) {
            return;
        }
        
        // 根据天气图标代码判断是否有雨
        boolean hasRain = false;
        
        // Empty codes leave hasRain false, so the animation is stopped.
        if (!TextUtils.isEmpty(weaImg)) {
            switch (weaImg) {
                case "yu": // 雨
                case "lei": // 雷
                case "baoyu": // 暴雨
                case "dabaoyu": // 大暴雨
                    hasRain = true;
                    break;
            }
        }
        
        // 根据天气描述确定雨滴强度
        int intensity = 1; // 默认中雨
        // Tests run in order and the first match wins: 雷阵雨 contains 阵雨 and gets 0, 大暴雨 reaches the
        // 暴雨 test and gets 3, and a rainy description matching none of them keeps the default 1.
        if (hasRain && !TextUtils.isEmpty(weatherDesc)) {
            if (weatherDesc.contains("小雨") || weatherDesc.contains("毛毛雨") || weatherDesc.contains("阵雨")) {
                intensity = 0; // 小雨
            } else if (weatherDesc.contains("中雨")) {
                intensity = 1; // 中雨
            } else if (weatherDesc.contains("大雨")) {
                intensity = 2; // 大雨
            } else if (weatherDesc.contains("暴雨") || weatherDesc.contains("大暴雨") || weatherDesc.contains("特大暴雨")) {
                intensity = 3; // 暴雨
            } else if (weatherDesc.contains("雷")) {
                intensity = 2; // 雷雨，强度设为大雨
            }
        }
        
        // Intensity is set before start so that the first frame already uses it.
        if (hasRain) {
            rainAnimationView.setVisibility(View.VISIBLE);
            rainAnimationView.setIntensity(intensity);
            rainAnimationView.startAnimation();
            Log.d(TAG, "开始雨滴动画，强度: " + intensity);
        } else {
            rainAnimationView.stopAnimation();
            rainAnimationView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示天气详情弹窗
     */
    private void showWeatherDetailDialog(FortyWeatherBean.WeatherDataBean weatherData) {
        // Builds a plain text summary of one day, omitting any field that is empty.
        if (isDetached() || getActivity() == null || weatherData == null) {
            return;
        }
        
        try {
            Activity activity = getActivity();
            // The builder needs a live Activity window, so a finishing one shows nothing.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("天气详情");
            
            StringBuilder message = new StringBuilder();
            if (!TextUtils.isEmpty(weatherData.getDate())) {
                message.append("日期: ").append(weatherData.getDate()).append("\n");
            }
            if (!TextUtils.isEmpty(weatherData.getWea())) {
                message.append("天气: ").append(weatherData.getWea()).append("\n");
            }
            String tem1 = weatherData.getTem1();
            String tem2 = weatherData.getTem2();
            if (tem1 != null && tem2 != null) {
                // Shown only when both bounds exist; tem2 12 and tem1 20 read as 12°C - 20°C.
                message.append("温度: ").append(tem2).append("°C").append(" - ").append(tem1).append("°C").append("\n");
            }
            if (!TextUtils.isEmpty(weatherData.getHumidity())) {
                message.append("湿度: ").append(weatherData.getHumidity()).append("\n");
            }
            if (!TextUtils.isEmpty(weatherData.getRain_day())) {
                message.append("降雨概率: ").append(weatherData.getRain_day()).append("\n");
            }
            if (!TextUtils.isEmpty(weatherData.getAir_level())) {
                message.append("空气质量: ").append(weatherData.getAir_level()).append("\n");
            }
            
            builder.setMessage(message.toString());
            builder.setPositiveButton("确定", null);
            // The OK button has no listener and simply closes the dialog.
            builder.show();
        } catch (Exception e) {
            Log.e(TAG, "Error showing weather detail dialog", e);
        }
    }

    /**
     * Handler内部类，使用WeakReference避免内存泄漏
     */
    private static class WeatherHandler extends Handler {
        /**
         * Weak so that a queued message does not keep a destroyed fragment alive.
         */
        private final WeakReference<FortyDayWeatherFragment> fragmentRef;
        
        /**
         * Bound to the main looper, so handleMessage and posted runnables always run on the UI
         * thread, whatever thread sent them.
         */
        WeatherHandler(FortyDayWeatherFragment fragment) {
            super(Looper.getMainLooper());
            this.fragmentRef = new WeakReference<>(fragment);
        }
        
        /**
         * Renders the data set stored in weatherList: hides loading, swaps the state views back,
         * makes sure the calendar has a height, jumps to the first day, re-binds the calendar in
         * stages, then fills the today panel and the charts.
         */
        @Override
        public void handleMessage(Message msg) {
            FortyDayWeatherFragment fragment = fragmentRef.get();
            // A cleared reference or a detached fragment ends handling before any field is read.
            if (fragment == null || fragment.isDetached() || fragment.getActivity() == null) {
                return;
            }
            
            // Only what == 1, sent by getWeather, triggers rendering.
            if (msg.what == 1) {
                try {
                    // Loading indicators are cleared first, whatever follows.
                    if (fragment.progressBar != null) {
                        fragment.progressBar.setVisibility(View.GONE);
                    }
                    if (fragment.refreshLayout != null) {
                        fragment.refreshLayout.setRefreshing(false);
                    }

                    // 检查数据是否有效
                    if (fragment.weatherList != null && !fragment.weatherList.isEmpty()) {
                        // 先隐藏空状态和错误状态
                        fragment.hideEmptyState();
                        // hideErrorState runs after hideEmptyState, so both state views are
                        // detached before the content is made visible.
                        fragment.hideErrorState();
                        
                        // 确保 contentView 和 calendarView 都是可见的
                        if (fragment.contentView != null) {
                            fragment.contentView.setVisibility(View.VISIBLE);
                            Log.d(TAG, "设置 contentView 可见");
                        }
                        // Made visible explicitly, then measured on the next layout pass.
                        if (fragment.calendarView != null) {
                            fragment.calendarView.setVisibility(View.VISIBLE);
                            // 等待视图布局完成后再刷新
                            fragment.calendarView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs after layout, when getHeight reflects the measured
                                    // size.
                                    if (fragment.calendarView != null && !fragment.isDetached()) {
                                        // 验证 calendarView 是否已经创建并完成布局
                                        int calendarWidth = fragment.calendarView.getWidth();
                                        // Width and height are logged; only a height of 0 is
                                        // corrected.
                                        int calendarHeight = fragment.calendarView.getHeight();
                                        Log.d(TAG, "日历视图尺寸: width=" + calendarWidth + ", height=" + calendarHeight);
                                        
                                        // 如果高度为0，强制设置一个最小高度
                                        if (calendarHeight == 0 && fragment.getContext() != null && fragment.getActivity() != null) {
                                            // A zero height is replaced by a fixed minimum so that
                                            // the month grid can draw.
                                            Log.w(TAG, "日历视图高度为0，强制设置布局参数");
                                            // 从资源文件获取最小高度
                                            int minHeight = 0;
                                            // The minimum comes from a dimension resource when
                                            // present.
                                            try {
                                                minHeight = fragment.getContext().getResources()
                                                        .getDimensionPixelSize(R.dimen.weather_calendar_min_height);
                                            } catch (Exception e) {
                                                Log.e(TAG, "Error getting min height", e);
                                                // 如果无法获取资源，使用默认值（400dp）
                                                if (fragment.getContext() != null) {
                                                    float density = fragment.getContext().getResources().getDisplayMetrics().density;
                                                    // Fallback of 400 dp, for example 1200 pixels at
                                                    // density 3.
                                                    minHeight = (int) (400 * density);
                                                }
                                            }
                                            
                                            ViewGroup.LayoutParams params = fragment.calendarView.getLayoutParams();
                                            // Layout params are changed only when they exist and
                                            // the minimum is positive.
                                            if (params != null && minHeight > 0) {
                                                params.height = minHeight;
                                                fragment.calendarView.setLayoutParams(params);
                                                Log.d(TAG, "设置日历视图高度为: " + minHeight);
                                                fragment.calendarView.requestLayout();
                                            }
                                        }
                                        
                                        // 强制刷新日历显示
                                        fragment.calendarView.invalidate();
                                        // Both the immediate invalidate and the posted invalidate
                                        // are issued.
                                        fragment.calendarView.postInvalidate();
                                        Log.d(TAG, "日历视图已刷新");
                                    }
                                }
                            });
                            Log.d(TAG, "设置 calendarView 可见并计划刷新");
                        }
                        
                        // The list's first element is taken as today, whatever its date says.
                        fragment.todayWeather = fragment.weatherList.get(0);

                        // 先检查，再执行任务
                        if (fragment.todayWeather != null && fragment.calendarView != null) {
                            // 校验 date 字段格式（jumpDate 接收 String 格式）
                            String dateString = fragment.todayWeather.getDate();
                            // The date string is passed to jumpDate only after a shape check.
                            if (!TextUtils.isEmpty(dateString)) {
                                // 验证日期字符串格式是否合法（期望格式：YYYY-MM-DD）
                                try {
                                    // Accepts a four-digit year with one- or two-digit month and
                                    // day; other shapes are logged and the calendar stays on its
                                    // current page.
                                    if (dateString.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                                        fragment.calendarView.jumpDate(dateString);
                                        Log.d(TAG, "跳转到日期: " + dateString);
                                    } else {
                                        Log.w(TAG, "Invalid date format: " + dateString);
                                    }
                                } catch (IllegalArgumentException e) {
                                    // 日期格式非法时的兜底处理
                                    Log.e(TAG, "Invalid date format for jumpDate: " + dateString, e);
                                } catch (Exception e) {
                                    // Any other exception from jumpDate is logged so the rest of
                                    // the rendering continues.
                                    Log.e(TAG, "Error calling jumpDate", e);
                                }
                            }
                            
                            // 延迟执行，确保在视图显示和 jumpDate 后再刷新
                            final FortyDayWeatherFragment fragmentFinal = fragment;
                            // Runs 100 ms later, after the jump and the first layout, to repeat
                            // the height fix, attach a fresh adapter and re-bind; a nested 50 ms
                            // post re-binds once more.
                            fragment.calendarView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Re-checked because the view can be destroyed during the
                                    // delay.
                                    if (fragmentFinal.calendarView != null && !fragmentFinal.isDetached()) {
                                        try {
                                            // 再次检查视图尺寸，确保视图已经正确渲染
                                            int height = fragmentFinal.calendarView.getHeight();
                                            if (height == 0 && fragmentFinal.getContext() != null && fragmentFinal.getActivity() != null) {
                                                // A second height correction for layouts that
                                                // ignored the first one.
                                                Log.w(TAG, "延迟刷新时高度仍为0，再次强制设置");
                                                int minHeight = 0;
                                                try {
                                                    if (fragmentFinal.getContext() != null) {
                                                        // Same dimension resource as the first height fix.
                                                        minHeight = fragmentFinal.getContext().getResources()
                                                                .getDimensionPixelSize(R.dimen.weather_calendar_min_height);
                                                    }
                                                } catch (Exception e) {
                                                    Log.e(TAG, "Error getting min height in delayed refresh", e);
                                                    // 如果无法获取资源，使用默认值（400dp）
                                                    if (fragmentFinal.getContext() != null) {
                                                        float density = fragmentFinal.getContext().getResources().getDisplayMetrics().density;
                                                        // Same 400 dp fallback as above.
                                                        minHeight = (int) (400 * density);
                                                    }
                                                }
                                                ViewGroup.LayoutParams params = fragmentFinal.calendarView.getLayoutParams();
                                                // Applied only with a positive height and existing
                                                // layout params.
                                                if (params != null && minHeight > 0) {
                                                    params.height = minHeight;
                                                    fragmentFinal.calendarView.setLayoutParams(params);
                                                    Log.d(TAG, "延迟刷新时设置高度为: " + minHeight);
                                                }
                                            }
                                            
                                            // 再次设置适配器，确保适配器已正确绑定
                                            fragmentFinal.calendarView.setCalendarAdapter(fragmentFinal.new WeatherAdapter());
                                            // A fresh WeatherAdapter instance is attached so that
                                            // the re-bind goes through this fragment's current
                                            // fields.
                                            Log.d(TAG, "重新设置日历适配器");
                                            
                                            // 刷新日历
                                            fragmentFinal.calendarView.notifyCalendar();
                                            // Re-binds all visible cells so they read the newly
                                            // loaded weatherList.
                                            Log.d(TAG, "调用 notifyCalendar() 刷新日历");
                                            
                                            // 强制重新布局，确保视图正确显示
                                            fragmentFinal.calendarView.invalidate();
                                            // Relayout after the re-bind so the new cell contents
                                            // are measured.
                                            fragmentFinal.calendarView.requestLayout();
                                            
                                            // 渲染稳定后再刷新一次
                                            fragmentFinal.calendarView.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Final pass, 50 ms after the previous one, again
                                                    // guarded against a destroyed view.
                                                    if (fragmentFinal.calendarView != null && !fragmentFinal.isDetached()) {
                                                        // 最后检查一次视图尺寸
                                                        int finalHeight = fragmentFinal.calendarView.getHeight();
                                                        // Logged height after all corrections.
                                                        Log.d(TAG, "最终日历视图高度: " + finalHeight);
                                                        // 再次刷新
                                                        fragmentFinal.calendarView.notifyCalendar();
                                                        fragmentFinal.calendarView.invalidate();
                                                        fragmentFinal.calendarView.requestLayout();
                                                        // The third refresh of the calendar in this
                                                        // message's handling.
                                                        Log.d(TAG, "二次刷新日历完成");
                                                    }
                                                }
                                            }, 50);
                                        } catch (Exception e) {
                                            // A failure in the staged refresh is logged and leaves
                                            // the today panel and charts below unaffected.
                                            Log.e(TAG, "Error refreshing calendar", e);
                                        }
                                    }
                                }
                            }, 100);
                        }
                        // Runs immediately after the calendar work is queued, before the delayed
                        // refreshes, so the today panel and charts appear first.
                        fragment.setTodayWeather(fragment.todayWeather);
                        // Charts are filled last, after the today panel is set.
                        fragment.setTempChartData();
                    } else {
                        // 空状态处理
                        fragment.showEmptyState();
                    }
                } catch (Exception e) {
                    // Any failure during rendering swaps to the data error view, provided the view
                    // still exists.
                    Log.e(TAG, "Error in Handler message", e);
                    // 显示错误状态
                    if (fragment.getView() != null && fragment.getContext() != null) {
                        // Same data error text as the network callback uses for parse failures.
                        String errorMsg = fragment.getContext().getString(R.string.weather_error_data);
                        // Replaces whatever was rendered with the error view.
                        fragment.showErrorState(errorMsg);
                    }
                }
            }
        }
    }

    /**
     * 日历适配器，为40天天气预报提供日历视图
     * 内部类，可以访问外部类的成员和方法
     */
    class WeatherAdapter extends CalendarAdapter {

        /**
         * Inflated with no parent; the calendar adds it to its grid itself.
         */
        @Override
        public View getCalendarItemView(Context context) {
            return LayoutInflater.from(context).inflate(R.layout.item_40day_weather, null);
        }

        /**
         * Today's cell gets the shared content plus a selected-cell background on its temperature
         * row.
         */
        @Override
        public void onBindToadyView(View todayView, LocalDate localDate, List<LocalDate> list) {
            setGeneralViews(todayView, localDate);
            
            // 设置今天日期的高亮背景
            View llDay = todayView.findViewById(R.id.day_temperature_ll);
            // 使用背景 drawable 来显示今天日期的框
            llDay.setBackgroundResource(R.drawable.bg_calendar_cell_selected);
        }

        /**
         * Days of the displayed month use the shared binding without extra styling.
         */
        @Override
        public void onBindCurrentMonthOrWeekView(View currentMonthOrWeekView, LocalDate localDate, List<LocalDate> list) {
            setGeneralViews(currentMonthOrWeekView, localDate);
        }

        /**
         * Leading and trailing days from adjacent months are bound the same way, so they also show
         * forecast data inside the 40-day window.
         */
        @Override
        public void onBindLastOrNextMonthView(View lastOrNextMonthView, LocalDate localDate, List<LocalDate> list) {
            setGeneralViews(lastOrNextMonthView, localDate);
        }
        
        /**
         * 日历项点击事件 - 同步两个图表的高亮
         */
        private void onCalendarItemClick(LocalDate date) {
            // Looks up the day's list position by comparing ISO date strings and highlights that x
            // in both charts with listeners called; those listeners then re-highlight the other
            // chart without calling back.
            if (isDetached() || getActivity() == null || weatherList == null || weatherList.isEmpty()) {
                return;
            }
            
            try {
                String dateStr = date.toString();
                // 在weatherList中查找对应日期的数据索引
                for (int i = 0; i < weatherList.size(); i++) {
                    FortyWeatherBean.WeatherDataBean data = weatherList.get(i);
                    if (data != null && dateStr.equals(data.getDate())) {
                        // 找到对应日期，高亮两个图表
                        if (tempLineChart != null) {
                            // Scrolls to the day as well, so it is visible while the chart is
                            // zoomed.
                            tempLineChart.highlightValue(i, 0, true);
                            tempLineChart.moveViewToX(i);
                            tempLineChart.animateX(300);
                        }
                        if (rainChart != null) {
                            // Same highlight and scroll applied to the rain strip.
                            rainChart.highlightValue(i, 0, true);
                            rainChart.moveViewToX(i);
                            rainChart.animateX(300);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error handling calendar item click", e);
            }
        }
        
        /**
         * 日历项长按事件 - 显示天气详情
         */
        private void onCalendarItemLongClick(LocalDate date) {
            // Finds the bean whose date equals the cell's ISO date and shows its detail dialog; no
            // dialog without a match.
            if (isDetached() || getActivity() == null || weatherList == null || weatherList.isEmpty()) {
                return;
            }
            
            try {
                String dateStr = date.toString();
                // 在weatherList中查找对应日期的数据
                for (FortyWeatherBean.WeatherDataBean data : weatherList) {
                    if (data != null && dateStr.equals(data.getDate())) {
                        // Stops at the first match.
                        showWeatherDetailDialog(data);
                        break;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error handling calendar item long click", e);
            }
        }

        /**
         * Tags the cell with its date, sets the label (festival or day number), and fills the
         * weather icon, temperature range and weather name when the date lies in the forecast
         * window and a matching bean exists.
         */
        private void setGeneralViews(View view, LocalDate localDate) {
            view.setTag(localDate);
            TextView tvDay = view.findViewById(R.id.day_tv);
            
            // 参照月历风格，设置日期数字和节日
            tvDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            // White day numbers by default; festival labels switch to gold below.
            tvDay.setTextColor(Color.parseColor("#FFFFFF"));
            
            // Label priority: lunar holiday, then solar term, then solar holiday, then the day
            // number; any festival text uses the smaller 11 dp size.
            CalendarDate calendarDate = CalendarUtil.getCalendarDate(localDate);
            String text;
            boolean isFestival = false;
            
            // 优先显示农历节日
            if (!TextUtils.isEmpty(calendarDate.lunarHoliday)) {
                text = calendarDate.lunarHoliday;
                isFestival = true;
                // Shrinks festival text to 11 dp so that longer names fit the cell.
                tvDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            } else if (!TextUtils.isEmpty(calendarDate.solarTerm)) {
                // 其次显示节气
                text = calendarDate.solarTerm;
                isFestival = true;
                tvDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            } else if (!TextUtils.isEmpty(calendarDate.solarHoliday)) {
                // 最后显示公历节日
                text = calendarDate.solarHoliday;
                isFestival = true;
                tvDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            } else {
                // 没有节日就显示日期数字
                text = String.valueOf(localDate.getDayOfMonth());
            }
            
            tvDay.setText(text);
            
            // 节日用金色高亮显示
            if (isFestival) {
                // Gold marks any festival or solar term label.
                tvDay.setTextColor(Color.parseColor("#FFD700"));
            }

            ImageView itemIcon = view.findViewById(R.id.weather_iv);
            TextView tvHightTem = view.findViewById(R.id.high_temp_tv);
            TextView tvWeatherName = view.findViewById(R.id.weather_tv);
            // Caps the weather-name width at the value computed in initData.
            tvWeatherName.setMaxWidth(maxCellWidth);

            // The window is half-open, from midnight today up to midnight 40 days later: today
            // plus 39 days is inside, today plus 40 is outside.
            long sTime = LocalDate.now().toDate().getTime();
            long eTime = LocalDate.now().plusDays(40).toDate().getTime();
            long curTime = localDate.toDate().getTime();

            // Inside the window with no list yet, the method returns with the icon visible and the
            // text untouched.
            if (curTime >= sTime && localDate.toDate().getTime() < eTime) {
                itemIcon.setVisibility(View.VISIBLE);
                // 再次检查数据状态
                if (weatherList == null || weatherList.isEmpty()) {
                    return;
                }
                
                try {
                    // 从最新的weatherList中查找对应日期的数据
                    String targetDate = localDate.toString();
                    // Each bound cell scans the whole list for an exact ISO date match, so list
                    // order does not matter here.
                    for (FortyWeatherBean.WeatherDataBean weatherDataChildBean : weatherList) {
                        if (weatherDataChildBean == null) {
                            continue;
                        }
                        
                        String childDate = weatherDataChildBean.getDate();
                        if (childDate == null || TextUtils.isEmpty(childDate)) {
                            continue;
                        }
                        
                        // 参照月历风格，使用日期字符串比较
                        if (targetDate.equals(childDate)) {
                            if (tvHightTem != null) {
                                String tem2 = weatherDataChildBean.getTem2();
                                String tem1 = weatherDataChildBean.getTem1();
                                // Shown as tem2, a degree sign and a dash, then tem1 and a degree
                                // sign; tem2 12 and tem1 20 give 12°-20°.
                                String temText = (tem2 != null ? tem2 : "") + "°-" + (tem1 != null ? tem1 : "") + "°";
                                tvHightTem.setText(temText);
                            }
                            if (itemIcon != null) {
                                // Same code-to-icon mapping as the today panel.
                                itemIcon.setImageResource(getWeatherIcon(weatherDataChildBean.getWea_img()));
                            }
                            if (tvWeatherName != null) {
                                String weatherCode = weatherDataChildBean.getWea_img();
                                String weather = weatherDataChildBean.getWea();
                                // The name is shown only for codes other than "wu", "yun", "yin"
                                // and "qing"; a null code hides it too.
                                if (weatherCode != null && !weatherCode.equals("wu") && !weatherCode.equals("yun") && !weatherCode.equals("yin") && !weatherCode.equals("qing")) {
                                    tvWeatherName.setVisibility(View.VISIBLE);
                                    tvWeatherName.setText(weather != null ? weather : "");
                                    // Color chosen by weather code, with the "qing" color as
                                    // default.
                                    tvWeatherName.setTextColor(getWeatherTextColor(weatherCode));
                                } else {
                                    tvWeatherName.setVisibility(View.INVISIBLE);
                                }
                            }
                            // Only the first matching bean is used.
                            break;
                        }
                    }
                } catch (Exception e) {
                    // A failure leaves the cell with its date label only.
                    Log.e(TAG, "Error setting weather in calendar", e);
                }
            } else {
                // Outside the window the icon and name are hidden and the temperature text is
                // cleared, so reused cells do not keep old data.
                if (itemIcon != null) {
                    itemIcon.setVisibility(View.INVISIBLE);
                }
                if (tvHightTem != null) {
                    tvHightTem.setText("");
                }
                if (tvWeatherName != null) {
                    tvWeatherName.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
    
    /**
     * 获取天气文字颜色
     */
    private int getWeatherTextColor(String weatherCode) {
        // Null and unknown codes share the "qing" color; the other codes are grouped as
        // fog/cloud/overcast, rain, thunder and heavy rain, snow and hail, and sand-dust.
        if (weatherCode == null) {
            return Color.parseColor("#FFD93D"); // 默认晴天
        }
        switch (weatherCode) {
            case "qing":
                return Color.parseColor("#FFD93D"); // 晴天
            case "wu":
            case "yun":
            case "yin":
                return Color.parseColor("#B8C5D6"); // 雾/云/阴
            case "yu":
                return Color.parseColor("#64B5F6"); // 雨
            case "lei":
            case "baoyu":
                return Color.parseColor("#7E57C2"); // 雷 / 暴雨
            case "xue":
            case "bingbao":
                return Color.parseColor("#E3F2FD"); // 雪 / 冰雹
            case "shachen":
                return Color.parseColor("#D4A574"); // 沙尘
            default:
                return Color.parseColor("#FFD93D"); // 默认（晴天）
        }
    }
}
