/*
 * Location lookup result: a numeric status plus info text, info code, province, city, area code
 * and rectangle, all as strings and each read from the JSON key in its annotation.
 */
package quamero.rili.a.Utils.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IPLocation implements Serializable{
      @SerializedName("status")
      public int status;
      @SerializedName("info")
      public String info;
      @SerializedName("infocode")
      public String infocode;
      @SerializedName("province")
      public String province;
      @SerializedName("city")
      public String city;
      @SerializedName("adcode")
      public String adcode;
      @SerializedName("rectangle")
      public String rectangle;
}
