/*
 * Serializable response wrapping a list of IncomeRecordInfo records.
 */
package quamero.rili.a.Utils.net.resp;

import java.io.Serializable;
import java.util.List;

import quamero.rili.a.Utils.entity.IncomeRecordInfo;

public class IncomeRecordInfoResp implements Serializable {
    public List<IncomeRecordInfo> list;
}
