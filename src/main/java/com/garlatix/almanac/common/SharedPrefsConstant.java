/*
 * Names the keys for values kept in shared preferences, which UserDataCacheManager reads and
 * writes through SpManager. Each value repeats its field name, and changing a value leaves data
 * saved under the old key unreachable under the new one. The stored type per key is fixed by the
 * accessors, so a key read as a boolean in one place and as a string in another would not match.
 */
package com.garlatix.almanac.common;

public class SharedPrefsConstant {

    /**
     * Stored as a boolean that reads true until set once to false, after which it reads false for
     * good.
     */
    public static final String KEY_IS_FIRST = "KEY_IS_FIRST";

    public static final String KEY_IS_FIRST_START = "KEY_IS_FIRST_START";

    /**
     * Stored as a string, with empty meaning no token saved.
     */
    public static final String KEY_TOKEN = "KEY_TOKEN";

    public static final String KEY_TEMP_AESKEY = "KEY_TEMP_AESKEY";

    /**
     * Holds a JSON array of strings, which getRouteList parses with Gson.
     */
    public static final String KEY_ROUTE_LIST = "KEY_ROUTE_LIST";

    /**
     * Holds the year, zero-based month and day run together with no separators or padding.
     */
    public static final String KEY_PUSH_DATE = "KEY_PUSH_DATE";

    public static final String KEY_OAID = "KEY_OAID";

    public static final String KEY_IS_REWARD = "KEY_IS_REWARD";

    public static final String KEY_IS_UPLOAD_REGISTER = "KEY_IS_UPLOAD_REGISTER";

    /**
     * Read and written as the first install day string, with empty when never set.
     */
    public static final String KEY_SHOW_FIRST_UPLOAD_DATE = "KEY_SHOW_FIRST_UPLOAD_DATE";

    public static final String KEY_IS_UPLOAD_XIAO4_ACTIVE = "KEY_IS_UPLOAD_XIAO4_ACTIVE";

    public static final String KEY_IS_UPLOAD_HONOR_ACTIVE = "KEY_IS_UPLOAD_HONOR_ACTIVE";

    public static final String KEY_IS_UPLOAD_HONOR_NEXT_DAY = "KEY_IS_UPLOAD_HONOR_NEXT_DAY";

    public static final String KEY_IS_UPLOAD_MI = "KEY_IS_UPLOAD_MI";

    public static final String KEY_IS_UPLOAD_OPPO = "KEY_IS_UPLOAD_OPPO";

    public static final String KEY_IS_UPLOAD_PAY = "KEY_IS_UPLOAD_PAY";

    /**
     * Backs the Oppo next-day flag and is separate from KEY_IS_UPLOAD_HONOR_NEXT_DAY, so each flag
     * is set on its own.
     */
    public static final String KEY_IS_UPLOAD_NEXT_DAY = "KEY_IS_UPLOAD_NEXT_DAY";

    public static final String KEY_IS_UPLOAD_XINGWEI = "KEY_IS_UPLOAD_XINGWEI";

    public static final String KEY_IS_UPLOAD = "KEY_IS_UPLOAD";

    public static final String KEY_IS_PHONE_LOGIN = "KEY_IS_PHONE_LOGIN";

    public static final String KEY_ALBUM_HISTORY_LIST = "KEY_ALBUM_HISTORY_LIST";

    public static final String KEY_LOCATION_IP = "KEY_LOCATION_IP";

    public static final String KEY_IS_REFUSE_STORAGE = "KEY_IS_REFUSE_STORAGE";

    public static final String KEY_VIDEO_RECORD_DATE = "KEY_VIDEO_RECORD_DATE";

    public static final String KEY_SYS_STEP = "KEY_SYS_STEP";

    public static final String KEY_GET_BY_SYS_STEP = "KEY_GET_BY_SYS_STEP";

    public static final String KEY_IS_SHOW_STEP_WIDGET = "KEY_IS_SHOW_STEP_WIDGET";

    public static final String KEY_IS_PUSH = "KEY_IS_PUSH";

    public static final String KEY_MUYU_AUTO = "KEY_MUYU_AUTO";
    /**
     * Read as an int that defaults to 0.
     */
    public static final String KEY_MUYU_S = "KEY_MUYU_S";

    public static final String KEY_IS_NEW_MESSAGE = "KEY_IS_NEW_MESSAGE";

    public static final String KEY_MESSAGES = "KEY_MESSAGES";
    public static final String KEY_USER_IS_lOGIN = "KEY_USER_IS_lOGIN";
    public static final String KEY_DRING_WATER_TIPS_LIST = "KEY_DRING_WATER_TIPS_LIST";
    public static final String KEY_USER_INFO = "KEY_USER_INFO";

    public static final String KEY_CLICK_YINSI = "KEY_CLICK_YINSI";

    public static final String KEY_SHOW_MINI = "KEY_SHOW_MINI";

    public static final String KEY_SHOW_MINE_NUMBER = "KEY_SHOW_MINE_NUMBER";

    public static final String KEY_WEATHER_CITY_ID = "KEY_WEATHER_CITY_ID";
    /**
     * Shared by the default-city accessors and their ismCity and setmCity aliases.
     */
    public static final String KEY_WEATHER_DEFAULT_CITY = "KEY_WEATHER_DEFAULT_CITY";

    public static final String KEY_FITNESS_AUDIO_SWITCH = "KEY_FITNESS_AUDIO_SWITCH";
    public static final String KEY_FITNESS_COURSE_UNLOCK = "KEY_FITNESS_COURSE_UNLOCK";


    public static final String KEY_FOOT_CUR_TOTAL_TIME = "KEY_FOOT_CUR_TOTAL_TIME";
    public static final String KEY_FOOT_CUR_TOTAL_DISTANCE = "KEY_FOOT_CUR_TOTAL_DISTANCE";
    public static final String KEY_FOOT_TARGET = "KEY_FOOT_TARGET";
    public static final String KEY_FOOT_LAST_RECORD = "KEY_FOOT_LAST_RECORD";

    public static final String KEY_FULLVEDIO_RED = "KEY_FULLVEDIO_RED";

    public static final String KEY_SHOW_ON_AD_DATE = "KEY_SHOW_ON_AD_DATE";

    public static final String KEY_TWO_HOUR_CLOSE_AD = "KEY_TWO_HOUR_CLOSE_AD";


}
