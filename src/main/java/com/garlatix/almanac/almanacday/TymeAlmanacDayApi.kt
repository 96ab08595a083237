/*
 * Builds one day's almanac response from a query date using the tyme library's calendar types.
 * fetchDay parses the date, converts it to a SolarDay, then a LunarDay and its sixty-cycle day,
 * and reads terms, festivals, holidays, gods, taboos, stars and clash data from them. Private
 * helpers turn library objects into plain strings and AlmanacLuck values, and build the twelve
 * double-hour blocks. The only stored state is the fixed hourRanges list, so calls do not depend
 * on each other; only the fallback date and generatedAt read the system clock.
 */
package com.garlatix.almanac.almanacday

import com.tyme.culture.God
import com.tyme.culture.Taboo
import com.tyme.lunar.LunarDay
import com.tyme.lunar.LunarHour
import com.tyme.solar.SolarDay
import com.garlatix.almanac.FestivalDisplayPolicy
import java.time.LocalDate
import java.time.OffsetDateTime

class TymeAlmanacDayApi : AlmanacDayApi {

    /**
     * A date that fails to parse does not produce an error response; the day shown is then the
     * system clock's current date.
     */
    override fun fetchDay(query: AlmanacDayQuery): AlmanacDayResponse {
        // Any parse failure falls back to today, including an impossible date such as
        // "2024-02-30", which LocalDate.parse rejects.
        val currentDate = runCatching { LocalDate.parse(query.date) }.getOrElse { LocalDate.now() }
        val solarDay = SolarDay.fromYmd(currentDate.year, currentDate.monthValue, currentDate.dayOfMonth)
        val lunarDay = solarDay.lunarDay
        val sixtyCycleDay = lunarDay.sixtyCycleDay
        // Despite its name, zodiac holds the year's sixty-cycle name, used in yearText and the
        // cycle block; the animal sign is read separately through earthBranch.zodiac for
        // lunar.zodiac.
        val zodiac = sixtyCycleDay.year.name
        val month = sixtyCycleDay.month.name
        val day = lunarDay.sixtyCycle.name
        // dayIndex is zero-based, so the text adds one: a dayIndex of 0 is shown as "第1天". The
        // same applies to the phenology day.
        val termDay = solarDay.termDay
        val legalHoliday = solarDay.legalHoliday
        val solarFestival = solarDay.festival
        val lunarFestival = lunarDay.festival
        // The policy result may be null, which the fallbacks below handle.
        val legalHolidayLabel = FestivalDisplayPolicy.legalHolidayLabel(
            legalHoliday?.name,
            legalHoliday?.isWork == true,
            solarFestival?.name,
            lunarFestival?.name
        )
        // The holiday name comes first from the policy label, then the solar festival, then the
        // lunar festival.
        val holidayName = legalHolidayLabel ?: (solarFestival?.name ?: lunarFestival?.name)
        // Branch order sets precedence: a make-up workday wins over any festival, and weekends are
        // only checked when no holiday or festival applies.
        val statusLabel = when {
            legalHoliday?.isWork == true -> {
                "调休上班"
            }
            // The label "法定休息日" is kept as is, while any other label gets "休" appended; for
            // example, "春节" becomes "春节休".
            !legalHolidayLabel.isNullOrBlank() -> {
                if (legalHolidayLabel == "法定休息日") {
                    legalHolidayLabel
                } else {
                    "${legalHolidayLabel}休"
                }
            }
            // A null festival makes the safe-call chain null, which isNullOrBlank treats as blank,
            // so the branch is skipped.
            !solarFestival?.name.isNullOrBlank() -> solarFestival?.name
            !lunarFestival?.name.isNullOrBlank() -> lunarFestival?.name
            (currentDate.dayOfWeek.value >= 6) -> "普通休息日"
            else -> "普通工作日"
        }

        val gods = lunarDay.gods
        // Matching is by exact luck name, so a god whose luck is neither "吉" nor "凶" appears in
        // neither list.
        val auspiciousGods = godsByLuck(gods, "吉")
        val inauspiciousGods = godsByLuck(gods, "凶")
        val recommendations = tabooNames(lunarDay.recommends)
        val avoids = tabooNames(lunarDay.avoids)
        // The nayin name is reused by both cycle.sound and fiveElement.sound.
        val nayin = lunarDay.sixtyCycle.sound.name
        // The clash animal comes from the branch opposite the day's earth branch.
        val clashZodiac = lunarDay.sixtyCycle.earthBranch.opposite.zodiac.name
        val sha = lunarDay.sixtyCycle.earthBranch.ominous.name
        val twelveStar = lunarDay.twelveStar
        val twentyEight = lunarDay.twentyEightStar
        val pengZu = lunarDay.sixtyCycle.pengZu
        val pengZuHeavenStem = pengZu.pengZuHeavenStem.name
        val pengZuEarthBranch = pengZu.pengZuEarthBranch.name

        // Any response returned here carries code 200 and "success".
        return AlmanacDayResponse(
            code = 200,
            message = "success",
            data = AlmanacDayPayload(
                requestDate = currentDate.toString(),
                display = AlmanacDisplay(
                    pageTitle = "黄历",
                    slogan = buildSlogan(solarDay, lunarDay),
                    dateTitle = "${currentDate.year}年${currentDate.monthValue}月${currentDate.dayOfMonth}日",
                    weekdayText = currentDate.weekday(),
                    lunarDateText = "农历${lunarDay.lunarMonth.name}${lunarDay.name}",
                    heroNumber = currentDate.dayOfMonth.toString(),
                    heroMonthText = "${currentDate.year}年${currentDate.monthValue}月"
                ),
                solar = AlmanacSolar(
                    year = currentDate.year,
                    month = currentDate.monthValue,
                    day = currentDate.dayOfMonth,
                    weekday = currentDate.weekday()
                ),
                lunar = AlmanacLunar(
                    yearText = "${zodiac}年",
                    monthText = lunarDay.lunarMonth.name,
                    dayText = lunarDay.name,
                    fullText = "农历${lunarDay.lunarMonth.name}${lunarDay.name}",
                    zodiac = sixtyCycleDay.year.earthBranch.zodiac.name,
                    phase = lunarDay.phase.name
                ),
                cycle = AlmanacCycle(
                    year = zodiac,
                    month = month,
                    day = day,
                    fullText = "$zodiac · $month · $day",
                    sound = nayin
                ),
                seasonal = AlmanacSeasonal(
                    term = termDay.solarTerm.name,
                    termDayText = "${termDay.solarTerm.name}第${termDay.dayIndex + 1}天",
                    phenology = "${solarDay.phenologyDay.name}第${solarDay.phenologyDay.dayIndex + 1}天"
                ),
                holiday = AlmanacHoliday(
                    holidayName,
                    if (legalHoliday != null) legalHoliday.isWork else (currentDate.dayOfWeek.value < 6),
                    if (legalHoliday != null) !legalHoliday.isWork else (currentDate.dayOfWeek.value >= 6),
                    statusLabel,
                    null
                ),
                advice = AlmanacAdvice(
                    favorable = recommendations,
                    cautious = avoids,
                    favorableSummary = summarize(recommendations),
                    cautiousSummary = summarize(avoids)
                ),
                quickStats = AlmanacQuickStats(
                    favorableCount = recommendations.size,
                    cautiousCount = avoids.size,
                    goodSpiritLead = auspiciousGods.firstOrNull(),
                    badSpiritLead = inauspiciousGods.firstOrNull()
                ),
                spirits = AlmanacSpirits(
                    good = auspiciousGods,
                    bad = inauspiciousGods
                ),
                fiveElement = AlmanacFiveElement(
                    sound = nayin
                ),
                clash = AlmanacClash(
                    text = "冲$clashZodiac 煞$sha",
                    target = clashZodiac,
                    direction = sha
                ),
                stars = AlmanacStars(
                    valueGod = AlmanacValueGod(
                        name = twelveStar.name,
                        luck = luckOf(twelveStar.ecliptic.luck.name)
                    ),
                    duty = lunarDay.duty.name,
                    twentyEight = AlmanacTwentyEight(
                        name = twentyEight.name,
                        luck = luckOf(twentyEight.luck.name)
                    )
                ),
                fetus = AlmanacFetus(lunarDay.fetusDay.name),
                classical = AlmanacClassical(
                    pengzu = AlmanacPengzu(
                        stemHint = pengZuHeavenStem,
                        branchHint = pengZuEarthBranch,
                        fullText = "$pengZuHeavenStem，$pengZuEarthBranch。"
                    )
                ),
                hours = hours(lunarDay),
                source = AlmanacSource(
                    engine = "tyme4j",
                    apiVersion = "1.4.7",
                    generatedAt = OffsetDateTime.now().toString()
                ),
                constellation = constellationLabel(solarDay.constellation.name)
            )
        )
    }

