/*
 * Request body holding only a code string.
 */
package quamero.rili.a.Utils.net.req;

public class LoginRequest {
    public String code;
}
