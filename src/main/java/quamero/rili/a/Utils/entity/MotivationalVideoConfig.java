/*
 * Motivational video settings: a polling flag and one float for each named source, each read from
 * the key in its annotation.
 */
package quamero.rili.a.Utils.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MotivationalVideoConfig implements Serializable {

    @SerializedName("isPolling")
    public boolean isPolling;
    @SerializedName("youLiangBao")
    public float youLiangBao;
    @SerializedName("tencent")
    public float tencent;
    @SerializedName("pangolin")
    public float pangolin;

}