    /**
     * Produces twelve blocks, one per hourRanges entry, with each range paired with the hour at
     * the same index.
     */
    private fun hours(lunarDay: LunarDay): List<AlmanacHourBlock> {
        // tyme4j gives 13 hours, 00:00 (early 子) to 23:00 (late 子); each slot of hourRanges, which
        // starts at 23:00, reads the hour it names: the late 子 hour, then 丑 to 亥.
        val dayHours = lunarDay.hours
        // Slot 0 reads the last entry, and slots 1 to 11 read the same index; for example, slot 0
        // reads dayHours[12] and slot 5 reads dayHours[5]. Fewer than twelve entries in
        // lunarDay.hours would make this indexing throw.
        return hourRanges.indices.map { dayHours[if (it == 0) dayHours.lastIndex else it] }.mapIndexed { index, hour ->
            val recommendations = tabooNames(hour.recommends)
            val avoids = tabooNames(hour.avoids)
            AlmanacHourBlock(
                name = hour.name,
                range = hourRanges.getOrElse(index) { "" },
                cycle = hour.sixtyCycle.name,
                luck = hourLuck(hour),
                recommends = recommendations,
                avoids = avoids
            )
        }
    }

    // An hour is only good or bad when the twelve-star and minor-ren verdicts agree.
    private fun hourLuck(hour: LunarHour): AlmanacLuck = when {
        // A mixed verdict, such as "吉" for the twelve-star and "凶" for the minor-ren, falls to
        // NEUTRAL, as does any other luck name.
        hour.twelveStar.ecliptic.luck.name == "吉" &&
            hour.minorRen.luck.name == "吉" -> AlmanacLuck.GOOD
        hour.twelveStar.ecliptic.luck.name == "凶" &&
            hour.minorRen.luck.name == "凶" -> AlmanacLuck.BAD
        else -> AlmanacLuck.NEUTRAL
    }

