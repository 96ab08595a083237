/*
 * Holds a date as three required integers plus a required weekday string, with no defaults.
 */
package com.garlatix.almanac.almanacday

data class AlmanacSolar(
    val year: Int,
    val month: Int,
    val day: Int,
    val weekday: String
)
