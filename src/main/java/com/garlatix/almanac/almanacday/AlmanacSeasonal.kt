/*
 * Holds three optional text values for a day, each null by default when it is not given.
 */
package com.garlatix.almanac.almanacday

data class AlmanacSeasonal(
    val term: String? = null,
    val termDayText: String? = null,
    val phenology: String? = null
)
