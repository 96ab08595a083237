/*
 * Decides where an interstitial ad comes from and keeps counters about it, behind one process-wide
 * instance. A request passes an activity check and the application's ad gate. It then uses a
 * cached ad ID for the user's segment if that ID is under ten minutes old. Otherwise it asks the
 * provider for the primary slot, and for the backup slot only when the retry switch allows. Loads
 * and preloads fill one cache entry per segment, and showing a cached ad removes it. Every outcome
 * bumps an in-memory counter that is also written to SharedPreferences, and feed ad requests are
 * refused outright.
 */
package com.garlatix.almanac.SmartInterstitialSDK.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.garlatix.almanac.MyApplication;
import com.garlatix.almanac.SmartInterstitialSDK.interfaces.AdProviderInterface;
import com.garlatix.almanac.splash.AdStrategyManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 智能广告获取管理器
 * 负责智能化的广告获取策略，包括预加载、缓存管理、失败重试等
 */
public class SmartAdAcquisitionManager {

    private static final String TAG = "SmartAdAcquisition";
    /**
     * Only the counters are written to this preferences file; the install time used for segmenting
     * is read from a different file, smart_interstitial_v2, which this class never writes.
     */
    private static final String PREF_NAME = "smart_ad_acquisition";

    // 广告缓存
    private final Map<String, CachedAd> adCache = new ConcurrentHashMap<>();

    // 主线程Handler
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 单例实例
    private static SmartAdAcquisitionManager instance;
    /**
     * Guards only the first creation of the instance in getInstance.
     */
    private static final Object LOCK = new Object();

    // 广告提供者接口（用于与实际广告SDK集成）
    private AdProviderInterface adProvider;

    // 广告获取统计
    private final Map<String, AdAcquisitionStats> acquisitionStats = new ConcurrentHashMap<>();

    /**
     * Private so that callers go through getInstance and share one cache and one set of counters.
     */
    private SmartAdAcquisitionManager() {
    }

    public static SmartAdAcquisitionManager getInstance() {
        // The lock is taken only while no instance exists yet; later calls return the existing one
        // without locking.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new SmartAdAcquisitionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置广告提供者（与实际广告SDK集成）
     */
    public void setAdProvider(AdProviderInterface adProvider) {
        // With no provider set, tryAcquireInterstitialAd takes the delayed main-thread branch, and
        // showCachedInterstitialAd drops a cached entry without showing anything.
        this.adProvider = adProvider;
    }

    /**
     * 获取插屏广告
     */
    public void acquireInterstitialAd(final Activity activity, final String triggerReason,
            final AdAcquisitionCallback callback) {
        // Invalid activities and a closed gate are reported through the callback rather than
        // thrown; a null callback is allowed everywhere.
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onAcquisitionFailed("Activity无效");
            }
            return;
        }

        if (!canRunOrdinaryInterstitialWork()) {
            if (callback != null) {
                callback.onAcquisitionFailed("Reward AdGate blocked interstitial");
            }
            return;
        }

        Log.d(TAG, "开始获取插屏广告 - 原因: " + triggerReason);

        // 先检查缓存
        String cacheKey = "interstitial_" + getUserSegment(activity);
        CachedAd cachedAd = adCache.get(cacheKey);

        if (cachedAd != null && cachedAd.isValid()) {
            Log.d(TAG, "使用缓存的插屏广告");
            // Success is reported with source "缓存" before the cached ad is shown, and
            // showCachedInterstitialAd may still drop it without showing if the gate has closed
            // meanwhile.
            if (callback != null) {
                callback.onAcquisitionSuccess(cachedAd.adId, "缓存");
            }
            showCachedInterstitialAd(activity, cachedAd, triggerReason);
            return;
        }

