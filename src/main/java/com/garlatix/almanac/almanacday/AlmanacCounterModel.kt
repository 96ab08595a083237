/*
 * Holds favorable and cautious counts alongside good-spirit and bad-spirit text strings.
 */
package com.garlatix.almanac.almanacday

data class AlmanacCounterModel(
    val favorableCount: Int,
    val cautiousCount: Int,
    val goodSpiritText: String,
    val badSpiritText: String,
)
