/*
 * Adapts the interstitial provider interface to GMAdUtils.showfullVedioGM, pairing a primary id
 * with the INSERT scene backup id from AdStrategyManager. Both public entry points funnel into
 * showInterstitialWithFallback, which passes an empty primary id on when the given one is missing
 * or equals the backup.
 */
package com.garlatix.almanac.SmartInterstitialSDK;

import android.app.Activity;
import android.util.Log;

import com.garlatix.almanac.SmartInterstitialSDK.interfaces.AdProviderInterface;
import com.garlatix.almanac.splash.AdStrategyManager;

/**
 * 日历应用广告提供者
 * 适配SDK接口，对接现有广告系统
 */
public class CalendarAdProvider implements AdProviderInterface {

    private static final String TAG = "CalendarAdProvider";

    /**
     * 在插入广告场景下展示插屏广告
     */
    @Override
    public void showInterstitialAd(Activity activity, String reason) {
        // A null or finishing activity returns before any id lookup; with no callback here, the
        // skip shows only in the log.
        if (activity == null || activity.isFinishing()) {
            Log.w(TAG, "Activity invalid, skip interstitial");
            return;
        }
        Log.d(TAG, "Show interstitial, reason=" + reason);
        try {
            // 插入广告场景的主备 ID，主 ID 无效时直接请求备用 ID。
            String csjId = AdStrategyManager.getCodeId(activity, AdStrategyManager.AdScene.INSERT);
            String gdtId = AdStrategyManager.getBackupCodeId(AdStrategyManager.AdScene.INSERT);
            if (csjId == null || csjId.isEmpty()) {
                Log.w(TAG, "Insert ad id empty, fallback to GDT=" + gdtId);
            }
            // A null callback means the outcome of this show is not reported to the caller.
            showInterstitialWithFallback(activity, csjId, gdtId, null);
        } catch (Exception e) {
            Log.e(TAG, "Show interstitial failed", e);
            // Any exception above, including one from the id lookups, triggers one retry with an
            // empty primary id and just the backup id; a second exception is logged and swallowed.
            try {
                showInterstitialWithFallback(activity, "", AdStrategyManager.getBackupCodeId(AdStrategyManager.AdScene.INSERT), null);
            } catch (Exception fallbackError) {
                Log.e(TAG, "Show fallback interstitial failed", fallbackError);
            }
        }
    }

    /**
     * 在插入广告场景下展示插屏广告（带回调）
     */
    @Override
    public void showInterstitialAd(Activity activity, String adId, InterstitialAdCallback callback) {
        if (activity == null || activity.isFinishing()) {
            Log.w(TAG, "Activity invalid, skip interstitial");
            // Callback users hear of the skip through onAdLoadFailed.
            if (callback != null) callback.onAdLoadFailed();
            return;
        }
        String finalAdId = adId;
        Log.d(TAG, "Show interstitial with callback, adId=" + finalAdId);
        try {
            // 传入的 adId 作为主 ID，插入场景的备用 ID 作为兜底
            String gdtId = AdStrategyManager.getBackupCodeId(AdStrategyManager.AdScene.INSERT);
            // Success is reported only on onAdShown and closing reports nothing, so callers that
            // count on success count displayed ads.
            showInterstitialWithFallback(activity, finalAdId, gdtId, new com.garlatix.almanac.adsdk.GMAdUtils.FullVideoCallback() {
                @Override
                public void onAdShown() {
                    if (callback != null) callback.onAdLoadSuccess();
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailed() {
                    if (callback != null) callback.onAdLoadFailed();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Show interstitial with callback failed", e);
            if (callback != null) callback.onAdLoadFailed();
        }
    }

    private void showInterstitialWithFallback(
            Activity activity,
            String csjId,
            String gdtId,
            com.garlatix.almanac.adsdk.GMAdUtils.FullVideoCallback callback
    ) {
        String primaryId = normalizePrimaryAdId(csjId, gdtId);
        // Only logs; primaryId goes to showfullVedioGM either way.
        if (primaryId.isEmpty() && gdtId != null && !gdtId.isEmpty()) {
            Log.d(TAG, "Skip CSJ interstitial, request GDT directly: " + gdtId);
        }
        com.garlatix.almanac.adsdk.GMAdUtils.showfullVedioGM(activity, primaryId, gdtId, callback);
    }

    /**
     * Returns "" or a non-empty csjId, never null, so callers may call isEmpty() on it. Examples:
     * (null, "B") gives "", ("A", "A") gives "", ("A", "B") gives "A".
     */
    private String normalizePrimaryAdId(String csjId, String gdtId) {
        if (csjId == null || csjId.isEmpty()) {
            return "";
        }
        if (gdtId != null && csjId.equals(gdtId)) {
            return "";
        }
        return csjId;
    }

    public String getProviderInfo() {
        return "CalendarAdProvider v3.0";
    }
}
