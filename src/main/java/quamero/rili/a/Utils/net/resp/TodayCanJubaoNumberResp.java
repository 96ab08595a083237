/*
 * Serializable response carrying one int mapped from the number key.
 */
package quamero.rili.a.Utils.net.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TodayCanJubaoNumberResp implements Serializable {
    @SerializedName("number")
    public int number;
}
