/*
 * Connects the ad SDK's rewarded video to RewardedAdController.ProviderClient. load requests an
 * ad, show displays it, and destroy releases it. SDK events are passed on to the ProviderCallback
 * as loaded, presented, reward earned (with a CPM), closed or failed. Each load resets the
 * per-attempt flags. Loaded is reported at most once per load, when the video is cached. show is
 * gated by RewardAdReadinessPolicy using the cached flag, the mediation readiness and whether a
 * show was already requested. destroy clears the callback so that later SDK events are dropped by
 * the null checks in the notify helpers.
 */
package com.garlatix.almanac.reward;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.garlatix.almanac.adsdk.TTAdManagerHolder;

final class CsjRewardedAdAdapter implements RewardedAdController.ProviderClient {
    private static final String TAG = "RewardCsjAdapter";

    private final Activity activity;
    /**
     * Replaced on each load and cleared by destroy.
     */
    private RewardedAdController.ProviderCallback callback;
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Set once the SDK reports the video as cached, and only if an ad object is already stored.
     */
    private boolean cached;
    /**
     * Keeps onLoaded to a single call, since both cached callbacks may fire for one load.
     */
    private boolean loadedNotified;
    /**
     * Set on the first show that passes the policy check, and passed back to the policy on later
     * calls.
     */
    private boolean showRequested;

    CsjRewardedAdAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Resets the flags before anything else so results from an earlier load don't carry over. If
     * the activity is gone or finishing, or the SDK isn't ready, it fails at once.
     */
    @Override
    public void load(long loadTimeoutMs, long showTimeoutMs, RewardedAdController.ProviderCallback callback) {
        this.callback = callback;
        this.cached = false;
        this.loadedNotified = false;
        this.showRequested = false;

        if (activity == null || activity.isFinishing() || !TTAdSdk.isSdkReady()) {
            callback.onFailed();
            return;
        }

        try {
            TTAdManager adManager = TTAdManagerHolder.get();
            TTAdNative adNative = adManager == null ? null : adManager.createAdNative(activity);
            if (adNative == null) {
                callback.onFailed();
                return;
            }

            // The reward amount is 1, and the mediation slot is muted with volume 0.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_CSJ_REWARD_CODE_ID")
                    .setRewardName("今日免广告")
                    .setRewardAmount(1)
                    .setOrientation(1)
                    .setMediationAdSlot(new MediationAdSlot.Builder()
                            .setMuted(true)
                            .setVolume(0.0f)
                            .build())
                    .build();

            adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.w(TAG, "load failed: " + code + ", " + message);
                    notifyFailed();
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // A null ad counts as a load failure.
                    if (ad == null) {
                        notifyFailed();
                        return;
                    }
                    // The ad is stored before caching is reported, because
                    // markCachedAndNotifyLoaded ignores caching while no ad is known.
                    rewardVideoAd = ad;
                    rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            notifyPresented();
                        }

                        @Override
                        public void onAdVideoBarClick() {
                        }

                        @Override
                        public void onAdClose() {
                            notifyClosed();
                        }

                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onVideoError() {
                            notifyFailed();
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                                   int errorCode, String errorMsg) {
                            // Only logs the result; the reward is granted from onRewardArrived.
                            Log.d(TAG, "reward verify=" + rewardVerify + ", code=" + errorCode);
                        }

                        @Override
                        public void onSkippedVideo() {
                        }

                        @Override
                        public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle rewardBundle) {
                            // The reward is reported only when verified, with the CPM read at that
                            // moment from the shown ad.
                            if (rewardVerify) {
                                notifyReward(resolveRewardedCpm());
                            }
                        }
                    });
                }

                @Override
                public void onRewardVideoCached() {
                    // The variant without an ad counts only if onRewardVideoAdLoad has already
                    // stored one.
                    markCachedAndNotifyLoaded();
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                    // A non-null ad given here replaces the stored one, so show uses the cached
                    // instance.
                    if (ad != null) {
                        rewardVideoAd = ad;
                    }
                    markCachedAndNotifyLoaded();
                }
            });
        } catch (Exception e) {
            Log.w(TAG, "load exception", e);
            notifyFailed();
        }
    }

    @Override
    public void show() {
        // A missing ad or a finishing activity is reported as a failure, not ignored.
        if (rewardVideoAd == null || activity == null || activity.isFinishing()) {
            notifyFailed();
            return;
        }

        try {
            // Mediation is treated as not ready when the SDK gives no mediation manager.
            boolean mediationReady = rewardVideoAd.getMediationManager() != null
                    && rewardVideoAd.getMediationManager().isReady();
            if (!RewardAdReadinessPolicy.canShowCsj(cached, mediationReady, showRequested)) {
                Log.w(TAG, "show rejected: cached=" + cached + ", mediationReady=" + mediationReady
                        + ", alreadyRequested=" + showRequested);
                notifyFailed();
                return;
            }

            // Set before the SDK call, so any later show passes alreadyRequested=true to the
            // policy even if this call throws.
            showRequested = true;
            rewardVideoAd.showRewardVideoAd(activity);
        } catch (Exception e) {
            Log.w(TAG, "show exception", e);
            notifyFailed();
        }
    }

    @Override
    public void destroy() {
        if (rewardVideoAd != null) {
            try {
                rewardVideoAd.getMediationManager().destroy();
            } catch (Exception ignored) {
            }
        }
        rewardVideoAd = null;
        callback = null;
    }

    /**
     * Does nothing while no ad is stored. Otherwise it marks the ad as cached and reports loaded
     * only the first time.
     */
    private void markCachedAndNotifyLoaded() {
        if (rewardVideoAd == null) {
            return;
        }
        cached = true;
        if (!loadedNotified) {
            loadedNotified = true;
            notifyLoaded();
        }
    }

    private void notifyLoaded() {
        if (callback != null) {
            callback.onLoaded();
        }
    }

    private void notifyPresented() {
        if (callback != null) {
            callback.onPresented();
        }
    }

    /**
     * Any missing piece or exception gives a zero CPM under "csj", and a blank SDK name is
     * replaced by "csj". The raw eCPM is converted by RewardedAdCpm.fromRawEcpm.
     */
    private RewardedAdCpm resolveRewardedCpm() {
        if (rewardVideoAd == null || rewardVideoAd.getMediationManager() == null) {
            return RewardedAdCpm.of("csj", 0L);
        }
        try {
            MediationAdEcpmInfo ecpmInfo = rewardVideoAd.getMediationManager().getShowEcpm();
            if (ecpmInfo == null) {
                return RewardedAdCpm.of("csj", 0L);
            }
            String sdkName = ecpmInfo.getSdkName();
            if (sdkName == null || sdkName.trim().isEmpty()) {
                sdkName = "csj";
            }
            return RewardedAdCpm.fromRawEcpm(sdkName, ecpmInfo.getEcpm());
        } catch (Exception e) {
            Log.w(TAG, "could not read rewarded CPM", e);
            return RewardedAdCpm.of("csj", 0L);
        }
    }

    private void notifyReward(RewardedAdCpm cpm) {
        if (callback != null) {
            callback.onRewardEarned(cpm);
        }
    }

    private void notifyClosed() {
        if (callback != null) {
            callback.onClosed();
        }
    }

    /**
     * Like the other notify helpers, it does nothing after destroy has cleared the callback.
     */
    private void notifyFailed() {
        if (callback != null) {
            callback.onFailed();
        }
    }
}
