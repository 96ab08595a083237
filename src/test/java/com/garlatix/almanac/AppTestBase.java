package com.garlatix.almanac;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Robolectric gives each test a new Application but keeps the app's static singletons: after each
 * test they are dropped, so the next test starts as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final String[] SINGLETONS = {
            "com.garlatix.almanac.common.SpManager",
            "com.garlatix.almanac.reward.RewardAdFreeStore",
            "com.garlatix.almanac.SmartInterstitialSDK.SmartInterstitialManager",
            "com.garlatix.almanac.SmartInterstitialSDK.core.SmartInterstitialSystem",
            "com.garlatix.almanac.SmartInterstitialSDK.core.SmartAdAcquisitionManager",
    };

    @After
    public void dropSingletons() throws Exception {
        for (String name : SINGLETONS) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the main looper for a while, as time passing on the device would. */
    static void settle(int seconds) {
        for (int i = 0; i < seconds * 2; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
