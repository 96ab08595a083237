/*
 * Request body that wraps a list of VivoActiveDataDetail entries together with source, page and
 * package strings.
 */
package com.garlatix.almanac.utils.net.req;

import java.util.List;

public class VivoActiveDataRequest {
    public String srcId;
    public List<VivoActiveDataDetail> dataList;
    public String pageUrl;
    public String pkgName;
    public String srcType;
}