        // 缓存无效，实时获取
        acquireInterstitialAdRealTime(activity, triggerReason, callback);
    }

    /**
     * 预加载插屏广告
     */
    public void preloadInterstitialAd(final Context context) {
        // Preloading is skipped silently, with no stats recorded, when the context is null or ads
        // are not allowed.
        if (context == null || !canRunOrdinaryInterstitialWork()) {
            return;
        }

        Log.d(TAG, "开始预加载插屏广告");

        // 在后台线程预加载
        new Thread(() -> {
            try {
                // A null or empty ID stores nothing and records nothing; only an exception is
                // counted as preload_failed.
                String adId = getAdId(context, "interstitial");
                if (adId != null && !adId.isEmpty()) {
                    String cacheKey = "interstitial_" + getUserSegment(context);

                    // 缓存广告（这里简化处理，实际应该调用广告SDK的预加载）
                    CachedAd cachedAd = new CachedAd(adId, System.currentTimeMillis(),
                            10 * 60 * 1000); // 10分钟缓存
                    // Overwrites any existing entry for the segment, so there is at most one
                    // cached interstitial per segment, and acquireInterstitialAd can pick it up
                    // from the main thread.
                    adCache.put(cacheKey, cachedAd);

                    Log.d(TAG, "插屏广告预加载完成 - ID: " + adId);

                    // 记录预加载成功
                    recordAcquisitionStats(context, "interstitial", "preload_success", adId);
                }
            } catch (Exception e) {
                Log.e(TAG, "插屏广告预加载失败", e);
                recordAcquisitionStats(context, "interstitial", "preload_failed", null);
            }
        }).start();
    }

    /**
     * 获取信息流广告
     */
    public void acquireFeedAd(final Activity activity, final FrameLayout container,
            final AdAcquisitionCallback callback) {
        // Always fails, whatever the arguments; the activity and container are not touched.
        Log.d(TAG, "信息流广告已按策略禁用（仅保留底部腾讯信息流）");
        if (callback != null) {
            callback.onAcquisitionFailed("信息流广告已禁用");
        }
    }

    /**
     * 获取广告获取统计信息
     */
    public String getAcquisitionStats(final Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("=== 智能广告获取统计 ===\n");

        // Each counter key, such as interstitial_primary_success or interstitial_response_time,
        // becomes its own section, so the success and failure lines of one key say nothing about
        // the others.
        for (Map.Entry<String, AdAcquisitionStats> entry : acquisitionStats.entrySet()) {
            String scene = entry.getKey();
            AdAcquisitionStats stats = entry.getValue();

            sb.append(String.format("%s:\n", scene));
            sb.append(String.format("  总请求: %d\n", stats.totalRequests));
            sb.append(String.format("  成功: %d\n", stats.successCount));
            sb.append(String.format("  失败: %d\n", stats.failureCount));
            // Example: 3 successes out of 4 requests prints 75.0%; keys that only hold response
            // times print 0.0% because their request count stays zero.
            sb.append(String.format("  成功率: %.1f%%\n", stats.getSuccessRate()));
            sb.append(String.format("  平均响应时间: %dms\n", stats.getAverageResponseTime()));
            sb.append("\n");
        }

        sb.append("缓存统计:\n");
        sb.append(String.format("  缓存条目数: %d\n", adCache.size()));
        sb.append(String.format("  有效缓存: %d\n", getValidCacheCount()));

        return sb.toString();
    }

    /**
     * 清理过期缓存
     */
    public void cleanExpiredCache() {
        int cleanedCount = 0;
        for (Map.Entry<String, CachedAd> entry : adCache.entrySet()) {
            if (!entry.getValue().isValid()) {
                // Removing while iterating is allowed because the map is a ConcurrentHashMap.
                adCache.remove(entry.getKey());
                cleanedCount++;
            }
        }

        if (cleanedCount > 0) {
            Log.d(TAG, "清理过期缓存，移除条目数: " + cleanedCount);
        }
    }

    /**
     * 实时获取插屏广告
     *
     * <p>主广告位的内部兜底由广告提供者完成；主广告位最终失败后是否再试备用广告位，
     * 由 {@link #shouldRetryBackupAfterProviderFailure()} 决定。
     */
    private void acquireInterstitialAdRealTime(final Activity activity, final String triggerReason,
            final AdAcquisitionCallback callback) {
        // The same start time is passed to a backup attempt, so its recorded response time also
        // includes the primary attempt.
        long startTime = System.currentTimeMillis();

        // 获取主广告位与备用广告位ID
        String primaryAdId = getAdId(activity, "interstitial");
        String backupAdId = AdStrategyManager.getBackupCodeId(AdStrategyManager.AdScene.INSERT);

        Log.d(TAG, "实时获取插屏广告 - 主广告位: " + primaryAdId + ", 备用广告位: " + backupAdId);

        // 尝试主广告位
        tryAcquireInterstitialAd(activity, primaryAdId, triggerReason, startTime, new AdAcquisitionCallback() {
            @Override
            public void onAcquisitionSuccess(String adId, String source) {
                Log.d(TAG, "主广告位获取成功");
                recordAcquisitionStats(activity, "interstitial", "primary_success", adId);
                if (callback != null) {
                    callback.onAcquisitionSuccess(adId, source);
                }
            }

            @Override
            public void onAcquisitionFailed(String error) {
                Log.d(TAG, "广告提供者已完成内部兜底，但最终获取失败");
                // A primary failure is always counted as primary_failed; when the switch declines
                // a retry, it is also counted as provider_failed, and the caller gets one combined
                // message.
                recordAcquisitionStats(activity, "interstitial", "primary_failed", primaryAdId);

                if (!shouldRetryBackupAfterProviderFailure()) {
                    recordAcquisitionStats(activity, "interstitial", "provider_failed", primaryAdId);
                    if (callback != null) {
                        callback.onAcquisitionFailed("所有广告位都获取失败");
                    }
                    return;
                }

                // 再试一次备用广告位
                tryAcquireInterstitialAd(activity, backupAdId, error, startTime, callback);
            }
        });
    }

    /**
     * 尝试获取插屏广告
     */
    private void tryAcquireInterstitialAd(final Activity activity, final String adId,
            final String triggerReason, final long startTime,
            final AdAcquisitionCallback callback) {
        // 集成实际的广告SDK
        if (adProvider != null) {
            // 使用集成的广告提供者
            adProvider.showInterstitialAd(activity, adId, new AdProviderInterface.InterstitialAdCallback() {
                @Override
                public void onAdLoadSuccess() {
                    // 缓存成功
                    String cacheKey = "interstitial_" + getUserSegment(activity);
                    CachedAd cachedAd = new CachedAd(adId, System.currentTimeMillis(), 10 * 60 * 1000);
                    adCache.put(cacheKey, cachedAd);

                    if (callback != null) {
                        callback.onAcquisitionSuccess(adId, "实时获取");
                    }

                    // Response time is recorded on both success and failure, under
                    // interstitial_response_time.
                    long responseTime = System.currentTimeMillis() - startTime;
                    recordResponseTime(activity, "interstitial", responseTime);
                }

                @Override
                public void onAdLoadFailed() {
                    if (callback != null) {
                        callback.onAcquisitionFailed("广告加载失败");
                    }

                    long responseTime = System.currentTimeMillis() - startTime;
                    recordResponseTime(activity, "interstitial", responseTime);
                }
            });
        } else {
            // 模拟广告获取（实际应该集成真实的广告SDK）
            mainHandler.postDelayed(() -> {
                // 模拟网络请求
                boolean success = Math.random() > 0.2; // 模拟80%成功率

                if (success) {
                    // 模拟缓存广告
                    String cacheKey = "interstitial_" + getUserSegment(activity);
                    CachedAd cachedAd = new CachedAd(adId, System.currentTimeMillis(), 10 * 60 * 1000);
                    adCache.put(cacheKey, cachedAd);

                    if (callback != null) {
                        callback.onAcquisitionSuccess(adId, "实时获取");
                    }
                } else {
                    if (callback != null) {
                        callback.onAcquisitionFailed("广告加载失败");
                    }
                }

                long responseTime = System.currentTimeMillis() - startTime;
                recordResponseTime(activity, "interstitial", responseTime);
            }, 500 + (long) (Math.random() * 1000)); // 模拟网络延迟
        }
    }

    /**
     * 显示缓存的插屏广告
     */
    private void showCachedInterstitialAd(final Activity activity, final CachedAd cachedAd,
            final String triggerReason) {
        // With the gate closed, the entry is discarded without showing it and without recording
        // cache_used.
        if (!canRunOrdinaryInterstitialWork()) {
            String cacheKey = "interstitial_" + getUserSegment(activity);
            adCache.remove(cacheKey);
            return;
        }

        Log.d(TAG, "展示缓存的插屏广告 - ID: " + cachedAd.adId + ", 原因: " + triggerReason);

        // 记录缓存使用
        recordAcquisitionStats(activity, "interstitial", "cache_used", cachedAd.adId);

        // 使用集成的广告提供者显示缓存的广告
        if (adProvider != null) {
            // A null callback is passed, so nothing here learns whether the cached ad was actually
            // shown.
            adProvider.showInterstitialAd(activity, cachedAd.adId, null);
        }

        // 标记为已使用
        String cacheKey = "interstitial_" + getUserSegment(activity);
        // The entry is removed whether or not a provider exists, which makes each cached ad
        // single-use.
        adCache.remove(cacheKey);
    }

    /**
     * 当前是否允许进行普通插屏广告相关工作
     */
    private boolean canRunOrdinaryInterstitialWork() {
        MyApplication application = MyApplication.getInstance();
        // Returns false when the application instance is not available yet.
        return application != null && application.canShowAd();
    }

    /**
     * 获取用户分群标识
     */
    private String getUserSegment(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("smart_interstitial_v2", Context.MODE_PRIVATE);
        // A missing install time defaults to now, so a user without that preference is treated as
        // new_user.
        long installTime = prefs.getLong("first_install_time", System.currentTimeMillis());

        // 简单的用户分群逻辑：安装7天内为新用户
        boolean isNewUser = System.currentTimeMillis() - installTime < 7 * 24 * 60 * 60 * 1000L;
        return isNewUser ? "new_user" : "old_user";
    }

    /**
     * 按广告类型获取广告位ID，不支持的类型返回null
     */
    private String getAdId(final Context context, final String adType) {
        if ("interstitial".equals(adType)) {
            // Any other ad type gives null, which preloadInterstitialAd treats as nothing to
            // preload.
            return AdStrategyManager.getCodeId(context, AdStrategyManager.AdScene.INSERT);
        }
        return null;
    }

    /**
     * 记录获取统计
     */
    private void recordAcquisitionStats(final Context context, final String scene,
            final String result, final String adId) {
        // Example: scene interstitial with result preload_success gives the key
        // interstitial_preload_success, and its success count is raised.
        String key = scene + "_" + result;
        AdAcquisitionStats stats = acquisitionStats.computeIfAbsent(key, k -> new AdAcquisitionStats());

        stats.totalRequests++;

        // Matching is by substring, so any result containing success or failed counts that way,
        // and other results such as cache_used count only as requests.
        if (result.contains("success")) {
            stats.successCount++;
        } else if (result.contains("failed")) {
            stats.failureCount++;
        }

        // The counters are mutated without locking; only creating an entry is atomic through
        // computeIfAbsent.
        stats.lastUpdateTime = System.currentTimeMillis();

        // 保存到SharedPreferences
        saveStatsToPreferences(context, key, stats);
    }

    /**
     * 记录响应时间
     */
    private void recordResponseTime(final Context context, final String scene, final long responseTime) {
        String key = scene + "_response_time";
        AdAcquisitionStats stats = acquisitionStats.computeIfAbsent(key, k -> new AdAcquisitionStats());

        // Only the time fields change here, so keys fed by this method keep zero requests,
        // successes and failures.
        stats.totalResponseTime += responseTime;
        stats.responseTimeCount++;

        // 保存到SharedPreferences
        saveStatsToPreferences(context, key, stats);
    }

    /**
     * 获取有效缓存数量
     */
    private int getValidCacheCount() {
        int count = 0;
        for (CachedAd cachedAd : adCache.values()) {
            if (cachedAd.isValid()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 保存统计信息到SharedPreferences
     */
    private void saveStatsToPreferences(final Context context, final String key,
            final AdAcquisitionStats stats) {
        // Each stat key fans out into six preference entries by suffix, for example
        // interstitial_response_time becomes interstitial_response_time_response_time; apply
        // writes asynchronously.
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        prefs.edit()
                .putInt(key + "_total", stats.totalRequests)
                .putInt(key + "_success", stats.successCount)
                .putInt(key + "_failure", stats.failureCount)
                .putLong(key + "_response_time", stats.totalResponseTime)
                .putInt(key + "_response_count", stats.responseTimeCount)
                .putLong(key + "_last_update", stats.lastUpdateTime)
                .apply();
    }

    /**
     * 备用广告位策略开关：主广告位最终失败后是否再试备用广告位。默认关闭。
     */
    static boolean shouldRetryBackupAfterProviderFailure() {
        // Returning false means acquireInterstitialAdRealTime never calls tryAcquireInterstitialAd
        // with the backup slot.
        return false;
    }

    /**
     * 缓存的广告信息
     */
    private static class CachedAd {
        final String adId;
        final long cacheTime;
        final long validDuration;

        CachedAd(String adId, long cacheTime, long validDuration) {
            this.adId = adId;
            this.cacheTime = cacheTime;
            this.validDuration = validDuration;
        }

        boolean isValid() {
            // Example: an entry cached at t with 600,000 ms is valid until just before t +
            // 600,000.
            return System.currentTimeMillis() - cacheTime < validDuration;
        }
    }

    /**
     * 广告获取统计
     */
    private static class AdAcquisitionStats {
        int totalRequests = 0;
        int successCount = 0;
        int failureCount = 0;
        long totalResponseTime = 0;
        int responseTimeCount = 0;
        long lastUpdateTime = 0;

        float getSuccessRate() {
            // Example: 3 successes out of 4 requests gives 75.0, and zero requests gives 0 rather
            // than dividing by zero.
            return totalRequests > 0 ? (float) successCount / totalRequests * 100 : 0;
        }

        long getAverageResponseTime() {
            // Integer division truncates, so 1,501 ms over 2 responses gives 750.
            return responseTimeCount > 0 ? totalResponseTime / responseTimeCount : 0;
        }
    }

    /**
     * 广告获取回调接口
     */
    public interface AdAcquisitionCallback {
        void onAcquisitionSuccess(String adId, String source);

        void onAcquisitionFailed(String error);
    }

}
