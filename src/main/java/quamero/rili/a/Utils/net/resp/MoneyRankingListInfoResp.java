/*
 * Serializable response wrapping a list of RakingUserInfo entries.
 */
package quamero.rili.a.Utils.net.resp;

import java.io.Serializable;
import java.util.List;

import quamero.rili.a.Utils.entity.RakingUserInfo;

public class MoneyRankingListInfoResp implements Serializable {
    public List<RakingUserInfo> list;
}
