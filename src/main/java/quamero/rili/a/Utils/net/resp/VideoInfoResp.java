/*
 * Video stats mapped by Gson with non-null defaults, so a fresh instance starts at zero progress
 * with cycle 30 and cap 3600.
 */
package quamero.rili.a.Utils.net.resp;

import com.google.gson.annotations.SerializedName;

public class VideoInfoResp {
    @SerializedName("todayCycleSeconds")
    public Long todayCycleSeconds = 30L;
    @SerializedName("todayMaxTimes")
    public Integer todayMaxTimes = 3600;
    /**
     * Field names differ from the JSON keys here, for example todayLookTime maps to lookTime.
     */
    @SerializedName("lookTime")
    public Long todayLookTime = 0L;
    @SerializedName("normalVideoNumber")
    public Long todayNormalNumber = 0L;
    @SerializedName("adNumber")
    public Long todayAdNumber = 0L;
    @SerializedName("todayWing")
    public Long todayWing = 0L;
    @SerializedName("prizeWing")
    public Long prizeWing = 0L;

    /**
     * No annotations, so these map by their own names.
     */
    public long lastLookTime = 0;
    public boolean isSyn = false;
}
