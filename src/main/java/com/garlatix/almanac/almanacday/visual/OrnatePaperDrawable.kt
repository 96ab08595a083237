package com.garlatix.almanac.almanacday.visual

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A rounded paper card: a warm paper fill inside a border of the outer colour.
 */
class OrnatePaperDrawable(
    private val baseRadiusPx: Float,
    private val outer: Int
) : Drawable() {
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFBF2.toInt() }
    private val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
        color = outer
    }
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        rect.inset(border.strokeWidth / 2, border.strokeWidth / 2)
        canvas.drawRoundRect(rect, baseRadiusPx, baseRadiusPx, fill)
        canvas.drawRoundRect(rect, baseRadiusPx, baseRadiusPx, border)
    }

    override fun setAlpha(alpha: Int) {
        fill.alpha = alpha
        border.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fill.colorFilter = colorFilter
        border.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
