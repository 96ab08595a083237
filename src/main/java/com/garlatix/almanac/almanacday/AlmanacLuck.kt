/*
 * Enumerates three luck marks, each carrying a single-character display label.
 */
package com.garlatix.almanac.almanacday

/**
 * 吉凶标记
 */
enum class AlmanacLuck(val label: String) {
    GOOD("吉"),
    BAD("凶"),
    NEUTRAL("平")
}
