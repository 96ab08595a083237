/*
 * Serializable response wrapping a list of WithdrawalReportInfo entries.
 */
package quamero.rili.a.Utils.net.resp;

import java.io.Serializable;
import java.util.List;

import quamero.rili.a.Utils.entity.WithdrawalReportInfo;

public class WithdrawalLettersInfoResp implements Serializable {
    public List<WithdrawalReportInfo> list;
}
