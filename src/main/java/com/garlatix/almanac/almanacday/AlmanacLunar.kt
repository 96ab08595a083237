package com.garlatix.almanac.almanacday

/**
 * 农历信息
 * @param yearText 农历年文本
 * @param monthText 农历月文本
 * @param dayText 农历日文本
 * @param fullText 完整显示的农历字符串
 */
data class AlmanacLunar(
    val yearText: String,
    val monthText: String,
    val dayText: String,
    val fullText: String,
    val zodiac: String? = null,
    val phase: String? = null
)
