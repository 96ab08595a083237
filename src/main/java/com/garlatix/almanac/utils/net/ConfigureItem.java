/*
 * Gson maps one JSON configuration setting onto these public fields: an id, a name, a mark, and an
 * on/off flag plus a version code for each target.
 */
package com.garlatix.almanac.utils.net;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfigureItem implements Serializable {
    @SerializedName("id")
    public int id;
    @SerializedName("settingName")
    public String settingName;
    @SerializedName("ios")
    public boolean ios;
    @SerializedName("iosVersionCode")
    public String iosVersionCode;
    @SerializedName("android")
    public boolean android;
    @SerializedName("androidVersionCode")
    public int androidVersionCode;
    @SerializedName("minApp")
    public boolean minApp;
    @SerializedName("miniAppVersionCode")
    public String miniAppVersionCode;
    @SerializedName("settingMark")
    public String settingMark;
}
