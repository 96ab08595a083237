package com.garlatix.almanac.chart;

import java.util.List;

/**
 * 40 天天气接口的返回数据（Gson 按字段名读取 JSON 键）
 */
public class FortyWeatherBean {
    private String city;
    private List<WeatherDataBean> data;

    public String getCity() {
        return city;
    }

    public List<WeatherDataBean> getData() {
        return data;
    }

    /**
     * 一天的天气；equals 保持按对象比较，列表下标即图表 x。
     */
    public static class WeatherDataBean {
        private String date;
        private String week;
        private String wea;
        private String wea_img;
        private String wea_day;
        private String wea_night;
        private String tem1;
        private String tem2;
        private String win;
        private String humidity;
        private String rain_day;
        private String air_level;
        private String sunrise;
        private String sunset;
        private String narrative_day;
        private String narrative_night;
        private String uvIndex;
        private String uvDescription;

        public String getDate() { return date; }

        public String getWeek() { return week; }

        public String getWea() { return wea; }

        public String getWea_img() { return wea_img; }

        public String getWea_day() { return wea_day; }

        public String getWea_night() { return wea_night; }

        public String getTem1() { return tem1; }

        public String getTem2() { return tem2; }

        public String getWin() { return win; }

        public String getHumidity() { return humidity; }

        public String getRain_day() { return rain_day; }

        public String getAir_level() { return air_level; }

        public String getSunrise() { return sunrise; }

        public String getSunset() { return sunset; }

        public String getNarrative_day() { return narrative_day; }

        public String getNarrative_night() { return narrative_night; }

        public String getUvIndex() { return uvIndex; }

        public String getUvDescription() { return uvDescription; }
    }
}
