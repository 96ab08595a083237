/*
 * Request body with numeric ad, time, amount and type fields, plus device and request identifier
 * strings.
 */
package quamero.rili.a.Utils.net.req;

public class OppoActiveDataRequest {
    public int dataType;
    public long adId;
    /**
     * The only boxed numeric field here, so timestamp alone can stay null.
     */
    public Long timestamp;
    public int channel;
    public long payAmount;

    public String pkg;
    public String mac;
    public String clientIp;
    public String imei;
    public String ouId;

    public String requestId;
    public int type;
    public int appType;
    public int ascribeType;
    public int customType;

}
