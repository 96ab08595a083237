/*
 * Response wrapping a list of MakeVideoInfo; unlike most of its siblings it is not Serializable.
 */
package quamero.rili.a.Utils.net.resp;

import java.util.List;

import quamero.rili.a.Utils.entity.MakeVideoInfo;

public class VideoWelfareInfoResp {
    public List<MakeVideoInfo> list;
}
