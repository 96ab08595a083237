/*
 * Holds one day lookup: a date string, an optional hour left null unless given, and a scene
 * defaulting to "daily".
 */
package com.garlatix.almanac.almanacday

data class AlmanacDayQuery(
    val date: String,
    val hour: Int? = null,
    val scene: String = "daily",
)
