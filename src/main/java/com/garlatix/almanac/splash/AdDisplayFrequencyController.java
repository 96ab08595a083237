/*
 * Enforces per-scene display limits for splash, interstitial and feed ads by combining day-keyed
 * counters and last-shown timestamps in SpManager with an in-memory per-day reservation array
 * guarded by RESERVE_LOCK. Callers either check with isAllowed or claim a slot with tryReserve,
 * then call increment when the ad shows or releaseReservation when it does not. Each check builds
 * a GuardState snapshot, runs passesBaseFrequency, and then runs passesInstallStageFrequency
 * unless the bypass flag is set. The foreground, background and splash-finished hooks maintain the
 * session id and the timestamps those checks read.
 */
package com.garlatix.almanac.splash;

import android.content.Context;
import android.util.Log;

import com.garlatix.almanac.common.SpManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 广告展示频控
 * 每日 SP：
 * - SPLASH：`ad_freq_SPLASH_yyyyMMdd`
 * - INSERT：`ad_freq_INSERT_yyyyMMdd`（每日上限 4 次，受「安装后 ≥1 小时」放量规则约束）
 * - FEED：`ad_freq_FEED_yyyyMMdd`（每日上限 8 次，用不满不跨天累加）
 * 记录该 SlotID 今日已展示次数，用于控制每日展示上限。
 * 时间信息由 {@link AdStrategyManager#getInstalledElapsedMs(android.content.Context)}（PackageInfo.firstInstallTime）
 * 提供，不使用 SharedPreferences 做安装时间戳。
 * 当天首次展示时自动从 0 开始计数；非当天数据视为过期。
 *
 * <b>并发 / 异步填充与累加时机：</b>须先 {@link #tryReserve} 预占，在 <b>onAdShow</b> 后再 {@link #increment}；
 * {@link #increment} 会减一次预占（展示成功），或经 {@link #releaseReservation} 撤销。{@link #isAllowed} 仅看已持久化计数；
 * 仅当无预占路径时可直接依赖持久化计数。
 */
public class AdDisplayFrequencyController {

    private static final String TAG = "AdFreqCtl";

    private static final String PREFIX = "ad_freq_";
    /**
     * Ten minutes separates interstitial or feed shows. Two minutes must pass after a visible
     * splash closes before an interstitial. Thirty minutes separates splash shows and is also the
     * window for hot return and session expiry.
     */
    static final long TEN_MINUTES_MS = 10 * 60 * 1000L;
    static final long TWO_MINUTES_MS = 2 * 60 * 1000L;
    static final long THIRTY_MINUTES_MS = 30 * 60 * 1000L;
    private static final long ONE_HOUR_MS = 60 * 60 * 1000L;
    private static final long SIX_HOURS_MS = 6 * 60 * 60 * 1000L;
    private static final long TWENTY_FOUR_HOURS_MS = 24 * 60 * 60 * 1000L;

    /**
     * The daily caps are checked in both the base and the install-stage rules.
     * INSERT_INSTALL_1H_TO_6H_CAP lowers the interstitial cap to 2 while install age is between
     * one and six hours.
     */
    static final int INSERT_DAILY_CAP = 4;
    static final int FEED_DAILY_CAP = 8;
    static final int INSERT_INSTALL_1H_TO_6H_CAP = 2;

    /**
     * KEY_LAST_PRESENTED gets the scene name appended. The other keys are single global values and
     * are not keyed by day.
     */
    private static final String KEY_LAST_PRESENTED = "ad_freq_last_presented_";
    private static final String KEY_LAST_BACKGROUND_AT = "ad_freq_last_background_at";
    private static final String KEY_SPLASH_CLOSED_AT = "ad_freq_splash_closed_at";
    private static final String KEY_SESSION_ID = "ad_freq_session_id";
    private static final String KEY_LAST_DATE = "ad_freq_last_date";
    /**
     * Set to 1 on each interstitial show and reset to 0 whenever a new session id is created, so
     * it works as a once-per-session marker.
     */
    private static final String KEY_SESSION_INSERT_COUNT = "ad_freq_session_insert_count";

    /**
     * 同步并发 / 异步填充场景：{@link #tryReserve} 预占，避免等到素材拉取结束才 {@link #increment} 导致的超发。
     * 按日累计预占次数（跨天自动清零）。
     */
    private static final Object RESERVE_LOCK = new Object();
    /**
     * reservedDateKey is the yyyyMMdd date the reservations belong to. reservedCounts is indexed
     * by AdScene ordinal and lives only in memory, so pending reservations do not survive the
     * process.
     */
    private static String reservedDateKey = "";
    private static final int[] reservedCounts = new int[AdStrategyManager.AdScene.values().length];

    private AdDisplayFrequencyController() {
    }

    /**
     * @param scene              场景类型
     * @param installAgeMs       App 安装已持续时长（毫秒）
     * @param context            上下文
     * @return 是否允许展示
     */
    public static boolean isAllowed(AdStrategyManager.AdScene scene, long installAgeMs, Context context) {
        if (scene == null || context == null) {
            return false;
        }
        return isAllowedForPolicy(scene, installAgeMs, getDailyCount(scene, context),
                AdStrategyManager.shouldBypassBusinessFrequency(context),
                readGuardState(context, scene,0));
    }

    /**
     * 预占一次展示名额（与 onAdShow 后的 {@link #increment} 配对）。用于同步多次 loadAd、异步返回时占位窗口。
     * 预占线程安全。超过上限时（含已预占）返回 false。
     */
    public static boolean tryReserve(AdStrategyManager.AdScene scene, long installAgeMs, Context context) {
        if (scene == null || context == null) {
            return false;
        }
        synchronized (RESERVE_LOCK) {
            boolean bypassBusinessFrequency = AdStrategyManager.shouldBypassBusinessFrequency(context);
            int reserved = getReservedCountLocked(scene);
            int effective = getDailyCount(scene, context) + reserved;
            GuardState guardState = readGuardStateLocked(context, scene, reserved);
            if (!isAllowedForPolicy(scene, installAgeMs, effective, bypassBusinessFrequency, guardState)) {
                logDecision(scene, false, installAgeMs, effective, bypassBusinessFrequency, guardState);
                return false;
            }
            reservedCounts[scene.ordinal()]++;
            return true;
        }
    }

    /**
     * onAdFailed / 其它无 onAdShow 的路径，撤销一次预占。
     */
    public static void releaseReservation(AdStrategyManager.AdScene scene) {
        if (scene == null) {
            return;
        }
        synchronized (RESERVE_LOCK) {
            // Called for its side effect: on a new date it clears all counts first, so a
            // reservation made yesterday is not subtracted from today.
            getReservedCountLocked(scene);
            int i = scene.ordinal();
            // Keeps the count from going negative when a release has no matching reservation or
            // the day rolled over.
            if (reservedCounts[i] > 0) {
                reservedCounts[i]--;
            }
        }
    }

    /**
     * Uses an empty GuardState, so every timestamp counts as never set and no session limit
     * applies; only the daily caps and install stage decide.
     */
    static boolean isAllowedForPolicy(
            AdStrategyManager.AdScene scene,
            long installAgeMs,
            int dailyCount,
            boolean hasTencentActive
    ) {
        return isAllowedForPolicy(scene, installAgeMs, dailyCount, hasTencentActive, GuardState.empty());
    }

    /**
     * Base frequency always applies, and the flag skips only the install-stage rules. Example:
     * interstitial, install age 30 min, daily 0, empty state: the base check passes, the install
     * stage fails because age is under 1 h, so the result is false unless the flag is true.
     */
    static boolean isAllowedForPolicy(
            AdStrategyManager.AdScene scene,
            long installAgeMs,
            int dailyCount,
            boolean hasTencentActive,
            GuardState guardState
    ) {
        if (scene == null) {
            return false;
        }
        if (!passesBaseFrequency(scene, dailyCount, guardState != null ? guardState : GuardState.empty())) {
            return false;
        }
        if (hasTencentActive) {
            return true;
        }
        return passesInstallStageFrequency(scene, installAgeMs, dailyCount);
    }

    /**
     * 累加展示次数（广告展示上报成功后调用，+1）。
     * 若此前 {@link #tryReserve} 成功，展示算发生，本处 **释放一次预占** 且只写下真正的展示次数（不重复 +1）。
     * @param scene   场景类型
     * @param context 上下文
     */
    public static void increment(AdStrategyManager.AdScene scene, Context context) {
        // Releases one reservation before the null check (release ignores a null scene). It then
        // bumps today's counter and stamps the scene's last-shown time under the same lock. The
        // nested synchronized in releaseReservation re-enters a monitor this thread already holds,
        // which Java allows.
        synchronized (RESERVE_LOCK) {
            releaseReservation(scene);
            if (scene == null || context == null) {
                return;
            }
            long nowMs = nowMs();
            SpManager spManager = SpManager.getInstance(context);
            noteDateTransition(spManager);
            String dailyKey = buildKey(scene);
            int current = spManager.get(dailyKey, 0);
            int next = current + 1;
            spManager.put(dailyKey, next);
            spManager.put(lastPresentedKey(scene), nowMs);
            if (scene == AdStrategyManager.AdScene.INSERT) {
                ensureSessionLocked(spManager, nowMs);
                // ensureSessionLocked runs first so that an expired session is replaced before the
                // marker is written; in the other order the new session would reset the marker to
                // 0.
                spManager.put(KEY_SESSION_INSERT_COUNT, 1);
            }
            Log.d(TAG, "presented scene=" + scene.name() + " daily=" + next
                    + " sessionInsert=" + spManager.get(KEY_SESSION_INSERT_COUNT, 0)
                    + " frequency_guard=BASE");
        }
    }

    /**
     * 获取指定场景当日已展示次数
     */
    public static int getDailyCount(AdStrategyManager.AdScene scene, Context context) {
        String dailyKey = buildKey(scene);
        return SpManager.getInstance(context).get(dailyKey, 0);
    }

    /**
     * 重置所有场景当日展示次数
     */
    public static void resetAll(Context context) {
        for (AdStrategyManager.AdScene scene : AdStrategyManager.AdScene.values()) {
            String dailyKey = buildKey(scene);
            SpManager.getInstance(context).put(dailyKey, 0);
        }
    }

    /**
     * Starts a new session when there is none or the last background time is 30 minutes or more
     * old.
     */
    public static void onAppForeground(Context context) {
        if (context == null) {
            return;
        }
        synchronized (RESERVE_LOCK) {
            SpManager spManager = SpManager.getInstance(context);
            ensureSessionLocked(spManager, nowMs());
        }
    }

    public static void onAppBackground(Context context) {
        if (context == null) {
            return;
        }
        SpManager spManager = SpManager.getInstance(context);
        // This timestamp drives both the hot-return check and session expiry.
        spManager.put(KEY_LAST_BACKGROUND_AT, nowMs());
    }

    /**
     * Only a visible splash starts the two-minute window in which interstitials are refused.
     */
    public static void onSplashFlowFinished(Context context, boolean splashVisible) {
        if (context == null || !splashVisible) {
            return;
        }
        SpManager spManager = SpManager.getInstance(context);
        spManager.put(KEY_SPLASH_CLOSED_AT, nowMs());
        Log.d(TAG, "splash mutex started for 2 minutes");
    }

    /**
     * A null context yields true (skip). No recorded background time yields false. Because
     * ensureSessionLocked clears the background time once 30 minutes have passed, a return after
     * that also yields false.
     */
    public static boolean shouldSkipSplashOnHotReturn(Context context) {
        if (context == null) {
            return true;
        }
        SpManager spManager = SpManager.getInstance(context);
        long lastBackgroundAt = spManager.get(KEY_LAST_BACKGROUND_AT, 0L);
        if (lastBackgroundAt <= 0L) {
            return false;
        }
        return nowMs() - lastBackgroundAt < THIRTY_MINUTES_MS;
    }

    /**
     * May create a new session id as a side effect before returning it.
     */
    public static String getSessionId(Context context) {
        if (context == null) {
            return "";
        }
        synchronized (RESERVE_LOCK) {
            SpManager spManager = SpManager.getInstance(context);
            ensureSessionLocked(spManager, nowMs());
            return spManager.get(KEY_SESSION_ID, "");
        }
    }

    static boolean passesBaseFrequency(
            AdStrategyManager.AdScene scene,
            int dailyCount,
            GuardState state
    ) {
        // Uses the snapshot's time when set, and the clock otherwise.
        long nowMs = state.nowMs > 0L ? state.nowMs : nowMs();
        switch (scene) {
            case SPLASH:
                return !state.hotReturnWithinThirtyMinutes
                        && intervalPassed(nowMs, state.lastSplashPresentedAt, THIRTY_MINUTES_MS);
            case INSERT:
                // The session count is 0 or 1, and the reserved count is non-zero only in
                // interstitial snapshots. So either a show in this session or any pending
                // interstitial reservation refuses another.
                if (state.sessionInsertCount + state.reservedInsertCount >= 1) {
                    return false;
                }
                if (dailyCount >= INSERT_DAILY_CAP) {
                    return false;
                }
                // Example: last interstitial 9 minutes ago gives 9 < 10, so it is refused.
                if (!intervalPassed(nowMs, state.lastInsertPresentedAt, TEN_MINUTES_MS)) {
                    return false;
                }
                return state.splashClosedAt <= 0L
                        || intervalPassed(nowMs, state.splashClosedAt, TWO_MINUTES_MS);
            case FEED:
                return dailyCount < FEED_DAILY_CAP
                        && intervalPassed(nowMs, state.lastFeedPresentedAt, TEN_MINUTES_MS);
            default:
                return true;
        }
    }

    static boolean passesInstallStageFrequency(
            AdStrategyManager.AdScene scene,
            long installAgeMs,
            int dailyCount
    ) {
        switch (scene) {
            case SPLASH:
                // A negative age, from a clock set earlier than the install time, refuses the
                // splash.
                return installAgeMs >= 0L;
            // Example: age 3 h with 2 shown fails because the cap is 2 before 6 h; age 7 h with 3
            // shown passes because the cap is 4.
            case INSERT:
                if (installAgeMs < ONE_HOUR_MS) {
                    return false;
                }
                if (installAgeMs < SIX_HOURS_MS) {
                    return dailyCount < INSERT_INSTALL_1H_TO_6H_CAP;
                }
                return dailyCount < INSERT_DAILY_CAP;
            case FEED:
                return installAgeMs >= ONE_HOUR_MS && dailyCount < FEED_DAILY_CAP;
            default:
                return true;
        }
    }

    private static GuardState readGuardState(Context context, AdStrategyManager.AdScene targetScene, int reserved) {
        synchronized (RESERVE_LOCK) {
            return readGuardStateLocked(context, targetScene, reserved);
        }
    }

    /**
     * Side effects: may rotate the session, which resets the session interstitial count before it
     * is read, and records today's date. The reserved count enters the snapshot only for INSERT.
     */
    private static GuardState readGuardStateLocked(Context context, AdStrategyManager.AdScene targetScene, int reserved) {
        SpManager spManager = SpManager.getInstance(context);
        long nowMs = nowMs();
        ensureSessionLocked(spManager, nowMs);
        noteDateTransition(spManager);
        return new GuardState(
                nowMs,
                spManager.get(lastPresentedKey(AdStrategyManager.AdScene.SPLASH), 0L),
                spManager.get(lastPresentedKey(AdStrategyManager.AdScene.INSERT), 0L),
                spManager.get(lastPresentedKey(AdStrategyManager.AdScene.FEED), 0L),
                spManager.get(KEY_SESSION_INSERT_COUNT, 0),
                targetScene == AdStrategyManager.AdScene.INSERT ? reserved : 0,
                spManager.get(KEY_SPLASH_CLOSED_AT, 0L),
                false
        );
    }

    /**
     * Every caller here holds RESERVE_LOCK. Clearing the background time after an expiry stops a
     * later check from rotating the session again for the same absence.
     */
    private static void ensureSessionLocked(SpManager spManager, long nowMs) {
        String sessionId = spManager.get(KEY_SESSION_ID, "");
        long lastBackgroundAt = spManager.get(KEY_LAST_BACKGROUND_AT, 0L);
        boolean hotReturnExpired = lastBackgroundAt > 0L && nowMs - lastBackgroundAt >= THIRTY_MINUTES_MS;
        if (sessionId == null || sessionId.length() == 0 || hotReturnExpired) {
            spManager.put(KEY_SESSION_ID, UUID.randomUUID().toString());
            spManager.put(KEY_SESSION_INSERT_COUNT, 0);
            if (hotReturnExpired) {
                spManager.put(KEY_LAST_BACKGROUND_AT, 0L);
            }
            Log.d(TAG, "new session_id created expired=" + hotReturnExpired);
        }
    }

    private static void noteDateTransition(SpManager spManager) {
        String today = getDateKey();
        String lastDate = spManager.get(KEY_LAST_DATE, "");
        // yyyyMMdd strings sort in date order, so a smaller today means the clock went back; this
        // only logs, then overwrites the stored date.
        if (lastDate != null && lastDate.length() > 0 && today.compareTo(lastDate) < 0) {
            Log.w(TAG, "clock rollback or timezone jump last=" + lastDate + " now=" + today);
        }
        if (!today.equals(lastDate)) {
            spManager.put(KEY_LAST_DATE, today);
        }
    }

    private static void logDecision(
            AdStrategyManager.AdScene scene,
            boolean allowed,
            long installAgeMs,
            int dailyCount,
            boolean bypassBusinessFrequency,
            GuardState state
    ) {
        Log.d(TAG, "scene=" + scene
                + " allowed=" + allowed
                + " skipInstallStage=" + bypassBusinessFrequency
                + " daily=" + dailyCount
                + " sessionInsert=" + state.sessionInsertCount
                + " remaining_ms=" + remainingMs(scene, state)
                + " frequency_guard=BASE"
                + " install_age_ms=" + installAgeMs);
    }

    private static long remainingMs(AdStrategyManager.AdScene scene, GuardState state) {
        long nowMs = state.nowMs > 0L ? state.nowMs : nowMs();
        switch (scene) {
            case SPLASH:
                return remaining(nowMs, state.lastSplashPresentedAt, THIRTY_MINUTES_MS);
            case INSERT:
                // Example: last interstitial 4 minutes ago and splash closed 1 minute ago gives
                // max(6, 1) = 6 minutes remaining.
                return Math.max(
                        remaining(nowMs, state.lastInsertPresentedAt, TEN_MINUTES_MS),
                        remaining(nowMs, state.splashClosedAt, TWO_MINUTES_MS)
                );
            case FEED:
                return remaining(nowMs, state.lastFeedPresentedAt, TEN_MINUTES_MS);
            default:
                return 0L;
        }
    }

    /**
     * A missing timestamp means no wait. Otherwise it is the cooldown minus elapsed time, floored
     * at 0.
     */
    private static long remaining(long nowMs, long lastPresentedAt, long cooldownMs) {
        if (lastPresentedAt <= 0L) {
            return 0L;
        }
        return Math.max(0L, cooldownMs - (nowMs - lastPresentedAt));
    }

    private static int getReservedCount(AdStrategyManager.AdScene scene) {
        synchronized (RESERVE_LOCK) {
            return getReservedCountLocked(scene);
        }
    }

    /**
     * Clears every scene's count the first time a new date is seen, so reservations never carry
     * across midnight.
     */
    private static int getReservedCountLocked(AdStrategyManager.AdScene scene) {
        String today = getDateKey();
        if (!today.equals(reservedDateKey)) {
            reservedDateKey = today;
            for (int i = 0; i < reservedCounts.length; i++) {
                reservedCounts[i] = 0;
            }
        }
        return reservedCounts[scene.ordinal()];
    }

    private static String lastPresentedKey(AdStrategyManager.AdScene scene) {
        return KEY_LAST_PRESENTED + scene.name();
    }

    /**
     * 构建每日 SP key：{PREFIX}{scene}_{yyyyMMdd}
     */
    private static String buildKey(AdStrategyManager.AdScene scene) {
        return PREFIX + scene.name() + "_" + getDateKey();
    }

    /**
     * 获取当前日期字符串
     */
    private static String getDateKey() {
        // Formats with the default time zone at each call, so a zone change can shift which daily
        // key is used.
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(nowMs()));
    }

    static long nowMs() {
        return System.currentTimeMillis();
    }

    /**
     * A timestamp of 0 or less means never shown and always passes.
     */
    private static boolean intervalPassed(long nowMs, long lastPresentedAt, long cooldownMs) {
        return lastPresentedAt <= 0L || nowMs - lastPresentedAt >= cooldownMs;
    }

    /**
     * Immutable snapshot of the inputs passesBaseFrequency needs. Timestamps of 0 mean not set,
     * and a nowMs of 0 means read the clock. Each factory fills only one scene's fields and leaves
     * the rest at zero.
     */
    static final class GuardState {
        final long nowMs;
        final long lastSplashPresentedAt;
        final long lastInsertPresentedAt;
        final long lastFeedPresentedAt;
        final int sessionInsertCount;
        final int reservedInsertCount;
        final long splashClosedAt;
        final boolean hotReturnWithinThirtyMinutes;

        GuardState(
                long nowMs,
                long lastSplashPresentedAt,
                long lastInsertPresentedAt,
                long lastFeedPresentedAt,
                int sessionInsertCount,
                int reservedInsertCount,
                long splashClosedAt,
                boolean hotReturnWithinThirtyMinutes
        ) {
            this.nowMs = nowMs;
            this.lastSplashPresentedAt = lastSplashPresentedAt;
            this.lastInsertPresentedAt = lastInsertPresentedAt;
            this.lastFeedPresentedAt = lastFeedPresentedAt;
            this.sessionInsertCount = sessionInsertCount;
            this.reservedInsertCount = reservedInsertCount;
            this.splashClosedAt = splashClosedAt;
            this.hotReturnWithinThirtyMinutes = hotReturnWithinThirtyMinutes;
        }

        static GuardState empty() {
            return new GuardState(0L, 0L, 0L, 0L, 0, 0, 0L, false);
        }

        static GuardState splashCooldown(long nowMs, long lastSplashPresentedAt) {
            return new GuardState(nowMs, lastSplashPresentedAt, 0L, 0L, 0, 0, 0L, false);
        }

        static GuardState hotReturn(long nowMs) {
            return new GuardState(nowMs, 0L, 0L, 0L, 0, 0, 0L, true);
        }

        static GuardState interstitial(long nowMs, long lastInsertPresentedAt, int sessionInsertCount, long splashClosedAt) {
            return new GuardState(nowMs, 0L, lastInsertPresentedAt, 0L, sessionInsertCount, 0, splashClosedAt, false);
        }

        static GuardState feed(long nowMs, long lastFeedPresentedAt) {
            return new GuardState(nowMs, 0L, 0L, lastFeedPresentedAt, 0, 0, 0L, false);
        }
    }
}
