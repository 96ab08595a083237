/*
 * Turns an eCPM string into a whole number rounded half up, falling back to 1 when isValid rejects
 * the text as null, empty, blank or non-numeric.
 */
package com.garlatix.almanac.splash;

import java.math.BigDecimal;
import java.math.RoundingMode;

final class SplashEcpmResolver {
    static final long UNKNOWN_ECPM_FEN = 1L;

    private SplashEcpmResolver() {
    }

    static long resolveFen(String ecpm) {
        if (!isValid(ecpm)) return UNKNOWN_ECPM_FEN;
        // Surrounding spaces are trimmed first; "12.5" becomes 13 and "12.4" becomes 12.
        return new BigDecimal(ecpm.trim())
                .setScale(0, RoundingMode.HALF_UP)
                .longValue();
    }

    static boolean isValid(String value) {
        if (value == null || value.length() == 0) return false;
        try {
            new BigDecimal(value.trim());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
