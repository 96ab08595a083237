/*
 * Serializable wrapper around a single UserInfo, the same shape as resp.UserInfoResp.
 */
package quamero.rili.a.Utils.net.req;

import java.io.Serializable;

import quamero.rili.a.Utils.entity.UserInfo;

public class UserInfoResp implements Serializable {
    public UserInfo info;
}
