/*
 * Request body carrying an int version code, a channel mark and a package name.
 */
package quamero.rili.a.Utils.net.req;

public class CheckVersionRequest {
    public int versionCode;

    public String channelMark;

    public String packageName;
}
