/*
 * Request body with two int fields, checkpointId and checkpoint, both defaulting to zero.
 */
package quamero.rili.a.Utils.net.req;

public class IdiomRequest {
    public int checkpointId;

    public int checkpoint;
}
