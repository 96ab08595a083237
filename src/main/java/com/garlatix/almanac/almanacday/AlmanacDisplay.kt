/*
 * Groups the preformatted text for one almanac day page; every field is a required, non-null
 * string.
 */
package com.garlatix.almanac.almanacday

data class AlmanacDisplay(
    val pageTitle: String,
    val slogan: String,
    val dateTitle: String,
    val weekdayText: String,
    val lunarDateText: String,
    val heroNumber: String,
    val heroMonthText: String
)
