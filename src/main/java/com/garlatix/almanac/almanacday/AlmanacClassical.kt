/*
 * Wraps a single AlmanacPengzu value in an immutable data class with value-based equality.
 */
package com.garlatix.almanac.almanacday

data class AlmanacClassical(
    val pengzu: AlmanacPengzu,
)
