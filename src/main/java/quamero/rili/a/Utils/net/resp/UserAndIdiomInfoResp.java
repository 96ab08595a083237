/*
 * Nests the resp-package UserInfoResp, which resolves from the same package without an import.
 */
package quamero.rili.a.Utils.net.resp;

import java.io.Serializable;

public class UserAndIdiomInfoResp implements Serializable {
    public UserInfoResp userInfoResp;
}
