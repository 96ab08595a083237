package com.garlatix.almanac.almanacday

/**
 * 今日胎神
 */
data class AlmanacFetus(
    val text: String
)
