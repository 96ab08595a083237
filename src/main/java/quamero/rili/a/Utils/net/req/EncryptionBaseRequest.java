/*
 * Request body holding a single data string field and nothing else.
 */
package quamero.rili.a.Utils.net.req;

public class EncryptionBaseRequest {
    public String data;
}
