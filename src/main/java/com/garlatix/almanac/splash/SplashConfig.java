/*
 * Holds the immutable timing, frequency and routing settings for the splash-ad launch flow, plus
 * static helpers that clip a step's timeout to the launch budget still left. Callers fill a
 * Builder, whose fields start at the defaults below, then call build(). The private constructor
 * copies every builder field once, so setters called on the builder afterwards do not change a
 * config already built. No value is checked or clamped at build time; only the resolve helpers
 * clamp negatives and overruns to zero.
 */
package com.garlatix.almanac.splash;

import android.app.Activity;

/**
 * 开屏广告配置类
 */
public class SplashConfig {
    // 加载超时（毫秒）
    private final int loadTimeout;
    // 首次安装后首开使用的超时（毫秒）
    private final int firstInstallTimeout;
    // SDK 初始化状态检查间隔（毫秒）
    private final int sdkInitCheckInterval;
    // SDK 初始化状态最大重检次数
    private final int sdkInitMaxRetries;
    // 发起广告请求前的延迟（毫秒）
    private final int startDelay;

    // 广告单次加载超时（毫秒）
    private final int adLoadTimeout;

    // 主资源超时上限（毫秒）。
    private final int primaryTimeout;
    // 在剩余预算中用于后手降级广告的时间上限（毫秒）。
    private final int fallbackTimeout;
    // 单次启动开屏总预算（毫秒）。
    private final int totalLaunchBudget;
    // 开屏冷却周期（毫秒，默认30分钟）。两次广告展示之间的最小间隔。
    private final long splashCooldown;
    // 每日最多展示开屏广告次数（默认 100）。
    private final int dailyShowLimit;
    // 广告关闭时是否跳过开屏广告直接进入主页（默认 true）。
    private final boolean skipOnAdDisabled;

    // 开屏结束后跳转的目标页，由宿主或项目配置注入。
    private final Class<? extends Activity> targetActivity;

    /**
     * Copies the builder field by field; negative or inconsistent values, such as a primary
     * timeout larger than the total budget, are stored as given.
     */
    private SplashConfig(Builder builder) {
        this.loadTimeout = builder.loadTimeout;
        this.firstInstallTimeout = builder.firstInstallTimeout;
        this.sdkInitCheckInterval = builder.sdkInitCheckInterval;
        this.sdkInitMaxRetries = builder.sdkInitMaxRetries;
        this.startDelay = builder.startDelay;
        this.adLoadTimeout = builder.adLoadTimeout;
        this.primaryTimeout = builder.primaryTimeout;
        this.fallbackTimeout = builder.fallbackTimeout;
        this.totalLaunchBudget = builder.totalLaunchBudget;
        this.splashCooldown = builder.splashCooldown;
        this.dailyShowLimit = builder.dailyShowLimit;
        this.skipOnAdDisabled = builder.skipOnAdDisabled;
        this.targetActivity = builder.targetActivity;
    }

    public int getLoadTimeout() {
        return loadTimeout;
    }

    public int getFirstInstallTimeout() {
        return firstInstallTimeout;
    }

    public int getSdkInitCheckInterval() {
        return sdkInitCheckInterval;
    }

    public int getSdkInitMaxRetries() {
        return sdkInitMaxRetries;
    }

    public int getStartDelay() {
        return startDelay;
    }

    public int getAdLoadTimeout() {
        return adLoadTimeout;
    }

    public int getPrimaryTimeout() {
        return primaryTimeout;
    }

    public int getFallbackTimeout() {
        return fallbackTimeout;
    }

    public int getTotalLaunchBudget() {
        return totalLaunchBudget;
    }

    public long getSplashCooldown() {
        return splashCooldown;
    }

    public int getDailyShowLimit() {
        return dailyShowLimit;
    }

    public boolean isSkipOnAdDisabled() {
        return skipOnAdDisabled;
    }

    /**
     * Returns null when setTargetActivity was never called on the builder, because that field has
     * no default.
     */
    public Class<? extends Activity> getTargetActivity() {
        return targetActivity;
    }

    /**
     * 计算主展示流水线可使用的主资源超时。
     *
     * <p>公式：`min(primaryMax, total - alreadyElapsed - gdtReserve)`，下限为 0。
     */
    public static int resolvePrimaryTimeoutMs(int totalBudget,
                                              int alreadyElapsed,
                                              int gdtReserve,
                                              int primaryMax) {
        // Budget left after the time already spent and the amount held back for the fallback: with
        // total 6000, elapsed 1000 and reserve 2000 this is 3000, so a primaryMax of 3500 is cut
        // to 3000.
        int remaining = totalBudget - alreadyElapsed - gdtReserve;
        // Once elapsed plus reserve reach the total, for example elapsed 4500 with reserve 2000
        // out of 6000, no time is left for the primary step and 0 is returned.
        if (remaining <= 0) return 0;
        // A negative primaryMax counts as 0, so the result lies between 0 and remaining.
        return Math.min(Math.max(0, primaryMax), remaining);
    }

