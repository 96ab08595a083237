/*
 * One income record whose title, time, name and money are all strings; the datetime JSON key fills
 * the field time.
 */
package quamero.rili.a.Utils.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 微信好友赚钱记录
 */
public class FriendGameIncomeRecordInfo implements Serializable {

    @SerializedName("title")
    public String title;
    @SerializedName("datetime")
    public String time;
    @SerializedName("name")
    public String name;
    @SerializedName("money")
    public String money;

}
