/*
 * Grants today's Fortune entitlement for a receipt through the app-wide RewardAdFreeStore, using
 * the device clock and default zone. When the first grant returns false it calls the store's
 * pending-grant retry, and it returns true if either call did or isFortuneUnlockedToday() does.
 */
package com.garlatix.almanac.reward;

import android.content.Context;
import android.util.Log;

import java.time.ZoneId;

/** Persists today's Fortune entitlement for a rewarded request. */
public final class RewardFortuneActivator {

    private static final String TAG = "RewardFortuneActivator";

    private RewardFortuneActivator() {
    }

    public static boolean activate(Context context, long receiptId) {
        // Non-positive ids return false before the store is touched; RewardEntitlement would
        // reject them anyway.
        if (context == null || receiptId <= 0L) {
            return false;
        }
        RewardAdFreeStore store = RewardAdFreeStore.getInstance(context.getApplicationContext());
        boolean persisted = store.grantFortuneIfAbsent(
                RewardEntitlement.fortuneToday(System.currentTimeMillis(), ZoneId.systemDefault(), receiptId));
        if (!persisted) {
            persisted = store.retryPendingFortuneGrant();
        }
        Log.i(TAG, "fortune activated; persisted=" + persisted);
        return persisted || store.isFortuneUnlockedToday();
    }
}
