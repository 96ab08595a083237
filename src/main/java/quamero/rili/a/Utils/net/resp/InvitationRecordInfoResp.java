/*
 * Serializable response wrapping a list of InvitationRecordInfo records.
 */
package quamero.rili.a.Utils.net.resp;

import java.io.Serializable;
import java.util.List;

import quamero.rili.a.Utils.entity.InvitationRecordInfo;

public class InvitationRecordInfoResp implements Serializable {
    public List<InvitationRecordInfo> list;
}
