/*
 * Sends conversion events as JSON POSTs to a backend conversions endpoint through one shared
 * OkHttp client. The three public entry points differ only in event type and id: activation reuses
 * one id persisted in preferences, so repeated activation reports carry the same id, while
 * retention and register get a fresh UUID each time. reportConversion validates inputs, builds the
 * URL and payload, and sends with the cached callback token from ServerAdControlManager, fetching
 * one first when none is cached. sendConversion retries network errors and 5xx responses up to
 * three attempts in total. Validation failures reach the callback synchronously on the caller's
 * thread, network outcomes on an OkHttp worker thread.
 */
package com.garlatix.almanac.adsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.garlatix.almanac.MyApplication;
import com.garlatix.almanac.utils.ActivationReportPolicy;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class ConversionBackendReporter {

    private static final String TAG = "ConversionBackend";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static final String EVENT_PREFS = "conversion_events";
    private static final String ACTIVATION_EVENT_ID = "activation_event_id";
    /**
     * Counts the first send as attempt 1: attempts 1 and 2 may retry and attempt 3 never does, so
     * at most three requests go out.
     */
    private static final int MAX_RETRY_ATTEMPTS = 3;

    public interface ReportCallback {
        void onSuccess();
        void onFailure(String error);
    }

    private ConversionBackendReporter() {
    }

    public static void reportSplashActivation(String oaid, long ecpmFen, String adPlatform, ReportCallback callback) {
        reportConversion(oaid, ecpmFen, adPlatform,
                "ACTIVATION",
                getOrCreateActivationEventId(), callback);
    }


    public static void reportRetention(String oaid, long ecpmFen, String adPlatform, ReportCallback callback) {
        reportConversion(oaid, ecpmFen, adPlatform,
                "RETENTION",
                newEventId(), callback);
    }

    public static void reportRegister(String oaid, long ecpmFen, String adPlatform, ReportCallback callback) {
        reportConversion(oaid, ecpmFen, adPlatform,
                "REGISTER",
                newEventId(), callback);
    }

    private static void reportConversion(String oaid,
                                         long ecpmFen,
                                         String adPlatform,
                                         String eventType,
                                         String eventId,
                                         ReportCallback callback) {
        // Only ACTIVATION is checked against ActivationReportPolicy here; other event types always
        // pass.
        if (!canSendConversion(eventType, oaid, ecpmFen)) {
            if (callback != null) {
                callback.onFailure("activation_input_incomplete");
            }
            return;
        }

        // For non-activation events this is the only oaid check, so an empty one is refused here
        // with oaid_empty.
        if (TextUtils.isEmpty(oaid)) {
            if (callback != null) {
                callback.onFailure("oaid_empty");
            }
            return;
        }

        // Null only when the configured base URL fails to parse.
        HttpUrl fullUrl = buildConversionsUrl();
        if (fullUrl == null) {
            if (callback != null) {
                callback.onFailure("invalid_backend_url");
            }
            return;
        }

        final String channel = "oppo";
        final String packageName = "www.jutoul.fywln";
        final JSONObject payload;
        // Built once and reused unchanged by every retry, so eventTime and event_id are identical
        // across attempts.
        try {
            payload = buildConversionPayload(channel, packageName, eventType, oaid, ecpmFen, adPlatform, eventId);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure("build_payload_failed");
            }
            return;
        }

        String callbackToken = ServerAdControlManager.getCallbackToken();
        if (TextUtils.isEmpty(callbackToken)) {
            callbackToken = "";
        }
        if (TextUtils.isEmpty(callbackToken)) {
            // 没有 token 时先刷新广告控制参数（含 token），拿到后再发上报。
            Log.d(TAG, "callback token empty, fetch ad-control before conversion");
            // The report waits for the fetch; whatever token it yields is passed on, and
            // buildConversionRequest omits the header if that token is blank.
            ServerAdControlManager.fetchCallbackToken(
                    token -> sendConversion(fullUrl, payload, token, eventType, callback, 1));
            return;
        }

        sendConversion(fullUrl, payload, callbackToken, eventType, callback, 1);
    }

    static boolean canSendConversion(String eventType, String oaid, long ecpmFen) {
        return !"ACTIVATION".equals(eventType)
                || ActivationReportPolicy.hasRequiredActivationInputs(oaid, ecpmFen);
    }

    private static void sendConversion(final HttpUrl fullUrl,
                                       final JSONObject payload,
                                       final String callbackToken,
                                       final String eventType,
                                       final ReportCallback callback,
                                       final int attempt) {
        // The request is rebuilt for each attempt from the same payload and token.
        Request request = buildConversionRequest(fullUrl, payload.toString(), callbackToken);

        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "conversion report failed", e);
                // Network failures retry immediately, with no delay, until the attempt cap is
                // reached.
                if (shouldRetryConversion(attempt, 0, true)) {
                    sendConversion(fullUrl, payload, callbackToken, eventType, callback, attempt + 1);
                    return;
                }
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ResponseBody responseBody = response.body();
                    // string() consumes the body, so it is read once here and reused for logging
                    // and the business check.
                    String body = responseBody == null ? "" : responseBody.string();
                    if (!response.isSuccessful()) {
                        Log.w(TAG, "conversion http failed, code=" + response.code() + ", body=" + body);
                        // Only 5xx codes are retried; e.g. a 503 on attempt 1 sends attempt 2,
                        // while a 503 on attempt 3 or any 4xx goes straight to the failure
                        // callback as http_<code>.
                        if (shouldRetryConversion(attempt, response.code(), false)) {
                            sendConversion(fullUrl, payload, callbackToken, eventType, callback, attempt + 1);
                            return;
                        }
                        // 401 常见于 token 过期/无效：向服务端重新请求广告控制参数，获取新的 token 供后续请求使用。
                        if (response.code() == 401) {
                            // Refreshes the token for later reports only; this report is not
                            // resent. The cached token is the one refused, so it is not reused.
                            ServerAdControlManager.requestAdControl();
                        }
                        if (callback != null) {
                            callback.onFailure("http_" + response.code());
                        }
                        return;
                    }

                    // A 2xx reply can still fail when its JSON carries a nonzero code, which is
                    // reported as business_failed.
                    boolean businessOk = isBusinessSuccess(body);
                    Log.d(TAG, "conversion response success=" + businessOk + ", body=" + body);
                    if (callback != null) {
                        if (businessOk) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure("business_failed");
                        }
                    }
                } finally {
                    // Closing releases the connection, and the finally block also covers the early
                    // returns after a retry or an HTTP failure.
                    response.close();
                }
            }
        });
    }

    static Request buildConversionRequest(HttpUrl fullUrl, String jsonBody, String callbackToken) {
        Request.Builder builder = new Request.Builder()
                .url(fullUrl)
                .post(RequestBody.create(JSON, jsonBody));

        // A null or whitespace-only token sends the request without the header instead of with an
        // empty value.
        if (callbackToken != null && !callbackToken.trim().isEmpty()) {
            builder.addHeader("X-Callback-Token", callbackToken);
        }
        return builder.build();
    }

    static JSONObject buildConversionPayload(String channel,
                                             String packageName,
                                             String eventType,
                                             String oaid,
                                             long ecpmFen,
                                             String adPlatform) throws Exception {
        // Passes an empty id, so payloads from this overload carry no event_id field.
        return buildConversionPayload(channel, packageName, eventType, oaid, ecpmFen, adPlatform, "");
    }

    static JSONObject buildConversionPayload(String channel,
                                             String packageName,
                                             String eventType,
                                             String oaid,
                                             long ecpmFen,
                                             String adPlatform,
                                             String eventId) throws Exception {
        JSONObject payload = new JSONObject();
        // The package name sent depends on the channel, as mapped by ActivationReportPolicy.
        payload.put("packageName", ActivationReportPolicy.packageNameForChannel(channel, packageName));
        payload.put("channel", channel);
        payload.put("eventType", eventType);
        payload.put("oaid", oaid);
        payload.put("ecpmFen", ecpmFen);
        // A null or blank platform is sent as "unknown" so the field is never empty.
        payload.put("adPlatform", isBlank(adPlatform) ? "unknown" : adPlatform);
        payload.put("eventTime", System.currentTimeMillis());
        if (!isBlank(eventId)) {
            payload.put("event_id", eventId);
        }
        return payload;
    }

    private static String getOrCreateActivationEventId() {
        MyApplication appContext = MyApplication.getInstance();
        // Without an application instance a fresh id is returned but not stored, so later
        // activation reports will not share it.
        if (appContext == null) {
            return newEventId();
        }
        SharedPreferences prefs = appContext.getSharedPreferences(EVENT_PREFS, Context.MODE_PRIVATE);
        // Locks on the class so two first-time callers cannot create and store different ids;
        // apply updates the in-memory preferences at once, so the next caller reads the stored id.
        synchronized (ConversionBackendReporter.class) {
            String existing = prefs.getString(ACTIVATION_EVENT_ID, "");
            if (!isBlank(existing)) {
                return existing;
            }
            String eventId = newEventId();
            prefs.edit().putString(ACTIVATION_EVENT_ID, eventId).apply();
            return eventId;
        }
    }

    private static String newEventId() {
        return UUID.randomUUID().toString();
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static HttpUrl buildConversionsUrl() {
        // The base comes from a JVM system property and falls back to a built-in default when the
        // property is unset.
        String base = System.getProperty("almanac.conversion.url", "https://conversion.example/honor-conversion/");
        HttpUrl baseUrl = HttpUrl.parse(base);
        if (baseUrl == null) {
            Log.w(TAG, "invalid conversion backend url=" + base);
            return null;
        }
        // Appends the API path to the base, after its trailing slash when the base ends with one.
        return baseUrl
                .newBuilder()
                .addPathSegments("api/client/conversions")
                .build();
    }

    /**
     * Only a JSON body with a nonzero code counts as failure; an empty body, non-JSON text or a
     * missing code are all treated as success.
     */
    private static boolean isBusinessSuccess(String body) {
        if (TextUtils.isEmpty(body)) {
            return true;
        }
        try {
            JSONObject json = new JSONObject(body);
            return json.optInt("code", 0) == 0;
        } catch (Exception ignored) {
            return true;
        }
    }

    /**
     * e.g. (1, 502, false) retries, (2, 404, false) does not, and (3, 0, true) does not because
     * the cap is reached.
     */
    static boolean shouldRetryConversion(int attempt, int statusCode, boolean networkError) {
        if (attempt >= MAX_RETRY_ATTEMPTS) {
            return false;
        }
        return networkError || (statusCode >= 500 && statusCode <= 599);
    }
}
