/*
 * Holds one label and value row for display, with tone defaulting to NORMAL.
 */
package com.garlatix.almanac.almanacday

data class AlmanacDetailRowModel(
    val label: String,
    val value: String,
    val tone: DetailTone = DetailTone.NORMAL
)
