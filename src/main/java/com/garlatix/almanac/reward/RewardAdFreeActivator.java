/*
 * Grants the ad-free reward and, once the grant is confirmed, invalidates ordinary ads and
 * activates the fortune reward for the same request.
 */
package com.garlatix.almanac.reward;

import android.content.Context;
import android.util.Log;

import com.garlatix.almanac.adsdk.GMAdUtils;

import java.time.ZoneId;

public final class RewardAdFreeActivator {
    private static final String TAG = "RewardAdFreeActivator";

    private RewardAdFreeActivator() {
    }

    public static boolean activate(Context context) {
        // A requestId of 0 selects the path that does not use a per-request entitlement.
        return activate(context, 0L);
    }

    public static boolean activate(Context context, long requestId) {
        RewardAdFreeStore store = RewardAdFreeStore.getInstance(context.getApplicationContext());
        // The same instant is used both to build the entitlement and to look up the active one, so
        // the two refer to one day.
        long nowMs = System.currentTimeMillis();
        RewardEntitlement requestEntitlement = requestId > 0
                ? RewardEntitlement.adFreeToday(nowMs, ZoneId.systemDefault(), requestId)
                : null;
        boolean persisted = requestId > 0
                ? store.grantIfAbsent(requestEntitlement)
                : store.grantAdFreeToday() || store.retryPendingGrant();
        // Without a fresh grant, accept the reward if this request's entitlement is already active.
        boolean verified = persisted || (requestEntitlement != null
                && requestEntitlement.equals(store.getActiveEntitlement(nowMs)));

        if (verified) {
            GMAdUtils.invalidateOrdinaryAds();
            RewardFortuneActivator.activate(context, requestId);
        }
        Log.i(TAG, "reward activated; persisted=" + persisted + ", verified=" + verified);
        return verified;
    }
}
