/*
 * Request body pairing a realName string with an idCard string.
 */
package quamero.rili.a.Utils.net.req;

public class RealNameRequest {
    public String realName;

    public String idCard;
}
