package com.garlatix.almanac.SmartInterstitialSDK.interfaces;

import android.app.Activity;

/**
 * 广告提供者接口
 * 用于解耦SDK与具体的广告实现
 */
public interface AdProviderInterface {

    /**
     * 展示插屏广告
     * @param activity 当前Activity
     * @param emotionState 情绪状态
     */
    void showInterstitialAd(Activity activity, String emotionState);

    /**
     * 展示插屏广告（带回调）
     * @param activity 当前Activity
     * @param emotionState 情绪状态
     * @param callback 广告回调
     */
    void showInterstitialAd(Activity activity, String emotionState, InterstitialAdCallback callback);

    /**
     * 插屏广告回调接口
     */
    interface InterstitialAdCallback {
        /**
         * Reports only whether the ad loaded; no show or close event is defined here.
         */
        void onAdLoadSuccess();
        void onAdLoadFailed();
    }
}
