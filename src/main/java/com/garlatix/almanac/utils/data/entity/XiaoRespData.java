/*
 * Holds a response's success flag, numeric code and failure message, each read from the JSON key
 * named in its annotation.
 */
package com.garlatix.almanac.utils.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class XiaoRespData implements Serializable {

    @SerializedName("success")
    public boolean success;
    @SerializedName("code")
    public int code;
    @SerializedName("failMsg")
    public String failMsg;

}
