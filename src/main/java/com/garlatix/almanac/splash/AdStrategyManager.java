/*
 * Maps environment checks, install age and font scale to a display level, then uses that level to
 * decide whether each scene is enabled and which primary or backup slot id to hand out. The level
 * rules are delegated to AdAudiencePolicy. getCodeId and getBackupCodeId both gate on
 * isSceneEnabled before returning an id, and an empty string means no slot.
 */
package com.garlatix.almanac.splash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.garlatix.almanac.MyApplication;
import com.garlatix.almanac.utils.AdRiskControl;

/**
 * 广告策略管理器
 * <p>
 * 开屏/插屏：CSJ 为第一顺位广告位，另提供腾讯备用广告位；信息流在 Level≥1 时只走腾讯。
 * <p>
 * 广告展示层级：
 * - Level 0：渠道屏蔽、开发者环境或安装未满 1 小时，关闭全部广告
 * - Level 1：安装满 1 小时、未满 24 小时
 * - Level 2：安装满 24 小时，或大字体用户
 * <p>
 * - 开屏(SPLASH)：启动首屏
 * - 插屏(INSERT)
 * - 信息流(FEED)：列表原生广告
 */
public class AdStrategyManager {

    private static final String TAG = "AdStrategy";

    // ========================================================================
    // CSJ 广告位 ID
    // ========================================================================
    private static final String ID_SPLASH = "104370103";
    private static final String ID_INSERT = "104215697";
    private static final String ID_FEED = "103847993";

    /**
     * 广告场景
     */
    public enum AdScene {
        SPLASH,     // 开屏
        INSERT,     // 插屏
        FEED        // 信息流
    }

    /**
     * 信息流页面分类
     */
    public enum FeedAdPage {
        INDEX,        // 首页信息流
        LUNAR_CALENDAR, // 黄历页信息流
        WEATHER,      // 天气页信息流
        OTHER         // 其他页面
    }

    /**
     * 获取当前广告展示层级
     * <p>
     * 层级由渠道开关、开发者环境、安装时长与字体大小决定：
     * 安装未满 1 小时：0；满 1 小时未满 24 小时：1；满 24 小时或大字体：2。
     */
    public static int getAdDisplayLevel() {
        // Uses the application instance as the context.
        return getAdDisplayLevel(MyApplication.getInstance());
    }

    public static boolean isLargeFontUser(Context context) {
        return AdAudiencePolicy.isLargeFont(getFontScale(context));
    }

    /**
     * Passes false for the first flag, so the result depends only on whether the font scale is
     * 1.10 or more.
     */
    public static boolean shouldBypassBusinessFrequency(Context context) {
        return AdAudiencePolicy.bypassBusinessFrequency(
                false,
                getFontScale(context)
        );
    }

    /**
     * Returns 0 when the channel or developer-environment check blocks ads, and otherwise the
     * level from install age and font scale. before uses a neutral 1.0 scale only for the override
     * log. Example: install age 3 h and scale 1.2 logs before 1 and after 2; under one hour both
     * are 0.
     */
    public static int getAdDisplayLevel(Context context) {
        // 渠道主开关
        if (isChannelAdBlocked()) {
            return 0;
        }
        // 开发者环境下关闭全部广告
        if (AdRiskControl.shouldBlockAdsForDeveloperEnvironment(context)) {
            Log.d(TAG, "scene=GLOBAL requestId=none state=BLOCKED result=SKIP reason=DEVELOPER_ENVIRONMENT");
            return 0;
        }
        float fontScale = getFontScale(context);
        long installedElapsedMs = getInstalledElapsedMs(context);
        int maxLevel = 2;
        int before = AdAudiencePolicy.resolveDisplayLevel(false, 1.0f, maxLevel, installedElapsedMs);
        int after = AdAudiencePolicy.resolveDisplayLevel(false, fontScale, maxLevel, installedElapsedMs);
        if (AdAudiencePolicy.isLargeFont(fontScale)) {
            Log.d(TAG, "override_reason=FONT_SCALE fontScale=" + fontScale
                    + " levelBefore=" + before
                    + " levelAfter=" + after
                    + " skipFrequency=install_stage_only");
        }
        return after;
    }

