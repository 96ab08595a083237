/*
 * Stand-in for IndicatorView (cn.carbs.android), which no registry serves: the app only hides it,
 * so it is a plain View.
 */
package cn.carbs.android.indicatorview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
