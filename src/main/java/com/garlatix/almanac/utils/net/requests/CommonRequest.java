package com.garlatix.almanac.utils.net.requests;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 根据 RequestParams 创建 okhttp 请求
 */
public class CommonRequest {
    private static final CommonRequest INSTANCE = new CommonRequest();

    public static CommonRequest getInstance() {
        return INSTANCE;
    }

    /**
     * GET 请求：参数以 URL 编码放进查询串，请求头逐个加入。
     */
    public Request createGetRequest(RequestParams params) {
        HttpUrl.Builder url = HttpUrl.get(params.getUrl()).newBuilder();
        for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
            url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request.Builder builder = new Request.Builder().url(url.build()).get();
        for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return builder.build();
    }
}
