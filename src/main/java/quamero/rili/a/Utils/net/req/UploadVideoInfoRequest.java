/*
 * Request body with three long counters: normal videos, ads and look time.
 */
package quamero.rili.a.Utils.net.req;

public class UploadVideoInfoRequest {
    public long normalVideoNumber;

    public long adNumber;

    public long lookTime;
}
