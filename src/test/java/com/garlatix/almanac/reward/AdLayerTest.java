package com.garlatix.almanac.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.garlatix.almanac.AppTestBase;
import com.garlatix.almanac.MyApplication;
import com.garlatix.almanac.SmartInterstitialSDK.SmartInterstitialManager;
import com.garlatix.almanac.SmartInterstitialSDK.SmartInterstitialSDK;
import com.garlatix.almanac.adsdk.ConversionBackendReporter;
import com.garlatix.almanac.adsdk.EcpmThresholdManager;
import com.garlatix.almanac.adsdk.GMAdUtils;
import com.garlatix.almanac.adsdk.ServerAdControlManager;
import com.garlatix.almanac.common.SpManager;
import com.garlatix.almanac.common.UserDataCacheManager;
import com.garlatix.almanac.splash.AdAudiencePolicy;
import com.garlatix.almanac.splash.AdDisplayFrequencyController;
import com.garlatix.almanac.splash.AdStrategyManager.AdScene;
import com.garlatix.almanac.utils.AdCommonBizUtils;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The ad layer through the project's own rules, with the SDK stand-ins and the stand-in backend. */
public class AdLayerTest extends AppTestBase {
    private static final long HOUR = 3_600_000L;
    private Activity activity;

    @Before
    public void consentedAndStarted() {
        UserDataCacheManager.getInstance().setFirst();
        MyApplication.getInstance().initializeAfterPrivacyConsent();
        assertTrue(await(() -> TTAdSdk.isSdkReady() && MyApplication.getInstance().isGdtAdSdkInitializationFinished()));
        activity = Robolectric.setupActivity(Activity.class);
    }

    private List<String> reward() {
        List<String> events = new ArrayList<>();
        RewardedAdController controller = new RewardedAdController(
                new CsjRewardedAdAdapter(activity), new GdtRewardedAdAdapter(activity), () -> true);
        controller.start(() -> true, new RewardedAdController.Listener() {
            public void onLoading(RewardRequestState.Provider provider) { }
            public void onFallbackStarted() { events.add("fallback"); }
            public void onShown(RewardRequestState.Provider provider) { events.add("shown " + provider); }
            public void onRewardEarned(RewardRequestState.Provider provider, RewardedAdCpm cpm) {
                events.add("reward " + provider + (cpm != null && cpm.hasReportableValue() ? " priced" : ""));
            }
            public void onClosedWithoutReward(RewardRequestState.Provider provider) { events.add("closed " + provider); }
            public void onFailed() { events.add("failed"); }
        });
        await(() -> events.contains("failed") || events.stream().anyMatch(e -> e.startsWith("reward")));
        settle(1);
        return events;
    }

    @Test
    public void rewardIsGrantedOnlyOnAVerifiedRewardCsjFirstThenGdt() {
        List<String> none = reward();
        assertTrue(none.contains("failed"));
        assertFalse(none.stream().anyMatch(e -> e.startsWith("reward")));

        GDTAdSdk.setStubFill(true);
        List<String> gdt = reward();
        assertTrue(gdt.contains("fallback"));
        assertTrue(gdt.contains("reward GDT"));

        TTAdSdk.setStubFill(true);
        List<String> csj = reward();
        assertEquals("a stand-in ad has no price", List.of("shown CSJ", "reward CSJ"), csj.subList(0, 2));
    }

    @Test
    public void feedContainerHidesWithoutFillAndShowsAFilledAd() {
        FrameLayout empty = new FrameLayout(activity);
        activity.setContentView(empty);
        GMAdUtils.iniAdFeed(activity, empty, "", "feed-id");
        await(() -> empty.getVisibility() == View.GONE);
        assertEquals(View.GONE, empty.getVisibility());

        GDTAdSdk.setStubFill(true);
        FrameLayout filled = new FrameLayout(activity);
        activity.setContentView(filled);
        GMAdUtils.iniAdFeed(activity, filled, "", "feed-id");
        assertTrue(await(() -> filled.getChildCount() > 0));
        assertEquals(1, AdDisplayFrequencyController.getDailyCount(AdScene.FEED, activity));

        RewardAdFreeActivator.activate(activity);
        settle(1);
        assertEquals("today's ad-free clears the feed on screen", 0, filled.getChildCount());
    }

