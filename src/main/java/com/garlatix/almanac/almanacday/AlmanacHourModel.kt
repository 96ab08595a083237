package com.garlatix.almanac.almanacday

/**
 * 时辰吉凶条目
 */
data class AlmanacHourModel(
    val title: String,
    val time: String,
    val cycle: String?,
    val luck: AlmanacLuck,
    val recommends: List<String>,
    val avoids: List<String>
)
