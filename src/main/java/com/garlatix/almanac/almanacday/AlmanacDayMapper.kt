/*
 * Flattens one AlmanacDayPayload into an AlmanacPageModel for display in a single pass, with no
 * shared state or call order to respect. Blank or null text mostly becomes the placeholder "暂无"
 * through ifBlank or orFallback, though a few summary fields stay nullable. Detail rows go through
 * row, and listOfNotNull drops the optional fetus and twenty-eight-star rows when their text is
 * absent. The private helpers names and limit trim spirit and advice lists before they reach the
 * counter and action-card models.
 */
package com.garlatix.almanac.almanacday

object AlmanacDayMapper {
    /**
     * The summary prefers fiveElement.sound over cycle.sound, while the detail row reverses that
     * order. A holiday label equal to "普通工作日" is left out of the tags. The countdown is shown only
     * when isRestDay is true or the name is non-blank, and blank tags are filtered out. The
     * twenty-eight star row reads "name（label）" when luck exists, otherwise just the name.
     */
    fun toPageModel(payload: AlmanacDayPayload): AlmanacPageModel = AlmanacPageModel(
        navTitle = payload.display.pageTitle,
        slogan = payload.display.slogan.ifBlank { "暂无" },
        hero = AlmanacHeroModel(
            monthText = payload.display.heroMonthText,
            dayNumber = payload.display.heroNumber,
            weekday = payload.display.weekdayText,
            lunarText = payload.display.lunarDateText,
            termBadge = payload.seasonal.term
        ),
        summary = AlmanacSummaryModel(
            cycleText = payload.cycle.fullText,
            goodSentence = payload.advice.favorableSummary.ifBlank { "暂无" },
            fiveElementText = payload.fiveElement.sound ?: payload.cycle.sound,
            valueGodText = payload.stars.valueGod?.let { "${it.name}（${it.luck.label}）" },
            clashText = payload.clash.text.takeIf { it.isNotBlank() }
        ),
        counters = AlmanacCounterModel(
            favorableCount = payload.quickStats.favorableCount,
            cautiousCount = payload.quickStats.cautiousCount,
            goodSpiritText = names(payload.spirits.good),
            badSpiritText = names(payload.spirits.bad)
        ),
        actionCards = AlmanacActionCardsModel(
            favorable = limit(payload.advice.favorable),
            cautious = limit(payload.advice.cautious)
        ),
        detailRows = listOfNotNull(
            row("干支", payload.cycle.fullText),
            row("生肖", payload.lunar.zodiac.orFallback()),
            row("星座", payload.constellation.orFallback()),
            row("节气", payload.seasonal.term.orFallback()),
            row("七十二候", payload.seasonal.phenology.orFallback()),
            row("月相", payload.lunar.phase.orFallback()),
            row("五行纳音", (payload.cycle.sound ?: payload.fiveElement.sound).orFallback()),
            row("冲煞", payload.clash.text.orFallback(), DetailTone.BAD),
            row("值神", payload.stars.valueGod?.let { "${it.name}（${it.luck.label}）" }.orFallback()),
            row("建除十二神", payload.stars.duty.orFallback()),
            row("吉神宜趋", payload.spirits.good.joinToString("、").ifBlank { "暂无" }, DetailTone.GOOD),
            row("凶神宜忌", payload.spirits.bad.joinToString("、").ifBlank { "暂无" }, DetailTone.BAD),
            payload.fetus?.text?.takeIf(String::isNotBlank)?.let { row("今日胎神", it) },
            payload.stars.twentyEight?.let { it.luck?.let { luck -> "${it.name}（${luck.label}）" } ?: it.name }
                ?.takeIf(String::isNotBlank)?.let { row("二十八星宿", it) }
        ),
        holidayTags = listOfNotNull(
            payload.holiday?.label?.takeUnless { it == "普通工作日" },
            payload.holiday?.takeIf { it.isRestDay == true || !it.name.isNullOrBlank() }?.countdownText
        ).filter(String::isNotBlank),
        classicalHint = payload.classical.pengzu.fullText.ifBlank { "暂无" },
        hourBlocks = payload.hours.map {
            // Each hour block is copied field for field in payload order, so an empty hours list
            // gives an empty list.
            AlmanacHourModel(
                title = it.name,
                time = it.range,
                cycle = it.cycle,
                luck = it.luck,
                recommends = it.recommends,
                avoids = it.avoids
            )
        }
    )

    /**
     * Keeps at most three names, joined by spaces, so ["a","b","c","d"] gives "a b c". An empty
     * list becomes "暂无".
     */
    private fun names(items: List<String>): String = items.take(3).joinToString(" ").ifBlank { "暂无" }
    /**
     * Lists longer than eight keep the first eight plus a "更多" entry, so ten items become nine.
     * Exactly eight stay unchanged.
     */
    private fun limit(items: List<String>): List<String> = if (items.size > 8) items.take(8) + "更多" else items
    private fun row(label: String, value: String, tone: DetailTone = DetailTone.NORMAL) = AlmanacDetailRowModel(label, value, tone)
    /**
     * Null, empty or whitespace-only strings all become "暂无".
     */
    private fun String?.orFallback(): String = if (isNullOrBlank()) "暂无" else this
}
