/*
 * Fetches a remote ad-control configuration over HTTP, caches it through SpManager, and answers
 * whether ads and reward features may run. The readers, canContinueShowingAds and the reward
 * switch getters, answer from what is stored now. When the cache is absent or older than thirty
 * minutes they also start a background refresh, which only affects later calls. requestAdControl
 * builds the URL, enqueues an OkHttp call and passes a successful body to parseAndCache. That
 * method stores every switch along with an update time and the channel, package and version code
 * that mark the cache as belonging to this build. Token callers use fetchCallbackToken, which
 * reuses a fresh cached token or makes its own request.
 */
package com.garlatix.almanac.adsdk;

import android.text.TextUtils;
import android.util.Log;

import com.garlatix.almanac.common.SpManager;
import com.garlatix.almanac.utils.ActivationReportPolicy;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class ServerAdControlManager {

    private static final String TAG = "ServerAdControl";
    private static final String KEY_ENABLED = "server_ad_control_enabled";
    private static final String KEY_REASON = "server_ad_control_reason";
    private static final String KEY_CALLBACK_TOKEN = "server_ad_control_callback_token";
    private static final String KEY_REWARD_AD_FREE_ENABLED = "server_reward_ad_free_enabled";
    private static final String KEY_REWARD_ENTRY_ENABLED = "server_reward_entry_enabled";
    private static final String KEY_REWARD_CSJ_ENABLED = "server_reward_csj_enabled";
    private static final String KEY_REWARD_GDT_ENABLED = "server_reward_gdt_enabled";
    private static final String KEY_REWARD_CONFIG_VERSION = "server_reward_config_version";
    private static final String KEY_UPDATE_TIME = "server_ad_control_update_time";
    private static final String KEY_CHANNEL = "server_ad_control_channel";
    private static final String KEY_PACKAGE = "server_ad_control_package";
    private static final String KEY_VERSION_CODE = "server_ad_control_version_code";
    /**
     * 30 * 60 * 1000 = 1,800,000 ms; a cache younger than this counts as fresh.
     */
    private static final long CACHE_TTL_MS = 30L * 60L * 1000L;

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Only background refreshes (no token callback) check and set this, so a second refresh is
     * skipped while one is in flight; token requests ignore it.
     */
    private static volatile boolean isRequesting;

    private ServerAdControlManager() {
    }

    /**
     * Gets the token, or an empty string. It is called synchronously on a cached hit or an
     * unparsable base URL, otherwise from the OkHttp callback.
     */
    public interface TokenCallback {
        void onToken(String token);
    }

    public static void refreshAfterPrivacyConsent() {
        if (!isSupportedChannel()) {
            return;
        }
        if (hasValidCache()) {
            return;
        }
        requestAdControl();
    }

    /**
     * Answers from the current cache; if the cache is stale, a refresh starts whose result only
     * affects later calls. The log line predicts SKIP only when a matching cache stores adEnabled
     * false.
     */
    public static boolean canContinueShowingAds() {
        boolean supportedChannel = isSupportedChannel();
        boolean hasCachedControl = hasCachedControl();
        boolean hasValidCache = hasValidCache();
        boolean localEnabled = SpManager.getInstance().get(KEY_ENABLED, true);
        if (!hasValidCache && supportedChannel) {
            Log.d(TAG, "scene=GLOBAL requestId=none state=REMOTE_CONFIG result="
                    + (hasCachedControl && !localEnabled ? "SKIP" : "CONTINUE")
                    + " reason=REMOTE_CONFIG_LOADING");
            refreshAfterPrivacyConsent();
        }
        boolean allowed = canContinueShowingAdsForState(
                supportedChannel,
                hasCachedControl,
                hasValidCache,
                localEnabled
        );
        if (!allowed) {
            Log.d(TAG, "server ad control disabled ads, reason=" + SpManager.getInstance().get(KEY_REASON, ""));
            return false;
        }
        Log.d(TAG, "server ad control enabled ads, continue local checks");
        return true;
    }

    static boolean canContinueShowingAdsForState(
            boolean supportedChannel,
            boolean hasCachedControl,
            boolean localEnabled) {
        return canContinueShowingAdsForState(supportedChannel, hasCachedControl, true, localEnabled);
    }

    /**
     * Ads are blocked only when the channel is supported, a cache for this build exists and it
     * stores adEnabled false. Freshness does not enter the result, so an expired cache still
     * applies. For example, (true, true, false, false) gives false and (true, false, false, false)
     * gives true.
     */
    static boolean canContinueShowingAdsForState(
            boolean supportedChannel,
            boolean hasCachedControl,
            boolean hasValidCache,
            boolean localEnabled) {
        return !supportedChannel || !hasCachedControl || localEnabled;
    }

    public static boolean isRewardAdFreeEnabled() {
        return isRewardSwitchEnabled(KEY_REWARD_AD_FREE_ENABLED);
    }

    public static boolean isRewardEntryEnabled() {
        return isRewardSwitchEnabled(KEY_REWARD_ENTRY_ENABLED);
    }

    /**
     * A RuntimeException from the store yields "unknown", the same as when nothing was cached.
     */
    public static String getRewardConfigVersion() {
        try {
            return SpManager.getInstance().get(KEY_REWARD_CONFIG_VERSION, "unknown");
        } catch (RuntimeException e) {
            return "unknown";
        }
    }

    public static boolean isRewardCsjEnabled() {
        return isRewardSwitchEnabled(KEY_REWARD_CSJ_ENABLED);
    }

    public static boolean isRewardGdtEnabled() {
        return isRewardSwitchEnabled(KEY_REWARD_GDT_ENABLED);
    }

    public static String getCallbackToken() {
        if (!isSupportedChannel()) {
            return "";
        }
        if (!hasValidCache()) {
            return "";
        }
        String token = SpManager.getInstance().get(KEY_CALLBACK_TOKEN, "");
        return TextUtils.isEmpty(token) ? "" : token;
    }

    /**
     * A fresh cached token is delivered synchronously. Otherwise a request is made without the
     * isRequesting guard, and the callback later gets the newly cached token, or an empty string
     * on any failure.
     */
    public static void fetchCallbackToken(TokenCallback callback) {
        String token = getCallbackToken();
        if (!TextUtils.isEmpty(token)) {
            if (callback != null) {
                callback.onToken(token);
            }
            return;
        }
        requestAdControl(callback);
    }

    /**
     * Fresh means cached for this build and between 0 and 30 minutes old. A future update time
     * gives a negative age and counts as stale, and a missing time of 0 gives a huge age.
     */
    private static boolean hasValidCache() {
        if (!hasCachedControl()) {
            return false;
        }
        long updateTime = SpManager.getInstance().get(KEY_UPDATE_TIME, 0L);
        long age = System.currentTimeMillis() - updateTime;
        return age >= 0L && age < CACHE_TTL_MS;
    }

    /**
     * The cache counts only if the stored channel, version code 200 and package (or an empty
     * package) match what parseAndCache writes; anything else makes the readers treat the cache as
     * absent.
     */
    private static boolean hasCachedControl() {
        String cachedChannel = SpManager.getInstance().get(KEY_CHANNEL, "");
        String cachedPackage = SpManager.getInstance().get(KEY_PACKAGE, "");
        int cachedVersionCode = SpManager.getInstance().get(KEY_VERSION_CODE, -1);
        return "oppo".equals(cachedChannel)
                && (TextUtils.isEmpty(cachedPackage)
                || "www.jutoul.fywln".equals(cachedPackage))
                && cachedVersionCode == 200;
    }

    private static boolean isSupportedChannel() {
        return true;
    }

    static void requestAdControl() {
        requestAdControl(null);
    }

    /**
     * A null callback marks a background refresh. Both network outcomes clear isRequesting first
     * so later refreshes are not blocked; an unparsable URL, a network failure and a non-2xx code
     * all report an empty token.
     */
    private static void requestAdControl(final TokenCallback callback) {
        final boolean shouldPublishRequesting = callback == null;
        if (shouldPublishRequesting && isRequesting) {
            return;
        }

        final HttpUrl requestUrl = buildRequestUrl();
        if (requestUrl == null) {
            if (callback != null) {
                callback.onToken("");
            }
            return;
        }
        Request.Builder requestBuilder = new Request.Builder()
                .url(requestUrl)
                .get();
        String adminToken = "";
        if (!TextUtils.isEmpty(adminToken)) {
            requestBuilder.addHeader("X-Callback-Token", adminToken);
        }

        if (shouldPublishRequesting) {
            isRequesting = true;
        }
        CLIENT.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (shouldPublishRequesting) {
                    isRequesting = false;
                }
                Log.w(TAG, "ad control request failed, keep local ad policy", e);
                if (callback != null) {
                    callback.onToken("");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (shouldPublishRequesting) {
                    isRequesting = false;
                }
                ResponseBody body = response.body();
                String bodyText = body == null ? "" : body.string();
                if (!response.isSuccessful()) {
                    Log.w(TAG, "ad control http failed, code=" + response.code() + ", body=" + bodyText);
                    if (callback != null) {
                        callback.onToken("");
                    }
                    return;
                }
                // parseAndCache can still reject the body (code not 0, no data, bad JSON). The
                // callback then gets whatever token a still-fresh earlier cache holds, or an empty
                // string.
                parseAndCache(bodyText);
                if (callback != null) {
                    callback.onToken(getCallbackToken());
                }
            }
        });
    }

    /**
     * The base URL can be overridden by the almanac.adcontrol.url system property; an unparsable
     * value yields null, which the caller treats as a failed request. The query sends the package
     * name from ActivationReportPolicy, the channel and version code 200.
     */
    private static HttpUrl buildRequestUrl() {
        String baseUrl = System.getProperty("almanac.adcontrol.url", "https://api.almanac.example/honor-conversion/");
        HttpUrl baseHttpUrl = HttpUrl.parse(baseUrl);
        if (baseHttpUrl == null) {
            Log.w(TAG, "invalid conversion backend url=" + baseUrl);
            return null;
        }
        String channel = "oppo";
        return baseHttpUrl.newBuilder()
                .addPathSegments("api/client/ad-control")
                .addQueryParameter(
                        "packageName",
                        ActivationReportPolicy.packageNameForChannel(channel, "www.jutoul.fywln")
                )
                .addQueryParameter("channel", channel)
                .addQueryParameter("versionCode", String.valueOf(200))
                .build();
    }

    /**
     * Only a response with code 0 and a data object is cached, and a missing switch defaults to
     * true, so absent fields never disable anything. All keys are then overwritten, including the
     * update time and build markers that make hasCachedControl and hasValidCache pass.
     */
    private static void parseAndCache(String body) {
        try {
            JSONObject root = new JSONObject(body);
            if (root.optInt("code", -1) != 0) {
                Log.w(TAG, "ad control business failed, body=" + body);
                return;
            }
            JSONObject data = root.optJSONObject("data");
            if (data == null) {
                Log.w(TAG, "ad control missing data, body=" + body);
                return;
            }
            boolean adEnabled = data.optBoolean("adEnabled", true);
            boolean rewardAdFreeEnabled = data.optBoolean("rewardAdFreeEnabled", true);
            boolean rewardEntryEnabled = data.optBoolean("rewardEntryEnabled", true);
            boolean rewardCsjEnabled = data.optBoolean("rewardCsjEnabled", true);
            boolean rewardGdtEnabled = data.optBoolean("rewardGdtEnabled", true);
            String rewardConfigVersion = data.optString("configVersion", "unknown");
            String reason = data.optString("reason", "");
            String callbackToken = data.optString("callbackToken", "");
            SpManager.getInstance().put(KEY_ENABLED, adEnabled);
            SpManager.getInstance().put(KEY_REASON, reason);
            SpManager.getInstance().put(KEY_CALLBACK_TOKEN, callbackToken);
            SpManager.getInstance().put(KEY_REWARD_AD_FREE_ENABLED, rewardAdFreeEnabled);
            SpManager.getInstance().put(KEY_REWARD_ENTRY_ENABLED, rewardEntryEnabled);
            SpManager.getInstance().put(KEY_REWARD_CSJ_ENABLED, rewardCsjEnabled);
            SpManager.getInstance().put(KEY_REWARD_GDT_ENABLED, rewardGdtEnabled);
            SpManager.getInstance().put(KEY_REWARD_CONFIG_VERSION, rewardConfigVersion);
            SpManager.getInstance().put(KEY_UPDATE_TIME, System.currentTimeMillis());
            SpManager.getInstance().put(KEY_CHANNEL, "oppo");
            SpManager.getInstance().put(KEY_PACKAGE, "www.jutoul.fywln");
            SpManager.getInstance().put(KEY_VERSION_CODE, 200);
            if (!adEnabled) {
                GMAdUtils.invalidateOrdinaryAds();
            }
            Log.d(TAG, "ad control cached, adEnabled=" + adEnabled
                    + ", rewardAdFreeEnabled=" + rewardAdFreeEnabled
                    + ", hasCallbackToken=" + !TextUtils.isEmpty(callbackToken)
                    + ", reason=" + reason);
        } catch (Exception e) {
            // Parsing errors arise before any write, so the previous cache is kept unchanged.
            Log.w(TAG, "parse ad control failed, keep local ad policy, body=" + body, e);
        }
    }

    /**
     * Reads the stored switch (true if never written), starts a refresh when the cache is stale,
     * and answers from the current cache in the same way as canContinueShowingAds.
     */
    private static boolean isRewardSwitchEnabled(String key) {
        boolean supportedChannel = isSupportedChannel();
        boolean hasCachedControl = hasCachedControl();
        boolean enabled = SpManager.getInstance().get(key, true);
        if (!hasValidCache() && supportedChannel) {
            refreshAfterPrivacyConsent();
        }
        return canUseRewardSwitchForState(supportedChannel, hasCachedControl, enabled);
    }

    /**
     * A reward switch is off only when a cache for this build exists and stores false.
     */
    static boolean canUseRewardSwitchForState(
            boolean supportedChannel,
            boolean hasCachedControl,
            boolean enabled) {
        return !supportedChannel || !hasCachedControl || enabled;
    }
}
