/*
 * Gson fills these fields from an init response carrying an AES key, a timestamp, an expiry, a
 * refresh key and a list of ConfigureItem settings; toString prints them all.
 */
package com.garlatix.almanac.utils.net;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class InitResp implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("aesKey")
    public String aesKey;
    @SerializedName("timestamp")
    public Long timestamp;
    @SerializedName("expiresIn")
    public Long expiresIn;
    @SerializedName("accessRefreshKey")
    public String accessRefreshKey;
    @SerializedName("configure")
    public ArrayList<ConfigureItem> configure;

    @Override
    public String toString() {
        return "InitResp{" +
                "aesKey='" + aesKey + '\'' +
                ", timestamp=" + timestamp +
                ", expiresIn=" + expiresIn +
                ", accessRefreshKey='" + accessRefreshKey + '\'' +
                ", configure=" + configure +
                '}';
    }
}
