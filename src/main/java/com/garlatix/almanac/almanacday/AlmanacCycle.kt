/*
 * Holds year, month, day and full text; sound and hour are optional, defaulting to null.
 */
package com.garlatix.almanac.almanacday

data class AlmanacCycle(
    val year: String,
    val month: String,
    val day: String,
    val fullText: String,
    val sound: String? = null,
    val hour: String? = null,
)
