/*
 * Holds optional five-element data for a day; both fields default to null.
 */
package com.garlatix.almanac.almanacday

data class AlmanacFiveElement(
    val dayElement: String? = null,
    val sound: String? = null
)
