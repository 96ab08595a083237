/*
 * Serializable response wrapping a list of WithdrawalRecordInfo entries.
 */
package quamero.rili.a.Utils.net.resp;

import java.io.Serializable;
import java.util.List;

import quamero.rili.a.Utils.entity.WithdrawalRecordInfo;

public class WithdrawalRecordInfoResp implements Serializable {
    public List<WithdrawalRecordInfo> list;
}
