/*
 * Request body holding a single platforms string.
 */
package quamero.rili.a.Utils.net.req;

public class WithdrawRuleRequest {
    public String platforms;
}
