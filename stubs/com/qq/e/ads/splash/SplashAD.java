/*
 * Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e), which no registry serves.
 * An ad service: this plain stand-in has only the members the app calls. Loads answer on the main
 * looper with no fill, unless a test calls GDTAdSdk.setStubFill(true).
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final Activity activity;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelayMs) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Loads and shows in the container, then is dismissed as when its countdown ends. */
    public void showFullScreenAd(ViewGroup container) {
        GDTAdSdk.post(() -> {
            if (!GDTAdSdk.isStubFill()) {
                listener.onNoAD(new AdError(5004, "no fill"));
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 60_000L);
            TextView view = new TextView(activity);
            view.setText("广告");
            container.addView(view);
            listener.onADPresent();
            listener.onADExposure();
            listener.onADDismissed();
        });
    }
}
