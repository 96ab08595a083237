/*
 * Gathers shared string constants in one place: event names, app ids and ad placement ids.
 */
package com.garlatix.almanac.common;

/**
 * 事件常量
 */
public class Constants {
    /**
     * Unlike the final constants, this and the QQ ids are plain statics, so code elsewhere may
     * reassign them at runtime and every reader sees the change.
     */
    public static String APP_SECRET_KEY = "YOUR_APP_SECRET_KEY";
    /**
     * Each event value is spelled exactly like its field name, so a sender and a receiver only
     * match when both use these constants or the identical text.
     */
    public static final String SHOW_WING_RESULT_DIALOG = "SHOW_WING_RESULT_DIALOG";
    public static final String SHOW_NEW_RED_RESULT_DIALOG = "SHOW_NEW_RED_RESULT_DIALOG";
    public static final String SHOW_NEW_REGITER_RED = "SHOW_NEW_REGITER_RED";

    public static final String DOWNLOAD_FINISH = "DOWNLOAD_FINISH";

    public static final String UM_UPLOAD_OPPO = "UM_UPLOAD_OPPO";

    public static final String SELECT_CITY = "SELECT_CITY";

    public static final String UPDATE_FAILUER = "UPDATE_FAILUER";

    public static final String CLEAN_STEP = "CLEAN_STEP";

    public static final String MAIN_TO_TAB = "MAIN_TO_TAB";

    public static final String TO_SPORT_POSITION = "TO_SPORT_POSITION";

    public static final String WX_CALLBACK = "WX_CALLBACK";

    /**
     * Mutable for the same reason as APP_SECRET_KEY, so read them at the point of use rather than
     * caching a copy.
     */
    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    public static final String REWARD_AD_FREE_CSJ_PLACEMENT_ID = "YOUR_CSJ_PLACEMENT_ID";

    /**
     * 广点通激励视频
     */
    public static final String REWARD_AD_FREE_GDT_PLACEMENT_ID = "YOUR_GDT_PLACEMENT_ID";
    /**
     * 埋点id
     */
    public static String USER_ACTION_SET_ID = "YOUR_USER_ACTION_SET_ID";



}
