/*
 * Bottom sheet that fills a fixed layout with one day's weather from a WeatherDataBean, plus two
 * icon resource ids chosen by the caller. onCreate enables drag, back-press and outside-touch
 * dismissal, then calls bindContent to write every view, skipping any view the layout lacks.
 * Missing fields fall back through the safeText helpers, mostly to "-". The day and night
 * conditions first fall back to the general condition.
 */
package com.garlatix.almanac.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.garlatix.almanac.R;
import com.garlatix.almanac.chart.FortyWeatherBean;

/**
 * 天气详情底部弹窗。
 * <p>
 * 专门用于呈现单天详细天气。输入参数为完整的 {@link FortyWeatherBean.WeatherDataBean}，
 * 内容区负责格式化与展示，不直接修改 Activity 内部状态。
 */
public class WeatherDetailBottomPopupView extends BottomPopupView {
    private final FortyWeatherBean.WeatherDataBean weatherData;
    /**
     * Drawable resource id applied as given. No mapping from the weather data to an icon happens
     * in this class.
     */
    private final int weatherIconResId;
    private final int aqiIconResId;

    /**
     * weatherData is read in bindContent without a null check, so it must be non-null.
     */
    public WeatherDetailBottomPopupView(Context context,
                                        FortyWeatherBean.WeatherDataBean weatherData,
                                        int weatherIconResId,
                                        int aqiIconResId) {
        super(context);
        this.weatherData = weatherData;
        this.weatherIconResId = weatherIconResId;
        this.aqiIconResId = aqiIconResId;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_weather_detail_bottom_sheet;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Local alias of the inherited popupInfo field, so these assignments change that same
        // object.
        PopupInfo popupInfo = this.popupInfo;
        popupInfo.enableDrag = true;
        popupInfo.isDismissOnBackPressed = true;
        popupInfo.isDismissOnTouchOutside = true;
        bindContent();
    }

    /**
     * 绑定单日详细天气内容。
     * <p>
     * 该方法只负责视图填充，不执行网络刷新或保存逻辑。
     */
    private void bindContent() {
        TextView dateTv = findViewById(R.id.weather_detail_date_tv);
        TextView descTv = findViewById(R.id.weather_detail_desc_tv);
        TextView tempTv = findViewById(R.id.weather_detail_temp_tv);
        TextView aqiTv = findViewById(R.id.weather_detail_aqi_tv);
        TextView dayTv = findViewById(R.id.weather_detail_day_tv);
        TextView nightTv = findViewById(R.id.weather_detail_night_tv);
        TextView windTv = findViewById(R.id.weather_detail_wind_tv);
        TextView humidityTv = findViewById(R.id.weather_detail_humidity_tv);
        TextView rainTv = findViewById(R.id.weather_detail_rain_tv);
        TextView narrativeDayTv = findViewById(R.id.weather_detail_narrative_day_tv);
        TextView narrativeNightTv = findViewById(R.id.weather_detail_narrative_night_tv);
        TextView sunTv = findViewById(R.id.weather_detail_sun_tv);
        TextView uvTv = findViewById(R.id.weather_detail_uv_tv);
        ImageView weatherIconIv = findViewById(R.id.weather_detail_icon_iv);
        ImageView aqiIconIv = findViewById(R.id.weather_detail_aqi_iv);

        // Each view is null-checked, so a layout that omits one leaves that item unset instead of
        // throwing.
        if (weatherIconIv != null) {
            weatherIconIv.setImageResource(weatherIconResId);
        }
        if (aqiIconIv != null) {
            aqiIconIv.setImageResource(aqiIconResId);
        }

        if (dateTv != null) {
            String week = safeText(weatherData.getWeek());
            String date = safeText(weatherData.getDate());
            // With no week, the date stands alone. Otherwise the week follows the date after two
            // spaces.
            dateTv.setText(TextUtils.isEmpty(week) ? date : date + "  " + week);
        }
        if (descTv != null) {
            descTv.setText(safeText(weatherData.getWea(), "-"));
        }
        if (tempTv != null) {
            String lowTemp = safeText(weatherData.getTem2(), "-");
            String highTemp = safeText(weatherData.getTem1(), "-");
            // The low comes from tem2 and the high from tem1. With tem2 "18" and tem1 "26" this
            // shows "18~26°", and a missing low gives "-~26°".
            tempTv.setText(lowTemp + "~" + highTemp + "°");
        }
        if (aqiTv != null) {
            // An empty air level shows a fixed level text rather than "-", unlike the other
            // fields.
            aqiTv.setText(safeText(weatherData.getAir_level(), "优"));
        }
        if (dayTv != null) {
            // Two-level fallback: wea_day, then the general wea, then "-". The night view below
            // does the same with wea_night.
            dayTv.setText(safeText(weatherData.getWea_day(), safeText(weatherData.getWea(), "-")));
        }
        if (nightTv != null) {
            nightTv.setText(safeText(weatherData.getWea_night(), safeText(weatherData.getWea(), "-")));
        }
        if (windTv != null) {
            windTv.setText(safeText(weatherData.getWin(), "-"));
        }
        if (humidityTv != null) {
            humidityTv.setText(safeText(weatherData.getHumidity(), "-"));
        }
        if (rainTv != null) {
            rainTv.setText(safeText(weatherData.getRain_day(), "-"));
        }
        if (narrativeDayTv != null) {
            String narrativeDay = safeText(weatherData.getNarrative_day());
            // The label is always prefixed. An empty narrative reuses the same condition fallback
            // chain as dayTv, so the worst case is the label followed by "-".
            narrativeDayTv.setText(TextUtils.isEmpty(narrativeDay)
                    ? "白天：" + safeText(weatherData.getWea_day(), safeText(weatherData.getWea(), "-"))
                    : "白天：" + narrativeDay);
        }
        if (narrativeNightTv != null) {
            String narrativeNight = safeText(weatherData.getNarrative_night());
            narrativeNightTv.setText(TextUtils.isEmpty(narrativeNight)
                    ? "夜间：" + safeText(weatherData.getWea_night(), safeText(weatherData.getWea(), "-"))
                    : "夜间：" + narrativeNight);
        }
        if (sunTv != null) {
            // Each time falls back on its own. If only sunset "18:40" is present, this shows
            // "--:-- / 18:40".
            sunTv.setText(safeText(weatherData.getSunrise(), "--:--") + " / " + safeText(weatherData.getSunset(), "--:--"));
        }
        if (uvTv != null) {
            String uvText = safeText(weatherData.getUvDescription());
            // The description takes priority and is joined with the index when both exist, e.g.
            // "High · 7". The index alone is shown when there is no description, and "-" when both
            // are missing.
            if (TextUtils.isEmpty(uvText)) {
                uvText = safeText(weatherData.getUvIndex(), "-");
            } else if (!TextUtils.isEmpty(weatherData.getUvIndex())) {
                uvText = uvText + " · " + weatherData.getUvIndex();
            }
            uvTv.setText(uvText);
        }
    }

    /**
     * 将 null 或空字符串统一转换为空文本。
     */
    private String safeText(String text) {
        // The empty fallback lets bindContent test the result with TextUtils.isEmpty and build its
        // own text.
        return safeText(text, "");
    }

    /**
     * 将 null 或空字符串替换为默认值，避免视图显示 null。
     */
    private String safeText(String text, String fallback) {
        return TextUtils.isEmpty(text) ? fallback : text;
    }
}
