/*
 * Ranking row with a position number, name, head image and money string, either built in code or
 * read from JSON keys.
 */
package quamero.rili.a.Utils.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 排行榜
 */
public class RakingUserInfo implements Serializable {
    @SerializedName("number")
    public int number;
    @SerializedName("name")
    public String name;
    @SerializedName("headImg")
    public String headImg;
    @SerializedName("money")
    public String money;

    /**
     * Only constructor; the arguments follow the field order.
     */
    public RakingUserInfo(int number, String name, String headImg, String money) {
        this.number = number;
        this.name = name;
        this.headImg = headImg;
        this.money = money;
    }
}
