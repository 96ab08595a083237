package com.garlatix.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.garlatix.almanac.common.UserDataCacheManager;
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
        assertTrue(await(TTAdSdk::isSdkReady));
        assertTrue("the IP lookup names the stand-in's city for 127.0.0.1", await(() -> "成都".equals(MyApplication.mCity)));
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
}
