/*
 * Decides whether an ad's eCPM clears a fixed per-scene floor: getThreshold returns the scene's
 * built-in yuan value, and isAboveThreshold divides the fen amount by 100 before comparing.
 */
package com.garlatix.almanac.adsdk;

import android.util.Log;

/**
 * 场景 ECPM 阈值管理器。
 * <p>
 * 各场景使用本地默认阈值（单位：元），eCPM 以分传入后换算为元再比较。
 */
public class EcpmThresholdManager {

    private static final String TAG = "EcpmThresholdManager";

    public enum Scene {
        SPLASH(100),
        INSERT(100),
        FEED(140);

        private final int defaultThreshold;

        Scene(int defaultThreshold) {
            this.defaultThreshold = defaultThreshold;
        }

        public int getDefaultThreshold() {
            return defaultThreshold;
        }
    }

    public static int getThreshold(Scene scene) {
        int defaultValue = scene.getDefaultThreshold();
        Log.d(TAG, "getThreshold [" + scene.name() + "]: local threshold=" + defaultValue);
        return defaultValue;
    }

    public static boolean isAboveThreshold(long ecpmFen, Scene scene) {
        int thresholdYuan = getThreshold(scene);
        double ecpmYuan = ecpmFen / 100.0;
        // The comparison is inclusive: 14000 fen is 140.0 yuan and passes FEED exactly, while 9999
        // fen is 99.99 yuan and fails SPLASH.
        boolean result = ecpmYuan >= thresholdYuan;
        Log.d(TAG, "isAboveThreshold: ecpm=" + ecpmFen
                + " fen (" + ecpmYuan + " yuan), threshold=" + thresholdYuan
                + " yuan, result=" + result);
        return result;
    }
}
