/*
 * Request body with id, type, account and trueName, all strings.
 */
package quamero.rili.a.Utils.net.req;

public class WithdrawalRequest {
    public String id;

    public String type;

    public String account;

    public String trueName;
}
