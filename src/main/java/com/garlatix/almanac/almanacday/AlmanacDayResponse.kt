/*
 * Wraps an AlmanacDayPayload together with an integer code and a message string.
 */
package com.garlatix.almanac.almanacday

data class AlmanacDayResponse(
    val code: Int,
    val message: String,
    val data: AlmanacDayPayload,
)
