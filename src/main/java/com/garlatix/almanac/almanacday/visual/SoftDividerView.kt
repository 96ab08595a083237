package com.garlatix.almanac.almanacday.visual

import android.content.Context
import android.view.View

/**
 * A thin divider line in the paper's soft tone, one pixel high unless its layout says otherwise.
 */
class SoftDividerView(context: Context) : View(context) {
    init {
        setBackgroundColor(0xFFE4D0AA.toInt())
        minimumHeight = 1
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(1, heightMeasureSpec)
        )
    }
}
