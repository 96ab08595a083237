/*
 * ViewPager2 transformer that fades pages and squeezes them horizontally as they move off centre,
 * pivoting on the edge nearest the current page.
 */
package quamero.rili.a.Utils;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class BookPageTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // 离中心越远越透明
        float alpha = Math.abs(Math.abs(position) - 1) ;

        // The alpha above is 1 at position 0, 0.5 at ±0.5 and 0 at ±1. Both branches below apply
        // it the same way.
        page.setCameraDistance(20000);
        if (position < 0) {
            // 处理向左滑动时的效果

            page.setAlpha(alpha);
        }
        else  {
            // 处理向右滑动时的效果

            page.setAlpha(alpha);
        }

        if (position < 0) {
            // 处理向左滑动时的效果
            page.setPivotX(page.getWidth());
            // At position -0.5 a page scales to 0.75 around its right edge; the same value at 0.5
            // scales around its left edge.
            page.setScaleX(1.0f + position * 0.5f);
        } else if (position < 1) {
            // 处理向右滑动时的效果
            page.setPivotX(0);
            page.setScaleX(1.0f - position * 0.5f);
        }
    }
}
