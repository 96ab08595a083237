/*
 * Stores daily reward entitlements for ad-free use and for the fortune unlock, each as one
 * pipe-separated string under its own key in a KeyValueStore. The current local date comes from
 * the injected supplier, and expiry checks use the system clock. Grants go through grantIfAbsent
 * or grantFortuneIfAbsent. A failed write keeps the entitlement in memory for retryPendingGrant or
 * retryPendingFortuneGrant. Reads parse the stored string and treat anything malformed as no
 * entitlement. The store also records prompt-shown dates and clears a legacy reject-until key
 * whenever automatic prompt state is read or changed.
 */
package com.garlatix.almanac.reward;

import android.content.Context;

import com.garlatix.almanac.common.SpManager;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.function.Supplier;

public final class RewardAdFreeStore {
    public static final String KEY_AUTO_PROMPT_LAST_SHOWN_LOCAL_DATE =
            "auto_prompt_last_shown_local_date";
    @SuppressWarnings("WeakerAccess")
    public static final String KEY_AUTO_PROMPT_CONSECUTIVE_DISMISS_COUNT =
            "auto_prompt_consecutive_dismiss_count";
    @SuppressWarnings("WeakerAccess")
    public static final String KEY_AUTO_PROMPT_REJECT_UNTIL_DATE = "auto_prompt_reject_until_date";
    @SuppressWarnings("WeakerAccess")
    public static final String KEY_PROMPT_DATE = "reward_prompt_date";
    @SuppressWarnings("WeakerAccess")
    public static final String KEY_AD_FREE_DATE = "reward_ad_free_date";
    /**
     * Both entitlement keys hold "key|grantedAtMs|expiresAtMs|priority|requestId" as written by
     * encode and read by readEntitlement.
     */
    @SuppressWarnings("WeakerAccess")
    public static final String KEY_ENTITLEMENT_V2 = "reward_ad_free_entitlement_v2";
    @SuppressWarnings("WeakerAccess")
    public static final String KEY_FORTUNE_ENTITLEMENT = "reward_fortune_entitlement_v1";

    /**
     * Volatile, so the unlocked fast path in getInstance sees a fully built instance.
     */
    private static volatile RewardAdFreeStore instance;

    private final KeyValueStore values;
    private final Supplier<LocalDate> dateSupplier;
    /**
     * Starts at 0 in each process, so the first grant here gets request id 1.
     */
    private long nextRequestId;
    /**
     * Holds an entitlement whose write failed until a retry succeeds; it lives only in memory and
     * is cleared by any successful grant.
     */
    private RewardEntitlement pendingEntitlement;
    private RewardEntitlement pendingFortuneEntitlement;
    @SuppressWarnings("unused")
    private String pendingGrantDate;

    public RewardAdFreeStore(KeyValueStore values, Supplier<LocalDate> dateSupplier) {
        // values backs every read and write, and dateSupplier decides which day counts as today.
        if (values == null || dateSupplier == null) {
            throw new IllegalArgumentException("values and dateSupplier are required");
        }
        this.values = values;
        this.dateSupplier = dateSupplier;
    }

    /**
     * Double-checked creation; once the instance exists the context argument is ignored, and the
     * application context is kept rather than the caller's own.
     */
    public static RewardAdFreeStore getInstance(Context context) {
        RewardAdFreeStore current = instance;
        if (current != null) {
            return current;
        }
        synchronized (RewardAdFreeStore.class) {
            if (instance == null) {
                Context appContext = context == null ? null : context.getApplicationContext();
                if (appContext == null) {
                    throw new IllegalArgumentException("context is required");
                }
                instance = new RewardAdFreeStore(
                        new SpManagerValues(appContext),
                        () -> LocalDate.now());
            }
            return instance;
        }
    }

    /**
     * LocalDate.toString gives the ISO-8601 date, which is what the date keys compare against.
     */
    public String todayKey() {
        LocalDate today = dateSupplier.get();
        if (today == null) {
            throw new IllegalStateException("current date is required");
        }
        return today.toString();
    }

    public boolean wasPromptShownToday() {
        // A missing key reads as "", so it never matches today.
        return todayKey().equals(values.getString(KEY_PROMPT_DATE, ""));
    }

    /**
     * Falls back to the legacy date only when no active ad-free entitlement is stored; a
     * successful migration writes one, so later calls find it directly.
     */
    public synchronized boolean isAdFreeToday() {
        RewardEntitlement entity = getActiveEntitlement(System.currentTimeMillis());
        return isAdFreeKey(entity) || migrateLegacyAdFreeDate();
    }

    public boolean isFortuneUnlockedToday() {
        return getActiveFortuneEntitlement(System.currentTimeMillis()) != null;
    }

    public boolean markPromptShownToday() {
        return values.putString(KEY_PROMPT_DATE, todayKey());
    }

