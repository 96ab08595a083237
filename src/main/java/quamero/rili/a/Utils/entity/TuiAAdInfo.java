/*
 * Ad payload with an image url and an activity url, two report urls for exposure and click, and an
 * extra title and description, each read from the key in its annotation.
 */
package quamero.rili.a.Utils.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TuiAAdInfo implements Serializable {

    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("activityUrl")
    public String activityUrl;
    @SerializedName("reportExposureUrl")
    public String reportExposureUrl;
    @SerializedName("reportClickUrl")
    public String reportClickUrl;
    @SerializedName("extTitle")
    public String extTitle;
    @SerializedName("extDesc")
    public String extDesc;

}
