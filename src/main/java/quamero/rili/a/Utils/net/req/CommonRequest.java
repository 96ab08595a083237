/*
 * Request body with a single string field named empty, null by default.
 */
package quamero.rili.a.Utils.net.req;

public class CommonRequest {
    public String empty;
}
