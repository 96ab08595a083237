package com.garlatix.almanac.almanacday

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.garlatix.almanac.AlmanacHomeActivity
import com.garlatix.almanac.almanacday.parts.AdviceCounterStrip
import com.garlatix.almanac.almanacday.parts.AlmanacDetailList
import com.garlatix.almanac.almanacday.parts.AlmanacTextRole
import com.garlatix.almanac.almanacday.parts.applyPaperType
import com.garlatix.almanac.almanacday.parts.dp
import com.garlatix.almanac.almanacday.parts.hairline
import com.garlatix.almanac.almanacday.parts.ornatePaper
import com.garlatix.almanac.almanacday.parts.stampChip
import com.garlatix.almanac.almanacday.parts.top
import com.garlatix.almanac.databinding.CardTodayFortuneBinding
import com.garlatix.almanac.fortune.FortuneCardBinder
import com.weikaiyun.fragmentation.SupportFragment
import java.time.LocalDate

/**
 * 黄历 tab: one day's almanac from [TymeAlmanacDayApi], mapped by [AlmanacDayMapper] and drawn with
 * the paper parts, plus the day's fortune card.
 */
class AlmanacDayScreen : SupportFragment() {
    private val api: AlmanacDayApi = TymeAlmanacDayApi()
    private var date: LocalDate = LocalDate.now()
    private var page: LinearLayout? = null
    private var fortuneCard: CardTodayFortuneBinding? = null

    companion object {
        @JvmStatic
        fun newInstance(): AlmanacDayScreen = AlmanacDayScreen()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFF7EEDC.toInt())
            setPadding(dp(context, 12), dp(context, 12), dp(context, 12), dp(context, 12))
        }
        page = column
        fortuneCard = CardTodayFortuneBinding.inflate(inflater, column, false)
        render()
        return ScrollView(context).apply { addView(column) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        page = null
        fortuneCard = null
    }

    /** Shows this date; before the view exists it is kept until then. */
    fun showDate(date: LocalDate) {
        this.date = date
        render()
    }

    fun refreshTodayFortuneCard() {
        val card = fortuneCard ?: return
        val context = context ?: return
        val day = org.joda.time.LocalDate(date.year, date.monthValue, date.dayOfMonth)
        FortuneCardBinder.bind(card.root, FortuneCardBinder.build(context, day),
            FortuneCardBinder.isUnlocked(context, day), {
                (activity as? AlmanacHomeActivity)?.showRewardFortuneFromEntry()
            }, { refreshTodayFortuneCard() })
    }

    private fun render() {
        val column = page ?: return
        val context = column.context
        val model = AlmanacDayMapper.toPageModel(api.fetchDay(AlmanacDayQuery(date.toString())).data)
        column.removeAllViews()

        column.addView(text(model.navTitle, AlmanacTextRole.PAGE_TITLE, 0xFF8E1B14.toInt()))
        column.addView(text(model.slogan, AlmanacTextRole.HELPER, 0xFF6B5B4E.toInt()), top(dp(context, 2)))

        val hero = card().apply {
            addView(text(model.hero.monthText + "  " + model.hero.weekday, AlmanacTextRole.GROUP_TITLE, 0xFF2B1A12.toInt()))
            addView(text(model.hero.dayNumber, AlmanacTextRole.HERO_DAY, 0xFF8E1B14.toInt()))
            addView(text(model.hero.lunarText, AlmanacTextRole.FIELD_VALUE, 0xFF2B1A12.toInt()))
            model.hero.termBadge?.let { addView(stampChip(context, it, 0xFF9B6B2D.toInt(), 0xFFFFF4DC.toInt()), wrap()) }
        }
        column.addView(hero, top(dp(context, 12)))

        val summary = card().apply {
            addView(text(model.summary.cycleText, AlmanacTextRole.FIELD_VALUE, 0xFF2B1A12.toInt()))
            addView(text("宜：" + model.summary.goodSentence, AlmanacTextRole.FIELD_VALUE, 0xFF2D7138.toInt()))
            listOfNotNull(model.summary.fiveElementText, model.summary.valueGodText, model.summary.clashText)
                .forEach { addView(text(it, AlmanacTextRole.HELPER, 0xFF4E3B2D.toInt())) }
        }
        column.addView(summary, top(dp(context, 12)))
        column.addView(AdviceCounterStrip(context).apply { bind(model.counters) }, top(dp(context, 12)))

        val actions = card().apply {
            addView(text("宜  " + model.actionCards.favorable.joinToString(" "), AlmanacTextRole.FIELD_VALUE, 0xFF2D7138.toInt()))
            addView(hairline(context), top(dp(context, 8)))
            addView(text("忌  " + model.actionCards.cautious.joinToString(" "), AlmanacTextRole.FIELD_VALUE, 0xFFB9251B.toInt()), top(dp(context, 8)))
        }
        column.addView(actions, top(dp(context, 12)))

        if (model.holidayTags.isNotEmpty()) {
            val tags = LinearLayout(context)
            model.holidayTags.forEach { tags.addView(stampChip(context, it, 0xFF9B6B2D.toInt(), 0xFFFFF4DC.toInt())) }
            column.addView(tags, top(dp(context, 12)))
        }
        column.addView(AlmanacDetailList(context).apply { bind(model.detailRows) }, top(dp(context, 12)))
        column.addView(text("彭祖百忌：" + model.classicalHint, AlmanacTextRole.HELPER, 0xFF4E3B2D.toInt()), top(dp(context, 12)))

        val hours = card().apply {
            addView(text("时辰吉凶", AlmanacTextRole.SECTION_TITLE, 0xFF2B1A12.toInt()))
            model.hourBlocks.forEach { hour ->
                val color = when (hour.luck) {
                    AlmanacLuck.GOOD -> 0xFF2D7138.toInt()
                    AlmanacLuck.BAD -> 0xFFB9251B.toInt()
                    AlmanacLuck.NEUTRAL -> 0xFF6B5B4E.toInt()
                }
                addView(text("${hour.title} ${hour.time} ${hour.cycle.orEmpty()} ${hour.luck.label}", AlmanacTextRole.FIELD_LABEL, color), top(dp(context, 6)))
                addView(text("宜 " + hour.recommends.joinToString(" ") + "  忌 " + hour.avoids.joinToString(" "), AlmanacTextRole.HELPER, 0xFF6B5B4E.toInt()))
            }
        }
        column.addView(hours, top(dp(context, 12)))

        fortuneCard?.let { column.addView(it.root, top(dp(context, 12))) }
        refreshTodayFortuneCard()
    }

    private fun card(): LinearLayout = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.VERTICAL
        background = ornatePaper(context, 12)
        setPadding(dp(context, 16), dp(context, 14), dp(context, 16), dp(context, 14))
    }

    private fun text(value: String, role: AlmanacTextRole, color: Int): TextView = TextView(requireContext()).apply {
        text = value
        applyPaperType(this, role, color)
    }

    private fun wrap() = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}
