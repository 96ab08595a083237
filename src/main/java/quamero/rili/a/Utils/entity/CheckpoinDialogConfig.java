/*
 * Per-channel checkpoint dialog settings: a polling flag and six floats, one for each named ad
 * source and format, each read from the JSON key in its annotation. Keys missing from the JSON
 * leave false and 0.0.
 */
package quamero.rili.a.Utils.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckpoinDialogConfig implements Serializable {

    @SerializedName("isPolling")
    public boolean isPolling;
    @SerializedName("pangolintBanner")
    public float pangolintBanner;
    @SerializedName("pangolintChaPing")
    public float pangolintChaPing;
    @SerializedName("pangolintInfo")
    public float pangolintInfo;
    @SerializedName("tencentBanner")
    public float tencentBanner;
    @SerializedName("tencentChaPing")
    public float tencentChaPing;
    @SerializedName("tuiAChaPing")
    public float tuiAChaPing;
}
