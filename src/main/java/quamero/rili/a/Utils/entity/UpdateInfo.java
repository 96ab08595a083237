/*
 * Update notice: a mandatory flag, its text and the download url.
 */
package quamero.rili.a.Utils.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

    @SerializedName("isMandatoryUpdate")
    public boolean isMandatoryUpdate;
    @SerializedName("content")
    public String content;
    @SerializedName("downLoadUrl")
    public String downLoadUrl;

}
