/*
 * Serializable wrapper around one UserInfo, nested by UserAndIdiomInfoResp.
 */
package quamero.rili.a.Utils.net.resp;

import java.io.Serializable;

import quamero.rili.a.Utils.entity.UserInfo;

public class UserInfoResp implements Serializable {
    public UserInfo info;
}
