/*
 * Defines exactly four tones, so a when expression over them can be exhaustive without an else
 * branch.
 */
package com.garlatix.almanac.almanacday

enum class DetailTone { NORMAL, GOOD, BAD, MUTED }
