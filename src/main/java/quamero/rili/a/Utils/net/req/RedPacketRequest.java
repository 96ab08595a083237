/*
 * Request body with an int step and a task_version string.
 */
package quamero.rili.a.Utils.net.req;

public class RedPacketRequest {
    public int step;

    public String task_version;
}
