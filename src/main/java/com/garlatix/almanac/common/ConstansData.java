/*
 * Holds the weather API endpoint and credentials, plus NOW_CITY, a mutable static any code may
 * overwrite.
 */
package com.garlatix.almanac.common;

public class ConstansData {
    public static String NOW_CITY = "";

    public static final String WEATHER_URL22 = "http://pddfps.tianqiapi.com/api";
    public static final String WEATHER_APP_ID = "YOUR_WEATHER_APP_ID";
    public static final String WEATHER_APP_SECRET = "YOUR_WEATHER_APP_SECRET";



}
