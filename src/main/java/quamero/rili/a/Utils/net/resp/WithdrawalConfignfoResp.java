/*
 * Serializable response wrapping a list of WithdrawalConfignfo entries.
 */
package quamero.rili.a.Utils.net.resp;

import java.io.Serializable;
import java.util.List;

import quamero.rili.a.Utils.entity.WithdrawalConfignfo;

public class WithdrawalConfignfoResp implements Serializable {
    public List<WithdrawalConfignfo> list;
}
