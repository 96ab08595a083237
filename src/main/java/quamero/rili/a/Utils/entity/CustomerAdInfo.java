/*
 * Describes one ad entry by id, position, ad id, name, path, image and type, either read from JSON
 * keys or built through the all-fields constructor.
 */
package quamero.rili.a.Utils.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 自定广告
 */
public class CustomerAdInfo implements Serializable {

    /**
     * Boxed Long, so an id can be null rather than 0.
     */
    @SerializedName("id")
    public Long id;
    @SerializedName("adPosition")
    public String adPosition;
    @SerializedName("adId")
    public String adId;
    @SerializedName("adName")
    public String adName;
    @SerializedName("adPath")
    public String adPath;
    @SerializedName("adImg")
    public String adImg;
    /*
    * 广告类型
    */
    @SerializedName("adType")
    public int adType;


    /**
     * The only constructor, so code that builds one must pass every field.
     */
    public CustomerAdInfo(Long id, String adPosition, String adId, String adName,
                          String adPath, String adImg, int adType) {
        this.id = id;
        this.adPosition = adPosition;
        this.adId = adId;
        this.adName = adName;
        this.adPath = adPath;
        this.adImg = adImg;
        this.adType = adType;
    }
}
