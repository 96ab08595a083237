/*
 * Pairs two required string lists, good and bad; either list may still be empty.
 */
package com.garlatix.almanac.almanacday

data class AlmanacSpirits(
    val good: List<String>,
    val bad: List<String>
)
