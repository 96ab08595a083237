/*
 * Serializable response wrapping a list of WingLogInfo entries.
 */
package quamero.rili.a.Utils.net.resp;

import java.io.Serializable;
import java.util.List;

import quamero.rili.a.Utils.entity.WingLogInfo;

public class WingLogRecordInfoResp implements Serializable {
    public List<WingLogInfo> list;
}
