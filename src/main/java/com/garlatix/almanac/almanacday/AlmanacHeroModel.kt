/*
 * Holds the header text for a day; only the term badge may be null.
 */
package com.garlatix.almanac.almanacday

data class AlmanacHeroModel(
    val monthText: String,
    val dayNumber: String,
    val weekday: String,
    val lunarText: String,
    val termBadge: String?
)