    static int resolveAdDisplayLevel(
            int maxLevel,
            long installedElapsedMs
    ) {
        // The level for a normal font scale.
        return AdAudiencePolicy.resolveDisplayLevel(false, 1.0f, maxLevel, installedElapsedMs);
    }

    static int resolveFontScaleLevel(float fontScale, int level) {
        // Only 0 or 2 can result: 2 for a large font at a positive level.
        if (level <= 0) {
            return 0;
        }
        return AdAudiencePolicy.isLargeFont(fontScale) ? 2 : 0;
    }

    /**
     * 检查指定广告场景当前是否启用。
     * <p>该方法只做"是否应尝试外部广告SDK"的轻量判断，不替代频控与重试决策。
     */
    public static boolean isSceneEnabled(AdScene scene) {
        if (scene == null) {
            return false;
        }
        return isSceneEnabledForLevel(scene, getAdDisplayLevel());
    }

    /**
     * 安装保护期内是否允许开屏；当前策略下不允许。
     */
    public static boolean isSplashEnabledDuringInstallProtection(Context context) {
        if (context == null) {
            return false;
        }
        if (isChannelAdBlocked()) {
            return false;
        }
        if (AdRiskControl.shouldBlockAdsForDeveloperEnvironment(context)) {
            return false;
        }
        return AdAudiencePolicy.allowSplashDuringInstallProtection(
                true,
                2,
                false,
                getFontScale(context),
                getInstalledElapsedMs(context)
        );
    }

    static boolean isSceneEnabledForLevel(AdScene scene, int level) {
        // Every scene needs level 1 or above.
        if (scene == null || level <= 0) {
            return false;
        }
        switch (scene) {
            case SPLASH:
                // 开屏仅在满 1 小时等分级下展示：Level>=1
                return level >= 1;
            case INSERT:
            case FEED:
                // 插屏/信息流：安装满 1 小时后 Level>=1，场景开关优先于放量计数。
                return level >= 1;
            default:
                return false;
        }
    }

    /**
     * Falls back to 1.0, which is not large, when the context is null or the read fails.
     */
    private static float getFontScale(Context context) {
        if (context == null) {
            return 1.0f;
        }
        try {
            return context.getResources().getConfiguration().fontScale;
        } catch (Exception e) {
            Log.e(TAG, "读取字体大小失败", e);
            return 1.0f;
        }
    }

    /**
     * 安装后已存活时长（ms），用于 1 小时 / 6 小时 / 24 小时放量。
     * 基于 PackageInfo.firstInstallTime，不写 SP，与 AdDisplayFrequencyController 解耦。
     */
    public static long getInstalledElapsedMs(Context context) {
        // Returns 0 on a null context or lookup failure, which makes the level 0. A clock earlier
        // than the install time gives a negative age.
        if (context == null) {
            return 0L;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return System.currentTimeMillis() - pi.firstInstallTime;
        } catch (Exception e) {
            Log.e(TAG, "读取安装时间失败", e);
            return 0L;
        }
    }

    /**
     * 按场景 + 策略层级获取 CSJ 广告代码位 ID（页面分类为 OTHER）。
     * 信息流在 Level≥1 时只走腾讯，返回空字符串。
     *
     * @param scene 广告场景
     * @return 策略层级对应的广告代码位 ID，未配置返回空字符串
     */
    public static String getCodeId(Context context, AdScene scene) {
        return getCodeId(context, scene, FeedAdPage.OTHER);
    }