    @Test
    public void aRewardAfterARestartIsGrantedThoughYesterdaysRecordHasTheSameRequestId() {
        long yesterdayEnd = System.currentTimeMillis() - 24 * HOUR;
        String yesterday = "|" + (yesterdayEnd - HOUR) + "|" + yesterdayEnd + "|10|1";
        SpManager.getInstance(activity).putStringSync(RewardAdFreeStore.KEY_ENTITLEMENT_V2, "ad_free_today" + yesterday);
        SpManager.getInstance(activity).putStringSync(RewardAdFreeStore.KEY_FORTUNE_ENTITLEMENT, "daily_fortune_today" + yesterday);
        assertTrue("the first flow of a new process has request id 1", RewardAdFreeActivator.activate(activity, 1));
        assertTrue(RewardAdFreeStore.getInstance(activity).isAdFreeToday());
        assertTrue(RewardAdFreeStore.getInstance(activity).isFortuneUnlockedToday());
    }

    @Test
    public void whitelistedTriggerShowsOneInterstitialPerSession() {
        TTAdSdk.setStubFill(true);
        SmartInterstitialManager.getInstance().showIfNeeded(activity, "auspicious_hour_viewed");
        assertTrue(await(() -> AdDisplayFrequencyController.getDailyCount(AdScene.INSERT, activity) == 1));
        assertFalse(GMAdUtils.isOrdinaryInterstitialActive());
        SmartInterstitialManager.getInstance().showIfNeeded(activity, "auspicious_hour_viewed");
        settle(5);
        assertEquals(1, AdDisplayFrequencyController.getDailyCount(AdScene.INSERT, activity));
    }

    @Test
    public void smartInterstitialFacadeCountsOnlyTheShowsItsProviderMakes() {
        SmartInterstitialSDK.initialize(activity);
        SmartInterstitialSDK.onExitAttempt(activity);
        settle(3);
        assertTrue("no fill, no show", SmartInterstitialSDK.getSystemStats(activity).contains("总展示次数: 0\n"));

        TTAdSdk.setStubFill(true);
        SmartInterstitialSDK.onExitAttempt(activity);
        assertTrue(await(() -> AdDisplayFrequencyController.getDailyCount(AdScene.INSERT, activity) == 1));
        assertTrue(SmartInterstitialSDK.getSystemStats(activity).contains("总展示次数: 1\n"));
    }

    @Test
    public void serverKillSwitchTurnsOrdinaryAdsOff() throws Exception {
        StandInServer server = StandInServer.startForApp();
        assertTrue(MyApplication.getInstance().canShowAd());
        server.setAdControl("adEnabled", false);
        try {
            SpManager.getInstance().put("server_ad_control_update_time", 0L);
            ServerAdControlManager.refreshAfterPrivacyConsent();
            assertTrue(await(() -> !ServerAdControlManager.canContinueShowingAds()));
            assertFalse(MyApplication.getInstance().canShowAd());
        } finally {
            server.setAdControl("adEnabled", true);
        }
    }

