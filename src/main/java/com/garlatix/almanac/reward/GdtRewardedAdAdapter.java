/*
 * Adapts the GDT rewarded-video SDK to the controller's ProviderClient contract, turning SDK
 * listener events into ProviderCallback calls. load() resets per-request state and enters
 * waitForSdkThenLoad(), which loads at once if the SDK is ready, fails if its initialization
 * failed, or registers itself with the application to run again once the SDK settles. show()
 * presents the loaded ad only when the readiness policy allows it. destroy() detaches the settled
 * listener and clears the callback, so any late SDK event is dropped by the null checks in the
 * notify helpers.
 */
package com.garlatix.almanac.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.garlatix.almanac.MyApplication;

import java.util.Map;

final class GdtRewardedAdAdapter implements RewardedAdController.ProviderClient {
    private static final String TAG = "RewardGdtAdapter";
    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one Runnable instance so the same object can be both registered and removed as the
     * application's SDK-settled listener.
     */
    private final Runnable sdkSettledCheck = this::waitForSdkThenLoad;
    private RewardVideoAD rewardVideoAd;
    private RewardedAdController.ProviderCallback callback;
    /**
     * Guards against creating a second ad when the settled listener fires after a load has already
     * begun.
     */
    private boolean loadStarted;
    /**
     * Passed to the show policy on later calls, so the policy can see that showAD was already
     * requested for this ad.
     */
    private boolean showRequested;
    /**
     * Set by destroy() so that a settled-listener callback arriving afterwards does nothing.
     */
    private boolean destroyed;

    GdtRewardedAdAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void load(long timeoutMs, long maxWaitMs, RewardedAdController.ProviderCallback callback) {
        // Flags are reset on each load so a reused adapter starts with no load or show recorded;
        // destroyed is cleared too, so load after destroy works again.
        this.callback = callback;
        loadStarted = false;
        showRequested = false;
        destroyed = false;
        if (activity == null || activity.isFinishing()) {
            // Calls the callback directly because the callback was stored just above and cannot be
            // null here.
            callback.onFailed();
            return;
        }
        waitForSdkThenLoad();
    }

    private void waitForSdkThenLoad() {
        // Re-entered from the settled listener, so it must drop out when destroyed, detached, or
        // already loading.
        if (destroyed || callback == null || loadStarted) return;
        if (activity == null || activity.isFinishing()) {
            notifyFailed();
            return;
        }
        MyApplication application = MyApplication.getInstance();
        if (application == null) {
            notifyFailed();
            return;
        }

        RewardAdReadinessPolicy.GdtInitAction action = RewardAdReadinessPolicy.gdtInitAction(
                application.isGdtAdSdkReady(),
                application.isGdtAdSdkInitializationFinished());
        // The listener runs this method again when the SDK settles, and the decision is then
        // remade with the new readiness flags.
        if (action == RewardAdReadinessPolicy.GdtInitAction.WAIT) {
            application.addGdtSdkSettledListener(sdkSettledCheck);
            return;
        }
        if (action == RewardAdReadinessPolicy.GdtInitAction.FAIL) {
            Log.w(TAG, "load rejected: GDT SDK initialization failed");
            notifyFailed();
            return;
        }

        // Set before creating the ad so that a re-entry during creation cannot start a second
        // load; any action other than WAIT or FAIL reaches this point.
        loadStarted = true;
        createAndLoadAd();
    }

    private void createAndLoadAd() {
        try {
            // One listener serves both load and show, so onError can come from either phase and is
            // reported as a plain failure.
            rewardVideoAd = new RewardVideoAD(activity, "YOUR_GDT_REWARD_POS_ID", new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    notifyLoaded();
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onADShow() {
                    notifyPresented();
                }

                @Override
                public void onADExpose() {
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    // The CPM is read when the reward fires, so it reflects the ad that was
                    // actually shown.
                    notifyReward(resolveRewardedCpm());
                }

                @Override
                public void onADClick() {
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onADClose() {
                    notifyClosed();
                }

                @Override
                public void onError(AdError adError) {
                    Log.w(TAG, "load/show failed: " + (adError == null ? "unknown" : adError.getErrorCode()));
                    notifyFailed();
                }
            });
            rewardVideoAd.loadAD();
        } catch (Exception e) {
            Log.w(TAG, "load exception", e);
            // A throw from the constructor or from loadAD is reported the same way as an SDK load
            // error.
            notifyFailed();
        }
    }

    @Override
    public void show() {
        // Without a loaded ad or a live activity nothing can be shown, so the caller gets a
        // failure rather than silence.
        if (rewardVideoAd == null || activity == null || activity.isFinishing()) {
            notifyFailed();
            return;
        }
        try {
            boolean valid = rewardVideoAd.isValid();
            boolean hasShown = rewardVideoAd.hasShown();
            if (!RewardAdReadinessPolicy.canShowGdt(valid, hasShown, showRequested)) {
                Log.w(TAG, "show rejected: valid=" + valid + ", hasShown=" + hasShown
                        + ", alreadyRequested=" + showRequested);
                notifyFailed();
                return;
            }
            // Marked before showAD so that a re-entrant or repeated show() is rejected by the
            // policy.
            showRequested = true;
            rewardVideoAd.showAD(activity);
        } catch (Exception e) {
            Log.w(TAG, "show exception", e);
            notifyFailed();
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        MyApplication application = MyApplication.getInstance();
        // Both the listener and any queued run of the check are removed, so a destroyed adapter is
        // never re-entered.
        if (application != null) application.removeGdtSdkSettledListener(sdkSettledCheck);
        mainHandler.removeCallbacks(sdkSettledCheck);
        rewardVideoAd = null;
        // Clearing the callback makes every notify helper a no-op for SDK events that arrive after
        // destroy.
        callback = null;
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

    private void notifyReward(RewardedAdCpm cpm) {
        if (callback != null) {
            callback.onRewardEarned(cpm);
        }
    }

    private RewardedAdCpm resolveRewardedCpm() {
        try {
            // Read once into a local so the null check and getECPM use the same reference even if
            // destroy clears the field meanwhile.
            RewardVideoAD ad = rewardVideoAd;
            return RewardedAdCpm.of("gdt",
                    ad == null ? 0L : ad.getECPM());
        } catch (Exception e) {
            Log.w(TAG, "could not read rewarded CPM", e);
            // A CPM of 0 is the fallback both when no ad is held and when the SDK throws.
            return RewardedAdCpm.of("gdt", 0L);
        }
    }

    private void notifyClosed() {
        if (callback != null) {
            callback.onClosed();
        }
    }

    private void notifyFailed() {
        if (callback != null) {
            callback.onFailed();
        }
    }
}
