/*
 * Pairs a required name with a required luck; unlike AlmanacTwentyEight, luck here can never be
 * null.
 */
package com.garlatix.almanac.almanacday

data class AlmanacValueGod(
    val name: String,
    val luck: AlmanacLuck
)
