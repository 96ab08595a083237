/*
 * One video reward entry holding day, time, money and claim status read from JSON, plus a locally
 * set redId.
 */
package quamero.rili.a.Utils.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MakeVideoInfo implements Serializable {
    /**
     * Has no annotation, so Gson would map it under its own field name.
     */
    public long redId;
    @SerializedName("day")
    public int day;
    @SerializedName("time")
    public int time;
    @SerializedName("money")
    public float money;
    @SerializedName("status")
    public int status; //是否领取， 1是 0 否

    public MakeVideoInfo(){}

    /**
     * Does not set time, which stays 0.
     */
    public MakeVideoInfo(long redId, int day, float money, int status){
        this.redId = redId;
        this.day = day;
        this.money = money;
        this.status = status;
    }
}
