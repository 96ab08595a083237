/*
 * Carries summary texts: cycleText and goodSentence are always required, and the other three may
 * be null.
 */
package com.garlatix.almanac.almanacday

data class AlmanacSummaryModel(
    val cycleText: String,
    val goodSentence: String,
    val fiveElementText: String?,
    val valueGodText: String?,
    val clashText: String?
)
