/*
 * Builds a paper-styled card that shows one day's almanac details as a header, a grid of tiles,
 * labelled rows and wrapped chips. The constructor builds the fixed header (title, solar-term
 * badge, cycle line) and an empty sections container. bind finds each value by its label among the
 * row models and rebuilds every section inside that container. A missing or blank value becomes
 * the placeholder "暂无", which also decides whether the badge and the last section are shown.
 * Spirit lists are split into chips that the nested ChipWrapLayout places in rows, wrapping when a
 * row is full.
 */
package com.garlatix.almanac.almanacday.parts

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.garlatix.almanac.almanacday.AlmanacDetailRowModel
import com.garlatix.almanac.almanacday.DetailTone
import com.garlatix.almanac.almanacday.visual.SoftDividerView

import kotlin.math.max

internal class AlmanacDetailList(context: Context) : LinearLayout(context) {
    private val title = TextView(context)
    private val term = TextView(context)
    private val cycle = TextView(context)
    /**
     * Holds only the parts that bind rebuilds; the header views above it are created once and only
     * have their text updated.
     */
    private val sections = LinearLayout(context).apply {
        orientation = VERTICAL
    }

    init {
        orientation = VERTICAL
        background = ornatePaper(context, 12)
        setPadding(dp(context, 16), dp(context, 16), dp(context, 16), dp(context, 16))

        addView(LinearLayout(context).apply {
            orientation = HORIZONTAL
            gravity = Gravity.TOP
            title.text = "历法详解"
            applyPaperType(title, AlmanacTextRole.SECTION_TITLE, 0xFF2B1A12.toInt())
            term.gravity = Gravity.CENTER
            applyPaperType(term, AlmanacTextRole.CHIP, 0xFF9B6B2D.toInt())
            // The 30dp badge height set below keeps the badge a fixed height, whatever the title's
            // height.
            term.background = paperShape(0xFFFFF4DC.toInt(), dp(context, 16), 0xB8DAB878.toInt(), dp(context, 1))
            term.setPadding(dp(context, 12), dp(context, 4), dp(context, 12), dp(context, 5))
            // Weight 1 with zero width lets the title take all space the badge leaves, pushing the
            // badge to the right edge.
            addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(term, LayoutParams(LayoutParams.WRAP_CONTENT, dp(context, 30)))
        })
        applyPaperType(cycle, AlmanacTextRole.HELPER, 0xFF4E3B2D.toInt())
        addView(cycle, top(dp(context, 3)))
        addView(SoftDividerView(context), top(dp(context, 12)))

        addView(sections)
    }

    fun bind(rows: List<AlmanacDetailRowModel>) {
        // Clearing first keeps repeated bind calls from stacking duplicate sections.
        sections.removeAllViews()
        val solarTerm = bindValue(rows, "节气")
        term.text = solarTerm
        // GONE rather than INVISIBLE, so the header row closes up when there is no solar term.
        term.visibility = if (solarTerm == "暂无") GONE else VISIBLE
        cycle.text = bindValue(rows, "干支")

        sections.addView(section("基础历法").apply {
            addView(GridLayout(context).apply {
                columnCount = 2
                listOf(
                    "生肖" to bindValue(rows, "生肖"),
                    "星座" to bindValue(rows, "星座"),
                    "节气" to solarTerm,
                    "七十二候" to bindValue(rows, "七十二候"),
                    "月相" to bindValue(rows, "月相"),
                    "五行纳音" to bindValue(rows, "五行纳音"),
                ).forEach { (label, value) ->
                    addView(infoTile(label, value), GridLayout.LayoutParams().apply {
                        // Zero width plus a column weight of 1 splits each row evenly between the
                        // two columns; the six tiles fill three rows.
                        width = 0
                        columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                        setMargins(dp(context, 4), dp(context, 4), dp(context, 4), dp(context, 5))
                    })
                }
            })
        })
        sections.addView(section("日课吉凶").apply {
            addView(lineRow("冲煞", bindValue(rows, "冲煞"), DetailTone.BAD))
            // The tone comes from the text itself: a value containing "凶" turns red, any other
            // stays normal.
            addView(lineRow("值神", bindValue(rows, "值神"), if (bindValue(rows, "值神").contains("凶")) DetailTone.BAD else DetailTone.NORMAL))
            addView(lineRow("建除", bindValue(rows, "建除十二神")))
            addView(lineRow("星宿", bindValue(rows, "二十八星宿"), if (bindValue(rows, "二十八星宿").contains("吉")) DetailTone.GOOD else DetailTone.NORMAL))
        })
        sections.addView(section("神煞宜忌").apply {
            addView(chipLine("吉神宜趋", bindValues(rows, "吉神宜趋"), true))
            addView(chipLine("凶神宜忌", bindValues(rows, "凶神宜忌"), false), top(dp(context, 8)))
        })
        val taiShen = bindValue(rows, "今日胎神")
        // This section is added only when the value is present, so a day without it ends at the
        // spirits section.
        if (taiShen != "暂无") {
            sections.addView(section("方位胎神").apply {
                addView(lineRow("今日胎神", taiShen, DetailTone.NORMAL, true))
            })
        }
    }

