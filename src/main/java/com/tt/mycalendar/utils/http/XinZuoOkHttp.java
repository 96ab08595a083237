package com.tt.mycalendar.utils.http;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * GET requests to the history-of-today and horoscope service; the callback runs on OkHttp's thread.
 */
public class XinZuoOkHttp {
    public static String lskey2 = "YOUR_API_KEY";
    public static String urlls2 = "https://api.almanac-partner.example/lishi/index";
    public static String urllsxz = "https://api.almanac-partner.example/star/index";
    private static final OkHttpClient client = new OkHttpClient();

    public static void doGet(String url, Map<String, String> params, Callback callback) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        client.newCall(new Request.Builder().url(builder.build()).get().build()).enqueue(callback);
    }
}
