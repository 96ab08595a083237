/*
 * Login result pairing the user's profile with its token string.
 */
package quamero.rili.a.Utils.entity;

import java.io.Serializable;

public class LoginDataInfo implements Serializable {

    public UserInfo info;
    public String token;

}
