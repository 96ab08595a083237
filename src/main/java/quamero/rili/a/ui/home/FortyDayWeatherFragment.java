/*
 * Shows a forty-day forecast for one city: a month calendar whose cells carry each day's icon and
 * temperature range, a panel for the first day, and two horizontally scrollable charts of daily
 * highs and rain icons. A caller passes a city to requestData, which sends an HTTP GET. The parsed
 * list is stored in weatherList, and a delayed handler message then fills the panel, the calendar
 * position and the charts. The calendar adapter, both axis label formatters and the chart builder
 * all read that one shared list, matching days by list index or by ISO date text. requestData
 * writes to views at once, so it must only be called after onCreateView has run.
 */
package quamero.rili.a.ui.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.google.gson.Gson;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.entity.CalendarDate;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarAdapter;
import com.necer.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

import quamero.rili.a.MyApplication;
import quamero.rili.a.R;
import quamero.rili.a.Utils.GMAdUtils;
import quamero.rili.a.ui.base.net.clients.CommonOkHttpClient;
import quamero.rili.a.ui.base.net.listeners.CommonResponseListener;
import quamero.rili.a.ui.base.net.requests.RequestParams;
import quamero.rili.a.ui.base.net.responses.DisposeDataHandle;
import quamero.rili.a.ui.bean.FortyWeatherBean;
import quamero.rili.a.ui.view.UIUtil;
import quamero.rili.a.ui.view.chart.MyMarkerView;
import quamero.rili.a.ui.view.chart.MyScatterChart;
import quamero.rili.a.ui.view.chart.MyXAxisRenderer;
import quamero.rili.a.ui.view.chart.RainMarkerView;
import quamero.rili.a.ui.view.chart.RainScatterShapeRenderer;

public class FortyDayWeatherFragment extends BaseFragment {
    private SwipeRefreshLayout refreshLayout;
    private TextView cityTv;
    private TextView dateTv;
    private ImageView lastMonthIv;
    private  ImageView nextMothIv;
    private  MonthCalendar calendarView;
    private ImageView todayWeatherIv;
    private TextView todayWeatherDescTv;
    private TextView todayTempTv;
    private TextView todayDateTv;
    private ImageView todayAqiIv;
    private TextView todayHumidityTv;
    private TextView todayRainTv;
    private TextView todayWindTv;

    private LineChart tempLineChart;
    private MyScatterChart rainChart;

    private TextView rainCountTv;
    private TextView warmCountTv;
    private ProgressBar progressBar;

    /**
     * First entry of the fetched list, treated as today's forecast.
     */
    private FortyWeatherBean.WeatherDataBean todayWeather;

    private String cityStr;
    /**
     * Widest, in pixels, that a calendar cell's weather text may grow; set in initData.
     */
    private int maxCellWidth;
    /**
     * Forecast days from the last successful response, in server order; null until the first one
     * arrives. Index i here is x-value i in both charts.
     */
    private List<FortyWeatherBean.WeatherDataBean> weatherList;
    /**
     * Days whose icon code is "yu" or "lei"; recomputed on every chart rebuild.
     */
    private int rainCount;
    /**
     * Days whose high (tem1) is above the previous day's; recomputed on every chart rebuild.
     */
    private int warmCount;

