/*
 * Serializable response wrapping a list of InvitationInfo, not a record-specific type.
 */
package quamero.rili.a.Utils.net.resp;

import java.io.Serializable;
import java.util.List;

import quamero.rili.a.Utils.entity.InvitationInfo;

public class InvitationRedSplitRecordInfoResp implements Serializable {
    public List<InvitationInfo> list;
}
