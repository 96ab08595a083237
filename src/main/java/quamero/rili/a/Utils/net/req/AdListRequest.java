/*
 * Request body naming a package and an ad position as strings.
 */
package quamero.rili.a.Utils.net.req;

public class AdListRequest {
    public String packageName;

    public String adPosition;
}
