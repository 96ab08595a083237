/*
 * Draws each calendar cell directly on the canvas as the date's ISO text, yyyy-MM-dd, centred in
 * the cell. All three draw callbacks share the same draw method, so today, current-month and
 * adjacent-month days look identical.
 */
package quamero.rili.a.ui.notifications.Adapters;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.necer.painter.CalendarPainter;

import java.util.List;

import org.joda.time.LocalDate;

/***
 * 无农历
 */
public class WNLCalendarPainter implements CalendarPainter {

    Paint paint1 = new Paint();
    Paint paint2 = new Paint();
    Paint paint3 = new Paint();

    private void draw(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> pointList) {
        String dateString = localDate.toString();

        // 创建一个画笔对象
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(24);

        // 计算文本的宽度和高度
        Rect bounds = new Rect();
        paint.getTextBounds(dateString, 0, dateString.length(), bounds);
        float textWidth = bounds.width();
        float textHeight = bounds.height();

        // 计算文本绘制的起始坐标
        float x = rectF.left + (rectF.width() - textWidth) / 2;
        // Subtracting bounds.top, which is negative above the baseline, turns the centred top edge
        // into a baseline. For a 100-high cell at top 0 with text bounds from -18 to 0, y = 41 +
        // 18 = 59.
        float y = rectF.top + (rectF.height() - textHeight) / 2 - bounds.top;

        // 绘制文本
        canvas.drawText(dateString, x, y, paint);

    }

    @Override
    public void onDrawToday(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> pointList) {

        draw(canvas, rectF, localDate, pointList);
    }

    @Override
    public void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> pointList) {
        draw(canvas, rectF, localDate, pointList);
    }

    @Override
    public void onDrawLastOrNextMonth(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> pointList) {
        draw(canvas, rectF, localDate, pointList);

    }
}
