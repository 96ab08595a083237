/*
 * Invitation summary response with a code, inviter name, money totals, friend count and an inviter
 * flag.
 */
package quamero.rili.a.Utils.net.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvitationInfoResp implements Serializable {
    @SerializedName("code")
    public String code;

    @SerializedName("inviterName")
    public String inviterName;

    /**
     * Money amounts here are floats, unlike the double used in InvitationCodeResp.
     */
    @SerializedName("cumulativeMoney")
    public float cumulativeMoney;

    @SerializedName("todayMoney")
    public float todayMoney;

    @SerializedName("friendNumber")
    public int friendNumber;

    /**
     * Primitive boolean, so it reads false when not set.
     */
    @SerializedName("isHasInviter")
    public boolean isHasInviter;
}
