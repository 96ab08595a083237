/*
 * Response with an int type, a url string and a boxed jumpId that may be null.
 */
package quamero.rili.a.Utils.net.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JvBaoResultResp implements Serializable {
    @SerializedName("type")
    public int type;

    @SerializedName("url")
    public String url;

    @SerializedName("jumpId")
    public Long jumpId;
}
