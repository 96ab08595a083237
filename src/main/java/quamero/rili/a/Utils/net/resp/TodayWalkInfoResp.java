/*
 * Daily walk response with three boolean flags, a float rate and amount, an int walk and a boxed
 * newWingRed.
 */
package quamero.rili.a.Utils.net.resp;

import java.io.Serializable;

public class TodayWalkInfoResp implements Serializable {
    public boolean isGetNewMoneyRed;

    public float walkWingRate;

    public int walk;

    public float newMoneyRed;

    public Long newWingRed;

    public boolean isGetNewWingRed;

    public boolean isGetTodayWalkRed;
}
