/*
 * Gson-mapped init response carrying keys, timing values and a configure list; each SerializedName
 * value equals its field name, so a field can be renamed without changing the JSON key.
 */
package quamero.rili.a.Utils.net;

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

    /**
     * Prints all five fields; configure is rendered through ArrayList's own toString, and null
     * fields print as null.
     */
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
