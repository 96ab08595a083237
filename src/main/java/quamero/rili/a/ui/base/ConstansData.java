/*
 * Process-wide static values shared by any code that reads or overwrites them. The mutable strings
 * all start empty, the fields ending in 2 form a second set parallel to the first, and the values
 * last only as long as the process. The final fields hold fixed service credentials and endpoint
 * addresses.
 */
package quamero.rili.a.ui.base;

public class ConstansData {
    public static String NOW_NAME = "";
    public static String NOW_CITY = "";
    public static String NOW_LOCATION = "";

    public static String NOW_WEATHER_ID = "";
    public static String NOW_WEATHER = "";
    public static String NOW_TEMPRATRE = "";
    public static String NOW_AIR = "";
    public static String NOW_AIR_AQI = "";

    public static String NOW_WEATHER_ID2 = "";
    public static String NOW_WEATHER2 = "";
    public static String NOW_TEMPRATRE2 = "";
    public static String NOW_AIR2 = "";
    public static String NOW_AIR_AQI2 = "";

    public static String NOW_WIND_DIR = "";
    public static String NOW_WIND_SCALE = "";
    public static String NOW_WIND_DIR2 = "";
    public static String NOW_WIND_SCALE2 = "";
    public static final String WEATHER_APP_ID = "YOUR_APP_ID";
    public static final String WEATHER_APP_SECRET = "YOUR_APP_SECRET";
    public static final String WEATHER_URL = "https://v0.yiketianqi.com/api";

    public static final String WEATHER_URL22 = "https://v1.yiketianqi.com/api";
    public static final String WEATHER_URL2 = "http://apia.yikeapi.com/geocode";
    /**
     * Not final, so it can be changed at run time; it starts at 6.
     */
    public static int CITY_LIST_MAX =6;
}
