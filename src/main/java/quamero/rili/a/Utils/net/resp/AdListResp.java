/*
 * Response body holding a list of CustomerAdInfo entries.
 */
package quamero.rili.a.Utils.net.resp;

import java.util.List;

import quamero.rili.a.Utils.entity.CustomerAdInfo;

public class AdListResp {
    public List<CustomerAdInfo> list;
}
