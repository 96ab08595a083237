/*
 * One withdrawal record: order id, name, time, money, remark and a status kept as a string code;
 * the datetime key fills time.
 */
package quamero.rili.a.Utils.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WithdrawalRecordInfo implements Serializable {

    @SerializedName("orderid")
    public String orderid;
    @SerializedName("name")
    public String name;
    @SerializedName("datetime")
    public String time;
    @SerializedName("money")
    public String money;
    @SerializedName("status")
    public String status;// 提现状态 0: 审核中 1: 审核未通过 2： 提现成功  3：签到提现待审核 ‘
    @SerializedName("remark")
    public String remark;
}
