/*
 * Invitation entry holding avatar, nickname, money and oprate strings; the JSON keys avatar and
 * nickname fill headImg and name.
 */
package quamero.rili.a.Utils.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 邀请信息
 */
public class InvitationInfo implements Serializable {

    @SerializedName("avatar")
    public String headImg;
    @SerializedName("nickname")
    public String name;
    @SerializedName("money")
    public String money;//获得的成绩
    @SerializedName("oprate")
    public String oprate;//获得动画

    /**
     * Takes name before headImg, the reverse of the field order, so check the argument order at
     * each call.
     */
    public InvitationInfo(String name, String headImg, String money, String oprate) {
        this.name = name;
        this.headImg = headImg;
        this.money = money;
        this.oprate = oprate;
    }
}
