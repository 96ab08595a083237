/*
 * Holds clash text, with an optional target and direction that both default to null.
 */
package com.garlatix.almanac.almanacday

data class AlmanacClash(
    val text: String,
    val target: String? = null,
    val direction: String? = null,
)
