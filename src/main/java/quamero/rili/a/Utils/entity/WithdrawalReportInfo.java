/*
 * One withdrawal entry holding a name, head image, money and time, either read from JSON keys or
 * built in code.
 */
package quamero.rili.a.Utils.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 提现信息
 */
public class WithdrawalReportInfo implements Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("headImg")
    public String headImg;
    @SerializedName("money")
    public String money;
    @SerializedName("datetime")
    public String dateTime;

    /**
     * The parameters headUrl, value and time fill headImg, money and dateTime.
     */
    public WithdrawalReportInfo(String name, String headUrl, String value, String time) {
        this.name = name;
        this.headImg = headUrl;
        this.money = value;
        this.dateTime = time;
    }
}
