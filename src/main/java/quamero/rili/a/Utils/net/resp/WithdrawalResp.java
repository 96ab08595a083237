package quamero.rili.a.Utils.net.resp;

import java.io.Serializable;

/**
 * A single string that stays null if the response has no t key.
 */
public class WithdrawalResp implements Serializable {
    // Field name is the JSON key used by Gson
    public String t;
}
