/*
 * Request body pairing a phone string with a code string.
 */
package quamero.rili.a.Utils.net.req;

public class BindingPhoneRequest {
    public String phone;

    public String code;
}
