/*
 * Response with a float money amount and a task_version string.
 */
package quamero.rili.a.Utils.net.resp;

import java.io.Serializable;

public class RedPacketResp implements Serializable {
    public float money;

    public String task_version;
}
