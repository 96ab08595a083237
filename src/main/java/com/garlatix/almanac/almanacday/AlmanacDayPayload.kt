/*
 * Holds one day's almanac data, grouped by section, as an immutable input to
 * AlmanacDayMapper.toPageModel. Only holiday, fetus and constellation may be null, and
 * constellation defaults to null when omitted.
 */
package com.garlatix.almanac.almanacday

data class AlmanacDayPayload(
    val requestDate: String,
    val display: AlmanacDisplay,
    val solar: AlmanacSolar,
    val lunar: AlmanacLunar,
    val cycle: AlmanacCycle,
    val seasonal: AlmanacSeasonal,
    val holiday: AlmanacHoliday?,
    val advice: AlmanacAdvice,
    val quickStats: AlmanacQuickStats,
    val spirits: AlmanacSpirits,
    val fiveElement: AlmanacFiveElement,
    val clash: AlmanacClash,
    val stars: AlmanacStars,
    val fetus: AlmanacFetus?,
    val classical: AlmanacClassical,
    val hours: List<AlmanacHourBlock>,
    val source: AlmanacSource,
    val constellation: String? = null
)
