/*
 * Groups three required, non-null strings: an engine name, an API version and a generation time.
 */
package com.garlatix.almanac.almanacday

data class AlmanacSource(
    val engine: String,
    val apiVersion: String,
    val generatedAt: String
)