    /**
     * A null list gives an empty result; blank names are dropped, while order and duplicates are
     * kept.
     */
    private fun tabooNames(source: List<Taboo>?): List<String> {
        return (source ?: emptyList()).mapNotNull { taboo ->
            taboo.name.takeUnless { it.isBlank() }
        }
    }

    private fun godsByLuck(source: List<God>, luck: String): List<String> {
        return source.filter { it.luck.name == luck }.map(God::getName)
    }

    /**
     * Joins at most the first four items with "、". An empty list gives an empty string, and five
     * items show only four.
     */
    private fun summarize(items: List<String>): String {
        return items.take(4).joinToString("、")
    }

    /**
     * listOfNotNull drops nulls and distinct removes repeated names before the first three are
     * kept. The duty name therefore only appears when an earlier entry was null or a duplicate.
     */
    private fun buildSlogan(solarDay: SolarDay, lunarDay: LunarDay): String {
        return listOfNotNull(
            solarDay.termDay.solarTerm.name,
            solarDay.phenologyDay.name,
            lunarDay.twelveStar.name,
            lunarDay.duty.name,
        ).distinct().take(3).joinToString(" · ")
    }

    /**
     * Only the exact strings "吉" and "凶" map to GOOD or BAD; every other name becomes NEUTRAL.
     */
    private fun luckOf(name: String): AlmanacLuck = when (name) {
        "吉" -> AlmanacLuck.GOOD
        "凶" -> AlmanacLuck.BAD
        else -> AlmanacLuck.NEUTRAL
    }

    /**
     * A null or all-whitespace name gives an empty string rather than just "座".
     */
    private fun constellationLabel(name: String?): String {
        val text = name?.trim().orEmpty()
        if (text.isEmpty()) return ""
        // The suffix is added only once: "白羊" becomes "白羊座", and "白羊座" is returned unchanged.
        return if (text.endsWith("座")) text else "${text}座"
    }

    /**
     * Subtracting one from dayOfWeek.value turns it into a list index, so Monday (1) maps to index
     * 0 and Sunday (7) to index 6.
     */
    private fun LocalDate.weekday(): String {
        return listOf("星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日")[dayOfWeek.value - 1]
    }

    // Clock ranges of the twelve double-hours, starting with the first one at 23:00.
    private val hourRanges = listOf(
        "23:00-00:59",
        "01:00-02:59",
        "03:00-04:59",
        "05:00-06:59",
        "07:00-08:59",
        "09:00-10:59",
        "11:00-12:59",
        "13:00-14:59",
        "15:00-16:59",
        "17:00-18:59",
        "19:00-20:59",
        "21:00-22:59"
    )
}
