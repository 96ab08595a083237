package com.garlatix.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import com.garlatix.almanac.analytics.ProductExposureTracker;
import com.garlatix.almanac.common.SpManager;
import com.garlatix.almanac.common.UserDataCacheManager;
import com.garlatix.almanac.utils.ActivationReportPolicy;
import com.garlatix.almanac.utils.AdRiskControl;
import com.garlatix.almanac.utils.net.clients.CommonOkHttpClient;
import com.garlatix.almanac.utils.net.exceptions.NetWorkException;
import com.garlatix.almanac.utils.net.listeners.CommonResponseListener;
import com.garlatix.almanac.utils.net.requests.RequestParams;
import com.garlatix.almanac.utils.net.responses.DisposeDataHandle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Shared infrastructure: the store, the HTTP stack, and the rules the ad layer rests on. */
public class InfrastructureTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void returningLaunchRunsTheConsentedStart() {
        MyApplication.mCity = "";
        UserDataCacheManager.getInstance().setFirst();
        MyApplication.getInstance().onCreate();
        assertTrue(await(com.bytedance.sdk.openadsdk.TTAdSdk::isSdkReady));
        assertTrue("the IP lookup names a city", await(() -> !MyApplication.mCity.isEmpty()));
    }

    @Test
    public void storeKeepsEachTypeAndCommitsAtOnce() {
        SpManager store = SpManager.getInstance();
        store.put("b", true);
        store.put("i", 7);
        store.put("l", 1L << 40);
        store.put("s", "农历");
        assertTrue(store.putStringSync("sync", "x"));
        SpManager same = SpManager.getInstance(app);
        assertTrue(same.get("b", false));
        assertEquals(7, same.get("i", 0));
        assertEquals(1L << 40, same.get("l", 0L));
        assertEquals("农历", same.get("s", ""));
        assertEquals("x", app.getSharedPreferences("almanac_sp", Context.MODE_PRIVATE).getString("sync", ""));
    }

    @Test
    public void getReachesTheListenerWithEncodedQueryAndHeaders() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"ok\":1}"));
            RequestParams params = new RequestParams();
            params.setUrl(server.url("/api").toString());
            params.addParams("city", "北京");
            params.addHeaders("X-Test", "1");
            AtomicReference<Object> result = new AtomicReference<>();
            CommonOkHttpClient.getInstance().get(params, new DisposeDataHandle(listener(result)));
            RecordedRequest request = server.takeRequest();
            await(() -> result.get() != null);
            assertEquals("北京", request.getRequestUrl().queryParameter("city"));
            assertEquals("1", request.getHeader("X-Test"));
            assertEquals("{\"ok\":1}", result.get());
        }
    }

    @Test
    public void aFailedGetReportsANetworkException() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        String url = server.url("/api").toString();
        server.shutdown();
        RequestParams params = new RequestParams();
        params.setUrl(url);
        AtomicReference<Object> result = new AtomicReference<>();
        CommonOkHttpClient.getInstance().get(params, new DisposeDataHandle(listener(result)));
        await(() -> result.get() != null);
        assertTrue(result.get() instanceof NetWorkException);
        assertEquals(3, ((NetWorkException) result.get()).getErrorCode());
    }

    private static CommonResponseListener listener(AtomicReference<Object> result) {
        return new CommonResponseListener() {
            @Override
            public void onSuccess(Object responseObj, String jsonResult) {
                result.set(jsonResult);
            }

            @Override
            public void onFailure(Object reasonObj) {
                result.set(reasonObj);
            }
        };
    }

    @Test
    public void riskRulesFollowTheBuildAndTheNetwork() {
        assertFalse(AdRiskControl.shouldBlockAdsForDeveloperEnvironment(app));
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        assertFalse("a release build is not blocked", AdRiskControl.shouldBlockAdsForDeveloperEnvironment(app));
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(AdRiskControl.shouldBlockAdsForDeveloperEnvironment(app));

        assertTrue(AdRiskControl.shouldShowAd(app));
        System.setProperty("http.proxyHost", "proxy.local");
        System.setProperty("http.proxyPort", "8080");
        try {
            assertFalse("no ads behind a proxy", AdRiskControl.shouldShowAd(app));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        assertFalse(AdRiskControl.shouldShowAd(null));
    }

    @Test
    public void activationNeedsTheOppoChannelAnOaidAndARealEcpm() {
        assertTrue(ActivationReportPolicy.usesUnifiedActivationBackend("oppo"));
        assertFalse(ActivationReportPolicy.usesUnifiedActivationBackend("vivo"));
        assertTrue(ActivationReportPolicy.hasRequiredActivationInputs("oaid-1", 1));
        assertFalse(ActivationReportPolicy.hasRequiredActivationInputs("", 1500));
        assertFalse(ActivationReportPolicy.hasRequiredActivationInputs("oaid-1", 0));
        assertEquals("pkg", ActivationReportPolicy.packageNameForChannel("oppo", "pkg"));
    }

    @Test
    public void importantDayExposureCountsOnlyAChangeOfSource() {
        ProductExposureTracker tracker = new ProductExposureTracker();
        String source = ProductExposureTracker.validatedImportantDaySource(null);
        assertEquals("unknown", source);
        assertTrue(tracker.markImportantDayVisible(source));
        assertFalse(tracker.markImportantDayVisible(source));
        assertTrue(tracker.markImportantDayVisible(ProductExposureTracker.validatedImportantDaySource(" mine_my_days ")));
    }
}