    /**
     * The first row with a matching label wins and later duplicates are ignored; a missing row and
     * a blank value both yield the placeholder.
     */
    private fun bindValue(rows: List<AlmanacDetailRowModel>, label: String): String {
        return rows.firstOrNull { it.label == label }?.value?.ifBlank { "暂无" } ?: "暂无"
    }

    private fun bindValues(rows: List<AlmanacDetailRowModel>, label: String): List<String> {
        val value = bindValue(rows, label)
        // A missing list still gives one chip showing the placeholder, so the chip line never
        // renders empty.
        if (value == "暂无") return listOf(value)
        // Splits on the enumeration comma, a space or the full-width comma and drops empty pieces,
        // so "天德、 月德" gives two chips, not three.
        return value.split("、", " ", "，").filter { it.isNotBlank() }
    }

    private fun section(name: String): LinearLayout {
        return LinearLayout(context).apply {
            orientation = VERTICAL
            setPadding(0, dp(context, 14), 0, 0)
            addView(TextView(context).apply {
                text = name
                applyPaperType(this, AlmanacTextRole.GROUP_TITLE, 0xFF8A693C.toInt())
            }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = dp(context, 8)
            })
        }
    }

    private fun infoTile(label: String, value: String): LinearLayout {
        return LinearLayout(context).apply {
            orientation = VERTICAL
            background = paperShape(0xCFFFFDF6.toInt(), dp(context, 12), 0x47DAB878, dp(context, 1))
            setPadding(dp(context, 11), dp(context, 9), dp(context, 11), dp(context, 9))
            addView(TextView(context).apply {
                text = label
                applyPaperType(this, AlmanacTextRole.FIELD_LABEL, 0xFF9B8D7B.toInt())
            })
            addView(TextView(context).apply {
                text = value
                applyPaperType(this, AlmanacTextRole.FIELD_VALUE, 0xFF2B1A12.toInt())
            }, top(dp(context, 2)))
        }
    }

    private fun lineRow(
        label: String,
        value: String,
        tone: DetailTone = DetailTone.NORMAL,
        raised: Boolean = false,
    ): LinearLayout {
        return LinearLayout(context).apply {
            orientation = HORIZONTAL
            gravity = Gravity.TOP
            // Side padding is added only when the row gets a tinted background, so its text does
            // not touch the rounded edge; plain rows stay flush with the section title.
            setPadding(
                dp(context, if (raised || tone == DetailTone.BAD) 11 else 0),
                dp(context, 8),
                dp(context, if (raised || tone == DetailTone.BAD) 11 else 0),
                dp(context, 8),
            )
            if (raised) {
                background = paperShape(0xBFFFFDF6.toInt(), dp(context, 12), 0x38DAB878, dp(context, 1))
            }
            // Assigned after the raised background, so a row that is both raised and BAD shows the
            // red tint.
            if (tone == DetailTone.BAD) {
                background = paperShape(0x18C7352B, dp(context, 12), 0x22C7352B, dp(context, 1))
            }
            addView(TextView(context).apply {
                text = label
                applyPaperType(this, AlmanacTextRole.FIELD_LABEL, 0xFF9B8D7B.toInt())
            }, LayoutParams(dp(context, 78), LayoutParams.WRAP_CONTENT))
            addView(TextView(context).apply {
                text = value
                applyPaperType(
                    this,
                    AlmanacTextRole.FIELD_VALUE,
                    when (tone) {
                        DetailTone.GOOD -> 0xFF2D7138.toInt()
                        DetailTone.BAD -> 0xFFB9251B.toInt()
                        DetailTone.MUTED -> 0xFF9B8D7B.toInt()
                        DetailTone.NORMAL -> 0xFF4E3B2D.toInt()
                    },
                )
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    private fun chipLine(label: String, values: List<String>, good: Boolean): LinearLayout {
        return LinearLayout(context).apply {
            orientation = HORIZONTAL
            gravity = Gravity.TOP
            addView(TextView(context).apply {
                text = label
                applyPaperType(this, AlmanacTextRole.FIELD_LABEL, 0xFF9B8D7B.toInt())
            }, LayoutParams(dp(context, 78), LayoutParams.WRAP_CONTENT))
            addView(ChipWrapLayout(context).apply {
                values.forEach { value -> addView(spiritChip(value, good)) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    private fun spiritChip(text: String, good: Boolean): TextView {
        return TextView(context).apply {
            this.text = text
            gravity = Gravity.CENTER
            // One line per chip means wrapping happens only between chips, never inside one.
            setSingleLine()
            applyPaperType(this, AlmanacTextRole.CHIP, if (good) 0xFF2D7138.toInt() else 0xFFB9251B.toInt())
            setPadding(dp(context, 9), dp(context, 5), dp(context, 9), dp(context, 6))
            background = paperShape(
                if (good) 0x1A2F7A43 else 0x1AC7352B,
                dp(context, 9),
                if (good) 0x292F7A43 else 0x29C7352B,
                dp(context, 1),
            )
        }
    }

    // Places chips left to right and wraps to a new row when the next chip no longer fits.
    private class ChipWrapLayout(context: Context) : ViewGroup(context) {
        /**
         * Used both between chips in a row and between rows.
         */
        private val gap = dp(context, 7)

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // The measured width is always the full size from the spec; only the height depends on
            // how the chips wrap.
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val availableWidth = (width - paddingLeft - paddingRight).coerceAtLeast(0)
            var rowWidth = 0
            var rowHeight = 0
            var totalHeight = paddingTop
            for (index in 0 until childCount) {
                val child = getChildAt(index)
                // Children are measured with the parent's own specs, so a chip may report any
                // width up to the full row.
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                // The rowWidth > 0 guard always puts the first chip of a row on it, even if it is
                // wider than the space. rowWidth already includes a gap after each earlier chip:
                // with 200px free and 90px chips, the second fits at 97 + 90 = 187 and the third
                // wraps at 194 + 90 = 284.
                if (rowWidth > 0 && rowWidth + child.measuredWidth > availableWidth) {
                    // A finished row adds its height plus one gap; the last row is added only
                    // after the loop, so no chips give a height of just the padding.
                    totalHeight += rowHeight + gap
                    rowWidth = 0
                    rowHeight = 0
                }
                rowWidth += child.measuredWidth + gap
                rowHeight = max(rowHeight, child.measuredHeight)
            }
            setMeasuredDimension(width, totalHeight + rowHeight + paddingBottom)
        }

        /**
         * Walks the chips in the order onMeasure did and tracks x, y and row height the way
         * onMeasure tracks row width and height.
         */
        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            val availableWidth = width - paddingLeft - paddingRight
            var x = paddingLeft
            var y = paddingTop
            var rowHeight = 0
            for (index in 0 until childCount) {
                val child = getChildAt(index)
                // Same first-chip guard as onMeasure: a chip at the row start is placed even if it
                // overflows.
                if (x > paddingLeft && x + child.measuredWidth > availableWidth) {
                    x = paddingLeft
                    y += rowHeight + gap
                    rowHeight = 0
                }
                child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
                x += child.measuredWidth + gap
                rowHeight = max(rowHeight, child.measuredHeight)
            }
        }
    }
}
