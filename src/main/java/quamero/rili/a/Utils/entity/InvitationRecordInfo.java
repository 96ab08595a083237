/*
 * Invitation record of name, time, money and status strings; the JSON key title fills name.
 */
package quamero.rili.a.Utils.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvitationRecordInfo implements Serializable {

    @SerializedName("title")
    public String name;
    @SerializedName("datetime")
    public String datetime;
    @SerializedName("money")
    public String money;
    @SerializedName("status")
    public String status;
}
