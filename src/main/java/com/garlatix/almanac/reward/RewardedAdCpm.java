/*
 * Holds an ad platform name and a whole-number ecpmFen captured when a reward is earned, built
 * directly or parsed from a raw string.
 */
package com.garlatix.almanac.reward;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Immutable reward-moment revenue sample.
 */
public final class RewardedAdCpm {
    private final String adPlatform;
    private final long ecpmFen;

    private RewardedAdCpm(String adPlatform, long ecpmFen) {
        // A null or blank platform becomes "unknown".
        this.adPlatform = adPlatform == null || adPlatform.trim().isEmpty()
                ? "unknown" : adPlatform;
        this.ecpmFen = ecpmFen;
    }

    public static RewardedAdCpm of(String adPlatform, long ecpmFen) {
        return new RewardedAdCpm(adPlatform, ecpmFen);
    }

    public static RewardedAdCpm fromRawEcpm(String adPlatform, String rawEcpm) {
        if (rawEcpm == null || rawEcpm.trim().isEmpty()) {
            return of(adPlatform, 0L);
        }
        try {
            // Rounds half up to a whole number, so "12.5" gives 13 and "12.4" gives 12. A
            // non-numeric string or one beyond the long range throws and yields 0.
            long fen = new BigDecimal(rawEcpm.trim())
                    .setScale(0, RoundingMode.HALF_UP)
                    .longValueExact();
            return of(adPlatform, fen);
        } catch (Exception ignored) {
            return of(adPlatform, 0L);
        }
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public long getEcpmFen() {
        return ecpmFen;
    }

    public boolean hasReportableValue() {
        // Zero and negative values count as nothing to report.
        return ecpmFen > 0;
    }
}