    /**
     * Host activity captured in initView; its resources are used to decode the rain chart bitmaps.
     */
    private Activity me;
    private FrameLayout feed2;
    public static FortyDayWeatherFragment newInstance() {
        Bundle args = new Bundle();
        FortyDayWeatherFragment fragment = new FortyDayWeatherFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_fortyday_weather;
    }
    @Override
    public void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        cityTv = (TextView) view.findViewById(R.id.city_tv);
        dateTv = (TextView) view.findViewById(R.id.date_tv);
        lastMonthIv = (ImageView) view.findViewById(R.id.last_month_iv);
        nextMothIv = (ImageView) view.findViewById(R.id.next_month_iv);
        calendarView = (MonthCalendar) view.findViewById(R.id.calendar_view);
        todayWeatherIv = (ImageView) view.findViewById(R.id.today_weather_iv);
        todayWeatherDescTv = (TextView) view.findViewById(R.id.today_weather_tv);
        todayTempTv = (TextView) view.findViewById(R.id.today_temp_tv);
        todayDateTv = (TextView) view.findViewById(R.id.today_date_tv);
        todayAqiIv = (ImageView) view.findViewById(R.id.air_quality_iv);
        todayWindTv = (TextView) view.findViewById(R.id.today_wind_tv);
        todayHumidityTv = (TextView) view.findViewById(R.id.today_humidity_tv);
        todayRainTv = (TextView) view.findViewById(R.id.today_rain_tv);
        tempLineChart = (LineChart) view.findViewById(R.id.temp_chart_view);
        rainChart = (MyScatterChart) view.findViewById(R.id.rain_chart_view);
        rainCountTv = (TextView) view.findViewById(R.id.rain_count_tv);
        warmCountTv = (TextView) view.findViewById(R.id.warm_count_tv);
        this.me=getActivity();
        progressBar =  (ProgressBar) view.findViewById(R.id.progressBar);
        feed2=(FrameLayout) view.findViewById(R.id.feed2);
        // Turns off the pull-to-refresh gesture; the layout only acts as a container.
        refreshLayout.setEnabled(false);
        // Cells are bound by WeatherAdapter, which reads weatherList on each bind, so cells bound
        // before data arrives carry no forecast values.
        calendarView.setCalendarAdapter(new WeatherAdapter());
        // Chart styling happens once here; data is attached later by setTempChartData.
        initTempChart();
        initRainChart();
        showcp2();
    }
    private void showFullVideoAd() {
        GMAdUtils.showfullVedioGM1(getActivity(),"YOUR_GM_APP_ID","YOUR_GM_AD_UNIT_ID");
        MyApplication.scp++;
    }
    private void initTempChart() {
        tempLineChart.setNoDataText("暂无数据");
        tempLineChart.getDescription().setEnabled(false);
        tempLineChart.setTouchEnabled(true);
        tempLineChart.setScaleEnabled(false);
        tempLineChart.setDragEnabled(true);
        // The custom renderer draws the x labels, and the left-axis transformer maps entry indexes
        // to pixels.
        tempLineChart.setXAxisRenderer(new MyXAxisRenderer(tempLineChart.getViewPortHandler(),
                tempLineChart.getXAxis(), tempLineChart.getTransformer(YAxis.AxisDependency.LEFT)));
        MyMarkerView mv = new MyMarkerView(getContext(), R.layout.layout_temp_marker);
        mv.setChartView(tempLineChart);
        tempLineChart.setMarker(mv);
        tempLineChart.getLegend().setEnabled(false);
        XAxis xAxis = tempLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setAxisLineColor(Color.parseColor("#DEEFFF"));
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Each axis label reads weatherList at the label's index; indexes past the end of
                // the list get an empty label. Dates must be ISO text; month 3, day 5 becomes "3/5"
                // with no zero padding.
                if ((int) value < 0 || (int) value >= weatherList.size()) {
                    return "";
                }
                LocalDate date = LocalDate.parse(weatherList.get((int)value).getDate());
                return date.getMonthOfYear() + "/" + date.getDayOfMonth();
            }
        });
        // A fixed range of 0 to 39 with step 1 reserves forty one-day slots and asks for a label
        // on each, whatever the list length.
        xAxis.setGranularity(1);
        xAxis.setLabelCount(40);
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(39);
        YAxis yAxis = tempLineChart.getAxisLeft();
        YAxis rightAxis = tempLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        yAxis.setTextSize(12f);
        yAxis.setTextColor(Color.parseColor("#999999"));
        yAxis.setAxisLineColor(Color.parseColor("#DEEFFF"));
        yAxis.setAxisLineWidth(0.5f);
        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Left labels show whole degrees: 18.7 becomes "18°" because the cast truncates.
                return (int)value + "°";
            }
        });
    }
    private void initRainChart() {


        rainChart.setNoDataText("暂无数据");
        rainChart.getDescription().setEnabled(false);
        rainChart.setTouchEnabled(true);
        rainChart.setScaleEnabled(false);
        rainChart.setDragEnabled(true);
        rainChart.setXAxisRenderer(new MyXAxisRenderer(rainChart.getViewPortHandler(),
                rainChart.getXAxis(), rainChart.getTransformer(YAxis.AxisDependency.LEFT)));
        // The rain chart uses its own marker class but the same marker layout as the temperature
        // chart.
        RainMarkerView mv = new RainMarkerView(getContext(), R.layout.layout_temp_marker);
        mv.setChartView(rainChart);
        rainChart.setMarker(mv);
        rainChart.getLegend().setEnabled(false);
        XAxis xAxis = rainChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setAxisLineColor(Color.parseColor("#DEEFFF"));
        xAxis.setAxisLineWidth(0.5f);
        // Uses the same index-to-date labels as the temperature chart, so both charts line up day
        // for day.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if ((int) value < 0 || (int) value >= weatherList.size()) {
                    return "";
                }
                LocalDate date = LocalDate.parse(weatherList.get((int)value).getDate());
                return date.getMonthOfYear() + "/" + date.getDayOfMonth();
            }
        });
        xAxis.setGranularity(1);
        xAxis.setLabelCount(40);
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(39);

        YAxis yAxis = rainChart.getAxisLeft();
        // Only the rain icons matter here, so both y axes are hidden; minimum 0 puts every y=0
        // point on the axis floor.
        yAxis.setEnabled(false);
        yAxis.setAxisMinimum(0);
        YAxis rightAxis = rainChart.getAxisRight();
        rightAxis.setEnabled(false);
    }
    /**
     * Rebuilds both charts and the two counters from weatherList in one pass. Each day i gives a
     * temperature entry (i, tem1) and a rain entry (i, 0), both carrying the day as payload. For
     * tem1 values 20, 22, 21, 23 the warm count is 2 (22 over 20, 23 over 21); day 0 never counts,
     * since it has no predecessor. tem1 must parse as a float, or Float.valueOf throws.
     */
    private void setTempChartData() {
        ArrayList<Entry> tempYVals = new ArrayList<Entry>();
        ArrayList<Entry> rainYVals = new ArrayList<Entry>();
        // Counters are reset so a second load does not add onto the first.
        rainCount = 0;
        warmCount = 0;
        if (weatherList != null) {
            for (int i = 0; i < weatherList.size(); i++) {
                FortyWeatherBean.WeatherDataBean weather = weatherList.get(i);
                tempYVals.add(new Entry(i, Float.valueOf(weather.getTem1()), weather));
                if (weather.getWea_img().equals("yu") || weather.getWea_img().equals("lei")) {
                    rainCount++;
                }
                if (i > 0) {
                    FortyWeatherBean.WeatherDataBean lastWeather = weatherList.get(i - 1);
                    if (Float.valueOf(weather.getTem1()) > Float.valueOf(lastWeather.getTem1())) {
                        warmCount++;
                    }
                }
                rainYVals.add(new Entry(i, 0, weather));
            }
        }
        warmCountTv.setText(warmCount + "天升温");
        rainCountTv.setText(rainCount + "天有雨");

        // On later loads the existing data set keeps its styling and only its values are swapped.
        // The notify calls that follow make the chart recompute its bounds before it redraws.
        if (tempLineChart.getData() != null &&
                tempLineChart.getData().getDataSetCount() > 0) {
            LineDataSet lineDataSet = (LineDataSet)tempLineChart.getData().getDataSetByIndex(0);
            lineDataSet.setValues(tempYVals);
            lineDataSet.notifyDataSetChanged();
            tempLineChart.getData().notifyDataChanged();
            tempLineChart.notifyDataSetChanged();
            tempLineChart.postInvalidate();
        } else {

            // First load: build and style the data set. After setData the chart is zoomed 2x on x
            // around the origin, so about twenty of the forty slots fit on screen and the rest are
            // reached by dragging.
            LineDataSet set1 = new LineDataSet(tempYVals, "DataSet 1");
            set1.setDrawIcons(false);
            set1.setDrawValues(false);
            set1.setDrawCircles(false);
            set1.setColor(Color.parseColor("#FFAC30"));
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setHighLightColor(Color.parseColor("#1B91FF"));
            set1.setHighlightLineWidth(1);
            // Cubic Bézier smooths the line between daily highs; circles and values are off, so
            // only the curve and the highlight line show.
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawHorizontalHighlightIndicator(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the data sets
            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            // set data
            tempLineChart.setData(data);
            // set zoom
            tempLineChart.zoom(2, 0f, 0, 0f);
        }
        if (rainChart.getData() != null &&
                rainChart.getData().getDataSetCount() > 0) {
            ScatterDataSet lineDataSet = (ScatterDataSet)rainChart.getData().getDataSetByIndex(0);
            lineDataSet.setValues(rainYVals);
            lineDataSet.notifyDataSetChanged();
            rainChart.getData().notifyDataChanged();
            rainChart.notifyDataSetChanged();
            rainChart.postInvalidate();
        } else {
            // Both bitmaps go to RainScatterShapeRenderer, which draws the points with them; they
            // are decoded only when the data set is first built.
            Bitmap bN = BitmapFactory.decodeResource(me.getResources(), R.drawable.icon_rain_n);
            Bitmap bS = BitmapFactory.decodeResource(me.getResources(), R.drawable.icon_rain_s);


            ScatterDataSet set2 = new ScatterDataSet(rainYVals, "DS 2");

            set2.setDrawValues(false);
            set2.setScatterShapeSize(8f);
            set2.setShapeRenderer(new RainScatterShapeRenderer(bN, bS));
            set2.setHighLightColor(Color.parseColor("#1B91FF"));
            set2.setHighlightLineWidth(1);
            set2.setDrawHorizontalHighlightIndicator(false);

            ArrayList<IScatterDataSet> dataSets2 = new ArrayList<IScatterDataSet>();
            dataSets2.add(set2); // add the data sets

            ScatterData data2 = new ScatterData(dataSets2);
            rainChart.setData(data2);
            // The same 2x horizontal zoom as the temperature chart keeps both charts at one scale.
            rainChart.zoom(2, 0f, 0, 0f);
        }
    }
    @Override
    public void initListener() {
        // The arrows page the calendar one month back or forward.
        lastMonthIv.setOnClickListener(v -> calendarView.toLastPager());

        nextMothIv.setOnClickListener(v -> calendarView.toNextPager());

        calendarView.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior behavior) {
                // Each page change rewrites the header as year年month月.
                dateTv.setText(year + "年" + month + "月");
            }
        });
    }
    @Override
    public void initData() {
        // Sized for a seven-column week row: screen width divided by seven, minus 6dp. On a 1080
        // px screen at density 3 this is 1080/7 = 154 (integer division) minus 18, giving 136 px.
        maxCellWidth = UIUtil.getScreenWidth(getContext()) /7 - UIUtil.dp2px(getContext(), 6);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * Entry point for a load. An empty or null city falls back to "北京市", and the title shows the
     * full name.
     */
    public void requestData(String cityStr) {

        this.cityStr = cityStr;

        if(TextUtils.isEmpty(cityStr)){
            this.cityStr="北京市";
        }
        cityTv.setText(this.cityStr);


        getWeather();
    }

    /**
     * Builds and sends the forecast request for cityStr; the listener below hands the result to
     * mHandler.
     */
    private void getWeather() {
        Log.i("FortyDayWeatherFragment","getWeather:");
        // the weather API expects the city name without the trailing "市"
        String cityName;
        if(cityStr.endsWith("市")){
            cityName =cityStr.substring(0,cityStr.length()-1);

        }else {
            cityName =cityStr;
        }


        // Query parameters for the forecast GET; city carries the name after the suffix check
        // above.
        RequestParams params = new RequestParams();
        params.setUrl("https://v1.yiketianqi.com/api");
        params.addParams("unescape",1);
        params.addParams("version","v31");
        params.addParams("appid","YOUR_APP_ID");
        params.addParams("appsecret","YOUR_APP_SECRET");
        params.addParams("city",cityName);


        // responseObj is ignored; the raw result text is parsed again with Gson into
        // FortyWeatherBean.
        CommonOkHttpClient.getInstance().get(params, new DisposeDataHandle(FortyWeatherBean.class, new CommonResponseListener() {
            @Override
            public void onSuccess(Object responseObj,String result) {
                if(!TextUtils.isEmpty(result)){
                    Log.i("FortyDayWeatherFragment","result:"+result);
                    Gson gson = new Gson();
                    FortyWeatherBean weatherBean = gson.fromJson(result,FortyWeatherBean.class);
                    weatherList=weatherBean.getData();
                    Log.i("FortyDayWeatherFragment","weatherList size:"+(weatherList == null ? 0 : weatherList.size()));
                    // weatherList has already been replaced, even when the new value is empty or
                    // null. Only a non-empty list sends message 1, after a 200 ms delay.
                    if (weatherList != null && weatherList.size() > 0) {
                        mHandler.sendEmptyMessageDelayed(1, 200);
                    }
                }

            }
            @Override
            public void onFailure(Object reasonObj) {
                System.out.println(reasonObj);
                // Failure only hides the spinner, posted through mHandler; weatherList keeps its
                // previous value.
                mHandler.post(() -> progressBar.setVisibility(View.GONE));

            }
        }));
    }
    /**
     * Bound to the looper of the thread that constructs the fragment. Message 1 is the only one
     * handled. It treats list entry 0 as today, moves the calendar to that date, fills the today
     * panel and rebuilds the charts, in that order.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                progressBar.setVisibility(View.GONE);
                todayWeather = weatherList.get(0);
                calendarView.jumpDate(todayWeather.getDate());
                setTodayWeather(todayWeather);
                setTempChartData();
            }
        }
    };
    /**
     * Maps the server's icon code to a drawable; a code not listed keeps the icon_999d default.
     */
    private int getWeatherIcon(String wea_img) {
        int resId;

        int id = R.mipmap.icon_999d;
        switch (wea_img) {
            case "bingbao":
                id = R.drawable.icon_weather_bing;
                break;
            case "wu":
                id = R.drawable.icon_weather_wu;
                break;
            case "yu":
                id = R.drawable.icon_weather_yu;
                break;
            case "lei":
                id = R.drawable.icon_weather_lei;
                break;
            case "xue":
                id = R.drawable.icon_weather_xue;
                break;
            case "yin":
                id = R.drawable.icon_weather_yin;
                break;
            case "yun":
                id = R.drawable.icon_weather_yun;
                break;
            case "qing":
                id = R.drawable.icon_weather_qing;
                break;
            case "shachen":
                id = R.drawable.icon_weather_sha;
                break;
        }

        resId = id;
        return resId;
    }
    /**
     * Maps the air-level text to a badge; unknown text falls back to the level-one badge, the same
     * one "优" gets.
     */
    private int getAqiIcon(String level) {
        int resId;
        int id = R.drawable.icon_aqi_level1;
        switch (level) {
            case "优":
                id = R.drawable.icon_aqi_level1;
                break;
            case "良":
                id = R.drawable.icon_aqi_level4;
                break;
            case "轻度污染":
                id = R.drawable.icon_aqi_level5;
                break;
            case "中度污染":
                id = R.drawable.icon_aqi_level6;
                break;
            case "重度污染":
                id = R.drawable.icon_aqi_level7;
                break;
            case "严重污染":
                id = R.drawable.icon_aqi_level8;
                break;
        }
        resId = id;
        return resId;
    }
    /**
     * Calendar cell binder. Every cell, whether it is today, in this month or in a neighbouring
     * month, goes through setGeneralViews; today's cell also gets the selected background.
     */
    class WeatherAdapter extends CalendarAdapter {

        @Override
        public View getCalendarItemView(Context context) {

            return LayoutInflater.from(context).inflate(R.layout.item_40day_weather, null);
        }

        @Override
        public void onBindToadyView(View view, LocalDate localDate, List<LocalDate> solarTerm) {

            setGeneralViews(view, localDate);
            view.findViewById(R.id.day_temperature_ll).setBackgroundResource(R.drawable.bg_calendar_select);
        }

        @Override
        public void onBindCurrentMonthOrWeekView(View view, LocalDate localDate, List<LocalDate> solarTerm) {

            setGeneralViews(view, localDate);
        }

        @Override
        public void onBindLastOrNextMonthView(View view, LocalDate localDate, List<LocalDate> solarTerm) {

            setGeneralViews(view, localDate);
        }
        /**
         * Fills one cell: a label for the day and, for dates inside the forecast window, the
         * matching day's icon, range and text.
         */
        private void setGeneralViews(View view, LocalDate localDate) {

            TextView dayTv = (TextView) view.findViewById(R.id.day_tv);
            // The default size is set first, so only the three named-day cases below switch to
            // 11dip.
            dayTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

            CalendarDate calendarDate = CalendarUtil.getCalendarDate(localDate);
            String dayStr;
            // Label priority is lunar holiday, then solar term, then solar holiday, else the day
            // number.
            if (!TextUtils.isEmpty(calendarDate.lunarHoliday)) {
                dayStr = calendarDate.lunarHoliday;
                dayTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            } else if (!TextUtils.isEmpty(calendarDate.solarTerm)) {
                dayStr = calendarDate.solarTerm;
                dayTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            } else if (!TextUtils.isEmpty(calendarDate.solarHoliday)) {
                dayStr = calendarDate.solarHoliday;
                dayTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            } else {
                dayStr = String.valueOf(localDate.getDayOfMonth());
            }
            dayTv.setText(dayStr);

            ImageView weatherIv = (ImageView) view.findViewById(R.id.weather_iv);
            TextView tempTv = (TextView) view.findViewById(R.id.high_temp_tv);
            TextView weatherTv = (TextView) view.findViewById(R.id.weather_tv);
            // Caps the weather text at the cell width computed in initData.
            weatherTv.setMaxWidth(maxCellWidth);

            // The window is today up to but not including today plus 40 days, measured at local
            // midnight, so a cell exactly 40 days ahead falls outside it.
            long startTimestamps = LocalDate.now().toDate().getTime();
            long endTimestamps = LocalDate.now().plusDays(40 ).toDate().getTime();
            long selectTimestamp =localDate.toDate().getTime();
            if (selectTimestamp >= startTimestamps && selectTimestamp < endTimestamps) {
                weatherIv.setVisibility(View.VISIBLE);
                if (weatherList != null) {
                    for (FortyWeatherBean.WeatherDataBean weather : weatherList) {
                        // Matches by ISO text: localDate.toString() gives yyyy-MM-dd, which must
                        // equal the server's date field exactly; the first match wins.
                        if (weather.getDate().equals(localDate.toString())) {

                            // The cell shows tem2 first, then tem1: tem2 18 and tem1 26 give
                            // "18°-26°".
                            tempTv.setText(weather.getTem2() + "°" + "-" + weather.getTem1() + "°");
                            weatherIv.setImageResource(getWeatherIcon(weather.getWea_img()));

                            // Codes wu, yun, yin and qing hide the text line; any other code shows
                            // the server's wea description.
                            if (weather.getWea_img().equals("wu") ||
                                    weather.getWea_img().equals("yun") ||
                                    weather.getWea_img().equals("yin") ||
                                    weather.getWea_img().equals("qing")) {
                                weatherTv.setVisibility(View.INVISIBLE);
                            } else {
                                weatherTv.setVisibility(View.VISIBLE);
                                weatherTv.setText(weather.getWea());
                            }
                            break;
                        }
                    }
                }
            } else {
                // Outside the window the cell shows only its day label.
                weatherIv.setVisibility(View.INVISIBLE);
                tempTv.setText("");
                weatherTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fills the today panel; a null bean leaves it unchanged. The date must split on "-" into at
     * least three parts, or dates[2] throws. Month and day keep any zero padding, unlike the chart
     * labels. The range here puts tem1 before tem2, the reverse of the calendar cells.
     */
    private void setTodayWeather(FortyWeatherBean.WeatherDataBean weatherBean) {
        if (weatherBean != null) {
            todayWeatherIv.setImageResource(getWeatherIcon(weatherBean.getWea_img()));
            todayWeatherDescTv.setText(weatherBean.getWea());
            todayTempTv.setText(weatherBean.getTem1() + "~" + weatherBean.getTem2() + "℃");
            String date = weatherBean.getDate();
            String[] dates = date.split("-");
            todayDateTv.setText("今天 " + dates[1] + "月" + dates[2] + "日");
            todayAqiIv.setImageResource(getAqiIcon(weatherBean.getAir_level()));
            todayHumidityTv.setText(weatherBean.getHumidity());
            todayRainTv.setText(weatherBean.getRain_day());
        }
    }
    private void showcp2() {

    }
}
