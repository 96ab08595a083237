/*
 * Builds a horizontal strip of four equal-width cells separated by thin vertical lines, and fills
 * them from an AlmanacCounterModel. The strip and all cell views are created once in init, and
 * each bind call only rewrites text, icons and visibility, so it can be repeated on the same
 * views. The first two cells show a count with a unit and a caption in a given tone. The last two
 * hide the count row and show wrapped text under the icon.
 */
package com.garlatix.almanac.almanacday.parts

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garlatix.almanac.R
import com.garlatix.almanac.almanacday.AlmanacCounterModel

internal class AdviceCounterStrip(context: Context) : LinearLayout(context) {
    /**
     * bind addresses cells 0 to 3 by index, so changing this count means changing bind as well.
     */
    private val cells = List(4) { CounterCell(context) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        background = ornatePaper(context, 18)
        setPadding(dp(context, 10), dp(context, 10), dp(context, 10), dp(context, 10))
        // Each cell gets width 0 with weight 1, so the four share the strip width equally. A 1dp
        // by 72dp line goes only between neighbours, giving three separators for four cells.
        cells.forEachIndexed { index, cell ->
            addView(cell, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            if (index != cells.lastIndex) addView(verticalLine(context), LayoutParams(dp(context, 1), dp(context, 72)))
        }
    }

    fun bind(model: AlmanacCounterModel) {
        // Counts are shown through toString, so zero appears as "0". The tone colours the number
        // and its unit, while the caption below keeps a fixed dark colour.
        cells[0].bindSeal(R.drawable.almanac_summary_yi, model.favorableCount.toString(), "项", "宜事", 0xFF2D7138.toInt())
        cells[1].bindSeal(R.drawable.almanac_summary_shen, model.cautiousCount.toString(), "项", "忌事", 0xFFB9251B.toInt())
        cells[2].bindLabel(R.drawable.almanac_summary_jishen, model.goodSpiritText)
        cells[3].bindLabel(R.drawable.almanac_summary_xiongsha, model.badSpiritText)
    }

    private class CounterCell(context: Context) : LinearLayout(context) {
        private val icon = ImageView(context)
        private val leadRow = LinearLayout(context)
        private val lead = TextView(context)
        private val unit = TextView(context)
        private val sub = TextView(context)

        init {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            setPadding(dp(context, 2), 0, dp(context, 2), 0)
            minimumHeight = dp(context, 104)
            icon.adjustViewBounds = true
            icon.scaleType = ImageView.ScaleType.FIT_CENTER
            leadRow.orientation = HORIZONTAL
            leadRow.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            lead.gravity = Gravity.CENTER
            unit.gravity = Gravity.BOTTOM
            sub.gravity = Gravity.CENTER
            addView(icon)
            leadRow.addView(lead)
            leadRow.addView(unit)
            addView(leadRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dp(context, 3) })
            addView(sub, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = dp(context, 2) })
        }

        /**
         * Rows hidden by bindLabel are made visible again here, so a cell can switch from label
         * mode back to count mode.
         */
        fun bindSeal(
            iconRes: Int,
            countText: String,
            unitText: String,
            subText: String,
            tone: Int
        ) {
            icon.setImageResource(iconRes)
            val sealSize = dp(context, 46)
            val sealHeight = dp(context, 46)
            updateIconSize(sealSize, sealHeight)
            leadRow.visibility = VISIBLE
            lead.text = countText
            applyPaperType(lead, AlmanacTextRole.PAGE_TITLE, tone)
            unit.text = unitText
            applyPaperType(unit, AlmanacTextRole.HELPER, tone)
            sub.text = subText
            applyPaperType(sub, AlmanacTextRole.HELPER, 0xFF2B1A12.toInt())
        }

        fun bindLabel(iconRes: Int, text: String) {
            icon.setImageResource(iconRes)
            val iconSize = dp(context, 46)
            updateIconSize(iconSize, iconSize)
            // GONE takes the count row out of layout, so the text sits directly under the icon.
            // lead and unit keep whatever text they last held.
            leadRow.visibility = GONE
            sub.text = compactSpiritLines(text)
            applyPaperType(sub, AlmanacTextRole.FIELD_VALUE, 0xFF2B1A12.toInt())
        }

        /**
         * Inside CounterCell, LayoutParams means LinearLayout.LayoutParams. The icon's existing
         * params are reused when they are of that type, and new ones are created otherwise.
         * Reassigning them asks the layout to measure the icon again.
         */
        private fun updateIconSize(width: Int, height: Int) {
            val nextParams = icon.layoutParams as? LayoutParams ?: LayoutParams(width, height)
            nextParams.width = width
            nextParams.height = height
            icon.layoutParams = nextParams
        }

        // Three or more terms: first term on its own line, the rest joined below it.
        private fun compactSpiritLines(text: String): String {
            // Splitting is on single spaces only, so runs of spaces leave blank pieces, which are
            // dropped. Tabs and newlines are not split. For example "A B" becomes "A\nB", and "A"
            // stays "A". Blank input leaves no parts, and ifBlank then returns the original text
            // unchanged.
            val parts = text.split(" ").filter { it.isNotBlank() }
            return when {
                parts.size >= 3 -> parts.first() + "\n" + parts.drop(1).joinToString(" ")
                else -> parts.joinToString("\n").ifBlank { text }
            }
        }
    }
}
