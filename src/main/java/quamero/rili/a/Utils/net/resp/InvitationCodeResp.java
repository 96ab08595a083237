/*
 * Invitation code response with a code string, double money and int status, each keyed by
 * SerializedName.
 */
package quamero.rili.a.Utils.net.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvitationCodeResp implements Serializable {
    @SerializedName("code")
    public String code;

    @SerializedName("money")
    public double money;

    @SerializedName("status")
    public int status;
}
