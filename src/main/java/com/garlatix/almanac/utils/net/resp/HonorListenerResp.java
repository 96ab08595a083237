/*
 * Serializable response holding identifier strings, four Integer flags and a Long id; the boxed
 * types let absent values stay null.
 */
package com.garlatix.almanac.utils.net.resp;

import java.io.Serializable;

public class HonorListenerResp implements Serializable {
    public String oaid;

    public String trackId;

    public String advertiserId;

    public String time;

    public Integer isActive;

    public Integer isNextDay;

    public Integer isRegister;

    public Integer isPay;

    public Long id;
}
