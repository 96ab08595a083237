/*
 * Holds one entry of a conversion data list as public fields, each left null until assigned.
 */
package com.garlatix.almanac.utils.net.req;

public class VivoActiveDataDetail {
    public String userIdType;
    public String userId;
    public String dlrSrc;
    public String requestId;
    public String creativeId;
    public String cvType;
    public String cvParam;
    public String cvCustom;
    /**
     * Boxed Long, so an unset time stays null instead of zero.
     */
    public Long cvTime;
}
