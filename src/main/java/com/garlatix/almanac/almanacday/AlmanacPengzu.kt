package com.garlatix.almanac.almanacday

/**
 * 彭祖时日禁忌提示信息
 * @param stemHint 天干提示
 * @param branchHint 地支提示
 * @param fullText 完整文案
 */
data class AlmanacPengzu(
    val stemHint: String? = null,
    val branchHint: String? = null,
    val fullText: String
)
