/*
 * Version-check response pairing VersionApkInfo with an update flag.
 */
package quamero.rili.a.Utils.net.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import quamero.rili.a.Utils.entity.VersionApkInfo;

public class CheckVersionInfoResp implements Serializable {
    @SerializedName("apkInfo")
    public VersionApkInfo apkInfo;
    /**
     * Primitive boolean, so a missing key leaves it false.
     */
    @SerializedName("isNeedUpdate")
    public boolean isNeedUpdate;
}
