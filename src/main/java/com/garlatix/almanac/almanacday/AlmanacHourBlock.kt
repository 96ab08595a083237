/*
 * Describes one named hour block; only cycle may be omitted, and it defaults to null.
 */
package com.garlatix.almanac.almanacday

data class AlmanacHourBlock(
    val name: String,
    val range: String,
    val cycle: String? = null,
    val luck: AlmanacLuck,
    val recommends: List<String>,
    val avoids: List<String>
)
