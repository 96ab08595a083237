/*
 * Log entry for wing value; the JSON keys money, after_money, remark and created_at fill wing,
 * afterWing, title and time, all as strings.
 */
package quamero.rili.a.Utils.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 翅膀值记录
 */
public class WingLogInfo implements Serializable {
    @SerializedName("money")
    public String wing;
    @SerializedName("after_money")
    public String afterWing;
    @SerializedName("remark")
    public String title;
    @SerializedName("created_at")
    public String time;
    @SerializedName("action")
    public String action; //   '操作 1 增加 2 减少',
}
