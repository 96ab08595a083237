/*
 * Serializable response pairing a domain string with a token string.
 */
package quamero.rili.a.Utils.net.resp;

import java.io.Serializable;

public class UploadInfoResp implements Serializable {
    public String domain;

    public String token;
}
