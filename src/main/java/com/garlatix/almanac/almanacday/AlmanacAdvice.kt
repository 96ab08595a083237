/*
 * Pairs favorable and cautious string lists with one summary string for each list.
 */
package com.garlatix.almanac.almanacday

data class AlmanacAdvice(
    val favorable: List<String>,
    val cautious: List<String>,
    val favorableSummary: String,
    val cautiousSummary: String,
)
