/*
 * Shared helpers for building almanac-day views in code. They cover dp-to-pixel conversion,
 * paper-style backgrounds, text styling driven by AlmanacTextRole, LinearLayout params, a chip
 * factory and divider views. applyPaperType layers role-based line spacing on top of setPaperText.
 * stampChip combines dp, applyPaperType and paperShape into one styled TextView.
 */
package com.garlatix.almanac.almanacday.parts

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.garlatix.almanac.almanacday.visual.OrnatePaperDrawable
import com.garlatix.almanac.almanacday.visual.SoftDividerView

/**
 * Adding 0.5 before truncation rounds to the nearest pixel. For example, 10dp at density 2.75 is
 * 27.5, and adding 0.5 gives 28.
 */
internal fun dp(context: Context, value: Int): Int =
    (value * context.resources.displayMetrics.density + 0.5f).toInt()

/**
 * radius and strokeWidth are used as pixels as given, so callers pass values that have already
 * been converted, as stampChip does. With a null stroke, no border is drawn.
 */
internal fun paperShape(
    fill: Int,
    radius: Int,
    stroke: Int? = null,
    strokeWidth: Int = 1
): GradientDrawable = GradientDrawable().apply {
    setColor(fill)
    cornerRadius = radius.toFloat()
    if (stroke != null) setStroke(strokeWidth, stroke)
}

/**
 * Unlike paperShape, radius here is in dp and is converted inside the function.
 */
internal fun ornatePaper(
    context: Context,
    radius: Int,
    outer: Int = 0xFFD8B982.toInt()
): OrnatePaperDrawable = OrnatePaperDrawable(
    baseRadiusPx = dp(context, radius).toFloat(),
    outer = outer
)

internal fun setPaperText(
    view: TextView,
    size: Float,
    color: Int,
    bold: Boolean = false,
    serif: Boolean = false
) {
    view.textSize = size
    view.setTextColor(color)
    view.includeFontPadding = true
    // The serif family is looked up by its generic name, and the bold flag picks the style within
    // it.
    view.typeface = when {
        serif && bold -> Typeface.create("serif", Typeface.BOLD)
        serif -> Typeface.create("serif", Typeface.NORMAL)
        bold -> Typeface.DEFAULT_BOLD
        else -> Typeface.DEFAULT
    }
}

internal fun applyPaperType(view: TextView, role: AlmanacTextRole, color: Int) {
    setPaperText(view, role.sizeSp, color, role.bold, role.serif)
    view.setLineSpacing((role.lineSp - role.sizeSp).coerceAtLeast(0f) * view.resources.displayMetrics.scaledDensity, 1f)
}

/**
 * The margin is taken as pixels and not converted.
 */
internal fun top(value: Int): LinearLayout.LayoutParams =
    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        topMargin = value
    }

/**
 * horizontal is in dp. The chip is limited to one line and at least 24dp tall, with a 9dp corner
 * radius and a 1dp border.
 */
internal fun stampChip(
    context: Context,
    text: String,
    color: Int,
    fill: Int,
    horizontal: Int = 12
): TextView = TextView(context).apply {
    this.text = text
    gravity = Gravity.CENTER
    maxLines = 1
    minHeight = dp(context, 24)
    setPadding(
        dp(context, horizontal),
        dp(context, 3),
        dp(context, horizontal),
        dp(context, 4)
    )
    applyPaperType(this, AlmanacTextRole.CHIP, color)
    background = paperShape(fill, dp(context, 9), 0xFFEEDDBA.toInt(), dp(context, 1))
}

/**
 * Margins are pixels, and the view wraps its content and is centred horizontally in a vertical
 * LinearLayout.
 */
private fun centered(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0): LinearLayout.LayoutParams =
    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        gravity = Gravity.CENTER_HORIZONTAL
        setMargins(left, top, right, bottom)
    }

internal fun hairline(context: Context): View = SoftDividerView(context)

/**
 * The caller sets the size through layout params, as AdviceCounterStrip does with 1dp by 72dp.
 */
internal fun verticalLine(context: Context): View = View(context).apply { setBackgroundColor(0xFFE4D0AA.toInt()) }
