/*
 * Pairs a required name with an optional luck value that is null unless given.
 */
package com.garlatix.almanac.almanacday

data class AlmanacTwentyEight(
    val name: String,
    val luck: AlmanacLuck? = null
)