    @Test
    public void ordinaryAdsStopInAReleaseBuildWithUsbDebuggingAndBehindAProxy() {
        MyApplication app = MyApplication.getInstance();
        System.setProperty("http.proxyHost", "proxy.local");
        System.setProperty("http.proxyPort", "8080");
        try {
            assertFalse("no ads behind a proxy", app.canShowAd());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        assertFalse("USB debugging blocks a release build", app.canShowAd());
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue("a debuggable build is not guarded", app.canShowAd());
    }

    @Test
    public void conversionsCarryTheTokenAndTheBackendKeepsEachEventOnce() throws Exception {
        StandInServer server = StandInServer.startForApp();
        int before = server.conversions().size();
        List<String> results = new ArrayList<>();
        ConversionBackendReporter.ReportCallback callback = new ConversionBackendReporter.ReportCallback() {
            public void onSuccess() { results.add("ok"); }
            public void onFailure(String reason) { results.add(reason); }
        };
        ConversionBackendReporter.reportSplashActivation("oaid-1", 1500, "csj", callback);
        ConversionBackendReporter.reportSplashActivation("oaid-1", 1500, "csj", callback);
        assertTrue(await(() -> results.size() == 2));
        assertEquals(List.of("ok", "ok"), results);
        assertEquals(before + 1, server.conversions().size());

        ConversionBackendReporter.reportRetention("", 1500, "csj", callback);
        assertEquals("oaid_empty", results.get(2));

        server.setAdControl("callbackToken", "rotated");
        ConversionBackendReporter.reportRetention("oaid-1", 1500, "csj", callback);
        assertTrue(await(() -> results.size() == 4));
        assertEquals("http_401", results.get(3));
        assertTrue(await(() -> "rotated".equals(ServerAdControlManager.getCallbackToken())));
        ConversionBackendReporter.reportRetention("oaid-2", 1500, "csj", callback);
        assertTrue(await(() -> results.size() == 5));
        assertEquals("the next report carries the new token", "ok", results.get(4));
    }

    @Test
    public void homeFallbackActivationRecordsTheFirstInstallDayForNextDayRetention() throws Exception {
        UserDataCacheManager.getInstance().setOaid("oaid-home");
        Field cpm = MyApplication.class.getDeclaredField("lastSplashEcpmFen");
        cpm.setAccessible(true);
        cpm.set(null, 1500L);
        AdCommonBizUtils.uploadOppoHomeFallback();
        assertTrue(await(() -> UserDataCacheManager.getInstance().isUploadOppo()));
        assertFalse(TextUtils.isEmpty(UserDataCacheManager.getInstance().getFirstInstallDay()));
    }

    @Test
    public void aLateCloseFromTheAbandonedFirstProviderLeavesTheFallbackAdOpen() {
        List<String> events = new ArrayList<>();
        List<RewardedAdController.ProviderCallback> callbacks = new ArrayList<>();
        RewardedAdController.ProviderClient client = new RewardedAdController.ProviderClient() {
            public void load(long requestId, long attemptId, RewardedAdController.ProviderCallback callback) { callbacks.add(callback); }
            public void show() { }
            public void destroy() { events.add("destroyed"); }
        };
        RewardedAdController controller = new RewardedAdController(client, client, () -> true);
        controller.start(() -> true, new RewardedAdController.Listener() {
            public void onLoading(RewardRequestState.Provider provider) { }
            public void onFallbackStarted() { }
            public void onShown(RewardRequestState.Provider provider) { }
            public void onRewardEarned(RewardRequestState.Provider provider, RewardedAdCpm cpm) { events.add("reward " + provider); }
            public void onRewardClosedAfterReward(RewardRequestState.Provider provider) { events.add("closed after reward " + provider); }
            public void onClosedWithoutReward(RewardRequestState.Provider provider) { events.add("closed " + provider); }
            public void onFailed() { events.add("failed"); }
        });
        controller.timeoutCurrentAttempt();
        RewardedAdController.ProviderCallback csj = callbacks.get(0), gdt = callbacks.get(1);
        gdt.onLoaded();
        gdt.onPresented();
        gdt.onRewardEarned(null);
        csj.onClosed();
        assertEquals(List.of("reward GDT"), events);
        gdt.onClosed();
        assertEquals(List.of("reward GDT", "closed after reward GDT", "destroyed", "destroyed"), events);
    }

    @Test
    public void displayLevelsFrequencyCapsAndEcpmThresholds() {
        assertEquals(0, AdAudiencePolicy.resolveDisplayLevel(false, 1.0f, 2, HOUR - 1));
        assertEquals(1, AdAudiencePolicy.resolveDisplayLevel(false, 1.0f, 2, 5 * HOUR));
        assertEquals(2, AdAudiencePolicy.resolveDisplayLevel(false, 1.10f, 2, 5 * HOUR));
        assertEquals(2, AdAudiencePolicy.resolveDisplayLevel(false, 1.0f, 2, 24 * HOUR));

        assertFalse(AdDisplayFrequencyController.isAllowed(AdScene.INSERT, HOUR - 1, activity));
        assertTrue(AdDisplayFrequencyController.isAllowed(AdScene.FEED, 2 * HOUR, activity));
        AdDisplayFrequencyController.increment(AdScene.FEED, activity);
        assertFalse("ten minutes between feed ads", AdDisplayFrequencyController.isAllowed(AdScene.FEED, 2 * HOUR, activity));

        assertTrue(EcpmThresholdManager.isAboveThreshold(10_000, EcpmThresholdManager.Scene.INSERT));
        assertFalse(EcpmThresholdManager.isAboveThreshold(13_999, EcpmThresholdManager.Scene.FEED));
        assertFalse("no price, no report", RewardedAdCpm.fromRawEcpm("stub", null).hasReportableValue());
    }
}
