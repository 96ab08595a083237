package com.garlatix.almanac;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Robolectric gives each test a new Application but keeps the app's static singletons: after each
 * test they are dropped, and the ad stand-ins set back to not started and no fill, so the next
 * test starts as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static {
        try {
            StandInServer.startForApp(); // the app's servers, on this machine
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final String[] SINGLETONS = {
            "com.garlatix.almanac.common.SpManager",
            "com.garlatix.almanac.reward.RewardAdFreeStore",
            "com.garlatix.almanac.SmartInterstitialSDK.SmartInterstitialManager",
            "com.garlatix.almanac.SmartInterstitialSDK.core.SmartInterstitialSystem",
            "com.garlatix.almanac.SmartInterstitialSDK.core.SmartAdAcquisitionManager",
    };

    /** The app's start-up reminder sync runs on its own thread; a test's alarms would race it. */
    @Before
    public void awaitStartUpSync() throws InterruptedException {
        for (Thread start : Thread.getAllStackTraces().keySet()) {
            if ("reminder-sync".equals(start.getName())) start.join();
        }
    }

    @After
    public void dropSingletons() throws Exception {
        for (String name : SINGLETONS) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        for (String[] flag : new String[][]{{"com.bytedance.sdk.openadsdk.TTAdSdk", "ready"},
                {"com.bytedance.sdk.openadsdk.TTAdSdk", "fill"}, {"com.qq.e.comm.managers.GDTAdSdk", "fill"}}) {
            Field field = Class.forName(flag[0]).getDeclaredField(flag[1]);
            field.setAccessible(true);
            field.set(null, false);
        }
    }

    /** Runs the main looper for a while, as time passing on the device would. */
    public static void settle(int seconds) {
        for (int i = 0; i < seconds * 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            try {
                Thread.sleep(10); // lets the app's background threads and HTTP calls progress
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds of real time. */
    public static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) return true;
            settle(1);
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }
}
