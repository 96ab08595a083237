/*
 * Serializable response wrapping a list of FriendGameIncomeRecordInfo records.
 */
package quamero.rili.a.Utils.net.resp;

import java.io.Serializable;
import java.util.List;

import quamero.rili.a.Utils.entity.FriendGameIncomeRecordInfo;

public class FriendGameIncomeRecordInfoResp implements Serializable {
    public List<FriendGameIncomeRecordInfo> list;
}
