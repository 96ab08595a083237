package com.garlatix.almanac.almanacday

/**
 * 宜忌快速统计信息
 * @param favorableCount 宜数量
 * @param cautiousCount 忌数量
 * @param goodSpiritLead 喜神建议
 * @param badSpiritLead 凶神建议
 */
data class AlmanacQuickStats(
    val favorableCount: Int,
    val cautiousCount: Int,
    val goodSpiritLead: String? = null,
    val badSpiritLead: String? = null
)
