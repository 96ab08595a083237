/*
 * Serializable audio-track model whose first four fields map to JSON keys through Gson; isVip and
 * isSelect are flags set by the constructor.
 */
package com.garlatix.almanac.utils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HuxiMusic implements Serializable {
    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("audioUrl")
    public String audioUrl;

    @SerializedName("imgUrl")
    public String imgUrl;

    /**
     * Without SerializedName, Gson matches these by field name.
     */
    public boolean isVip = false;

    public boolean isSelect = false;

    public HuxiMusic(int id, String title, String audioUrl, String imgUrl, boolean isVip, boolean isSelect) {
        this.id = id;
        this.title = title;
        this.audioUrl = audioUrl;
        this.imgUrl = imgUrl;
        this.isVip = isVip;
        this.isSelect = isSelect;
    }
}
