package com.garlatix.almanac.almanacday

/**
 * 单日黄历聚合模型
 */
data class AlmanacPageModel(
    val navTitle: String,
    val slogan: String,
    val hero: AlmanacHeroModel,
    val summary: AlmanacSummaryModel,
    val counters: AlmanacCounterModel,
    val actionCards: AlmanacActionCardsModel,
    val detailRows: List<AlmanacDetailRowModel>,
    val holidayTags: List<String>,
    val classicalHint: String,
    val hourBlocks: List<AlmanacHourModel>
)
