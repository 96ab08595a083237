/*
 * Shows a 40-day forecast for one city: a month calendar with weather in its day cells, a today
 * panel, and a temperature line chart and rain scatter chart whose selections mirror each other.
 * checkAndUpdateCity picks the city from the user-data cache, then ConstansData.NOW_CITY, then
 * cityStr. With none, it runs the location flow, whose failure branches end in a default or a
 * manually chosen city. requestData sets cityStr and getWeather fetches. Its callback fills
 * weatherList, caches today's summary and sends message 1 to WeatherHandler, which redraws the
 * calendar, panel and charts. Code-built empty and error views are swapped in beside the content
 * view.
 */
package com.garlatix.almanac.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.entity.CalendarDate;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarAdapter;
import com.necer.utils.CalendarUtil;
import com.weikaiyun.fragmentation.SupportFragment;
import com.garlatix.almanac.MyApplication;
import com.garlatix.almanac.R;
import com.garlatix.almanac.SmartInterstitialSDK.SmartInterstitialManager;
import com.garlatix.almanac.adsdk.GMAdUtils;
import com.garlatix.almanac.analytics.ProductRetentionEvents;
import com.garlatix.almanac.chart.FortyWeatherBean;
import com.garlatix.almanac.chart.MyScatterChart;
import com.garlatix.almanac.chart.MyXAxisRenderer;
import com.garlatix.almanac.chart.RainMarkerView;
import com.garlatix.almanac.chart.RainScatterShapeRenderer;
import com.garlatix.almanac.chart.TempMarkerView;
import com.garlatix.almanac.utils.DisplayUtil;
import com.garlatix.almanac.common.ConstansData;
import com.garlatix.almanac.common.SpManager;
import com.garlatix.almanac.common.UserDataCacheManager;
import com.garlatix.almanac.splash.AdStrategyManager;
import com.garlatix.almanac.today.WeatherSummarySnapshot;
import com.garlatix.almanac.utils.GeoCoderHelper;
import com.garlatix.almanac.utils.net.clients.CommonOkHttpClient;
import com.garlatix.almanac.utils.net.exceptions.NetWorkException;
import com.garlatix.almanac.utils.net.listeners.CommonResponseListener;
import com.garlatix.almanac.utils.net.requests.RequestParams;
import com.garlatix.almanac.utils.net.responses.DisposeDataHandle;
import com.garlatix.almanac.widget.RainAnimationView;
import com.garlatix.almanac.widget.WeatherActionBottomPopupView;
import com.garlatix.almanac.widget.WeatherCityInputBottomPopupView;
import com.garlatix.almanac.widget.WeatherDetailBottomPopupView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.LocalDate;

/**
 * 天气预测Fragment
 */
public class WeatherForecastFragment extends SupportFragment {

    /**
     * Weak reference to the host activity, taken in onViewCreated. The rain-chart branch of
     * setTempChartData prefers it over getActivity() when decoding bitmaps. onDestroyView clears
     * and nulls it.
     */
    private WeakReference<Activity> activityRef;
    private FrameLayout feed2;
    private FrameLayout bottomTencentFeedContainer;
    private NestedScrollView weatherScrollView;
    /**
     * One-shot guard for the bottom feed. loadBottomTencentFeedAd sets it, and the scroll listener
     * checks it so the feed loads once per view. onDestroyView resets it to false so a recreated
     * view can load the feed again.
     */
    private boolean hasLoadedBottomTencentFeedAd = false;
    private ProgressBar progressBar;
    private View loadingLayout;
    private View emptyStateView; // 空状态视图
    private View errorStateView; // 错误状态视图
    /**
     * contentView and weatherScrollView are both bound to R.id.scroll_view. The empty and error
     * views are added to this view's parent and shown in its place.
     */
    private View contentView; // 内容视图（包含所有正常显示的元素）
    private TextView errorTitleTv; // 错误标题
    private TextView errorDescTv; // 错误描述
    private Button retryBtn; // 重试按钮
    /**
     * Its spinner is switched off by showEmptyState, showErrorState and WeatherHandler message 1.
     * The refresh listener switches it off at once while a request is in flight.
     */
    private androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    //天气日历
    private MonthCalendar calendarView;

    /**
     * Upper text width for calendar cell views, set in initData. It is the screen width divided by
     * 7 columns in integer pixels, minus 6dp. For a 1080-pixel-wide screen the first part is 154,
     * and the pixel value of 6dp is subtracted from that.
     */
    private int maxCellWidth;
    private TextView dateTv;
    private TextView cityTv; // 城市文字（可点击切换）
    private ImageView lastMonthIv;
    private ImageView nextMothIv;

    //今日天气
    private ImageView todayWeatherIv;
    private TextView todayWeatherDescTv;
    private TextView todayTempTv; // 大号温度（主展示）
    private TextView todayDateTv; // "今天 4月26日"
    private ImageView todayAqiIv;
    private TextView airQualityTv; // "空气优" 文本
    private TextView todayWindTv; // 风向风级
    private TextView todayHumidityTv; // 湿度
    private TextView todayRainTv; // 降雨量
    
    // 天气动画
    private RainAnimationView rainAnimationView;
    /**
     * WeatherHandler on the main looper. The network callback sends message 1 through it and posts
     * the empty and error runnables through it. onDestroyView removes all its messages and nulls
     * it, and the callbacks check for null before posting.
     */
    private Handler mHandler;
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1001;
    private static final String SP_KEY_LOCATION_DENIED_TIME = "location_permission_denied_time";
    /**
     * 48 × 60 × 60 × 1000 = 172,800,000 ms, and the L suffix makes the final product long.
     * requestLocationPermission skips the permission prompt until this many milliseconds have
     * passed since the stored denial time.
     */
    private static final long PERMISSION_DENY_COOLDOWN_MS = 48 * 60 * 60 * 1000L; // 48小时冷却时间
    /**
     * Key names for the "weather_context" shared preferences. cacheTodayWeatherContext writes
     * today's date, city, temperature and condition under them. They are package-private, so other
     * classes in this package can read the same keys.
     */
    static final String WEATHER_CONTEXT_PREFS = "weather_context";
    static final String WEATHER_CONTEXT_DATE = "date";
    static final String WEATHER_CONTEXT_CITY = "city";
    static final String WEATHER_CONTEXT_TEMPERATURE = "temperature";
    static final String WEATHER_CONTEXT_CONDITION = "condition";
    /**
     * Captures the digits directly before 级; for "东北风3级", group 1 is "3". extractWindLevel uses
     * only the first match.
     */
    private static final Pattern WIND_LEVEL_PATTERN = Pattern.compile("(\\d+)级");
    /**
     * Stops requestLocationPermission from showing the explanation popup again. It is set when the
     * popup is shown and when a required city selection succeeds. It is reset when the user picks
     * manual selection or the system request is denied.
     */
    private boolean isLocationRequested = false; // 标记是否已请求过定位权限
    private LocationManager locationManager;
    private LocationListener locationListener;
    /**
     * The city being shown or requested. requestData sets it, and a successful reply replaces it
     * with the API's own city name. It is compared through WeatherSummarySnapshot.sameCity to drop
     * replies for an older request. An empty value also tells the location timeout that no city
     * has been requested yet.
     */
    private String cityStr;
    /**
     * WeatherHandler sets this to the first entry of weatherList and passes it to setTodayWeather.
     */
    private FortyWeatherBean.WeatherDataBean todayWeather;
    /**
     * The parsed forecast list. Its indexes are the x positions of both charts, and it feeds the
     * axis labels, calendar cells and click lookups. It is null before the first reply and again
     * after onDestroyView.
     */
    private List<FortyWeatherBean.WeatherDataBean> weatherList;

    //温度曲线（LineChart）
    private LineChart tempLineChart;
    //降雨散点图
    private MyScatterChart rainChart;
    private TextView rainCountTv;
    private TextView warmCountTv;
    private TextView tempTrendDescTv; // 温度趋势描述
    private TextView rainTrendDescTv; // 降雨趋势描述
    /**
     * Totals for the summary labels, recomputed from zero on each setTempChartData call.
     */
    private int rainCount;
    private int warmCount;
    /**
     * Rain marker images for the scatter renderer. They are decoded the first time the rain data
     * set is built and reused while not recycled. onDestroyView recycles them.
     */
    private Bitmap rainBitmap1;
    private Bitmap rainBitmap2;
    //请求状态标志
    private boolean isRequesting = false;
    /**
     * Works with isRequesting and holds the stripped city name of the request in flight.
     * getWeather skips a new request only when it is for this same name. The callback clears both
     * when it processes a reply or receives a failure.
     */
    private String requestingCity = null;
    /**
     * The most recently shown popup, dismissed by dismissActiveWeatherPopup on hide, pause and
     * view destruction. Only one reference is held, so showing another popup overwrites it without
     * dismissing the previous one.
     */
    private BasePopupView activeWeatherPopup;


    /**
     * Factory that sets an empty arguments Bundle; nothing in this class reads the arguments.
     */
    public static WeatherForecastFragment newInstance() {
        Bundle bundle = new Bundle();
        WeatherForecastFragment mainFragment = new WeatherForecastFragment();
        mainFragment.setArguments(bundle);
        return mainFragment;
    }