    /**
     * Reading also clears the legacy reject-until value.
     */
    public synchronized boolean wasAutoPromptShownToday() {
        clearLegacyRejectUntil();
        return todayKey().equals(values.getString(KEY_AUTO_PROMPT_LAST_SHOWN_LOCAL_DATE, ""));
    }

    public synchronized boolean markAutoPromptShownToday() {
        return values.putString(KEY_AUTO_PROMPT_LAST_SHOWN_LOCAL_DATE, todayKey());
    }

    /**
     * Always returns 0 after clearing the legacy key; no cooldown is stored.
     */
    public synchronized long getAutoPromptCooldownUntilMs() {
        clearLegacyRejectUntil();
        return 0L;
    }

    /**
     * Always returns false after clearing the legacy key.
     */
    public synchronized boolean isAutomaticPromptBlockedToday() {
        clearLegacyRejectUntil();
        return false;
    }

    /**
     * A dismissal only marks the automatic prompt as shown for today.
     */
    public synchronized boolean recordAutomaticDismissal(long nowMs) {
        clearLegacyRejectUntil();
        return markAutoPromptShownToday();
    }

    public synchronized boolean clearAutomaticDismissals() {
        return clearLegacyRejectUntil();
    }

    /**
     * Returns true without writing when nothing is stored; otherwise it returns the result of
     * writing "".
     */
    private boolean clearLegacyRejectUntil() {
        if (values.getString(KEY_AUTO_PROMPT_REJECT_UNTIL_DATE, "").isEmpty()) {
            return true;
        }
        return values.putString(KEY_AUTO_PROMPT_REJECT_UNTIL_DATE, "");
    }

    public synchronized boolean grantAdFreeToday() {
        // The request id rises even when the grant is refused or the write fails.
        return grantIfAbsent(RewardEntitlement.adFreeToday(
                System.currentTimeMillis(),
                ZoneId.systemDefault(),
                ++nextRequestId));
    }

    /**
     * Refused when the stored entitlement is the same request's grant for the same day (same
     * request id and expiry) or is still active. Request ids restart with each process, so an
     * earlier day's record may carry the same id; it does not refuse the grant. Returns
     * false both when refused and when the write fails; a failed write keeps the entitlement
     * pending for retryPendingGrant.
     */
    public synchronized boolean grantIfAbsent(RewardEntitlement entitlement) {
        if (entitlement == null) {
            throw new IllegalArgumentException("entitlement is required");
        }
        // Fortune grants are delegated so that each kind keeps its own key and refusal rule.
        if ("daily_fortune_today".equals(entitlement.getEntitlementKey())) {
            return grantFortuneIfAbsent(entitlement);
        }
        RewardEntitlement current = readEntitlement(KEY_ENTITLEMENT_V2);
        long nowMs = System.currentTimeMillis();
        // Any still-active stored grant blocks a new one: a record expiring at 1000 checked at now
        // 500 refuses the grant even if its request id differs.
        if (current != null
                && (isSameGrant(current, entitlement) || isActive(current, nowMs))) {
            return false;
        }
        // The pending entitlement is cleared only on a successful write, so one failure followed
        // by a success leaves nothing to retry.
        if (values.putString(KEY_ENTITLEMENT_V2, encode(entitlement))) {
            pendingEntitlement = null;
            return true;
        }
        pendingEntitlement = entitlement;
        return false;
    }

    public synchronized boolean grantFortuneIfAbsent(RewardEntitlement entitlement) {
        if (entitlement == null) {
            throw new IllegalArgumentException("entitlement is required");
        }
        if (!"daily_fortune_today".equals(entitlement.getEntitlementKey())) {
            throw new IllegalArgumentException("fortune entitlement key is required");
        }
        RewardEntitlement current = readEntitlement(KEY_FORTUNE_ENTITLEMENT);
        // Only a repeated grant of the same request and day is refused, so a new fortune grant
        // replaces one that is still active.
        if (isSameGrant(current, entitlement)) {
            return false;
        }
        if (values.putString(KEY_FORTUNE_ENTITLEMENT, encode(entitlement))) {
            pendingFortuneEntitlement = null;
            return true;
        }
        pendingFortuneEntitlement = entitlement;
        return false;
    }

    public synchronized RewardEntitlement getActiveEntitlement(long nowMs) {
        RewardEntitlement entitlement = readEntitlement(KEY_ENTITLEMENT_V2);
        // A record in the ad-free key counts only when it is unexpired and carries the
        // ad_free_today key.
        return isActive(entitlement, nowMs) && isAdFreeKey(entitlement) ? entitlement : null;
    }

    public synchronized RewardEntitlement getActiveFortuneEntitlement(long nowMs) {
        RewardEntitlement entitlement = readEntitlement(KEY_FORTUNE_ENTITLEMENT);
        return isActive(entitlement, nowMs)
                && "daily_fortune_today".equals(entitlement.getEntitlementKey()) ? entitlement : null;
    }

