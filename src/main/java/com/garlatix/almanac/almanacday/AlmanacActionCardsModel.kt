/*
 * Holds favorable and cautious string lists together as one immutable value with value-based
 * equality.
 */
package com.garlatix.almanac.almanacday

data class AlmanacActionCardsModel(
    val favorable: List<String>,
    val cautious: List<String>,
)
