/*
 * App version record: download url, mandatory flag, version string and content text, each read
 * from the key in its annotation.
 */
package quamero.rili.a.Utils.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * App版本
 */
public class VersionApkInfo implements Serializable {

    @SerializedName("downloadUrl")
    public String downloadUrl;
    @SerializedName("isMandatory")
    public boolean isMandatory;
    @SerializedName("version")
    public String version;
    @SerializedName("content")
    public String content;

}
