/*
 * Serializable response carrying a single float money value.
 */
package quamero.rili.a.Utils.net.resp;

import java.io.Serializable;

public class TempMoneySettingResp implements Serializable {
    public float money;
}
