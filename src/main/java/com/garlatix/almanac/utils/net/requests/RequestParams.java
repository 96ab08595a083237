/*
 * Mutable holder for a url and three maps (plain params, file params, headers) that
 * CommonOkHttpClient hands to CommonRequest to build a request. The getters return the live maps,
 * so changes made through them alter this object.
 */
package com.garlatix.almanac.utils.net.requests;

import java.util.HashMap;

/**
 * 请求数据包装类
 *
 */

public final class RequestParams {
    /**
     * Stays null until setUrl is called.
     */
    private String url;
    /**
     * 日常请求参数
     **/
    private HashMap<String, Object> params = new HashMap<>();
    /**
     * 文件请求列表
     **/
    private HashMap<String, Object> fileParams = new HashMap<>();
    /**
     * 请求头 列表
     **/
    private HashMap<String, String> headers = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    /**
     * HashMap.put overwrites, so adding a key that is already present replaces the earlier value;
     * the same holds for headers and file params.
     */
    public void addParams(String key, Object value) {
        this.params.put(key, value);
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void addHeaders(String key, String value) {
        this.headers.put(key, value);
    }

    public HashMap<String, Object> getFileParams() {
        return fileParams;
    }

    public void addFileParams(String key, Object value) {
        this.fileParams.put(key, value);
    }
}
