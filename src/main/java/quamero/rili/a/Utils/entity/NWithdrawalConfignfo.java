/*
 * Withdrawal option carrying limits, daily and total counters, a selection flag and a money
 * string. compareTo orders options by the numeric value of money, smallest first.
 */
package quamero.rili.a.Utils.entity;

import java.io.Serializable;

public class NWithdrawalConfignfo implements Serializable,Comparable<NWithdrawalConfignfo> {
    public int id;
    public int platform;
    public int count;
    public String desc;
    public int is_need_verify;
    public int is_show;
    public int withdraw_type;
    public int withdraw_cate;
    public int withdraw_count;
    public int withdraw_time;
    public int withdraw_time_cate;
    //每日提现到账
    public int todayWithdrawCount;
    //累计提现到账
    public int totalWithdrawCount;

    public boolean isSelect = false;
    public int gameTotalCount;
    public int gameContinueCount;
    public int searchTotalCount;
    public int searchContinueCount;
    public int jubaoTotalCount;
    public int jubaoContinueCount;

    public String money;

    @Override
    public int compareTo(NWithdrawalConfignfo detail) {
        // Parses both money strings as floats on every call, so null or non-numeric money throws.
        // Example: "0.3" against "1" gives -0.7, which returns -1, so a sort places 0.3 first.
        return Float.parseFloat(money)- Float.parseFloat(detail.money)>0?1:
                (Float.parseFloat(money)- Float.parseFloat(detail.money)<0?-1:0) ;
    }
}
