package com.garlatix.almanac.analytics;

import android.text.TextUtils;

/**
 * Remembers which entry source the important-day list was last shown for, so its exposure event
 * is sent once per change of source rather than on every resume.
 */
public class ProductExposureTracker {
    public static final String UNKNOWN_SOURCE = "unknown";
    private String visibleImportantDaySource;

    /**
     * A missing or blank source becomes "unknown"; any other is kept, trimmed.
     */
    public static String validatedImportantDaySource(String raw) {
        return TextUtils.isEmpty(raw) || raw.trim().isEmpty() ? UNKNOWN_SOURCE : raw.trim();
    }

    /**
     * True only when the visible source differs from the one recorded before.
     */
    public boolean markImportantDayVisible(String source) {
        if (TextUtils.equals(visibleImportantDaySource, source)) return false;
        visibleImportantDaySource = source;
        return true;
    }
}