    /**
     * 检查Activity是否有效
     */
    private boolean isActivityAlive() {
        // True only when an activity is attached and it is neither finishing nor destroyed.
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 检查 Fragment UI 是否可用
     */
    private boolean isUiUsable() {
        // Gate used before touching views from asynchronous callbacks. The fragment must be added,
        // not detached and still hold its view, and the activity must pass isActivityAlive.
        return isAdded() && !isDetached() && getView() != null && isActivityAlive();
    }

    /**
     * Inflates the forty-day layout without attaching it; the fragment manager adds the returned
     * view to the container.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_fortyday_weather, container, false);
    }

    /**
     * Binds views, builds the empty and error views, and wires refresh, calendar and charts.
     * initData is called last because it can start a weather request, and the result needs the
     * charts, state views and handler to exist already.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // 初始化Handler
        mHandler = new WeatherHandler(this);

        // The handler is created before any lookup because reply handling posts through it.
        refreshLayout = view.findViewById(R.id.swipe_layout);
        cityTv = view.findViewById(R.id.city_tv);
        // 初始显示"选择城市"（会在getWeather返回后更新）
        cityTv.setText(formatCityDisplay(null));
        dateTv = view.findViewById(R.id.date_tv);
        lastMonthIv = view.findViewById(R.id.last_month_iv);
        nextMothIv = view.findViewById(R.id.next_month_iv);
        calendarView = view.findViewById(R.id.calendar_view);

        //今日天气
        todayWeatherIv = view.findViewById(R.id.today_weather_iv);
        todayWeatherDescTv = view.findViewById(R.id.today_weather_tv);
        todayTempTv = view.findViewById(R.id.today_temp_tv);
        todayDateTv = view.findViewById(R.id.today_date_tv);
        todayAqiIv = view.findViewById(R.id.air_quality_iv);
        airQualityTv = view.findViewById(R.id.air_quality_tv);
        todayWindTv = view.findViewById(R.id.today_wind_tv);
        todayHumidityTv = view.findViewById(R.id.today_humidity_tv);
        todayRainTv = view.findViewById(R.id.today_rain_tv);

        //温度曲线
        tempLineChart = view.findViewById(R.id.temp_chart_view);
        //降雨散点图
        rainChart = view.findViewById(R.id.rain_chart_view);
        rainCountTv = view.findViewById(R.id.rain_count_tv);
        warmCountTv = view.findViewById(R.id.warm_count_tv);
        tempTrendDescTv = view.findViewById(R.id.temp_trend_desc_tv);
        rainTrendDescTv = view.findViewById(R.id.rain_trend_desc_tv);
        
        // 雨滴动画
        rainAnimationView = view.findViewById(R.id.rain_animation_view);

        //日历的加载控件
        loadingLayout = view.findViewById(R.id.loading_layout);
        //保存Activity引用
        Activity activity = getActivity();
        // Captured once here; later reads in the rain chart branch go through activityRef.
        if (activity != null) {
            activityRef = new WeakReference<>(activity);
        }
        progressBar = view.findViewById(R.id.progressBar);
        feed2 = view.findViewById(R.id.feed2);
        bottomTencentFeedContainer = view.findViewById(R.id.feed_bottom);
        // feed2 is cleared and hidden here and again on every onResume. Nothing in this class
        // makes it visible again.
        hideInlineFeedContainer();
        // Both contentView and weatherScrollView refer to the same scroll view. The state views
        // replace it visually by being added to its parent.
        contentView = view.findViewById(R.id.scroll_view);
        weatherScrollView = view.findViewById(R.id.scroll_view);
        // Needs weatherScrollView, so it must stay after the binding above.
        setupBottomFeedLazyLoad();
        
        // 创建空状态视图（初始隐藏）
        emptyStateView = createEmptyStateView();
        
        // 创建错误状态视图（初始隐藏）
        errorStateView = createErrorStateView();
        // The error view is built with the tags error_title, error_desc and retry_btn, so these
        // lookups find its title, description and retry button. findViewWithTag returns the first
        // match, which is the retry button, not the city button tagged city_btn.
        if (errorStateView != null) {
            errorTitleTv = errorStateView.findViewWithTag("error_title");
            errorDescTv = errorStateView.findViewWithTag("error_desc");
            retryBtn = errorStateView.findViewWithTag("retry_btn");
            // 如果通过tag找不到，尝试直接查找Button
            if (retryBtn == null && errorStateView instanceof ViewGroup) {
                // Fallback when no tagged button is found: the first Button child is taken, which
                // in the built error view is the retry button.
                ViewGroup errorStateGroup = (ViewGroup) errorStateView;
                for (int i = 0; i < errorStateGroup.getChildCount(); i++) {
                    View child = errorStateGroup.getChildAt(i);
                    if (child instanceof Button) {
                        retryBtn = (Button) child;
                        break;
                    }
                }
            }
            if (retryBtn != null) {
                // Replaces the identical listener that createErrorStateView already set, so a
                // click runs retryWeatherLoad once.
                retryBtn.setOnClickListener(v -> {
                    retryWeatherLoad();
                });
            }
        }
        
        // 为空状态视图的重试按钮添加监听器
        if (emptyStateView != null) {
            // The empty view's first Button child is its retry button. The listener set here
            // replaces the one from createEmptyStateView, which has the same action.
            Button emptyRetryBtn = null;
            if (emptyStateView instanceof ViewGroup) {
                ViewGroup emptyStateGroup = (ViewGroup) emptyStateView;
                for (int i = 0; i < emptyStateGroup.getChildCount(); i++) {
                    View child = emptyStateGroup.getChildAt(i);
                    if (child instanceof Button) {
                        emptyRetryBtn = (Button) child;
                        break;
                    }
                }
            }
            if (emptyRetryBtn != null) {
                emptyRetryBtn.setOnClickListener(v -> {
                    retryWeatherLoad();
                });
            }
        }
        
        // 初始化SwipeRefreshLayout
        // 确保它始终可用（enabled），无论控件是否可见
        refreshLayout.setEnabled(true);
        // While spinning, the indicator cycles through the primary, light primary and
        // hot-temperature colors on a white circle.
        refreshLayout.setColorSchemeColors(
            androidx.core.content.ContextCompat.getColor(getContext(), R.color.weather_primary),
            androidx.core.content.ContextCompat.getColor(getContext(), R.color.weather_primary_light),
            androidx.core.content.ContextCompat.getColor(getContext(), R.color.temp_hot)
        );
        refreshLayout.setProgressBackgroundColorSchemeColor(
            androidx.core.content.ContextCompat.getColor(getContext(), R.color.white)
        );
        refreshLayout.setSize(androidx.swiperefreshlayout.widget.SwipeRefreshLayout.LARGE);
        // While a request is in flight, the pull is cancelled at once instead of queuing a second
        // load. Otherwise retryWeatherLoad reloads cityStr or falls back to the default city. The
        // spinner then stops when the reply shows content, the empty state or the error state.
        refreshLayout.setOnRefreshListener(() -> {
            // 防止重复刷新
            if (isRequesting) {
                refreshLayout.setRefreshing(false);
                return;
            }
            // 重新获取数据
            retryWeatherLoad();
        });
        // Cells are bound through WeatherAdapter, which reads weatherList on each bind. Cells
        // therefore show weather only after data arrives and the calendar is notified.
        calendarView.setCalendarAdapter(new WeatherAdapter());
        
        // 确保日历控件默认可见（初始状态）
        if (calendarView != null) {
            calendarView.setVisibility(View.VISIBLE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }

        // The charts are configured before any data can arrive, so setTempChartData only has to
        // add or update data sets.
        initTempChart();
        initRainChart();
        setupChartClickListeners();
        initListener();
        // Must stay last, because it can run checkAndUpdateCity and start a request.
        initData();
    }

    /**
     * 设置图表点击监听器，实现双图联动
     */
    private void setupChartClickListeners() {
        // Links the two charts so that selecting a day on one highlights the same x index on the
        // other. highlightValue is called with callListener false, so the mirrored highlight does
        // not fire the other chart's listener back and start a loop.
        if (tempLineChart == null || rainChart == null) {
            Log.w("WeatherForecastFragment", "Charts are not ready, skip setting listeners");
            return;
        }
        
        // 温度图表点击监听器
        tempLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // 当温度图表上的数据点被选中时，同步高亮降雨图表的对应索引
                if (e != null && e.getData() != null && (e.getData() instanceof FortyWeatherBean.WeatherDataBean)) {
                    // Every entry carries its WeatherDataBean as data, including low-temperature
                    // entries (see setTempChartData), so a tap on either line maps to the same
                    // day.
                    FortyWeatherBean.WeatherDataBean selectedWeather = 
                            (FortyWeatherBean.WeatherDataBean) e.getData();
                    
                    if (rainChart != null && weatherList != null) {
                        // indexOf returns the first position whose bean equals the selected one.
                        // For the bean stored in Entry(i, …) that is i, unless an earlier bean is
                        // equal to it.
                        int selectedIndex = weatherList.indexOf(selectedWeather);
                        if (selectedIndex >= 0) {
                            // 高亮降雨图表的对应索引
                            rainChart.highlightValue(selectedIndex, 0, false);
                        }
                    }
                }
            }
            
            @Override
            public void onNothingSelected() {
                // 当取消选择时，也取消降雨图表的高亮
                if (rainChart != null) {
                    // Passing null clears every highlight on the rain chart.
                    rainChart.highlightValues(null);
                }
            }
        });
        
        // 降雨图表点击监听器
        rainChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // 当降雨图表上的数据点被选中时，同步高亮温度图表的对应索引
                if (e != null && e.getData() != null && (e.getData() instanceof FortyWeatherBean.WeatherDataBean)) {
                    FortyWeatherBean.WeatherDataBean selectedWeather = 
                            (FortyWeatherBean.WeatherDataBean) e.getData();
                    
                    if (tempLineChart != null && weatherList != null) {
                        // Same lookup in the other direction; the scatter entries also carry their
                        // bean.
                        int selectedIndex = weatherList.indexOf(selectedWeather);
                        if (selectedIndex >= 0) {
                            // 高亮温度图表的对应索引
                            tempLineChart.highlightValue(selectedIndex, 0, false);
                        }
                    }
                }
            }
            
            @Override
            public void onNothingSelected() {
                // 当取消选择时，也取消温度图表的高亮
                if (tempLineChart != null) {
                    tempLineChart.highlightValues(null);
                }
            }
        });
    }

    private void initTempChart() {
        // 检查图表是否为 null（可能在异步加载时被销毁）
        if (tempLineChart == null || getContext() == null) {
            Log.w("WeatherForecastFragment", "tempLineChart or context is null, skip initialization");
            return;
        }
        
        // Styling is wrapped so a failure here is logged and does not stop onViewCreated.
        try {
        // 基础样式
        tempLineChart.setNoDataText("暂无数据");
        tempLineChart.getDescription().setEnabled(false);
        tempLineChart.setTouchEnabled(true);
        tempLineChart.setScaleEnabled(false);
        tempLineChart.setDragEnabled(true);
        // 启用高亮功能：点击和拖动时都显示高亮
        tempLineChart.setHighlightPerTapEnabled(true);
        tempLineChart.setHighlightPerDragEnabled(true);
        // 设置最大高亮距离，使数据点更容易被点击到
        tempLineChart.setMaxHighlightDistance(50f);

        // 自定义X轴渲染器
         tempLineChart.setXAxisRenderer(new MyXAxisRenderer(
                    tempLineChart.getViewPortHandler(),
                    tempLineChart.getXAxis(),
                    tempLineChart.getTransformer(YAxis.AxisDependency.LEFT)
            ));

            // Marker
            TempMarkerView markerView = new TempMarkerView(getContext(), R.layout.custom_marker_view_temp);
            // The marker is given the chart it belongs to, then set as that chart's marker for
            // highlighted entries.
            markerView.setChartView(tempLineChart);
            tempLineChart.setMarker(markerView);

            // 图例
            Legend l = tempLineChart.getLegend();
            l.setEnabled(false);

            // X轴设置
            XAxis xAxis = tempLineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawAxisLine(false);
            xAxis.setTextSize(12f);
            xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.temp_chart_axis_text));
            xAxis.setAxisLineColor(Color.parseColor("#DEEFFF"));
            xAxis.setAxisLineWidth(0.5f);
            xAxis.setDrawGridLines(true);
            xAxis.setGridLineWidth(1f);
            xAxis.setGridColor(ContextCompat.getColor(getContext(), R.color.temp_chart_grid));
            xAxis.enableGridDashedLine(10f, 10f, 0f);
            // Labels are computed at draw time from the current weatherList, so they follow
            // whichever list is loaded. An index outside the list, a null bean, an empty date or
            // an unparseable date gives an empty label.
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    try {
                        if (weatherList == null || weatherList.isEmpty()) {
                            return "";
                        }
                        // Truncates the axis value to the day index; with granularity 1 the values
                        // are whole days.
                        int index = (int) value;
                        if (index < 0 || index >= weatherList.size()) {
                            return "";
                        }
                        FortyWeatherBean.WeatherDataBean weatherData = weatherList.get(index);
                        if (weatherData == null || TextUtils.isEmpty(weatherData.getDate())) {
                            return "";
                        }
                        LocalDate date = LocalDate.parse(weatherData.getDate());
                        // The date string is parsed as an ISO date and shown as month/day without
                        // zero padding; month 5 and day 3 become "5/3".
                        return date.getMonthOfYear() + "/" + date.getDayOfMonth();
                    } catch (Exception e) {
                        Log.e("WeatherForecastFragment", "Error formatting date in temp chart", e);
                        return "";
                    }
                }
            });
            // One slot per day across indexes 0 to 39, matching the 40 entries of a full forecast.
            // With a shorter list, the formatter returns empty labels for the missing indexes.
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(40);
            xAxis.setAxisMinimum(0f);
            xAxis.setAxisMaximum(39); // 40天数据（0-39）

            // Y轴设置
            YAxis yAxis = tempLineChart.getAxisLeft();
            YAxis yAxis2 = tempLineChart.getAxisRight();
            yAxis2.setEnabled(false); // 禁用右侧Y轴
            yAxis.setTextSize(12f);
            yAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.temp_chart_axis_text));
            yAxis.setAxisLineColor(Color.parseColor("#DEEFFF"));
            yAxis.setAxisLineWidth(0.5f);
            yAxis.setDrawGridLines(true);
            yAxis.setGridLineWidth(1f);
            yAxis.setGridColor(ContextCompat.getColor(getContext(), R.color.temp_chart_grid));
            yAxis.enableGridDashedLine(10f, 10f, 0f);
            // The cast truncates toward zero, so 12.7 shows as "12°" and -3.5 as "-3°".
            yAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return (int) value + "°";
                }
            });

        } catch (Exception e) {
            Log.e("WeatherForecastFragment", "Error initializing temp chart", e);
        }
    }

    /**
     * Mirrors initTempChart for the scatter chart: the custom x-axis renderer, a marker, the same
     * day-index labels and 0–39 range, and a hidden y axis.
     */
    private void initRainChart() {
        // 检查图表是否为 null（可能在异步加载时被销毁）
        if (rainChart == null || getContext() == null) {
            Log.w("WeatherForecastFragment", "rainChart or context is null, skip initialization");
            return;
        }
        
        try {
        // 1. 基础样式配置
        rainChart.setNoDataText("暂无数据");
        rainChart.getDescription().setEnabled(false);
        rainChart.setTouchEnabled(true);
        
        // 使用软件绘制层
        rainChart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // 缩放与拖动设置
        rainChart.setScaleEnabled(true);
        // A minimum scale of 1 on both axes keeps the user from zooming out past the full range,
        // and only horizontal scaling is enabled.
        rainChart.setScaleMinima(1f, 1f);
        rainChart.setScaleXEnabled(true);
        rainChart.setScaleYEnabled(false);
        rainChart.setDragEnabled(true);
        //设置自定义x轴
         rainChart.setXAxisRenderer(new MyXAxisRenderer(
                    rainChart.getViewPortHandler(),
                    rainChart.getXAxis(),
                    rainChart.getTransformer(YAxis.AxisDependency.LEFT)
            ));

        // Marker (自定义气泡提示)
            RainMarkerView markerView = new RainMarkerView(getContext(), R.layout.custom_marker_view);
            markerView.setChartView(rainChart);
            rainChart.setMarker(markerView);


        // 隐藏图例
        Legend l = rainChart.getLegend();
        l.setEnabled(false);

        // 2. X轴设置
        XAxis xAxis = rainChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false); // 去除底部明显实线
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setAxisLineColor(Color.parseColor("#DEEFFF"));
        xAxis.setAxisLineWidth(0.5f);
        // Same label logic as the temperature chart, so both charts name the same days at the same
        // x positions.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                try {
                    if (weatherList == null || weatherList.isEmpty()) {
                        return "";
                    }
                    int index = (int) value;
                    if (index < 0 || index >= weatherList.size()) {
                        return "";
                    }
                    FortyWeatherBean.WeatherDataBean weatherData = weatherList.get(index);
                    if (weatherData == null || TextUtils.isEmpty(weatherData.getDate())) {
                        return "";
                    }
                    LocalDate date = LocalDate.parse(weatherData.getDate());
                    return date.getMonthOfYear() + "/" + date.getDayOfMonth();
                } catch (Exception e) {
                    Log.e("WeatherForecastFragment", "Error formatting date in rain chart", e);
                    return "";
                }
            }
        });
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(40);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(39); // 40天数据（0-39）

        // 3. Y轴设置
        YAxis yAxis = rainChart.getAxisLeft();
        // The left axis is hidden but still sets the value range. Every rain entry has y = 0, so
        // the minimum of 0 puts all markers on the baseline.
        yAxis.setEnabled(false); // 隐藏左侧Y轴刻度文字
        yAxis.setAxisMinimum(0f);

        YAxis yAxis2 = rainChart.getAxisRight();
        yAxis2.setEnabled(false);
        } catch (Exception e) {
            Log.e("WeatherForecastFragment", "Error initializing rain chart", e);
        }
    }

    /**
     * Rebuilds both charts and the summary texts from weatherList. One pass over the list collects
     * high and low entries, rain days, warming days and scatter entries. The line chart's data
     * sets are then updated in place or created, followed by the scatter chart's. A failure in the
     * temperature chart returns before the rain chart is touched.
     */
    private void setTempChartData() {
        // 检查 Fragment 和视图是否仍然有效（可能在异步操作完成前已被销毁）
        if (!isUiUsable() || tempLineChart == null || rainChart == null) {
            Log.w("WeatherForecastFragment", "Fragment or views invalid, skipping chart data update");
            return;
        }
        
        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<Entry> lowTempValues = new ArrayList<>();
        ArrayList<Entry> rainValues = new ArrayList<>();

        // Reset on each call so a reload does not add to the previous city's totals.
        rainCount = 0;
        warmCount = 0;
        // Sentinels. maxTemp stays Integer.MIN_VALUE when no high parses, which suppresses the
        // temperature text later. minTemp stays Integer.MAX_VALUE when no low parses, which
        // selects the highs-only wording.
        int maxTemp = Integer.MIN_VALUE; // 最高气温中的最大值
        int minTemp = Integer.MAX_VALUE; // 最低气温中的最小值
        int minHighTemp = Integer.MAX_VALUE; // 最高气温中的最小值

        if (weatherList != null && !weatherList.isEmpty()) {
            try {
                // The loop index is the x value of every entry. Skipped days leave gaps instead of
                // shifting later days, so x stays equal to the list index used by the axis labels
                // and click lookups.
                for (int i = 0; i < weatherList.size(); i++) {
                    FortyWeatherBean.WeatherDataBean item = weatherList.get(i);
                    if (item == null) {
                        continue;
                    }

                    // 温度数据 - 需要转换为 float
                    try {
                        String tem1Str = item.getTem1();
                        // An item with no high temperature is skipped completely: it gets no line
                        // point, rain count, warming check or scatter point.
                        if (tem1Str == null || tem1Str.isEmpty()) {
                            Log.w("WeatherForecastFragment", "Temperature is null or empty at index " + i);
                            continue;
                        }
                        // A NumberFormatException from either parse jumps to the catch below and
                        // skips the rest of that day. When only the low fails, the high entry
                        // already added stays.
                        float tem1 = Float.parseFloat(tem1Str);
                        Entry entry = new Entry(i, tem1,item );
                        values.add(entry);
                        
                        // 更新最高最低温度（使用取整值用于显示）
                        int tem1Int = Math.round(tem1);
                        // Rounded values feed the summary text: Math.round(12.5f) is 13 and
                        // Math.round(-2.5f) is -2.
                        if (tem1Int > maxTemp) maxTemp = tem1Int;
                        if (tem1Int < minHighTemp) minHighTemp = tem1Int;
                        
                        // 添加最低气温数据
                        String tem2Str = item.getTem2();
                        // A missing low leaves a gap in the low line but keeps the day's high
                        // point. minTemp tracks the lowest rounded low.
                        if (tem2Str != null && !tem2Str.isEmpty()) {
                            float tem2 = Float.parseFloat(tem2Str);
                            lowTempValues.add(new Entry(i, tem2,item));
                            int tem2Int = Math.round(tem2);
                            if (tem2Int < minTemp) {
                                minTemp = tem2Int;
                            }
                        }
                    } catch (NumberFormatException e) {
                        Log.w("WeatherForecastFragment", "Invalid temperature at index " + i, e);
                        continue;
                    }

                    //天气状况分析
                    String weaImg = item.getWea_img();
                    // Rain days are decided by RainScatterShapeRenderer.isRainDay on the day's
                    // icon code.
                    if (RainScatterShapeRenderer.isRainDay(weaImg)) {
                        rainCount++;
                    }

                    //天气越来越暖和（当天气温比昨天天气高的话就是越来越暖和）
                    if (i > 0) {
                        // A day counts as warmer when its high is strictly above the previous list
                        // item's high: 18 then 20 counts, while 20 then 20 does not. The previous
                        // value is parsed again, and a previous item with a missing or bad high
                        // does not count.
                        FortyWeatherBean.WeatherDataBean prevItem = weatherList.get(i - 1);
                        if (prevItem != null) {
                            String currentTempStr = item.getTem1();
                            String prevTempStr = prevItem.getTem1();
                            if (currentTempStr != null && !currentTempStr.isEmpty() 
                                    && prevTempStr != null && !prevTempStr.isEmpty()) {
                                try {
                                    float currentTem = Float.parseFloat(currentTempStr);
                                    float prevTem = Float.parseFloat(prevTempStr);
                                    if (currentTem > prevTem) {
                                        warmCount++;
                                    }
                                } catch (NumberFormatException e) {
                                    // 忽略解析错误
                                }
                            }
                        }
                    }

                    //雨散点
                    rainValues.add(new Entry(i, 0, item));
                }
            } catch (Exception e) {
                // Any other exception abandons the whole update, leaving labels and charts as they
                // were.
                Log.e("WeatherForecastFragment", "Error processing weather list", e);
                return;
            }
        }

        // 更新统计数据
        if (warmCountTv != null && getContext() != null) {
            // The label text is the count followed by the localized suffix string.
            warmCountTv.setText(warmCount + getContext().getString(R.string.weather_days_warm));
        }
        if (rainCountTv != null && getContext() != null) {
            rainCountTv.setText(rainCount + getContext().getString(R.string.weather_days_rain));
        }
        
        // 生成描述文本
        int totalDays = weatherList == null ? 0 : weatherList.size();
        // Written only when at least one high parsed. Highs 20, 25, 18 with lows 10, 12 give
        // "最高25°、最低10°", and the same highs with no lows give "最高温18°～25°". totalDays is the list
        // size, including skipped items.
        if (tempTrendDescTv != null && maxTemp > Integer.MIN_VALUE) {
            // 精简版：只突出关键信息
            String tempRange;
            if (minTemp < Integer.MAX_VALUE) {
                tempRange = "最高" + maxTemp + "°、最低" + minTemp + "°";
            } else {
                tempRange = "最高温" + minHighTemp + "°～" + maxTemp + "°";
            }
            tempTrendDescTv.setText("预计未来" + totalDays + "天，" + tempRange);
        }
        // Written whenever the label exists, using the list size and the rain count. With no list
        // it reads zero days and zero rain.
        if (rainTrendDescTv != null) {
            // 精简版：只突出关键信息
            rainTrendDescTv.setText("预计未来" + totalDays + "天，有" + rainCount + "天降雨");
        }

        // 检查数据集是否为空
        if (values.isEmpty()) {
            // Without any high point, the charts keep whatever data they had and only the labels
            // above change.
            Log.w("WeatherForecastFragment", "No weather data to display");
            return;
        }
        
        // 更新温度线图
        try {
        // Update path for a chart that already has data. Index 0 is the high set and index 1 the
        // low set, and both are refilled in place so their styling stays.
        if (tempLineChart.getData() != null &&
                tempLineChart.getData().getDataSetCount() > 0) {

                LineDataSet highTempSet = (LineDataSet) tempLineChart.getData().getDataSetByIndex(0);
            highTempSet.setValues(values);
                highTempSet.notifyDataSetChanged();
            
                // 更新最低温度数据集
                if (tempLineChart.getData().getDataSetCount() > 1) {
                    LineDataSet lowTempSet = (LineDataSet) tempLineChart.getData().getDataSetByIndex(1);
                    // When there are no lows this time, the existing low set is refilled with an
                    // empty list instead of being removed.
                    lowTempSet.setValues(lowTempValues);
                    lowTempSet.notifyDataSetChanged();
                } else if (!lowTempValues.isEmpty()) {
                    // 如果还没有最低温度数据集，创建一个
                    LineDataSet lowTempSet = createLowTempDataSet(lowTempValues);
                    // Adds a low set when the first load had none and this load has lows.
                    tempLineChart.getData().addDataSet(lowTempSet);
                }
                
            // Both the data object and the chart are notified so the ranges are recomputed before
            // the redraw.
            tempLineChart.getData().notifyDataChanged();
            tempLineChart.notifyDataSetChanged();
                
                // 强制刷新和重绘（仅在 Fragment 可见时）
                if (isUiUsable()) {
                    // The animation runs only while the UI is usable. No zoom is applied on this
                    // path.
                    tempLineChart.animateX(800);
                    tempLineChart.animateY(800);
                    tempLineChart.postInvalidate();
                }

        } else {
                // 创建数据集
                LineDataSet highTempDataSet = new LineDataSet(values, "DataSet 1");
                // First build: the high line gets circle markers, a gradient fill and a dashed
                // vertical highlight line. A low line is added when any low exists.
                highTempDataSet.setDrawIcons(false);
                highTempDataSet.setDrawValues(false);
                highTempDataSet.setDrawCircles(true);
                // 颜色与渐变
                highTempDataSet.setColor(
                        ContextCompat.getColor(getContext(), R.color.temp_chart_line));
                highTempDataSet.setLineWidth(2.5f);
            // 样式：圆点
            highTempDataSet.setCircleRadius(4f); // 增大圆点半径，便于点击
            highTempDataSet.setCircleColor(ContextCompat.getColor(getContext(), R.color.temp_chart_point_outer));
            highTempDataSet.setDrawCircleHole(true);
            highTempDataSet.setCircleHoleRadius(2f);
            highTempDataSet.setCircleHoleColor(ContextCompat.getColor(getContext(), R.color.temp_chart_point_inner));

                // 渐变填充
                highTempDataSet.setDrawFilled(true);
            int fillColor = ContextCompat.getColor(getContext(), R.color.temp_chart_fill_gradient);

            // The fill fades from top to bottom, from the fill color to fully transparent white.
            GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{fillColor, Color.parseColor("#00FFFFFF")}
            );
            highTempDataSet.setFillDrawable(gradient);
            
                highTempDataSet.setValueTextSize(9f);
                highTempDataSet.setHighLightColor(
                        ContextCompat.getColor(getContext(), R.color.temp_chart_highlight));
            highTempDataSet.setHighlightLineWidth(2f);
            highTempDataSet.enableDashedHighlightLine(10f, 5f, 0f); // 虚线高亮

            // 绘制样式设置
            highTempDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            highTempDataSet.setDrawHorizontalHighlightIndicator(false);
            highTempDataSet.setDrawVerticalHighlightIndicator(true);

                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(highTempDataSet);
                
                // 添加最低气温数据集
                if (!lowTempValues.isEmpty()) {
                    LineDataSet lowTempDataSet = createLowTempDataSet(lowTempValues);
                    dataSets.add(lowTempDataSet);
                }
                
                // The high set is index 0 and the low set index 1, which is the order the update
                // path relies on.
                LineData data = new LineData(dataSets);
            tempLineChart.setData(data);

            // 横向放大2倍
            float scaleX = 2f;

                // The 2× horizontal zoom is applied only on the first build, so about half of the
                // 40 days are visible at once. Later updates do not zoom again.
                tempLineChart.zoom(scaleX, 0f, 0f, 0f);

                // 初始动画（仅在 Fragment 可见时）
                if (isUiUsable()) {
                    tempLineChart.animateX(1000);
                    tempLineChart.animateY(1000);
                }
            }
        } catch (Exception e) {
            Log.e("WeatherForecastFragment", "Error updating temp chart", e);
            // Returning here also skips the rain chart update.
            return;
        }


        // 更新降雨数据
        try {
        // The update path mirrors the line chart: set 0 is refilled in place, the data and chart
        // are notified, and the chart animates when usable.
        if (rainChart.getData() != null && rainChart.getData().getDataSetCount() > 0) {
            ScatterDataSet set1 = (ScatterDataSet) rainChart.getData().getDataSetByIndex(0);
            set1.setValues(rainValues);
                set1.notifyDataSetChanged();
            rainChart.getData().notifyDataChanged();
            rainChart.notifyDataSetChanged();
                
                // 强制刷新和重绘（仅在 Fragment 可见时）
                if (isUiUsable()) {
                    rainChart.animateX(800);
                    rainChart.animateY(800);
                    rainChart.postInvalidate();
                }
            } else {
                // 检查 Activity 是否仍然有效
                Activity activity = activityRef != null ? activityRef.get() : getActivity();
                // Decoding needs resources from a live activity. Without one, the rain chart is
                // left without data.
                if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isUiUsable()) {
                    Log.w("WeatherForecastFragment", "Activity is null or destroyed, cannot create bitmap");
                    return;
                }
                
                // 解码 Bitmap（检查是否已回收）
                try {
                    // Decoded once and then reused; a recycled bitmap is decoded again.
                    if (rainBitmap1 == null || rainBitmap1.isRecycled()) {
                        rainBitmap1 = BitmapFactory.decodeResource(
                                activity.getResources(),
                                R.drawable.icon_rain_n
                        );
                    }
                    if (rainBitmap2 == null || rainBitmap2.isRecycled()) {
                        rainBitmap2 = BitmapFactory.decodeResource(
                                activity.getResources(),
                                R.drawable.icon_rain_s
                        );
                    }
                    
                    // When either image failed to decode, the chart is left without data instead
                    // of being given a renderer with a missing image.
                    if (rainBitmap1 == null || rainBitmap2 == null) {
                        Log.e("WeatherForecastFragment", "Failed to decode bitmap resources");
                        return;
                    }
                    
                    // 降雨量数据集
                    ScatterDataSet set1 = new ScatterDataSet(rainValues, "DS 2");

                // Values are not drawn as text; each point's look comes from the shape renderer.
                set1.setDrawValues(false);
                set1.setScatterShapeSize(8f);

                // The renderer receives the chart and both images and draws the scatter points.
                set1.setShapeRenderer(new RainScatterShapeRenderer(rainChart, rainBitmap1, rainBitmap2));

                    // 选中时的颜色
                    set1.setHighLightColor(Color.parseColor("#1B91FF"));
                    set1.setHighlightLineWidth(1f);
                //不绘制水平高亮线
                    set1.setDrawHorizontalHighlightIndicator(false);

                    ArrayList<IScatterDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);

                    ScatterData data = new ScatterData(dataSets);
                rainChart.setData(data);

                // 缩放与温度图表保持一致
                float scaleX = 2f;

                // Same 2× horizontal zoom as the temperature chart, so both charts show the same
                // number of days per screen.
                rainChart.zoom(scaleX, 0, 0, 0);

                    if (isUiUsable()) {
                        rainChart.animateX(1000);
                        rainChart.animateY(1000);
                    }
                } catch (Exception e) {
                    Log.e("WeatherForecastFragment", "Error creating rain chart", e);
                }
            }
        } catch (Exception e) {
            Log.e("WeatherForecastFragment", "Error updating rain chart", e);
        }
    }
    
    /**
     * 创建最低气温数据集
     */
    private LineDataSet createLowTempDataSet(ArrayList<Entry> values) {
        // Styles the minimum-temperature line: a thinner line, smaller circles with white centres,
        // no fill, and the same dashed vertical highlight as the high line. It calls getContext(),
        // so it must run while the fragment is attached.
        LineDataSet lowTempDataSet = new LineDataSet(values, "最低气温");
        lowTempDataSet.setDrawIcons(false);
        lowTempDataSet.setDrawValues(false);
        lowTempDataSet.setDrawCircles(true);
        lowTempDataSet.setColor(
                ContextCompat.getColor(getContext(), R.color.temp_chart_low_line));
        lowTempDataSet.setLineWidth(2f);
        // 圆点设置
        lowTempDataSet.setCircleRadius(3f);
        lowTempDataSet.setCircleColor(
                ContextCompat.getColor(getContext(), R.color.temp_chart_low_line));
        lowTempDataSet.setDrawCircleHole(true);
        lowTempDataSet.setCircleHoleRadius(1.5f);
        lowTempDataSet.setCircleHoleColor(Color.WHITE);

        // 不填充（线性样式）
        lowTempDataSet.setDrawFilled(false);
        
        lowTempDataSet.setHighLightColor(
                ContextCompat.getColor(getContext(), R.color.temp_chart_highlight));
        lowTempDataSet.setHighlightLineWidth(1.5f);
        lowTempDataSet.enableDashedHighlightLine(10f, 5f, 0f); // 虚线高亮

        lowTempDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        lowTempDataSet.setDrawHorizontalHighlightIndicator(false);
        lowTempDataSet.setDrawVerticalHighlightIndicator(true);
        
        return lowTempDataSet;
    }

    /**
     * Wires the month arrows, keeps the title in step with the visible calendar page, and makes
     * the city label open the dismissible city picker.
     */
    public void initListener() {
        // 调试日志：检查按钮是否被正确点击
        lastMonthIv.setOnClickListener(v -> {

            Log.d("WeatherForecastFragment", "点击上个月按钮");
            if (calendarView != null) {
                try {
                    // Errors from the calendar's paging are logged and swallowed, so a tap cannot
                    // crash the screen.
                    calendarView.toLastPager();
                    Log.d("WeatherForecastFragment", "toLastPager 调用成功");
                } catch (Exception e) {
                    Log.e("WeatherForecastFragment", "toLastPager 调用失败", e);
                }
            }
        });
        nextMothIv.setOnClickListener(v -> {

            Log.d("WeatherForecastFragment", "点击下个月按钮");
            if (calendarView != null) {
                try {
                    calendarView.toNextPager();
                    Log.d("WeatherForecastFragment", "toNextPager 调用成功");
                } catch (Exception e) {
                    Log.e("WeatherForecastFragment", "toNextPager 调用失败", e);
                }
            }
        });

        //初始标题为当前年月
        LocalDate now = LocalDate.now();
        // The initial title is built from today's year and month without padding, each followed by
        // 年 and 月.
        int year = now.getYear();
        int month = now.getMonthOfYear();
        dateTv.setText(year + "年" + month + "月");

        //监听滑动
        calendarView.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            // The callback passes the page's year and month as i and i2, and the title is built
            // from the first day of that month.
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int i, int i2, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                //更新日历标题
                updateCalendarTitle(new LocalDate(i, i2, 1));

            }
        });

        //延迟更新，确保 View 已经初始化完成
        dateTv.post(() -> {
            // Posted so it runs after the current layout pass, resetting the title to the current
            // month.
            if (dateTv != null) {
                updateCalendarTitle(LocalDate.now());
            }
        });
        
        // 城市点击事件 - 切换城市
        if (cityTv != null) {
            // Opens the dismissible picker; a chosen city goes through requestData.
            cityTv.setOnClickListener(v -> {
                String currentCity = cityStr;
                Log.i("WeatherForecastFragment", "城市TextView被点击，当前城市: " + currentCity);
                showCitySelectDialog();
            });
            // 确保城市TextView是可点击的
            cityTv.setClickable(true);
            cityTv.setFocusable(true);
            // 设置选择器背景，增强视觉反馈
            cityTv.setBackgroundResource(android.R.drawable.list_selector_background);
        }
    }

    public void initData() {
        // maxCellWidth is computed first, then checkAndUpdateCity decides whether to load data.
        maxCellWidth = DisplayUtil.getScreenWidth(getContext()) / 7 - DisplayUtil.dip2px(getContext(), 6);
        // 检查城市变化
        checkAndUpdateCity();
    }

    //更新日历标题
    private void updateCalendarTitle(LocalDate localDate) {
        // A null date or a missing title view leaves the title unchanged.
        if (dateTv != null && localDate != null) {
            int year = localDate.getYear();
            int month = localDate.getMonthOfYear();
            dateTv.setText(year + "年" + month + "月");
        }
    }

    /**
     * 清空并隐藏内嵌信息流广告容器 feed2
     */
    private void hideInlineFeedContainer() {
        // Can be called repeatedly; with no view bound it returns at once.
        if (feed2 == null) {
            return;
        }
        feed2.removeAllViews();
        feed2.setVisibility(View.GONE);
    }

    /**
     * Arms a one-time scroll listener that loads the bottom feed once the user reaches the end of
     * the scroll content. Does nothing if the feed is already loaded or there is no scroll view.
     */
    private void setupBottomFeedLazyLoad() {
        if (weatherScrollView == null || hasLoadedBottomTencentFeedAd) {
            return;
        }
        // When ads are disallowed, the bottom container is hidden and no listener is set.
        if (!MyApplication.getInstance().canShowAd()) {
            if (bottomTencentFeedContainer != null) {
                bottomTencentFeedContainer.setVisibility(View.GONE);
            }
            return;
        }
        // The end is reached when the child's bottom minus (viewport height + scrollY) is zero or
        // less. A child bottom of 3000, height of 1800 and scrollY of 1200 give 0, which triggers
        // the load.
        weatherScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (hasLoadedBottomTencentFeedAd || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                View child = v.getChildCount() > 0 ? v.getChildAt(0) : null;
                if (child == null) {
                    return;
                }
                // 滚动到底部时加载底部广告
                if (child.getBottom() - (v.getHeight() + scrollY) <= 0) {
                    loadBottomTencentFeedAd();
                    // The listener removes itself after loading, so later scrolling does nothing
                    // here.
                    weatherScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
                }
            }
        });
    }

    /**
     * Shows the bottom container, starts the feed with the code id that AdStrategyManager gives
     * for the FEED scene, and marks it loaded. A repeated call, or one made while ads are
     * disallowed, hides the container instead.
     */
    private void loadBottomTencentFeedAd() {
        if (getActivity() == null || isDetached() || bottomTencentFeedContainer == null) {
            return;
        }
        if (hasLoadedBottomTencentFeedAd || !MyApplication.getInstance().canShowAd()) {
            bottomTencentFeedContainer.setVisibility(View.GONE);
            return;
        }
        bottomTencentFeedContainer.setVisibility(View.VISIBLE);
        String tencentFeedCodeId = AdStrategyManager.getCodeId(getActivity(), AdStrategyManager.AdScene.FEED);
        GMAdUtils.iniAdFeed(getActivity(), bottomTencentFeedContainer, tencentFeedCodeId, "YOUR_FEED_AD_ID");
        // Set after the load starts, so the scroll listener and any repeated call skip it.
        hasLoadedBottomTencentFeedAd = true;
    }

    /**
     * When hidden, any open popup is closed. When shown again, checkAndUpdateCity picks up a city
     * changed elsewhere through the cache or NOW_CITY.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            dismissActiveWeatherPopup();
        } else {
            checkAndUpdateCity();
        }
    }

    /**
     * Keeps a popup from being left over the screen while the fragment is paused.
     */
    @Override
    public void onPause() {
        dismissActiveWeatherPopup();
        super.onPause();
    }

    /**
     * Each resume rechecks the city, which requests data only when the city changed or no data is
     * loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        //检查城市是否变化
        checkAndUpdateCity();
        hideInlineFeedContainer();
    }

    /**
     * 检查并更新城市信息
     */
    private void checkAndUpdateCity() {
        // 检查 Fragment 是否已 attach，避免异常
        if (isDetached() || getActivity() == null) {
            Log.w("WeatherForecastFragment", "Fragment已分离或Activity为空，跳过城市检查");
            return;
        }

        // Resolves which city to show. The user-data cache wins, then the global NOW_CITY, then
        // cityStr, and the winner is written to the stores it was missing from. With no city at
        // all the location flow starts. With the same city already loaded, nothing happens.
        Log.d("WeatherForecastFragment", "========== 开始检查城市信息 ==========");
        Log.d("WeatherForecastFragment", "当前cityStr: " + cityStr);

        // 优先从本地缓存读取
        String cachedCity = UserDataCacheManager.getInstance().getDefaultCity();
        Log.d("WeatherForecastFragment", "本地缓存城市: " + (TextUtils.isEmpty(cachedCity) ? "无" : cachedCity));

        // 如果本地无，读取全局实时
        String globalCity = ConstansData.NOW_CITY;
        Log.d("WeatherForecastFragment", "全局城市信息: " + (TextUtils.isEmpty(globalCity) ? "无" : globalCity));

        String targetCity;

        // The cached city is copied into NOW_CITY so other readers see the same city.
        if (!TextUtils.isEmpty(cachedCity)) {
            targetCity = cachedCity;
            ConstansData.NOW_CITY = cachedCity;
            Log.d("WeatherForecastFragment", "使用缓存城市: " + cachedCity);
        } else if (!TextUtils.isEmpty(globalCity)) {
            // The global city is persisted so the next start finds it in the cache.
            targetCity = globalCity;
            UserDataCacheManager.getInstance().setDefaultCity(globalCity);
            Log.d("WeatherForecastFragment", "使用全局城市并保存到缓存: " + globalCity);
        } else if (!TextUtils.isEmpty(cityStr)) {
            // When only cityStr is known, it is persisted and published, and the method returns
            // without requesting.
            UserDataCacheManager.getInstance().setDefaultCity(cityStr);
            ConstansData.NOW_CITY = cityStr;
            Log.d("WeatherForecastFragment", "使用当前城市并保存: " + cityStr);
            return;
        } else {
            targetCity = null;
        }

        // 如果还是无城市（首次启动），触发定位
        if (TextUtils.isEmpty(targetCity)) {
            // First-launch path: requestLocationPermission leads to a located city, the manual
            // picker or a default city.
            Log.i("WeatherForecastFragment", "无缓存城市记录，首次启动，触发定位逻辑");
            requestLocationPermission(); // 先请求权限（无则引导用户选城市），定位或默认北京
            return;
        }

        // 城市未变化且已有数据时无需请求
        if (targetCity.equals(cityStr) && weatherList != null && !weatherList.isEmpty()) {
            // Same city with data: no request. After onDestroyView weatherList is null, so a
            // recreated view requests again even for the same city.
            Log.d("WeatherForecastFragment", "城市未变化且已有数据，当前: " + cityStr);
            return;
        }

        String reason = weatherList == null ? "weatherList为null"
                : weatherList.isEmpty() ? "weatherList为空" : "城市变化";
        Log.i("WeatherForecastFragment", "使用保存的城市: " + targetCity + ", 需要请求数据: " + reason);
        // A changed city, or missing data, loads through requestData, which also updates the label
        // and the cache.
        requestData(targetCity);
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        // 检查 Fragment 和 Activity 是否仍然有效
        if (isDetached() || getActivity() == null) {
            return;
        }
        
        // While set, repeated calls from onResume or onHiddenChanged return here instead of
        // starting the flow again.
        if (isLocationRequested) {
            // 避免重复请求
            Log.d("WeatherForecastFragment", "定位权限已请求过，跳过");
            return;
        }
        
        // 安全地获取 Activity 引用
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        
        // 检查权限是否已授予
        boolean hasFineLocation = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Either permission is enough, so approximate location alone lets startLocation run.
        boolean hasCoarseLocation = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        
        if (!hasFineLocation && !hasCoarseLocation) {
            // 检查是否在冷却时间内
            SpManager spManager = SpManager.getInstance();
            // The stored denial time in milliseconds; it is 0 when never denied or after a grant.
            long lastDeniedTime = spManager.get(SP_KEY_LOCATION_DENIED_TIME, 0L);
            long currentTime = System.currentTimeMillis();
            
            // 如果用户之前拒绝过，且在冷却时间内，直接使用默认城市
            if (lastDeniedTime > 0 && (currentTime - lastDeniedTime) < PERMISSION_DENY_COOLDOWN_MS) {
                // Whole hours left, rounded down: a denial 10 hours ago gives (48 − 10) = 38.
                long remainingHours = (PERMISSION_DENY_COOLDOWN_MS - (currentTime - lastDeniedTime)) / (60 * 60 * 1000);
                Log.d("WeatherForecastFragment", "位置权限拒绝冷却中，剩余约" + remainingHours + "小时，使用默认城市");
                // During the cooldown no prompt appears and the default city loads.
                // isLocationRequested is not set on this path.
                useDefaultCity();
                return;
            }
            
            // 先显示权限使用说明弹窗
            isLocationRequested = true;
            // The flag is set before the popup is shown, so repeated checks do not stack popups.
            Log.i("WeatherForecastFragment", "[流程] Step 1: 显示权限使用说明弹窗");
            showPermissionExplanationDialog();
        } else {
            // 已有权限，直接开始定位
            Log.d("WeatherForecastFragment", "已有定位权限，直接开始定位");
            // With permission already held, the explanation is skipped.
            startLocation();
        }
    }

    /**
     * Dismisses and forgets the tracked popup. The finally block nulls the reference even when
     * dismiss throws, so the next call does not try the same popup again.
     */
    private void dismissActiveWeatherPopup() {
        if (activeWeatherPopup == null) {
            return;
        }
        try {
            activeWeatherPopup.dismiss();
        } catch (Exception e) {
            Log.w("WeatherForecastFragment", "关闭天气弹窗失败", e);
        } finally {
            activeWeatherPopup = null;
        }
    }

    /**
     * 显示权限使用说明弹窗
     */
    private void showPermissionExplanationDialog() {
        // 检查 Fragment 是否仍然有效
        if (isDetached() || getActivity() == null) {
            return;
        }
        
        // Popups need a live, non-finishing activity; without one, nothing is shown.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        
        try {
            // The popup cannot be closed by an outside touch. The left action resets the flag and
            // opens the required city picker. The right action asks the system for both location
            // permissions. The popup view's third callback falls back to the default city.
            activeWeatherPopup = new XPopup.Builder(activity)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(false)
                    .asCustom(new WeatherActionBottomPopupView(
                            activity,
                            "天气服务需要定位",
                            "为了展示更准确的本地天气，我们会在使用天气功能时申请定位权限。您也可以不授权，直接手动选择城市继续查看。",
                            "手动选择",
                            "继续授权",
                            () -> {
                                Log.i("WeatherForecastFragment", "用户选择手动选择城市");
                                isLocationRequested = false;
                                showCitySelectDialogWithCallback();
                            },
                            () -> {
                                // requestPermissions is the fragment's, so the result comes back
                                // to this fragment's onRequestPermissionsResult with
                                // LOCATION_PERMISSION_REQUEST_CODE.
                                Log.i("WeatherForecastFragment", "[流程] Step 2: 用户同意，请求系统定位权限");
                                requestPermissions(
                                        new String[]{
                                                Manifest.permission.ACCESS_FINE_LOCATION,
                                                Manifest.permission.ACCESS_COARSE_LOCATION
                                        },
                                        LOCATION_PERMISSION_REQUEST_CODE
                                );
                            },
                            this::useDefaultCity
                    ));
            
            activeWeatherPopup.show();
        } catch (Exception e) {
            // If the popup cannot be shown, the system request is made directly, without the
            // explanation.
            Log.e("WeatherForecastFragment", "显示权限使用说明弹窗失败", e);
            // 如果弹窗显示失败，直接请求系统权限
            requestPermissions(
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    LOCATION_PERMISSION_REQUEST_CODE
            );
        }
    }
    
    /**
     * 处理权限请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to the superclass call above.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // A grant of either permission counts, so approximate location alone is enough. An
            // empty array, as for a cancelled request, counts as denied.
            boolean granted = false;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                    break;
                }
            }
            if (granted) {
                Log.i("WeatherForecastFragment", "[流程] Step 4: 定位权限已授予，开始定位");
                // Writing 0 clears the cooldown, because the cooldown check requires a stored time
                // above 0.
                SpManager.getInstance().put(SP_KEY_LOCATION_DENIED_TIME, 0L);
                startLocation();
            } else {
                Log.w("WeatherForecastFragment", "[流程] Step 4: 定位权限被拒绝");
                // The stored denial time starts the 48-hour cooldown. Resetting the flag lets a
                // later check run the flow again once the cooldown has passed.
                isLocationRequested = false; // 重置标志，允许后续再次尝试
                SpManager.getInstance().put(SP_KEY_LOCATION_DENIED_TIME, System.currentTimeMillis());
                // 权限被拒绝，显示提示并提供备选方案
                showLocationPermissionDeniedDialog();
            }
        }
    }
    
    /**
     * 显示定位权限被拒绝的提示
     */
    private void showLocationPermissionDeniedDialog() {
        // 检查 Fragment 是否仍然有效
        if (isDetached() || getActivity() == null) {
            return;
        }
        
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        
        try {
            // The left action uses the default city and the right action opens the dismissible
            // city picker. The popup's third callback also uses the default city.
            activeWeatherPopup = new XPopup.Builder(activity)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(false)
                    .asCustom(new WeatherActionBottomPopupView(
                            activity,
                            "需要定位权限",
                            "如果不授权定位，我们也可以先按您手动选择的城市或默认城市展示天气。",
                            "使用默认",
                            "选择城市",
                            this::useDefaultCity,
                            this::showCitySelectDialog,
                            this::useDefaultCity
                    ));
            
            activeWeatherPopup.show();
        } catch (Exception e) {
            Log.e("WeatherForecastFragment", "Error showing location permission denied dialog", e);
        }
    }
    
    /**
     * 开始定位
     * 流程：定位 -> 获取经纬度 -> 逆地理编码 -> 获取城市 -> 请求天气接口
     */
    @SuppressLint("SetTextI18n")
    private void startLocation() {
        // 检查 Fragment 和 Activity 是否仍然有效
        if (isDetached() || getActivity() == null) {
            return;
        }
        
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        
        try {
            // Gets the location service from the activity. A null manager shows the error popup,
            // which offers the default city or a manual choice.
            locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                Log.e("WeatherForecastFragment", "LocationManager is null");
                showLocationErrorDialog();
                return;
            }
            
            // 检查定位服务是否开启
            boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            
            // With both the GPS and network providers off, the service-disabled popup is shown
            // instead of waiting for a position.
            if (!isGpsEnabled && !isNetworkEnabled) {
                Log.w("WeatherForecastFragment", "定位服务未开启");
                showLocationServiceDisabledDialog();
                return;
            }
            
            // 创建定位监听器
            locationListener = new LocationListener() {
                // Takes the first update, removes the listener and turns the coordinates into a
                // city.
                @Override
                public void onLocationChanged(Location location) {
                    // Only non-null updates count; a null one leaves the timeout to decide.
                    if (location != null) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        Log.i("WeatherForecastFragment", "[流程] Step 5: 定位成功: 纬度=" + latitude + ", 经度=" + longitude);
                        
                        // 停止定位
                        stopLocation();
                        
                        // 逆地理编码获取城市
                        reverseGeocode(latitude, longitude);
                    }
                }
                
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    // 状态变化回调
                }
                
                @Override
                public void onProviderEnabled(String provider) {
                    // 定位服务可用回调
                }
                
                @Override
                public void onProviderDisabled(String provider) {
                    Log.w("WeatherForecastFragment", "定位服务被禁用: " + provider);
                }
            };
            
            // 检查权限（已在前面检查，这里再次确认）
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // The grant check is repeated just before requestLocationUpdates, which throws
                // SecurityException without a grant. Returning here also skips the timeout below.
                Log.w("WeatherForecastFragment", "定位权限未授予");
                return;
            }
            
            // 显示定位中提示
            if (cityTv != null) {
                // The label reads "定位中" until requestData replaces it.
                cityTv.setText("定位中");
            }
            
            // 优先使用网络定位
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Network is tried first, and GPS only when the network provider is off. Intervals
                // of 0 ms and 0 m ask for updates as soon as they are available.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                Log.d("WeatherForecastFragment", "使用网络定位");
            } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // 网络定位不可用时使用GPS定位
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                Log.d("WeatherForecastFragment", "使用GPS定位");
            } else {
                Log.e("WeatherForecastFragment", "无可用定位服务");
                showLocationErrorDialog();
            }
            
            // 设置定位超时（5秒后如果还没定位到，使用最后已知位置或默认城市）
            android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
            // Five-second timeout on the main looper, scheduled after every provider branch above.
            // A non-empty cityStr means some path already requested a city, so nothing happens.
            // Otherwise the last known network or GPS position is geocoded, and with neither
            // position the default city loads.
            handler.postDelayed(() -> {
                // 如果已经获取到城市，跳过超时处理（避免重复处理）
                if (!TextUtils.isEmpty(cityStr)) {
                    Log.d("WeatherForecastFragment", "已获取到城市，跳过超时处理");
                    return;
                }
                
                if (locationManager != null && locationListener != null) {
                    // 尝试获取最后已知的位置
                    Location lastLocation = null;
                    try {
                        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        }
                        if (lastLocation == null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        }
                    } catch (SecurityException e) {
                        Log.e("WeatherForecastFragment", "获取最后位置失败", e);
                    }
                    
                    if (lastLocation != null) {
                        Log.i("WeatherForecastFragment", "使用最后已知位置: 纬度=" + lastLocation.getLatitude() + 
                                ", 经度=" + lastLocation.getLongitude());
                        stopLocation();
                        reverseGeocode(lastLocation.getLatitude(), lastLocation.getLongitude());
                    } else {
                        Log.w("WeatherForecastFragment", "定位超时，使用默认城市");
                        stopLocation();
                        // 超时后使用默认城市而不是显示错误对话框
                        useDefaultCity();
                    }
                } else {
                    // 如果定位管理器不可用且还没有城市，使用默认城市
                    Log.w("WeatherForecastFragment", "定位管理器为空，使用默认城市");
                    useDefaultCity();
                }
            }, 5000);
            
        } catch (SecurityException e) {
            // A SecurityException and any other failure both end in the error popup, whose actions
            // lead to the default city or a chosen one.
            Log.e("WeatherForecastFragment", "定位权限异常", e);
            showLocationErrorDialog();
        } catch (Exception e) {
            Log.e("WeatherForecastFragment", "定位异常", e);
            showLocationErrorDialog();
        }
    }
    
    /**
     * 使用默认城市（北京）
     */
    private void useDefaultCity() {
        // Persists "北京" to the cache and NOW_CITY, then requests it. Most location failure paths
        // end here unless the user picks a city.
        String defaultCity = "北京";
        Log.i("WeatherForecastFragment", "使用默认城市: " + defaultCity);
        // 保存默认城市到缓存
        UserDataCacheManager.getInstance().setDefaultCity(defaultCity);
        // 更新全局城市信息
        ConstansData.NOW_CITY = defaultCity;
        // 请求天气数据
        requestData(defaultCity);
    }
    
    /**
     * 停止定位
     */
    private void stopLocation() {
        // Removes the listener from the manager. The fields are kept, so a later call repeats the
        // removal.
        if (locationManager != null && locationListener != null) {
            try {
                locationManager.removeUpdates(locationListener);
                Log.d("WeatherForecastFragment", "已停止定位");
            } catch (SecurityException e) {
                Log.e("WeatherForecastFragment", "停止定位异常", e);
            }
        }
    }
    
    /**
     * 逆地理编码（经纬度 -> 城市）
     */
    private void reverseGeocode(double latitude, double longitude) {
        // 检查 Fragment 是否仍然有效
        if (isDetached() || getActivity() == null) {
            return;
        }
        
        Log.i("WeatherForecastFragment", "开始逆地理编码: 纬度=" + latitude + ", 经度=" + longitude);
        
        // GeoCoderHelper takes longitude first and latitude second, the reverse of this method's
        // parameter order.
        GeoCoderHelper.reverseGeoCode(longitude, latitude, new GeoCoderHelper.GeoCallback() {
            @Override
            public void onSuccess(GeoCoderHelper.GeoResult result) {
                // 检查 Fragment 是否仍然有效
                if (isDetached() || getActivity() == null) {
                    // Replies that arrive after the fragment detached are dropped.
                    return;
                }
                
                // Falls back to the province when the city field is empty.
                String city = result.city;
                if (TextUtils.isEmpty(city)) {
                    // 如果city为空，尝试使用province
                    city = result.province;
                }
                // 去掉"市"、"省"等行政区划后缀
                if (!TextUtils.isEmpty(city)) {
                    // One trailing suffix is removed, checked in this order: "杭州市" becomes "杭州"
                    // and "浙江省" becomes "浙江". For 自治区 and 特别行政区, replace removes every occurrence.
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
                // A non-empty name is persisted and requested; an empty one falls back to the
                // default city.
                if (!TextUtils.isEmpty(city)) {
                    Log.i("WeatherForecastFragment", "[流程] Step 6: 逆地理编码成功，城市: " + city);
                    
                    // 保存城市到缓存
                    UserDataCacheManager.getInstance().setDefaultCity(city);
                    // 更新全局城市信息
                    ConstansData.NOW_CITY = city;
                    
                    // 请求天气数据
                    Log.i("WeatherForecastFragment", "[流程] Step 7: 开始请求天气数据，城市: " + city);
                    requestData(city);
                } else {
                    Log.w("WeatherForecastFragment", "逆地理编码未获取到城市名称");
                    useDefaultCity();
                }
            }
            
            @Override
            public void onFail(String msg) {
                Log.e("WeatherForecastFragment", "逆地理编码失败: " + msg);
                // 检查 Fragment 是否仍然有效
                if (isDetached() || getActivity() == null) {
                    return;
                }
                
                // 逆地理编码失败，使用默认城市
                useDefaultCity();
            }
        });
    }
    
    /**
     * 显示定位服务未开启的提示
     */
    private void showLocationServiceDisabledDialog() {
        // Each branch that cannot show the popup loads the default city, so the flow still ends
        // with a city.
        if (isDetached() || getActivity() == null) {
            useDefaultCity();
            return;
        }
        
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            useDefaultCity();
            return;
        }
        
        try {
            // Same actions as the permission-denied popup, with different text.
            activeWeatherPopup = new XPopup.Builder(activity)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(false)
                    .asCustom(new WeatherActionBottomPopupView(
                            activity,
                            "定位服务未开启",
                            "当前无法自动识别城市，您可以直接手动选择城市，或者先看默认城市的天气。",
                            "使用默认",
                            "选择城市",
                            this::useDefaultCity,
                            this::showCitySelectDialog,
                            this::useDefaultCity
                    ));
            
            activeWeatherPopup.show();
        } catch (Exception e) {
            Log.e("WeatherForecastFragment", "Error showing location service disabled dialog", e);
            useDefaultCity();
        }
    }
    
    /**
     * 显示定位错误提示
     */
    private void showLocationErrorDialog() {
        // 检查 Fragment 是否仍然有效
        if (isDetached() || getActivity() == null) {
            useDefaultCity();
            return;
        }
        
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            useDefaultCity();
            return;
        }
        
        try {
            // Same actions as the other fallback popups: the default city or the dismissible
            // picker.
            activeWeatherPopup = new XPopup.Builder(activity)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(false)
                    .asCustom(new WeatherActionBottomPopupView(
                            activity,
                            "定位失败",
                            "这次没有拿到当前位置，您可以先手动选择城市，或者继续查看默认城市天气。",
                            "使用默认",
                            "选择城市",
                            this::useDefaultCity,
                            this::showCitySelectDialog,
                            this::useDefaultCity
                    ));
            
            activeWeatherPopup.show();
        } catch (Exception e) {
            Log.e("WeatherForecastFragment", "Error showing location error dialog", e);
            useDefaultCity();
        }
    }
    
    /**
     * 显示城市选择对话框（普通场景，可关闭）
     */
    private void showCitySelectDialog() {
        // Dismissible picker for changing cities; cancelling keeps the current city.
        showCitySelectDialogInternal(false);
    }
    
    /**
     * 显示城市选择对话框（必须选择，不可关闭）
     */
    private void showCitySelectDialogWithCallback() {
        // Required picker used when the user declines location; back presses and outside touches
        // do not close it.
        showCitySelectDialogInternal(true);
    }
    
    /**
     * 显示城市选择对话框的内部实现
     * @param isRequired 是否为必须选择模式
     */
    private void showCitySelectDialogInternal(boolean isRequired) {
        // 检查 Fragment 是否仍然有效
        if (isDetached() || getActivity() == null) {
            return;
        }
        
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        
        try {
            // The picker receives the current cityStr and the required flag. A choice is
            // persisted, published, tracked when it differs, and then requested.
            activeWeatherPopup = new XPopup.Builder(activity)
                    .dismissOnBackPressed(!isRequired) // 必须选择模式下，禁止返回键关闭
                    .dismissOnTouchOutside(!isRequired) // 必须选择模式下，禁止点击外部关闭
                    .asCustom(new WeatherCityInputBottomPopupView(
                            activity,
                            cityStr,
                            isRequired,
                            selectedCity -> {
                                // 用户选择或输入了城市，更新城市
                                if (isRequired) {
                                    // 必须选择模式下，用户选择城市后，更新定位请求标志
                                    isLocationRequested = true;
                                    Log.i("WeatherForecastFragment", "用户手动选择城市成功，设置 isLocationRequested = true");
                                }
                                // Saved before the request, so checkAndUpdateCity on the next
                                // resume sees the new city in the cache.
                                UserDataCacheManager.getInstance().setDefaultCity(selectedCity);
                                ConstansData.NOW_CITY = selectedCity;
                                // The retention event and the interstitial check run only when the
                                // chosen name differs textually from cityStr.
                                if (!TextUtils.equals(cityStr, selectedCity)) {
                                    ProductRetentionEvents.track(activity, "weather_city_changed", Collections.singletonMap("source", "weather"));
                                    SmartInterstitialManager.getInstance().showIfNeeded(activity, "weather_city_changed");
                                }
                                // requestData also clears today's cached summary when the city
                                // differs.
                                requestData(selectedCity);
                                Log.i("WeatherForecastFragment", "用户选择城市: " + selectedCity);
                            },
                            () -> {
                                // 用户取消选择
                                Log.i("WeatherForecastFragment", "用户取消城市选择");
                            }
                    ));
            
            activeWeatherPopup.show();
        } catch (Exception e) {
            Log.e("WeatherForecastFragment", "Error showing city select dialog", e);
        }
    }

    /**
     * 请求指定城市的天气数据
     */
    public void requestData(String city) {
        // 检查 Fragment 是否仍然有效
        if (isDetached() || getActivity() == null) {
            Log.w("WeatherForecastFragment", "Fragment detached, cannot request data");
            return;
        }
        
        // 验证城市参数
        if (TextUtils.isEmpty(city)) {
            // An empty city becomes "天津市", unlike the "北京" of useDefaultCity. requestData("") sets
            // cityStr to "天津市", caches it, shows it unchanged, and getWeather requests "天津".
            Log.i("WeatherForecastFragment", "城市为空，使用默认城市：天津市");
            city = "天津市"; // 默认城市使用带"市"后缀（用于显示）
        }
        
        // 城市变化时清除今日天气缓存
        if (!WeatherSummarySnapshot.sameCity(cityStr, city)) {
            // A new city clears the stored today summary before any reply, so the stored summary
            // does not describe the previous city.
            clearTodayWeatherContext();
        }
        // Set before the request, so the reply handler's sameCity check compares against this
        // city.
        cityStr = city;
        
        // 验证城市名称有效性
        if (TextUtils.isEmpty(cityStr) || "null".equalsIgnoreCase(cityStr)) {
            // After the empty check above, this only catches the literal text "null".
            cityStr = "未知城市";
        }
        
        // 保存到缓存
        if (!TextUtils.isEmpty(city) && !"null".equalsIgnoreCase(city)) {
            // The original argument is checked, so the literal "null" is not stored.
            ConstansData.NOW_CITY = city;
            UserDataCacheManager.getInstance().setDefaultCity(city);
        }
        
        // 更新城市TextView的显示（使用用户友好的城市名称）
        if (cityTv != null) {
            // formatCityDisplay adds 市 to a CJK name that does not end in 市, 区 or 县.
            cityTv.setText(formatCityDisplay(cityStr));
            Log.d("WeatherForecastFragment", "更新城市TextView显示: " + cityStr);
        }
        
        Log.i("WeatherForecastFragment", "开始请求天气数据，城市：" + cityStr);
        getWeather();
    }


    private void getWeather() {
        // Sends the forecast request for cityStr. A trailing 市 is dropped, so "上海市" becomes "上海",
        // and a null cityStr becomes "北京". The loading views are shown, any empty or error view is
        // removed, and the listener below handles the reply.
        Log.i("WeatherForecastFragment", "getWeather: " + cityStr);
        
        // 检查 Fragment 是否仍然有效
        if (isDetached() || getActivity() == null) {
            Log.w("WeatherForecastFragment", "Fragment detached, cannot request weather");
            return;
        }
        
        // 去掉"市"后缀，直接使用城市名请求
        String targetCity = cityStr != null && cityStr.endsWith("市") 
                ? cityStr.substring(0, cityStr.length() - 1) 
                : (cityStr != null ? cityStr : "北京");
        if (TextUtils.isEmpty(targetCity)) {
            targetCity = "北京";
        }

        // The skip guard is per city. A request for another city still starts while one is in
        // flight, and the stale-reply check decides which reply is shown.
        Log.i("WeatherForecastFragment", "Requesting weather for city: " + targetCity);

        // 防止重复请求相同城市的数据
        if (isRequesting && targetCity.equals(requestingCity)) {
            Log.d("WeatherForecastFragment", "请求已在进行中，跳过重复请求: " + targetCity);
            return;
        }
        
        // 显示加载状态
        if (loadingLayout != null) {
            // The loading layout stays until WeatherHandler or a state view hides it; the finally
            // block below hides only progressBar.
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        
        // 隐藏空状态视图
        hideEmptyState();
        hideErrorState();
        
        // Marked before sending, so taps and refresh pulls that follow see the request.
        isRequesting = true;
        requestingCity = targetCity;
        RequestParams myParams = new RequestParams();
        // The endpoint is read from the system property almanac.weather.url, with a built-in
        // default.
        myParams.setUrl(System.getProperty("almanac.weather.url", "https://pddfps.tianqiapi.com/api"));
        myParams.addParams("unescape", "1");
        myParams.addParams("version", "v3");
        myParams.addParams("appid", "YOUR_APP_ID");
        myParams.addParams("appsecret", "YOUR_APP_SECRET");
        // The city parameter carries the stripped name.
        myParams.addParams("city", targetCity);
        Log.i("WeatherForecastFragment", "Request tianqiapi v3 city=" + targetCity);

        // Effectively final copy, so the callback can compare the requested city with whatever
        // cityStr is when the reply arrives.
        String finalTargetCity = targetCity;
        // Stale replies are ignored. API error payloads show the error view. A parsed list is
        // stored and handed to WeatherHandler. Empty or unparseable replies show the empty or
        // error view, and these failing branches also clear the stored today summary when the
        // requested city is still current.
        CommonOkHttpClient.getInstance().get(myParams, new DisposeDataHandle(new CommonResponseListener() {
            @Override
            public void onSuccess(Object result, String jsonResult) {
                // 检查 Fragment 是否仍然有效，避免在已销毁的 Fragment 上处理数据
                if (!isUiUsable()) {
                    Log.w("WeatherForecastFragment", "Fragment detached, ignoring weather data");
                    return;
                }
                
                // An empty body takes the else branch below, which resets the request state itself
                // because it is outside this try.
                if (!TextUtils.isEmpty(jsonResult)) {
                    try {
                        Log.i("WeatherForecastFragment", "========== 收到API响应 ==========");
                        Log.i("WeatherForecastFragment", "Response length: " + jsonResult.length() + " characters");
                        Log.i("WeatherForecastFragment", "Response preview (first 500 chars): " + 
                              (jsonResult.length() > 500 ? jsonResult.substring(0, 500) + "..." : jsonResult));
                        
                        // Drops the reply unless WeatherSummarySnapshot.sameCity matches the
                        // requested city with the current cityStr, so an older reply cannot
                        // overwrite a newer city's data or show an error over it. This return
                        // still passes through the finally block below.
                        if (!WeatherSummarySnapshot.sameCity(finalTargetCity, cityStr)) {
                            Log.i("WeatherForecastFragment", "Ignoring stale weather response for: " + finalTargetCity);
                            return;
                        }

                        // True means an error code was found and the error view is already queued.
                        // The finally block still resets the request state.
                        if (showTianqiApiErrorIfNeeded(jsonResult, finalTargetCity)) {
                            return;
                        }

                        // Gson maps the JSON to FortyWeatherBean. A JSON null literal gives null
                        // and reaches the else branch, while malformed JSON throws into the catch.
                        FortyWeatherBean fortyWeatherBean = new Gson().fromJson(jsonResult, FortyWeatherBean.class);
                        
                        if (fortyWeatherBean != null) {
                            String resultCity = fortyWeatherBean.getCity();
                            if (!TextUtils.isEmpty(resultCity) && !"null".equalsIgnoreCase(resultCity)) {
                                // The API's own city name replaces cityStr, the global city and
                                // the cache, so later checks compare against the name the API
                                // returned.
                                cityStr = resultCity;
                                ConstansData.NOW_CITY = resultCity;
                                UserDataCacheManager.getInstance().setDefaultCity(resultCity);
                                
                                // 更新城市TextView的显示
                                if (cityTv != null) {
                                    cityTv.setText(formatCityDisplay(resultCity));
                                }
                            }
                            
                            // Replaces the list that the charts, calendar and formatters read.
                            weatherList = fortyWeatherBean.getData();
                            
                            // 检查数据是否为空
                            if (weatherList != null && !weatherList.isEmpty()) {
                                // Cached under the API name when there is one, otherwise under
                                // cityStr.
                                cacheTodayWeatherContext(TextUtils.isEmpty(resultCity) ? cityStr : resultCity, weatherList);
                                Log.i("WeatherForecastFragment", "weatherList size: " + weatherList.size());
                                // UI 刷新交给 Handler 统一处理
                                if (weatherList.size() > 0 && mHandler != null) {
                                    // WeatherHandler handles message 1 after 200 ms, hiding the
                                    // loading views and filling the calendar, today panel and
                                    // charts.
                                    mHandler.sendEmptyMessageDelayed(1, 200); // 延迟200ms
                                } else if (mHandler != null) {
                                    mHandler.post(() -> {
                                        if (isUiUsable()) {
                                            showEmptyState();
                                        }
                                    });
                                }
                            } else {
                                // An empty or missing list clears the today summary for this city
                                // and shows the empty view.
                                invalidateTodayWeatherContextFor(finalTargetCity);
                                Log.w("WeatherForecastFragment", "Weather list is null or empty. Data: " + 
                                      (fortyWeatherBean.getData() == null ? "null" : "empty"));
                                // 显示空状态
                                if (mHandler != null) {
                                    mHandler.post(() -> {
                                        if (isUiUsable()) {
                                            showEmptyState();
                                        }
                                    });
                                }
                            }
                        } else {
                            // A null bean shows the data-error text.
                            invalidateTodayWeatherContextFor(finalTargetCity);
                            Log.e("WeatherForecastFragment", "Failed to parse weather data: object is null");
                            // 显示错误状态
                            if (mHandler != null && getContext() != null) {
                                final String errorMsg = getContext().getString(R.string.weather_error_data);
                                mHandler.post(() -> {
                                    if (isUiUsable()) {
                                        showErrorState(errorMsg);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // Any parsing or processing exception also shows the data-error text.
                        invalidateTodayWeatherContextFor(finalTargetCity);
                        Log.e("WeatherForecastFragment", "Error processing weather data", e);
                        e.printStackTrace();
                        // 显示错误状态
                        if (mHandler != null && getContext() != null) {
                            final String errorMsg = getContext().getString(R.string.weather_error_data);
                            mHandler.post(() -> {
                                if (isUiUsable()) {
                                    showErrorState(errorMsg);
                                }
                            });
                        }
                    } finally {
                        // 确保状态重置（在 finally 块中确保执行）
                        isRequesting = false;
                        // Reached on every exit from the try above, including the stale-reply and
                        // API-error returns.
                        requestingCity = null;
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // With no body, the same data-error text is shown and the request state is
                    // reset here.
                    invalidateTodayWeatherContextFor(finalTargetCity);
                    Log.e("WeatherForecastFragment", "Response result is empty");
                    // 显示错误状态
                    if (mHandler != null && getContext() != null) {
                        final String errorMsg = getContext().getString(R.string.weather_error_data);
                        mHandler.post(() -> {
                            if (!isDetached() && getActivity() != null && getView() != null) {
                                showErrorState(errorMsg);
                            }
                        });
                    }
                    // 确保状态重置
                    isRequesting = false;
                    requestingCity = null;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Clears the summary first, but only when the failed city is still cityStr.
                invalidateTodayWeatherContextFor(finalTargetCity);
                String reason = reasonObj != null ? reasonObj.toString() : "null";
                Log.e("WeatherForecastFragment", "========== API请求失败 ==========");
                Log.e("WeatherForecastFragment", "onFailure: " + reason);
                if (reasonObj instanceof NetWorkException) {
                    NetWorkException netWorkException = (NetWorkException) reasonObj;
                    Log.e("WeatherForecastFragment", "错误码: " + netWorkException.getErrorCode());
                    Log.e("WeatherForecastFragment", "错误信息: " + netWorkException.getErrorMsg());
                }
                // 确保状态重置
                isRequesting = false;
                // Reset before the usability check, so a failure after the view is gone still
                // frees the duplicate-request guard.
                requestingCity = null;
                
                // 检查 Fragment 是否仍然有效
                if (!isUiUsable()) {
                    return;
                }

                // A failure for a city that is no longer current leaves the view alone.
                if (!WeatherSummarySnapshot.sameCity(finalTargetCity, cityStr)) {
                    return;
                }
                
                // 隐藏进度条
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                
                // 显示错误状态
            if (mHandler != null && getContext() != null) {
                    // Network failures show the network-error text, which differs from the
                    // data-error text used for bad replies.
                    final String errorMsg = getContext().getString(R.string.weather_error_network);
                    mHandler.post(() -> {
                        if (isUiUsable()) {
                            showErrorState(errorMsg);
                        }
                    });
                }
            }
        }));
    }

    /**
     * 重试加载天气数据
     */
    private void retryWeatherLoad() {
        // Ignored while a request runs.
        if (isRequesting) {
            return;
        }
        // 重新获取当前城市的数据
        if (!TextUtils.isEmpty(cityStr) && !"未知城市".equals(cityStr) && !"null".equalsIgnoreCase(cityStr)) {
            // Reloads cityStr through getWeather directly, skipping requestData, so the cache and
            // the stored today summary are not rewritten first. "未知城市", "null" or an empty city
            // fall back to the default city.
            getWeather();
        } else {
            // 如果没有有效城市信息，使用默认城市
            useDefaultCity();
        }
    }

    private boolean showTianqiApiErrorIfNeeded(String jsonResult, String finalTargetCity) {
        try {
            // Decides whether a reply is an API error. errcode wins over code. code 200 means
            // success and any other code is an error, while a reply with neither field is not an
            // error. {"errcode":100} returns true, {"code":200} false, {"code":404} true, and
            // errcode 0 false. A parse failure, such as a non-numeric code, returns false so the
            // caller's normal parse handles the reply.
            JsonObject root = new Gson().fromJson(jsonResult, JsonObject.class);
            if (root == null) {
                return false;
            }
            Integer errorCode = null;
            if (root.has("errcode") && !root.get("errcode").isJsonNull()) {
                errorCode = root.get("errcode").getAsInt();
            } else if (root.has("code") && !root.get("code").isJsonNull()) {
                // code=200 表示成功，只在 code!=200 时当作错误处理
                int code = root.get("code").getAsInt();
                if (code != 200) {
                    errorCode = code;
                } else {
                    return false; // success payload
                }
            } else {
                return false;
            }

            if (errorCode == null || errorCode == 0) {
                return false;
            }

            // A confirmed error clears today's summary for the requested city and queues the
            // data-error view; the API's message is only logged.
            invalidateTodayWeatherContextFor(finalTargetCity);
            String msg = "";
            if (root.has("errmsg") && !root.get("errmsg").isJsonNull()) {
                msg = root.get("errmsg").getAsString();
            } else if (root.has("msg") && !root.get("msg").isJsonNull()) {
                msg = root.get("msg").getAsString();
            }
            Log.e("WeatherForecastFragment", "tianqiapi error code=" + errorCode + " msg=" + msg);
            if (mHandler != null && getContext() != null) {
                final String errorMsg = getContext().getString(R.string.weather_error_data);
                mHandler.post(() -> {
                    if (isUiUsable()) {
                        showErrorState(errorMsg);
                    }
                });
            }
            return true;
        } catch (Exception e) {
            Log.w("WeatherForecastFragment", "parse tianqiapi error payload failed", e);
            return false;
        }
    }

    private String formatCalendarTemperature(String temperature) {
        // Adds a degree sign unless one is already there: "15" becomes "15°" and " 8℃" becomes
        // "8℃". Null or empty gives "".
        if (TextUtils.isEmpty(temperature)) {
            return "";
        }
        String normalized = temperature.trim();
        if (normalized.endsWith("°") || normalized.endsWith("℃")) {
            return normalized;
        }
        return normalized + "°";
    }

    private String formatCalendarTemperatureRange(String tem1, String tem2) {
        // "15" and "8" give "15°/8°". A missing side leaves the other side alone, and both missing
        // give "".
        String high = formatCalendarTemperature(tem1);
        String low = formatCalendarTemperature(tem2);

        if (TextUtils.isEmpty(high) && TextUtils.isEmpty(low)) {
            return "";
        }
        if (TextUtils.isEmpty(low)) {
            return high;
        }
        if (TextUtils.isEmpty(high)) {
            return low;
        }
        return high + "/" + low;
    }
    
    /**
     * 格式化城市显示名称（确保显示为"XX市"格式）
     */
    private String formatCityDisplay(String city) {
        // Builds the city label. Null, empty or "null" gives "选择城市". A name ending in 市, 区 or 县 is
        // kept, and "杭州" gains 市 to become "杭州市". A name with no character from the CJK Unified
        // Ideographs block, such as "London", is kept as is.
        if (TextUtils.isEmpty(city) || "null".equalsIgnoreCase(city)) {
            return "选择城市";
        }
        city = city.trim();
        
        // 如果已经包含"市"字，直接返回
        if (city.endsWith("市")) {
            return city;
        }
        
        // 如果已经包含"区"、"县"等，直接返回
        if (city.endsWith("区") || city.endsWith("县")) {
            return city;
        }
        
        // 如果是中文城市名且不包含"市"字，自动添加"市"（标准城市显示格式）
        boolean hasChinese = false;
        // Only the basic CJK Unified Ideographs block is checked, and one such character is
        // enough.
        for (int i = 0; i < city.length(); i++) {
            if (Character.UnicodeBlock.of(city.charAt(i)) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                hasChinese = true;
                break;
            }
        }
        if (hasChinese) {
            return city + "市";
        }
        
        return city;
    }

    /**
     * 获取天气图标
     */
    private int getWeatherIcon(String weaImg) {
        // Maps the API icon code to a drawable; null or unknown codes use the clear-sky icon.
        // bingbao maps to icon_weather_bing and shachen to icon_weather_sha.
        if (weaImg == null) {
            return R.drawable.icon_weather_qing;
        }
        switch (weaImg) {
            case "yu":
                return R.drawable.icon_weather_yu;
            case "xue":
                return R.drawable.icon_weather_xue;
            case "yin":
                return R.drawable.icon_weather_yin;
            case "wu":
                return R.drawable.icon_weather_wu;
            case "lei":
                return R.drawable.icon_weather_lei;
            case "yun":
                return R.drawable.icon_weather_yun;
            case "bingbao":
                return R.drawable.icon_weather_bing;
            case "shachen":
                return R.drawable.icon_weather_sha;
            case "qing":
            default:
                return R.drawable.icon_weather_qing;
        }
    }

    /**
     * 获取天气日历页中大日期下方文字颜色。
     * 使用偏暖的色调，降低饱和度。
     */
    private int getWeatherTextColor(String weaImg) {
        // Color for the weather text under a calendar day; null and unknown codes use the
        // clear-sky yellow.
        if (weaImg == null) return Color.parseColor("#FFD93D"); // 默认晴天暖黄

        switch (weaImg) {
            case "yu": // 雨：浅蓝
                return Color.parseColor("#64B5F6"); 
            case "xue": // 雪：淡蓝白
                return Color.parseColor("#E3F2FD");
            case "lei": // 雷：紫罗兰，较为柔和
                return Color.parseColor("#7E57C2");
            // baoyu uses the same violet as lei.
            case "baoyu":
                return Color.parseColor("#7E57C2");
            case "wu": // 雾
            case "yun": // 云
            case "yin": // 阴：灰蓝
                return Color.parseColor("#B8C5D6");
            case "bingbao": // 冰雹：淡蓝白
                return Color.parseColor("#E3F2FD");
            case "shachen": // 沙尘：土黄
                return Color.parseColor("#D4A574");
            case "qing": // 晴：暖金黄色
                return Color.parseColor("#FFD93D");
            default:
                return Color.parseColor("#FFD93D");
        }
    }

    /**
     * 获取AQI图标
     */
    private int getAqiIcon(String aqi) {
        // Maps the air-quality word to an icon: 良 to level 4, 轻度污染 to 5, 中度污染 to 6, 重度污染 to 7 and
        // 严重污染 to 8. 优, null and unknown words use level 1.
        if (aqi == null) {
            return R.drawable.icon_aqi_level1;
        }
        switch (aqi) {
            case "良":
                return R.drawable.icon_aqi_level4;
            case "轻度污染":
                return R.drawable.icon_aqi_level5;
            case "中度污染":
                return R.drawable.icon_aqi_level6;
            case "重度污染":
                return R.drawable.icon_aqi_level7;
            case "严重污染":
                return R.drawable.icon_aqi_level8;
            case "优":
            default:
                return R.drawable.icon_aqi_level1;
        }
    }

    /**
     * Tears down view-bound state: the ad container, popup, location updates, rain animation,
     * queued handler work, bitmaps, activity reference, chart listeners and data, and state views.
     * Removing the handler's messages here keeps a queued message 1 or a posted state runnable
     * from running against the destroyed view.
     */
    @Override
    public void onDestroyView() {
        // 清理底部信息流广告容器
        if (bottomTencentFeedContainer != null) {
            // The feed is invalidated before its views are removed. Resetting the load flag lets a
            // recreated view load a new feed.
            GMAdUtils.invalidateFeed(bottomTencentFeedContainer);
            bottomTencentFeedContainer.removeAllViews();
        }
        hasLoadedBottomTencentFeedAd = false;
        dismissActiveWeatherPopup();
        
        // 停止定位
        stopLocation();
        
        // 清理雨滴动画
        if (rainAnimationView != null) {
            rainAnimationView.stopAnimation();
            rainAnimationView = null;
        }
        
        // 清理 Handler 消息和回调
        if (mHandler != null) {
            // With the handler nulled, the network callbacks skip posting, since they check for
            // null.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        
        // 清理 Bitmap 资源
        if (rainBitmap1 != null && !rainBitmap1.isRecycled()) {
            // Recycled bitmaps are decoded again by setTempChartData if a new view builds the rain
            // chart.
            rainBitmap1.recycle();
            rainBitmap1 = null;
        }
        if (rainBitmap2 != null && !rainBitmap2.isRecycled()) {
            rainBitmap2.recycle();
            rainBitmap2 = null;
        }

        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }

        // 清理温度图表监听器
        if (tempLineChart != null) {
            // Listeners and markers are removed before clear(), so the charts no longer reference
            // the fragment's listener objects.
            tempLineChart.setOnChartValueSelectedListener(null);
            tempLineChart.setMarker(null);
            tempLineChart.clear();
            tempLineChart = null;
        }

        // 清理降雨图表监听器
        if (rainChart != null) {
            rainChart.setOnChartValueSelectedListener(null);
            rainChart.setMarker(null);
            rainChart.clear();
            rainChart = null;
        }
        
        // 清理空状态和错误状态视图引用
        emptyStateView = null;
        errorStateView = null;
        contentView = null;
        errorTitleTv = null;
        errorDescTv = null;
        retryBtn = null;
        // The next view reloads its data, since its charts and labels start empty.
        weatherList = null;
        
        super.onDestroyView();
    }
    
    /**
     * 创建空状态视图
     */
    private View createEmptyStateView() {
        // Returns null without a context, which showEmptyState and hideEmptyState treat as nothing
        // to show or hide. The title's resource text is then overwritten with a literal, while the
        // description keeps its resource text.
        if (getContext() == null) {
            return null;
        }
        
        LinearLayout container = createStateLayout();
        
        TextView tvTitle = createStateTitle(R.string.weather_empty_title, null);
        container.addView(tvTitle);
        tvTitle.setText("暂无天气数据");
        
        TextView tvDesc = createStateBody(R.string.weather_empty_desc, null);
        container.addView(tvDesc);
        
        // createRetryButton already set the tag, text and retry listener; they are set again here.
        Button btnRetry = createRetryButton();
        btnRetry.setText("重试");
        btnRetry.setTag("retry_btn");
        btnRetry.setOnClickListener(v -> retryWeatherLoad());
        container.addView(btnRetry);
        
        return container;
    }
    
    /**
     * 创建错误状态视图
     */
    private View createErrorStateView() {
        // Builds the error view: a title, a description that showErrorState replaces with the
        // actual message, a retry button and a city button.
        if (getContext() == null) {
            return null;
        }
        
        LinearLayout container = createStateLayout();
        
        TextView tvTitle = createStateTitle(R.string.weather_error_title, "error_title");
        tvTitle.setText("加载失败");
        tvTitle.setTextSize(18f);
        tvTitle.setGravity(android.view.Gravity.CENTER);
        tvTitle.setTag("error_title");
        container.addView(tvTitle);
        
        TextView tvDesc = createStateBody(R.string.weather_error_network, "error_desc");
        tvDesc.setText("请检查网络连接后重试");
        tvDesc.setTextSize(14f);
        tvDesc.setGravity(android.view.Gravity.CENTER);
        tvDesc.setTag("error_desc");
        container.addView(tvDesc);
        
        Button btnRetry = createRetryButton();
        btnRetry.setText("重试"); // 确保有文本
        btnRetry.setTag("retry_btn"); // 设置tag以便通过tag查找
        btnRetry.setOnClickListener(v -> retryWeatherLoad());
        container.addView(btnRetry);

        // 城市选择在内容视图里，错误状态下也要能切换城市
        Button btnCity = createRetryButton();
        // Reuses the retry-button factory for styling, then changes the tag to city_btn, so
        // lookups for retry_btn find the retry button.
        btnCity.setText("切换城市");
        btnCity.setTag("city_btn");
        btnCity.setOnClickListener(v -> showCitySelectDialog());
        container.addView(btnCity);
        
        return container;
    }

    /**
     * Full-size vertical container centred in its parent. It has page padding at the sides and
     * twice the state spacing above and below.
     */
    private LinearLayout createStateLayout() {
        Context context = getContext();
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.ui_page_padding);
        int verticalPadding = getResources().getDimensionPixelSize(R.dimen.ui_state_spacing) * 2;
        container.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        container.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        return container;
    }

    /**
     * Centred title capped at the state content width; the tag is applied only when one is given.
     */
    private TextView createStateTitle(int textRes, String tag) {
        Context context = getContext();
        TextView title = new TextView(context);
        title.setText(textRes);
        title.setGravity(Gravity.CENTER);
        title.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.ui_state_content_width));
        title.setTextAppearance(context, R.style.TextAppearance_ZZRL_StateTitle);
        if (tag != null) {
            title.setTag(tag);
        }
        return title;
    }

    /**
     * Centred caption with 2dp of extra line spacing and half the state spacing above it.
     */
    private TextView createStateBody(int textRes, String tag) {
        Context context = getContext();
        TextView body = new TextView(context);
        body.setText(textRes);
        body.setGravity(Gravity.CENTER);
        body.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.ui_state_content_width));
        body.setTextAppearance(context, R.style.TextAppearance_ZZRL_Caption_Center);
        body.setLineSpacing(getResources().getDimension(R.dimen.dp_2), 1.0f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.ui_state_spacing) / 2;
        body.setLayoutParams(params);
        if (tag != null) {
            body.setTag(tag);
        }
        return body;
    }

    /**
     * Styled button of the state content width. Its defaults are the retry text, the retry_btn tag
     * and the retry action, and callers may overwrite any of them.
     */
    private Button createRetryButton() {
        Context context = getContext();
        Button button = new Button(context);
        button.setText(R.string.weather_retry);
        button.setTag("retry_btn");
        button.setAllCaps(false);
        button.setBackgroundResource(R.drawable.bg_btn_primary);
        button.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ui_body_size));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.ui_state_content_width),
                getResources().getDimensionPixelSize(R.dimen.ui_button_height)
        );
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.ui_state_spacing);
        button.setLayoutParams(params);
        button.setOnClickListener(v -> retryWeatherLoad());
        return button;
    }
    
    /**
     * 显示空状态
     */
    private void showEmptyState() {
        // State views are added into the content's parent, next to the content. The
        // getParent checks keep a single instance attached, since adding a view that already has a
        // parent throws.
        if (isDetached() || getView() == null || emptyStateView == null || contentView == null) {
            return;
        }
        
        try {
            // Nothing happens when the content view has no parent. Loading and the refresh spinner
            // stop here, which ends a pull-to-refresh that returned no data.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                // 隐藏加载状态
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                
                // 移除错误状态视图
                if (errorStateView != null && errorStateView.getParent() != null) {
                    parent.removeView(errorStateView);
                }
                
                // 添加空状态视图
                if (emptyStateView.getParent() == null) {
                    parent.addView(emptyStateView);
                }
                
                // 隐藏内容视图并显示空状态
                contentView.setVisibility(View.GONE);
                emptyStateView.setVisibility(View.VISIBLE);
                Log.d("WeatherForecastFragment", "显示空状态，隐藏内容视图");
            }
        } catch (Exception e) {
            Log.e("WeatherForecastFragment", "Error showing empty state", e);
        }
    }
    
    /**
     * 隐藏空状态
     */
    private void hideEmptyState() {
        // Removes the empty view from whatever parent holds it and shows the content and calendar
        // again. getWeather calls it before each request.
        if (isDetached() || getView() == null || emptyStateView == null || contentView == null) {
            return;
        }
        
        try {
            if (emptyStateView.getParent() != null) {
                ((ViewGroup)emptyStateView.getParent()).removeView(emptyStateView);
            }
            
            // 显示内容视图
            contentView.setVisibility(View.VISIBLE);
            
            // 确保日历控件也是可见的
            if (calendarView != null) {
                calendarView.setVisibility(View.VISIBLE);
                
                // 刷新日历显示
                try {
                    // notifyCalendar rebinds the cells so they reflect the current weatherList.
                    calendarView.notifyCalendar();
                    Log.d("WeatherForecastFragment", "隐藏空状态，调用 notifyCalendar() 刷新日历");
                } catch (Exception e) {
                    Log.e("WeatherForecastFragment", "Error calling notifyCalendar in hideEmptyState", e);
                }
                
                // 强制重新绘制，确保日历控件显示完整
                calendarView.post(() -> {
                    // Posted so invalidate and requestLayout run after the visibility change; the
                    // null check covers a view destroyed in the meantime.
                    if (calendarView != null) {
                        calendarView.invalidate();
                        calendarView.requestLayout();
                    }
                });
            }
            
            Log.d("WeatherForecastFragment", "隐藏空状态，恢复内容视图");
        } catch (Exception e) {
            Log.e("WeatherForecastFragment", "Error hiding empty state", e);
        }
    }
    
    /**
     * 显示错误状态
     */
    private void showErrorState(String errorMsg) {
        // Mirror of showEmptyState for errors. The message replaces the description text, loading
        // and the spinner stop, the empty view is removed, and the error view is added in the
        // content's place.
        if (isDetached() || getView() == null || errorStateView == null || contentView == null) {
            return;
        }
        
        try {
            // 更新错误描述
            if (errorDescTv != null && errorMsg != null) {
                errorDescTv.setText(errorMsg);
            }
            
            // 隐藏加载状态
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            refreshLayout.setRefreshing(false);
            
            // The view swap needs the content's parent. Without one, only the text and the loading
            // state change.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                // 移除空状态视图
                if (emptyStateView.getParent() != null) {
                    parent.removeView(emptyStateView);
                }
                
                // 添加错误状态视图
                if (errorStateView.getParent() == null) {
                    parent.addView(errorStateView);
                }
                
                // 隐藏内容视图并显示错误状态
                contentView.setVisibility(View.GONE);
                errorStateView.setVisibility(View.VISIBLE);
                Log.d("WeatherForecastFragment", "显示错误状态，隐藏内容视图");
            }
        } catch (Exception e) {
            Log.e("WeatherForecastFragment", "Error showing error state", e);
        }
    }
    
    /**
     * 隐藏错误状态
     */
    private void hideErrorState() {
        // Mirror of hideEmptyState for the error view.
        if (isDetached() || getView() == null || errorStateView == null || contentView == null) {
            return;
        }
        
        try {
            if (errorStateView.getParent() != null) {
                ((ViewGroup)errorStateView.getParent()).removeView(errorStateView);
            }
            
            // 显示内容视图
            contentView.setVisibility(View.VISIBLE);
            
            // 确保日历控件也是可见的
            if (calendarView != null) {
                calendarView.setVisibility(View.VISIBLE);
                
                // 刷新日历显示
                try {
                    calendarView.notifyCalendar();
                    Log.d("WeatherForecastFragment", "隐藏错误状态，调用 notifyCalendar() 刷新日历");
                } catch (Exception e) {
                    Log.e("WeatherForecastFragment", "Error calling notifyCalendar in hideErrorState", e);
                }
                
                // 强制重新绘制，确保日历控件显示完整
                calendarView.post(() -> {
                    if (calendarView != null) {
                        calendarView.invalidate();
                        calendarView.requestLayout();
                    }
                });
            }
            
            Log.d("WeatherForecastFragment", "隐藏错误状态，恢复内容视图");
        } catch (Exception e) {
            Log.e("WeatherForecastFragment", "Error hiding error state", e);
        }
    }

    //设置今日天气信息
    private void setTodayWeather(FortyWeatherBean.WeatherDataBean bean) {
        // 检查 Fragment 是否仍然有效，避免在已销毁的 Fragment 上更新 UI
        if (isDetached() || getView() == null) {
            // Fills the today panel from one day's bean; missing fields show "" or "-" instead of
            // null text.
            return;
        }
        
        if (bean == null) {
            return;
        }
        
        try {
            //天气ICON
            if (todayWeatherIv != null) {
                String weaImg = bean.getWea_img();
                int icon = getWeatherIcon(weaImg);
                todayWeatherIv.setImageResource(icon);
            }
            
            //天气描述
            if (todayWeatherDescTv != null) {
                String wea = bean.getWea();
                todayWeatherDescTv.setText(wea != null ? wea : "");
            }
            //大号温度显示
            if (todayTempTv != null) {
                String tem1 = bean.getTem1();
                // A null high shows just "°".
                String temC = (tem1 != null ? tem1 : "") + "°";
                todayTempTv.setText(temC);
            }
            // 今天日期文案
            if (todayDateTv != null && !TextUtils.isEmpty(bean.getDate()) && getContext() != null) {
                // Splits the date string on "-" and uses the second and third parts as month and
                // day, keeping any leading zeros. Fewer than three parts leave the old text.
                String[] parts = bean.getDate().split("-");
                if (parts.length >= 3) {
                    todayDateTv.setText(
                        getContext().getString(R.string.weather_today)
                            + " "
                            + parts[1] + "月" + parts[2] + "日"
                    );
                }
            }
            //右侧信息：空气质量 + 风力/湿度/降雨（降雨取「当天降雨」rain_day）
            if (todayAqiIv != null) {
                String aqi = bean.getAir_level();
                todayAqiIv.setImageResource(getAqiIcon(aqi));
            }
            if (airQualityTv != null) {
                String level = bean.getAir_level();
                // A missing air level reads as 优 here and gets the level-1 icon above.
                String room = (level != null ? level : "优");
                airQualityTv.setText("空气" + room);
            }
            if (todayWindTv != null) {
                String win = bean.getWin();
                // formatHeroWind shortens the raw wind text; "东北风3级" becomes "东北风 3级".
                todayWindTv.setText(formatHeroWind(win));
            }
            if (todayHumidityTv != null) {
                String hum = bean.getHumidity();
                // Empty humidity or rain shows "-".
                todayHumidityTv.setText(TextUtils.isEmpty(hum) ? "-" : hum);
            }
            if (todayRainTv != null) {
                // API 字段 rain_day
                String rainDay = bean.getRain_day();
                todayRainTv.setText(TextUtils.isEmpty(rainDay) ? "-" : rainDay);
            }
            
            // 更新雨滴动画
            updateRainAnimation(bean.getWea_img(), bean.getWea());
        } catch (Exception e) {
            Log.e("WeatherForecastFragment", "Error setting today weather", e);
        }
    }

    /**
     * Stores today's entry for the current city in the "weather_context" preferences, or stores
     * nothing. The file is cleared first, so at most one summary is kept, and a list without
     * today's date leaves the file empty.
     */
    private void cacheTodayWeatherContext(String city, List<FortyWeatherBean.WeatherDataBean> dataList) {
        clearTodayWeatherContext();
        // A city that no longer matches cityStr stores nothing, so a late reply cannot write
        // another city's summary.
        if (getContext() == null || dataList == null || !WeatherSummarySnapshot.sameCity(city, cityStr)) {
            return;
        }
        // LocalDate.toString gives the ISO yyyy-MM-dd form, which is compared with the snapshot's
        // date string.
        String today = LocalDate.now().toString();
        for (FortyWeatherBean.WeatherDataBean bean : dataList) {
            WeatherSummarySnapshot snapshot = bean == null
                ? null
                : WeatherSummarySnapshot.create(bean.getDate(), city, bean.getTem1(), bean.getWea());
            // WeatherSummarySnapshot.create may return null, which is skipped. The first entry
            // dated today is written with a degree sign appended to its temperature, and the loop
            // ends there.
            if (snapshot != null && today.equals(snapshot.date)) {
                getContext().getApplicationContext()
                    .getSharedPreferences(WEATHER_CONTEXT_PREFS, Context.MODE_PRIVATE)
                    .edit()
                    .putString(WEATHER_CONTEXT_DATE, snapshot.date)
                    .putString(WEATHER_CONTEXT_CITY, snapshot.city)
                    .putString(WEATHER_CONTEXT_TEMPERATURE, snapshot.temperature + "°")
                    .putString(WEATHER_CONTEXT_CONDITION, snapshot.condition)
                    .apply();
                return;
            }
        }
    }

    private void invalidateTodayWeatherContextFor(String city) {
        // Clears only when the failed city is still current, so a stale failure does not erase the
        // newer city's summary.
        if (WeatherSummarySnapshot.sameCity(city, cityStr)) {
            clearTodayWeatherContext();
        }
    }

    private void clearTodayWeatherContext() {
        if (getContext() == null) {
            return;
        }
        // clear() removes every key in the file, not just the four written above; apply writes
        // asynchronously.
        getContext().getApplicationContext()
            .getSharedPreferences(WEATHER_CONTEXT_PREFS, Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply();
    }

    private String formatHeroWind(@Nullable String rawWind) {
        // Shortens the wind text to direction and level. 小于 becomes "<" and 左右 is dropped. 级转 is
        // replaced before 转, so "3级转4级" becomes "3级/4级". "南风小于3级" gives "南风 3级内". "东风3级转4级" gives
        // "东风 3级", since only the first level is kept. "东风转南风" gives "东风", and text without 风 is
        // returned after the replacements.
        if (TextUtils.isEmpty(rawWind)) {
            return "-";
        }
        String text = rawWind
            .replace("小于", "<")
            .replace("左右", "")
            .replace("级转", "级/")
            .replace("转", "/");

        String direction = extractWindDirection(text);
        String level = extractWindLevel(text);
        if (!TextUtils.isEmpty(direction) && !TextUtils.isEmpty(level)) {
            return text.contains("<") ? direction + " " + level + "内" : direction + " " + level;
        }
        if (!TextUtils.isEmpty(direction)) {
            return direction;
        }
        return text;
    }

    private String extractWindDirection(String text) {
        // Everything up to and including the first 风: "东北风3级" gives "东北风". Returns "" when 风 is
        // absent.
        if (TextUtils.isEmpty(text) || !text.contains("风")) {
            return "";
        }
        return text.substring(0, text.indexOf("风") + 1);
    }

    private String extractWindLevel(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // The first run of digits followed by 级, returned with 级; returns "" when there is none.
        Matcher matcher = WIND_LEVEL_PATTERN.matcher(text);
        if (matcher.find()) {
            return matcher.group(1) + "级";
        }
        return "";
    }

    /**
     * 更新雨滴动画
     * @param weaImg 天气图标代码
     * @param wea 天气描述
     */
    private void updateRainAnimation(String weaImg, String wea) {
        // Shows the rain animation only for the icon codes yu, lei, baoyu and dabaoyu, and picks
        // its strength from the description. Any other code stops and hides it.
        if (rainAnimationView == null) {
            return;
        }
        
        // 判断是否需要显示雨滴动画
        boolean shouldShowRain = false;
        // Intensity scale used below: 0 light, 1 moderate (also the default), 2 heavy or thunder,
        // 3 storm.
        int intensity = 1; // 默认中雨
        
        if (!TextUtils.isEmpty(weaImg)) {
            // 根据图标代码判断是否为雨天
            switch (weaImg) {
                case "yu": // 雨
                case "lei": // 雷
                case "baoyu": // 暴雨
                case "dabaoyu": // 大暴雨
                    shouldShowRain = true;
                    break;
                default:
                    shouldShowRain = false;
                    break;
            }
        }
        
        // 根据天气描述判断雨的强度
        if (shouldShowRain && !TextUtils.isEmpty(wea)) {
            // Order matters here. The light words are tested first, so "雷阵雨" gives 0 through 阵雨
            // before the 雷 test is reached. "中雨转大雨" gives 1. "大暴雨" does not contain "大雨" as a
            // substring, so it gives 3 through 暴雨.
            if (wea.contains("小雨") || wea.contains("毛毛雨") || wea.contains("阵雨")) {
                intensity = 0; // 小雨
            } else if (wea.contains("中雨")) {
                intensity = 1; // 中雨
            } else if (wea.contains("大雨")) {
                intensity = 2; // 大雨
            } else if (wea.contains("暴雨") || wea.contains("大暴雨") || wea.contains("特大暴雨")) {
                intensity = 3; // 暴雨
            } else if (wea.contains("雷")) {
                intensity = 2; // 雷雨
            } else {
                intensity = 1; // 默认中雨
            }
        }
        
        if (shouldShowRain) {
            // 显示并开始动画
            rainAnimationView.setVisibility(View.VISIBLE);
            rainAnimationView.setIntensity(intensity);
            rainAnimationView.startAnimation();
            Log.d("WeatherForecastFragment", "开始雨滴动画，强度: " + intensity);
        } else {
            // 停止并隐藏动画
            rainAnimationView.stopAnimation();
            rainAnimationView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示天气详情弹窗
     */
    private void showWeatherDetailDialog(FortyWeatherBean.WeatherDataBean weatherData) {
        // Opened by a long press on a calendar day. The popup receives the bean and the icon ids
        // resolved here, and it is tracked so hide, pause and view destruction close it.
        if (isDetached() || getActivity() == null || weatherData == null) {
            return;
        }
        
        try {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            
            // 获取天气图标和AQI图标
            int weatherIcon = getWeatherIcon(weatherData.getWea_img());
            int aqiIcon = getAqiIcon(weatherData.getAir_level());
            
            // 使用 XPopup 显示自定义底部弹窗
            WeatherDetailBottomPopupView popupView = new WeatherDetailBottomPopupView(
                    activity, weatherData, weatherIcon, aqiIcon);
            activeWeatherPopup = new XPopup.Builder(activity)
                    .asCustom(popupView)
                    .show();
        } catch (Exception e) {
            Log.e("WeatherForecastFragment", "Error showing weather detail dialog", e);
        }
    }
    
    /**
     * 静态Handler类，避免内存泄漏
     */
    private static class WeatherHandler extends Handler {
        /**
         * Weak reference, so queued messages do not keep the fragment alive; each message first
         * checks that it is still there and usable.
         */
        private final WeakReference<WeatherForecastFragment> fragmentRef;

        WeatherHandler(WeatherForecastFragment fragment) {
            // Bound to the main looper so handleMessage can touch views.
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 1 applies a loaded weatherList. It hides loading and shows the empty state
            // when there is no data. Otherwise it restores the content, jumps the calendar to the
            // first day, schedules calendar refreshes, and fills the today panel and charts
            // synchronously. The delayed calendar runnables run after setTempChartData has
            // finished.
            WeatherForecastFragment outer = fragmentRef.get();
            if (outer == null || !outer.isUiUsable()) {
                return;
            }
            
            if (msg.what == 1) {
                // 再次检查 Fragment 是否有效
                if (outer == null || !outer.isUiUsable()) {
                    return;
                }

                    try {
                        //隐藏加载状态
                        if (outer.progressBar != null) {
                            // Besides the state views, this is the only place that hides
                            // loadingLayout.
                            outer.progressBar.setVisibility(View.GONE);
                        }
                        if (outer.loadingLayout != null) {
                            outer.loadingLayout.setVisibility(View.GONE);
                        }
                        
                        //停止刷新动画
                        if (outer.refreshLayout != null) {
                            outer.refreshLayout.setRefreshing(false);
                        }
                        
                        //检查数据是否有效
                        if (outer.weatherList == null || outer.weatherList.isEmpty()) {
                            // 显示空状态
                            outer.showEmptyState();
                            // A list emptied before the message ran shows the empty view.
                            return;
                        }
                        
                        //隐藏空状态和错误状态，显示内容
                        outer.hideEmptyState();
                        outer.hideErrorState();
                        
                        //确保内容视图可见
                        if (outer.contentView != null) {
                            outer.contentView.setVisibility(View.VISIBLE);
                            Log.d("WeatherForecastFragment", "设置 contentView 可见");
                        }
                            // 确保日历控件可见
                            if (outer.calendarView != null) {
                                outer.calendarView.setVisibility(View.VISIBLE);
                                // 布局完成后再刷新日历
                                outer.calendarView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (outer.calendarView != null && outer.isUiUsable()) {
                                            // After layout, a calendar measured at 0 height is
                                            // forced to the weather_calendar_min_height dimension.
                                            int width = outer.calendarView.getWidth();
                                            int height = outer.calendarView.getHeight();
                                            Log.d("WeatherForecastFragment", "日历视图尺寸: width=" + width + ", height=" + height);
                                            
                                            // 如果高度为0，强制设置一个合理的高度
                                            if (height == 0 && outer.getContext() != null &&
                                                outer.getActivity() != null) {
                                                Log.w("WeatherForecastFragment", "日历视图高度为0，强制设置布局参数");
                                                int minHeight = 0;
                                                try {
                                                    minHeight = outer.getContext().getResources()
                                                            .getDimensionPixelSize(R.dimen.weather_calendar_min_height);
                                                } catch (Exception e) {
                                                    Log.e("WeatherForecastFragment", "Error getting min height", e);
                                                    // 如果获取失败，使用默认高度 400dp
                                                    if (outer.getContext() != null) {
                                                        float density = outer.getContext().getResources().getDisplayMetrics().density;
                                                        // If that dimension lookup fails, 400dp is used; on
                                                        // a density-3 screen that is 400 × 3 = 1200 px.
                                                        minHeight = (int)(400 * density);
                                                    }
                                                }
                                                
                                                // 获取并强制设置布局参数，确保高度生效
                                                ViewGroup.LayoutParams params = outer.calendarView.getLayoutParams();
                                                // A missing layout params object or a zero height
                                                // leaves the size alone.
                                                if (params != null && minHeight > 0) {
                                                    params.height = minHeight;
                                                    outer.calendarView.setLayoutParams(params);
                                                    Log.d("WeatherForecastFragment", "设置日历视图高度为: " + minHeight);
                                                    // 强制重新布局，确保布局参数应用
                                                    outer.calendarView.requestLayout();
                                                }
                                            }
                                            
                                            // 强制刷新和重绘
                                            outer.calendarView.invalidate();
                                            outer.calendarView.postInvalidate();
                                            Log.d("WeatherForecastFragment", "日历视图已刷新");
                                        }
                                    }
                                });
                                Log.d("WeatherForecastFragment", "设置 calendarView 可见并计划刷新");
                            }
                        
                        // 获取今天的数据
                        outer.todayWeather = outer.weatherList.get(0);
                    
                    // 检查数据是否有效
                    if (outer.todayWeather != null && outer.calendarView != null) {
                            // The first list entry is treated as today, and its date drives the
                            // calendar jump and the title.
                            String dateStr = outer.todayWeather.getDate();
                            if (!TextUtils.isEmpty(dateStr)) {
                                // jumpDate is called only when the date has four digits, a dash,
                                // one or two digits, a dash and one or two digits. Other shapes
                                // are logged and skipped.
                                try {
                                    // 验证日期格式是否有效
                                    if (dateStr.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                                            //滚动到今日日期
                                            outer.calendarView.jumpDate(dateStr);
                                            //通知日历更新标题
                                            outer.updateCalendarTitle(LocalDate.parse(dateStr));
                                        Log.d("WeatherForecastFragment", "跳转到日期: " + dateStr);
                                    } else {
                                        Log.w("WeatherForecastFragment", "Invalid date format: " + dateStr);
                                    }
                                } catch (IllegalArgumentException e) {
                                    Log.e("WeatherForecastFragment", "Invalid date format for jumpDate: " + dateStr, e);
                                } catch (Exception e) {
                                    Log.e("WeatherForecastFragment", "Error calling jumpDate", e);
                                }
                            }
                            
                            // 延迟刷新，确保布局完成
                            outer.calendarView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 100 ms later the height check repeats, a new WeatherAdapter
                                    // is installed and the calendar is notified, so the cells bind
                                    // against the filled weatherList. Another refresh follows 50
                                    // ms after that.
                                    if (outer.calendarView != null && outer.isUiUsable()) {
                                        try {
                                            // 再次检查日历视图高度，如果为0则强制设置
                                            if (outer.calendarView.getHeight() == 0 && outer.getContext() != null &&
                                                outer.getActivity() != null) {
                                                Log.w("WeatherForecastFragment", "延迟刷新时高度仍为0，再次强制设置");
                                                int minHeight = 0;
                                                try {
                                                    if (outer.getContext() != null) {
                                                        minHeight = outer.getContext().getResources()
                                                                .getDimensionPixelSize(R.dimen.weather_calendar_min_height);
                                                    }
                                                } catch (Exception e) {
                                                    Log.e("WeatherForecastFragment", "Error getting min height in delayed refresh", e);
                                                    if (outer.getContext() != null) {
                                                        float density = outer.getContext().getResources().getDisplayMetrics().density;
                                                        minHeight = (int)(400 * density);
                                                    }
                                                }
                                                
                                                ViewGroup.LayoutParams params2 = outer.calendarView.getLayoutParams();
                                                if (params2 != null && minHeight > 0) {
                                                    params2.height = minHeight;
                                                    outer.calendarView.setLayoutParams(params2);
                                                    Log.d("WeatherForecastFragment", "延迟刷新时设置高度为: " + minHeight);
                                                }
                                            }
                                            
                                            // 重新设置适配器以确保数据已加载
                                            outer.calendarView.setCalendarAdapter(outer.new WeatherAdapter());
                                            Log.d("WeatherForecastFragment", "重新设置日历适配器");
                                            
                                            // 再次刷新，确保视图正确渲染
                                            outer.calendarView.notifyCalendar();
                                            Log.d("WeatherForecastFragment", "调用 notifyCalendar() 刷新日历");

                                            // 强制刷新绘制，确保视图正确渲染
                                            outer.calendarView.invalidate();
                                            outer.calendarView.requestLayout();
                                            
                                            // 再次延迟刷新，确保所有操作完成
                                            outer.calendarView.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Final pass: logs the measured height and notifies
                                                    // and lays out the calendar again.
                                                    if (outer.calendarView != null && outer.isUiUsable()) {
                                                        // 验证日历视图是否正常显示
                                                        int finalHeight = outer.calendarView.getHeight();
                                                        Log.d("WeatherForecastFragment", "最终日历视图高度: " + finalHeight);
                                                        
                                                        // 再次刷新以显示数据
                                                        outer.calendarView.notifyCalendar();
                                                        outer.calendarView.invalidate();
                                                        outer.calendarView.requestLayout();
                                                        Log.d("WeatherForecastFragment", "二次刷新日历完成");
                                                    }
                                                }
                                            }, 50);
                                        } catch (Exception e) {
                                            Log.e("WeatherForecastFragment", "Error refreshing calendar", e);
                                        }
                                    }
                                }
                            }, 100);
                        }
                        
                        //设置今日天气显示
                        outer.setTodayWeather(outer.todayWeather);
                        
                        //同步更新图表
                        outer.setTempChartData();
                        
                    } catch (Exception e) {
                        // Any failure while applying the data shows the data-error view.
                        Log.e("WeatherForecastFragment", "Error in Handler message", e);
                        // 显示错误状态
                        if (outer.getView() != null && outer.getContext() != null) {
                            outer.showErrorState(outer.getContext().getString(R.string.weather_error_data));
                        }
                    }
            }
        }
    }
    
    /**
     * An inner class, so each bind reads the fragment's current weatherList, maxCellWidth and
     * charts. Today, current-month and adjacent-month cells all go through setGeneralViews, and
     * today's cell also gets the selected background.
     */
    class WeatherAdapter extends CalendarAdapter {
        @Override
        public View getCalendarItemView(Context context) {
            // Inflated without a parent; the calendar places the view itself.
            return LayoutInflater.from(context).inflate(R.layout.item_40day_weather, null);
        }

        @Override
        public void onBindToadyView(View view, LocalDate today, List<LocalDate> selectedList) {
            setGeneralViews(view, today);
            //设置背景
            view.findViewById(R.id.day_temperature_ll).setBackgroundResource(R.drawable.bg_calendar_cell_selected);
        }

        @Override
        public void onBindCurrentMonthOrWeekView(View view, LocalDate currentDate, List<LocalDate> selectedList) {
            setGeneralViews(view, currentDate);
        }

        @Override
        public void onBindLastOrNextMonthView(View view, LocalDate localDate, List<LocalDate> selectedList) {
            setGeneralViews(view, localDate);
        }
        
        /**
         * 处理日历项点击事件
         */
        private void onCalendarItemClick(LocalDate date) {
            // Finds the day's index by matching its ISO date string with each bean's date. It then
            // highlights that index on both charts and moves each chart's view to it with a short
            // animation. A day outside the list does nothing.
            if (isDetached() || getActivity() == null || weatherList == null || weatherList.isEmpty()) {
                return;
            }
            
            try {
                // 查找对应日期的天气数据
                String targetDate = date.toString();
                for (int i = 0; i < weatherList.size(); i++) {
                    FortyWeatherBean.WeatherDataBean item = weatherList.get(i);
                    if (item != null && targetDate.equals(item.getDate())) {
                        // 同步高亮温度图表上对应的数据点
                        if (tempLineChart != null) {
                            // callListener true fires each chart's selection listener, which
                            // mirrors the highlight onto the other chart at the same index.
                            tempLineChart.highlightValue(i, 0, true);
                            tempLineChart.moveViewToX(i);
                            tempLineChart.animateX(300);
                        }
                        // 同步高亮降雨图表上对应的数据点
                        if (rainChart != null) {
                            rainChart.highlightValue(i, 0, true);
                            rainChart.moveViewToX(i);
                            rainChart.animateX(300);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                Log.e("WeatherForecastFragment", "Error handling calendar item click", e);
            }
        }
        
        /**
         * 处理日历项长按事件
         */
        private void onCalendarItemLongClick(LocalDate date) {
            // Uses the same date lookup as a tap, and the first matching bean opens the detail
            // popup.
            if (isDetached() || getActivity() == null || weatherList == null || weatherList.isEmpty()) {
                return;
            }
            
            try {
                // 查找对应日期的天气数据
                String targetDate = date.toString();
                for (FortyWeatherBean.WeatherDataBean item : weatherList) {
                    if (item != null && targetDate.equals(item.getDate())) {
                        // 显示天气详情弹窗
                        showWeatherDetailDialog(item);
                        break;
                    }
                }
            } catch (Exception e) {
                Log.e("WeatherForecastFragment", "Error handling calendar item long click", e);
            }
        }

        @SuppressLint("SetTextI18n")
        private void setGeneralViews(View view, LocalDate localDate) {
            // The tag and click handlers are set again on each bind, so they belong to the date
            // bound last.
            view.setTag(localDate);   //设置tag为localDate，方便后面获取使用
            view.setOnClickListener(v -> onCalendarItemClick(localDate));
            view.setOnLongClickListener(v -> {
                onCalendarItemLongClick(localDate);
                return true;
            });
            //优先显示农历节日、节气、公历节日，否则显示日期号
            TextView dayTv = view.findViewById(R.id.day_tv);
            dayTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            dayTv.setTextColor(ContextCompat.getColor(getContext(), R.color.weather_text_primary));
            // Label priority is lunar holiday, then solar term, then solar holiday, and otherwise
            // the day number. Any of the first three is shown smaller at 11dp and turns gold.
            CalendarDate calendarDate = CalendarUtil.getCalendarDate(localDate);
            String solarStr;
            boolean isHoliday = true;
            if (!TextUtils.isEmpty(calendarDate.lunarHoliday)) {
                solarStr = calendarDate.lunarHoliday;
                dayTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);

            } else if (!TextUtils.isEmpty(calendarDate.solarTerm)) {
                solarStr = calendarDate.solarTerm;
                dayTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);

            } else if (!TextUtils.isEmpty(calendarDate.solarHoliday)) {
                solarStr = calendarDate.solarHoliday;
                dayTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);

            } else {
                solarStr = String.valueOf(localDate.getDayOfMonth());
                isHoliday = false;
            }
            dayTv.setText(solarStr);

            if (isHoliday) {
                dayTv.setTextColor(ContextCompat.getColor(getContext(), R.color.brand_accent_gold));
            }

            ImageView weatherIv = view.findViewById(R.id.weather_iv);
            TextView highTempTv = view.findViewById(R.id.high_temp_tv);
            TextView lowTempTv = view.findViewById(R.id.low_temp_tv);
            TextView weatherTv = view.findViewById(R.id.weather_tv);

            // 重置高低温与天气文字
            if (highTempTv != null) {
                // The separate high, low and weather views are cleared and hidden first, so
                // nothing from an earlier bind shows. The high and low views stay hidden because
                // the range goes into the day label.
                highTempTv.setMaxWidth(maxCellWidth);
                highTempTv.setText("");
                highTempTv.setVisibility(View.GONE);
            }

            if (lowTempTv != null) {
                lowTempTv.setMaxWidth(maxCellWidth);
                lowTempTv.setText("");
                lowTempTv.setVisibility(View.GONE);
            }
            if (weatherTv != null) {
                weatherTv.setMaxWidth(maxCellWidth);
                weatherTv.setText("");
                weatherTv.setVisibility(View.INVISIBLE);
            }

            // The forecast window runs from today up to, but not including, today plus 40 days,
            // compared as local-midnight millis. Today and today plus 39 are inside it; today plus
            // 40 is outside.
            long todayTimeMillis = LocalDate.now().toDate().getTime();
            long futureTimeMillis = LocalDate.now().plusDays(40).toDate().getTime();

            if (localDate.toDate().getTime() >= todayTimeMillis && localDate.toDate().getTime() < futureTimeMillis) {
                weatherIv.setVisibility(View.VISIBLE);
                if (weatherList != null && !weatherList.isEmpty()) {
                    try {
                        // Lookup by ISO date string; the first bean with that date is used.
                        String targetDate = localDate.toString();
                        for (FortyWeatherBean.WeatherDataBean item : weatherList) {
                            if (item == null || TextUtils.isEmpty(item.getDate())) {
                                continue;
                            }
                            if (!targetDate.equals(item.getDate())) {
                                continue;
                            }
                            // 日历温度统一格式：高温/低温 15°/8°
                            String tem1 = item.getTem1();
                            String tem2 = item.getTem2();
                            // The range goes on a second line of the day label, for example the
                            // day number above "15°/8°". The text then drops to 10sp under a
                            // holiday label or 11sp under a day number.
                            String temp = formatCalendarTemperatureRange(tem1, tem2);
                            if (!TextUtils.isEmpty(temp)) {
                                // 两行布局：第一行日期，第二行温度
                                dayTv.setText(solarStr + "\n" + temp);
                                dayTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, isHoliday ? 10 : 11);
                            }
                            if (weatherIv != null) {
                                weatherIv.setImageResource(getWeatherIcon(item.getWea_img()));
                            }
                            // 设置天气文字（雾、多云、阴、晴不显示文字）
                            if (weatherTv != null) {
                                String weaImg = item.getWea_img();
                                String weaText = item.getWea();
                                // Weather text appears only for icon codes other than wu, yun, yin
                                // and qing; a null code also hides it.
                                if (weaImg != null && 
                                    !weaImg.equals("wu") && 
                                    !weaImg.equals("yun") && 
                                    !weaImg.equals("yin") &&
                                    !weaImg.equals("qing")) {
                                    weatherTv.setVisibility(View.VISIBLE);
                                    weatherTv.setText(weaText != null ? weaText : "");
                                    weatherTv.setTextColor(getWeatherTextColor(weaImg));
                                } else {
                                    weatherTv.setVisibility(View.INVISIBLE);
                                }
                            }
                            break;
                        }
                    } catch (Exception e) {
                        Log.e("WeatherForecastFragment", "Error setting weather in calendar", e);
                    }
                }
            } else {
                // 不在40天范围内，隐藏天气图标和文字（只显示日期号）
                if (weatherIv != null) {
                    // Outside the window, the icon is hidden and only the day label remains.
                    weatherIv.setVisibility(View.INVISIBLE);
                }
                if (highTempTv != null) {
                    highTempTv.setText("");
                    highTempTv.setVisibility(View.GONE);
                }
                if (lowTempTv != null) {
                    lowTempTv.setText("");
                    lowTempTv.setVisibility(View.GONE);
                }
                if (weatherTv != null) {
                    weatherTv.setVisibility(View.INVISIBLE);
                }
            }
            
        }
    }


}
