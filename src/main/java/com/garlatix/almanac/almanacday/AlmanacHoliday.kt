/*
 * Holds optional holiday data; every field defaults to null, so both Boolean flags can also be
 * unknown.
 */
package com.garlatix.almanac.almanacday

data class AlmanacHoliday(
    val name: String? = null,
    val isWorkday: Boolean? = null,
    val isRestDay: Boolean? = null,
    val label: String? = null,
    val countdownText: String? = null
)
