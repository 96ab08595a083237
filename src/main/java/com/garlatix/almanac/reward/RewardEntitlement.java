/*
 * Immutable value describing a rewarded entitlement: a key, the window it covers, a priority and
 * the request that granted it. The constructor requires a non-empty key, a positive request id and
 * an expiry strictly after the grant; the two factories derive that expiry from the calendar day
 * in a given zone. Equality and hashing cover all five fields.
 */
package com.garlatix.almanac.reward;

import java.time.Instant;
import java.time.ZoneId;
import java.util.Objects;

/**
 * Entitlement granted for a rewarded request, valid from its grant time until the start of the
 * next day in the business zone.
 */
public final class RewardEntitlement {

    public static final String KEY_AD_FREE_TODAY = "ad_free_today";
    public static final String KEY_FORTUNE_TODAY = "daily_fortune_today";
    /**
     * Priority given by both factories; the constructor itself accepts any int.
     */
    public static final int PRIORITY_REWARDED = 10;

    private final String entitlementKey;
    private final long grantedAtMs;
    private final long expiresAtMs;
    private final int priority;
    private final long requestId;

    public RewardEntitlement(String entitlementKey, long grantedAtMs, long expiresAtMs,
                             int priority, long requestId) {
        if (entitlementKey == null || entitlementKey.isEmpty()) {
            throw new IllegalArgumentException("entitlementKey is required");
        }
        // Rejects zero-length or reversed windows, so an entitlement always covers at least one
        // millisecond.
        if (expiresAtMs <= grantedAtMs) {
            throw new IllegalArgumentException("expiresAtMs must be after grantedAtMs");
        }
        if (requestId <= 0L) {
            throw new IllegalArgumentException("requestId is required");
        }
        this.entitlementKey = entitlementKey;
        this.grantedAtMs = grantedAtMs;
        this.expiresAtMs = expiresAtMs;
        this.priority = priority;
        this.requestId = requestId;
    }

    public static RewardEntitlement adFreeToday(long nowMs, ZoneId businessZone, long requestId) {
        if (businessZone == null) {
            throw new IllegalArgumentException("businessZone is required");
        }
        // Takes the local date of nowMs in the zone, adds one day and returns that day's first
        // instant; a grant at 23:30 local time expires 30 minutes later, and atStartOfDay moves to
        // the first valid time when midnight falls in a daylight-saving gap.
        long expiresAt = Instant.ofEpochMilli(nowMs)
                .atZone(businessZone)
                .toLocalDate()
                .plusDays(1)
                .atStartOfDay(businessZone)
                .toInstant()
                .toEpochMilli();
        return new RewardEntitlement(KEY_AD_FREE_TODAY, nowMs, expiresAt, PRIORITY_REWARDED,
                requestId);
    }

    /** Fortune entitlement with the same grant time and day boundary as {@link #adFreeToday}. */
    public static RewardEntitlement fortuneToday(long nowMs, ZoneId businessZone, long requestId) {
        // Built through adFreeToday so both keys share one grant time and expiry; a null zone
        // throws here as well.
        RewardEntitlement adFree = adFreeToday(nowMs, businessZone, requestId);
        return new RewardEntitlement(KEY_FORTUNE_TODAY, adFree.getGrantedAtMs(),
                adFree.getExpiresAtMs(), PRIORITY_REWARDED, requestId);
    }

    public String getEntitlementKey() {
        return entitlementKey;
    }

    public long getGrantedAtMs() {
        return grantedAtMs;
    }

    public long getExpiresAtMs() {
        return expiresAtMs;
    }

    public int getPriority() {
        return priority;
    }

    /** Request that granted this entitlement. */
    public long getRequestId() {
        return requestId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RewardEntitlement)) {
            return false;
        }
        RewardEntitlement that = (RewardEntitlement) other;
        // Compares primitive fields first; entitlementKey is non-null after construction, so
        // calling equals on it cannot throw.
        return grantedAtMs == that.grantedAtMs
                && expiresAtMs == that.expiresAtMs
                && priority == that.priority
                && requestId == that.requestId
                && entitlementKey.equals(that.entitlementKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entitlementKey, grantedAtMs, expiresAtMs, priority, requestId);
    }
}
