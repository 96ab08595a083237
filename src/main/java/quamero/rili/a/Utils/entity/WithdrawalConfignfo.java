/*
 * Withdrawal tier with an id, a gold amount, money text and a selection flag.
 */
package quamero.rili.a.Utils.entity;

import java.io.Serializable;

/**
 * 提现的档位
 */
public class WithdrawalConfignfo implements Serializable {
    public String id;
    public int gold;
    public String money;
    public boolean isSelect = false;

}
