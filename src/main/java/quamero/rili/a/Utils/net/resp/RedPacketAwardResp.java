/*
 * Award response with its amounts as strings; only levelPercent and level are numeric.
 */
package quamero.rili.a.Utils.net.resp;

import java.io.Serializable;

public class RedPacketAwardResp implements Serializable {
    public String gold;

    public String curMoney;

    public String totalMoney;

    public String step;

    public double levelPercent;

    public int level;

    public String percent;
}
