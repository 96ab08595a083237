package quamero.rili.a.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A page whose bottom-right corner is folded away as the curl factor grows from 0 (flat) to 1.
 */
public class PageCurlFrameLayout extends FrameLayout implements PageCurl {
    private float curlFactor;
    private final Path fold = new Path();

    public PageCurlFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurlFactor(float progress) {
        curlFactor = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (curlFactor == 0f) {
            super.dispatchDraw(canvas);
            return;
        }
        float w = getWidth(), h = getHeight();
        float leg = curlFactor * (w + h);
        fold.reset();
        fold.moveTo(w, h);
        fold.lineTo(w - leg, h);
        fold.lineTo(w, h - leg);
        fold.close();
        canvas.save();
        canvas.clipPath(fold, Region.Op.DIFFERENCE);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
