/*
 * Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e), which no registry serves.
 * An ad service: this plain stand-in has only the members the app calls. Loads answer on the main
 * looper with no fill, unless a test calls GDTAdSdk.setStubFill(true).
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private boolean open;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) { }

    public void loadAD() {
        GDTAdSdk.post(() -> {
            if (!GDTAdSdk.isStubFill()) {
                listener.onNoAD(new AdError(5004, "no fill"));
                return;
            }
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    /** Opens and is exposed, then closes as when the user taps its close button. */
    public void show() {
        open = true;
        GDTAdSdk.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            close();
        });
    }

    public void close() {
        if (!open) return;
        open = false;
        GDTAdSdk.post(listener::onADClosed);
    }

    public void destroy() { }
}
