/*
 * Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * An ad service: this plain stand-in has only the members the app calls. Loads answer on the main
 * looper with no fill, unless a test calls TTAdSdk.setStubFill(true).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static volatile boolean ready;
    static volatile boolean fill;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    /** Test hook: loads after this call fill (true) or answer no fill (false, the default). */
    public static void setStubFill(boolean filled) {
        fill = filled;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static boolean init(Context context, TTAdConfig config) {
        return true;
    }

    public static void start(Callback callback) {
        post(() -> {
            ready = true;
            callback.success();
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
