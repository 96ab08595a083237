/*
 * Name and head image of one lucky user.
 */
package quamero.rili.a.Utils.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 幸运用户信息
 */
public class LuckyInfo implements Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("headImg")
    public String headImg;

    /**
     * Takes headImg first and name second, the reverse of the field order; swapping the arguments
     * would mix up the two.
     */
    public LuckyInfo(String headImg, String name){
        this.name = name;
        this.headImg = headImg;
    }


}
