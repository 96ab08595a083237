/*
 * Turns a latitude/longitude pair into province, city, district and administrative code by calling
 * a reverse-geocoding web API. reverseGeoCode builds a GET URL, enqueues it on a shared
 * OkHttpClient and parses the JSON reply into a GeoResult. Every outcome is posted through a
 * main-looper Handler, so GeoCallback methods run on the main thread.
 */
package com.garlatix.almanac.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 逆地理编码助手
 * 通过坐标获取地址信息
 */
public class GeoCoderHelper {

    private static final String TAG = "GeoCoderHelper";

    // 易客API配置
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    /**
     * The almanac.geocode.url system property, when set, replaces the default endpoint.
     */
    private static final String BASE_URL = System.getProperty("almanac.geocode.url", "https://apia.yikeapi.com/geocode");

    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, because OkHttp runs the callbacks below on its own worker threads.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface GeoCallback {
        void onSuccess(GeoResult result);

        void onFail(String error);
    }

    /**
     * Fields are filled from the addressComponent object, each defaulting to an empty string;
     * toString joins province, city and district with no separator and leaves out adcode.
     */
    public static class GeoResult {
        public String province;  // 省
        public String city;      // 市
        public String district;  // 区县
        public String adcode;    // 行政区代码

        @Override
        public String toString() {
            return province + city + district;
        }
    }

    /**
     * 逆地理编码：根据坐标获取地址
     * @param latitude  纬度
     * @param longitude 经度
     * @param callback  回调
     */
    public static void reverseGeoCode(double latitude, double longitude, GeoCallback callback) {
        // Coordinates are appended as doubles in lat,lng order, e.g. 31.2 and 121.5 give
        // location=31.2,121.5; the debug log below shows only the base URL and location, not the
        // id and secret.
        String url = BASE_URL + "?appid=" + APP_ID + "&appsecret=" + APP_SECRET
                + "&output=json&location=" + latitude + "," + longitude;

        Log.d(TAG, "请求逆地理编码: " + BASE_URL + " location=" + latitude + "," + longitude);

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "请求失败", e);
                mainHandler.post(() -> callback.onFail(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String body = response.body().string();
                    Log.d(TAG, "响应: " + body);

                    JSONObject json = new JSONObject(body);
                    // A missing errcode defaults to -1, so only an explicit 0 counts as success.
                    int errcode = json.optInt("errcode", -1);

                    if (errcode != 0) {
                        String errmsg = json.optString("errmsg", "未知错误");
                        mainHandler.post(() -> callback.onFail(errmsg));
                        return;
                    }

                    // getJSONObject throws when regeocode or addressComponent is absent, and the
                    // catch below turns that into onFail.
                    JSONObject regeocode = json.getJSONObject("regeocode");
                    JSONObject addressComponent = regeocode.getJSONObject("addressComponent");

                    GeoResult result = new GeoResult();
                    result.province = addressComponent.optString("province", "");
                    result.city = addressComponent.optString("city", "");
                    result.district = addressComponent.optString("district", "");
                    result.adcode = addressComponent.optString("adcode", "");

                    mainHandler.post(() -> callback.onSuccess(result));

                } catch (Exception e) {
                    // Also catches a null body or invalid JSON, so each response path ends in
                    // exactly one posted callback.
                    Log.e(TAG, "解析失败", e);
                    mainHandler.post(() -> callback.onFail("解析失败: " + e.getMessage()));
                }
            }
        });
    }
}