    /**
     * 公式：`min(requested, deadline - now)`，下限为 0。
     */
    public static int resolveDeadlineDelayMs(long nowElapsedMs,
                                             long totalDeadlineAtElapsedMs,
                                             int requestedDelayMs) {
        // A deadline already passed yields 0 rather than a negative remainder; with now 5000,
        // deadline 6000 and a requested 1500 the result is 1000.
        long remaining = Math.max(0L, totalDeadlineAtElapsedMs - nowElapsedMs);
        int requested = Math.max(0, requestedDelayMs);
        // The cast cannot lose digits here because the minimum is never larger than the
        // non-negative int requested.
        return (int) Math.min(requested, remaining);
    }

    /**
     * 计算第三方 provider 的超时。
     *
     * <p>{@code useRemainingBudget=false} 表示仍尊重单步配置上限；
     * {@code true} 表示这一跳可以把剩余全链路预算全部用掉。
     */
    public static int resolveProviderTimeoutMs(long nowElapsedMs,
                                               long totalDeadlineAtElapsedMs,
                                               int requestedTimeoutMs,
                                               boolean useRemainingBudget) {
        long remaining = Math.max(0L, totalDeadlineAtElapsedMs - nowElapsedMs);
        if (useRemainingBudget) {
            // With the flag set, requestedTimeoutMs is ignored and the whole remainder is
            // returned, e.g. now 2000 and deadline 6000 give 4000.
            return (int) remaining;
        }
        int requested = Math.max(0, requestedTimeoutMs);
        // Otherwise the step cap still applies: requested 2000 with 4000 left gives 2000, and
        // requested 2000 with 500 left gives 500.
        return (int) Math.min(requested, remaining);
    }

    /**
     * Mutable collector of settings; each setter overwrites one field and returns this, so calls
     * can be chained before build().
     */
    public static class Builder {
        /**
         * Defaults are in milliseconds; with them, the primary cap of 3500 plus the fallback cap
         * of 2000 is 5500, which stays 500 under the 6000 total budget.
         */
        private int loadTimeout = 10000;
        private int firstInstallTimeout = 12000;
        private int sdkInitCheckInterval = 300;
        private int sdkInitMaxRetries = 20;
        private int startDelay = 0;
        private int adLoadTimeout = 6000;
        // 主资源默认最多占用 3.5s。
        private int primaryTimeout = 3500;
        // 降级资源默认 2s。
        private int fallbackTimeout = 2000;
        // 全链路总预算默认 6s。
        private int totalLaunchBudget = 6000;
        /**
         * 1800000 is 30 × 60 × 1000 milliseconds.
         */
        private long splashCooldown = 1800000L;  // 默认 30 分钟冷却。
        private int dailyShowLimit = 100;  // 默认日展示上限。
        private boolean skipOnAdDisabled = true;  // 默认开关关闭时跳过。
        /**
         * Has no default and stays null unless setTargetActivity is called.
         */
        private Class<? extends Activity> targetActivity;

        public Builder setLoadTimeout(int loadTimeout) {
            this.loadTimeout = loadTimeout;
            return this;
        }

        public Builder setFirstInstallTimeout(int firstInstallTimeout) {
            this.firstInstallTimeout = firstInstallTimeout;
            return this;
        }

        public Builder setSdkInitCheckInterval(int sdkInitCheckInterval) {
            this.sdkInitCheckInterval = sdkInitCheckInterval;
            return this;
        }

        public Builder setSdkInitMaxRetries(int sdkInitMaxRetries) {
            this.sdkInitMaxRetries = sdkInitMaxRetries;
            return this;
        }

        public Builder setStartDelay(int startDelay) {
            this.startDelay = startDelay;
            return this;
        }

        public Builder setAdLoadTimeout(int adLoadTimeout) {
            this.adLoadTimeout = adLoadTimeout;
            return this;
        }

        public Builder setPrimaryTimeout(int primaryTimeout) {
            this.primaryTimeout = primaryTimeout;
            return this;
        }

        public Builder setFallbackTimeout(int fallbackTimeout) {
            this.fallbackTimeout = fallbackTimeout;
            return this;
        }

        public Builder setTotalLaunchBudget(int totalLaunchBudget) {
            this.totalLaunchBudget = totalLaunchBudget;
            return this;
        }

        public Builder setSplashCooldown(long splashCooldown) {
            this.splashCooldown = splashCooldown;
            return this;
        }

        public Builder setDailyShowLimit(int dailyShowLimit) {
            this.dailyShowLimit = dailyShowLimit;
            return this;
        }

        public Builder setSkipOnAdDisabled(boolean skipOnAdDisabled) {
            this.skipOnAdDisabled = skipOnAdDisabled;
            return this;
        }

        public Builder setTargetActivity(Class<? extends Activity> targetActivity) {
            this.targetActivity = targetActivity;
            return this;
        }

        /**
         * Each call creates a separate config from the builder's current values, so one builder
         * can produce several configs.
         */
        public SplashConfig build() {
            return new SplashConfig(this);
        }
    }
}