    /**
     * Writes the held entitlement as is, over whatever is stored; on failure it stays pending, so
     * the call can be repeated.
     */
    public synchronized boolean retryPendingGrant() {
        RewardEntitlement pending = pendingEntitlement;
        if (pending == null) {
            return false;
        }
        if (!values.putString(KEY_ENTITLEMENT_V2, encode(pending))) {
            return false;
        }
        pendingEntitlement = null;
        return true;
    }

    public synchronized boolean retryPendingFortuneGrant() {
        RewardEntitlement pending = pendingFortuneEntitlement;
        if (pending == null) {
            return false;
        }
        if (!values.putString(KEY_FORTUNE_ENTITLEMENT, encode(pending))) {
            return false;
        }
        pendingFortuneEntitlement = null;
        return true;
    }

    /**
     * Converts a legacy date equal to today into an entitlement that expires at the start of the
     * next day in the system zone. For day D the expiry is D+1 at 00:00 local time.
     */
    private boolean migrateLegacyAdFreeDate() {
        String legacyDate = values.getString(KEY_AD_FREE_DATE, "");
        if (!todayKey().equals(legacyDate)) {
            return false;
        }
        long now = System.currentTimeMillis();
        long midnight = dateSupplier.get().plusDays(1).atStartOfDay(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli();
        RewardEntitlement migrated = new RewardEntitlement(
                "ad_free_today",
                now,
                midnight,
                RewardEntitlement.PRIORITY_REWARDED,
                Long.MAX_VALUE);
        // The legacy date is cleared only after the new record is written, so a failed write
        // leaves it for the next call to try again; the result of clearing it is not checked.
        if (!values.putString(KEY_ENTITLEMENT_V2, encode(migrated))) {
            return false;
        }
        values.putString(KEY_AD_FREE_DATE, "");
        return true;
    }

    /**
     * Matches on request id and expiry only; the entitlement key and grant time are not compared.
     */
    private static boolean isSameGrant(RewardEntitlement stored, RewardEntitlement entitlement) {
        return stored != null
                && stored.getRequestId() == entitlement.getRequestId()
                && stored.getExpiresAtMs() == entitlement.getExpiresAtMs();
    }

    private static boolean isAdFreeKey(RewardEntitlement entitlement) {
        return entitlement != null && "ad_free_today".equals(entitlement.getEntitlementKey());
    }

    /**
     * Expiry is exclusive: at nowMs equal to expiresAtMs the entitlement is no longer active.
     */
    private static boolean isActive(RewardEntitlement entitlement, long nowMs) {
        return entitlement != null && nowMs < entitlement.getExpiresAtMs();
    }

    private RewardEntitlement readEntitlement(String key) {
        String value = values.getString(key, "");
        if (value == null || value.isEmpty()) {
            return null;
        }
        // The -1 limit keeps trailing empty fields, so "a|1|2|3|" yields five parts and then fails
        // to parse its last field instead of being read as four fields.
        String[] parts = value.split("\\|", -1);
        if (parts.length != 5) {
            return null;
        }
        try {
            return new RewardEntitlement(
                    parts[0],
                    Long.parseLong(parts[1]),
                    Long.parseLong(parts[2]),
                    Integer.parseInt(parts[3]),
                    Long.parseLong(parts[4]));
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    @SuppressWarnings("unused")
    private long readNonNegativeLong(String key) {
        String value = values.getString(key, "0");
        try {
            long parsed = Long.parseLong(value);
            return parsed < 0 ? 0L : parsed;
        } catch (NumberFormatException ignored) {
            return 0L;
        }
    }

    /**
     * An entitlement key containing '|' gives more than five fields, and readEntitlement then
     * reads it back as null.
     */
    private static String encode(RewardEntitlement entitlement) {
        return entitlement.getEntitlementKey()
                + "|"
                + entitlement.getGrantedAtMs()
                + "|"
                + entitlement.getExpiresAtMs()
                + "|"
                + entitlement.getPriority()
                + "|"
                + entitlement.getRequestId();
    }

    /**
     * putString reports whether the write succeeded; the store's grant and retry results follow
     * from it.
     */
    public interface KeyValueStore {
        String getString(String key, String defaultValue);

        boolean putString(String key, String value);
    }

    /**
     * Reads go through SpManager.get, and writes go through putStringSync, whose boolean becomes
     * the store's write result.
     */
    private static final class SpManagerValues implements KeyValueStore {
        private final SpManager preferences;

        private SpManagerValues(Context context) {
            preferences = SpManager.getInstance(context);
        }

        @Override
        public String getString(String key, String defaultValue) {
            return preferences.get(key, defaultValue);
        }

        @Override
        public boolean putString(String key, String value) {
            return preferences.putStringSync(key, value);
        }
    }
}