    /**
     * Steps run in order: the scene-enabled check, the feed short-circuit at level 1 or above, the
     * static id lookup, then the level filter again. Each getAdDisplayLevel call recomputes the
     * level. The page only appears in logs, and elapsedMs in the empty-id log carries the install
     * age.
     */
    public static String getCodeId(Context context, AdScene scene, FeedAdPage page) {
        if (!isSceneEnabled(scene)) {
            Log.d(TAG, "广告策略 | scene disabled, scene=" + scene + ", level=" + getAdDisplayLevel() + ", flavor=oppo");
            return "";
        }
        long installedElapsedMs = getInstalledElapsedMs(context);
        if (usesGdtOnlyForLevel(scene, getAdDisplayLevel())) {
            Log.d(TAG, "广告策略 | transition scene uses Tencent only, skip CSJ primary, scene=" + scene);
            return "";
        }
        long start = System.currentTimeMillis();
        String result = selectAdId(scene, page);
        result = resolvePrimaryAdIdForLevel(scene, getAdDisplayLevel(), result);
        long elapsed = System.currentTimeMillis() - start;
        if (TextUtils.isEmpty(result)) {
            Log.d(TAG, "广告策略 | CSJ位为空, scene=" + scene + ", page=" + page.name()
                    + ", level=" + getAdDisplayLevel() + ", elapsedMs=" + installedElapsedMs);
            return "";
        }
        int dailyCount = AdDisplayFrequencyController.getDailyCount(scene, context);
        Log.d(TAG, String.format("广告策略 | 场景: %s | 页面: %s | 广告位ID: %s | 耗时: %dms | 今日展示: %d",
                scene.name(), page.name(), result, elapsed, dailyCount));
        return result;
    }

    /**
     * 信息流在 Level≥1 时只使用腾讯（GDT）广告位。
     */
    public static boolean usesGdtOnlyForLevel(AdScene scene, int level) {
        // A feed at level 1 or 2 gets no primary id, leaving only the backup id.
        return scene == AdScene.FEED && level >= 1;
    }

    public static String resolvePrimaryAdIdForLevel(AdScene scene, int level, String csjAdId) {
        if (usesGdtOnlyForLevel(scene, level)) {
            return "";
        }
        // A null primary id becomes an empty string.
        return csjAdId != null ? csjAdId : "";
    }

    /**
     * 按场景获取备用广告代码位 ID。
     *
     * @param scene 广告场景
     * @return 备用广告代码位 ID，未配置返回空字符串
     */
    public static String getBackupCodeId(AdScene scene) {
        // Backup ids are returned only when the scene is enabled at the current level.
        if (!isSceneEnabled(scene)) {
            Log.d(TAG, "广告策略 | backup disabled, scene=" + scene + ", level=" + getAdDisplayLevel() + ", flavor=oppo");
            return "";
        }
        switch (scene) {
            case SPLASH:
                return "5333772724011354";
            case INSERT:
                return "9313279744716462";
            case FEED:
                return "5248613706723219";
            default:
                return "";
        }
    }

    /**
     * 按场景选择广告位 ID
     */
    private static String selectAdId(AdScene scene, FeedAdPage page) {
        // page does not affect the result.
        switch (scene) {
            case SPLASH:
                return ID_SPLASH;

            case INSERT:
                return ID_INSERT;

            case FEED:
                return ID_FEED;

            default:
                return "";
        }
    }

    /**
     * 获取兜底广告位
     */
    public static String getFallbackAdId(AdScene scene) {

        // Has no level check, and the feed has no fallback. A null scene throws
        // NullPointerException at this switch.
        switch (scene) {

            case SPLASH:
                return ID_SPLASH;

            case INSERT:
                return ID_INSERT;

            default:
                return "";
        }
    }

    /**
     * 广告请求统计日志
     */
    public static void logAdRequest(Context context, AdScene scene, String adId, boolean success) {
        // context is not read; the id is logged exactly as given.
        String adIdStatus = success ? "成功" : "失败";
        Log.d(TAG, String.format("广告请求 | 场景: %s | 广告位: %s | 结果: %s",
                scene.name(), adId, adIdStatus));
    }

    private static boolean isChannelAdBlocked() {
        return false;
    }
}
