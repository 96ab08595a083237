/*
 * User profile and balances as read from JSON: identity and verification fields, several float
 * money amounts, counters, levels and status flags. The class keeps the implicit no-arg
 * constructor, so Gson runs the field initializers, and any key missing from the JSON keeps its
 * default value.
 */
package quamero.rili.a.Utils.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {

    @SerializedName("userid")
    public String userid;
    @SerializedName("name")
    public String name;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("channelName")
    public String channelName;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("isRealName")
    public boolean isRealName;
    @SerializedName("realName")
    public String realName;
    @SerializedName("idCard")
    public String idCard;
    @SerializedName("bindingPhone")
    public String bindingPhone;
    @SerializedName("totalmoney")
    public float totalmoney;//'当前用户累计获得的提现额',
    @SerializedName("money")
    public float money;//'当前用户总余额',
    @SerializedName("gameMoney")
    public float gameMoney;//'当前用户游戏余额',
    @SerializedName("canWithdrawalMoney")
    public float canWithdrawalMoney;//'当前用户可提现额度',
    @SerializedName("videoMoney")
    public float videoMoney;//'观看视频已获取金额'
    @SerializedName("tempMoney")
    public float tempMoney;
    @SerializedName("createTime")
    public String createTime;
    /**
     * This and the next counters start at 0 when their keys are absent.
     */
    @SerializedName("videoRedNumber")
    public int videoRedNumber = 0;
    @SerializedName("checkpoint")
    public int checkpoint = 0;
    @SerializedName("totalJuBaoNumber")
    public int totalJuBaoNumber = 0;
    @SerializedName("level")
    public int level = 0;
    /**
     * Defaults to 1, so a response without a status key leaves the user marked as able to
     * withdraw.
     */
    @SerializedName("status")
    public int status = 1;//用户可提现状态 “0”不可提现 “1”可提现
    @SerializedName("hasWithdrawal")
    public boolean hasWithdrawal;
    /**
     * Held as a long, unlike the int counters above.
     */
    @SerializedName("wing")
    public long wing = 0;//小鹅等级
    @SerializedName("isAutoParticipateLuckyNineteen")
    public boolean isAutoParticipateLuckyNineteen = false;//是否自动参与每日19点中奖
    @SerializedName("isBangWechat")
    public boolean isBangWechat = false;//是否绑定微信好友
    /**
     * Defaults to 0 when the key is absent.
     */
    @SerializedName("isSubscribe")
    public int isSubscribe = 0; //0 关注公众号， 1-未关注公众号
}
