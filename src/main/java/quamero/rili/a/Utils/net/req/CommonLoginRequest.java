/*
 * Request body with a code, channel number and app name, all strings.
 */
package quamero.rili.a.Utils.net.req;

public class CommonLoginRequest {
    public String code;

    public String channelNumber;

    public String appName;
}
