/*
 * Supplies the day cells of a calendar view. getCalendarItemView inflates one cell, and each bind
 * callback routes to MYbind, which writes the Gregorian day, the first lunar text and any holiday
 * text, colours weekends and circles dates found in pointList. The num fields are shared across
 * calls and point at the views of whichever cell was bound last, so onBindLastOrNextMonthView can
 * recolour them only right after MYbind.
 */
package quamero.rili.a.ui.notifications.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.necer.painter.CalendarAdapter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

import quamero.rili.a.R;
import quamero.rili.a.Utils.LocalLunar;
import quamero.rili.a.Utils.NUtils;

/**
 * 农历主界面
 */
public class WNLCalendarAdapter extends CalendarAdapter {

    private TextView num1, num2, num3;
    private View view;
    private List<LocalDate> mList;
    /**
     * Lunar text colour used for a circled date.
     */
    static int green = Color.parseColor("#FF109316");

    @Override
    public View getCalendarItemView(Context context) {
        view = View.inflate(context, R.layout.wnl, null);
        mList = new ArrayList<>();
        return view;
    }

    private void MYbind(View view, LocalDate localDate, List<LocalDate> pointList) {
        num1 = view.findViewById(R.id.number1);
        num1.setText("" + localDate.getDayOfMonth());
        num2 = view.findViewById(R.id.number2);
        // NUtils takes a java.time date, so the Joda date is rebuilt from its year, month and day.
        LocalLunar text = NUtils.getLocalLunar(java.time.LocalDate.of(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth()));
        num2.setText("" + text.getLunarTexts().get(0));

        int dayOfWeek = localDate.getDayOfWeek();
        // Joda numbers days from 1 for Monday to 7 for Sunday, so 6 and 7 are the weekend.
        if (dayOfWeek == 6 || dayOfWeek == 7) {
            num1.setTextColor(Color.RED);
        } else {
            num1.setTextColor(Color.BLACK);
        }

        // The highlight is cleared before the loop, and break stops at the first match.
        num1.setBackground(null);
        num2.setTextColor(Color.BLACK);
        for (LocalDate date : pointList) {

            if (date.getYear() == localDate.getYear() && date.getDayOfYear() == localDate.getDayOfYear()) {
                setCircularBackground(num1, Color.RED);
                num1.setTextColor(Color.WHITE);
                num2.setTextColor(green);
                break;

            }
        }
        num3 = view.findViewById(R.id.number3);
        List<String> holidayTexts = text.getHolidayTexts();
        if (holidayTexts != null && holidayTexts.size() > 0) {
            num3.setText(holidayTexts.get(0));
            // The second holiday entry is read as a colour string and handed to Color.parseColor.
            num3.setTextColor(Color.parseColor(holidayTexts.get(1)));
        }
    }

    private void setCircularBackground(View view, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable(); //创建drawable
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(color);

        // The circle is sized from the larger side plus 10, so a 40 by 30 cell asks for 50 by 50;
        // before layout both sides are 0 and the size is 10.
        int max = Math.max(view.getWidth(), view.getHeight());
        int defaultSize = max + 10; //默认背景大小

        gradientDrawable.setSize(defaultSize, defaultSize);
        view.setBackground(gradientDrawable);
        if (view instanceof TextView) {
            ((TextView) view).setGravity(Gravity.CENTER);  //文字居中
        }
    }

    @Override
    public void onBindToadyView(View view, LocalDate localDate, List<LocalDate> pointList) {

        MYbind(view, localDate, pointList);
    }

    @Override
    public void onBindCurrentMonthOrWeekView(View view, LocalDate localDate, List<LocalDate> pointList) {
        MYbind(view, localDate, pointList);
    }

    @Override
    public void onBindLastOrNextMonthView(View view, LocalDate localDate, List<LocalDate> pointList) {

        MYbind(view, localDate, pointList);
        // These grey overrides run after MYbind, so an adjacent-month date in pointList still gets
        // its red circle but grey text.
        num1.setTextColor(Color.GRAY);
        num2.setTextColor(Color.GRAY);
    }
}
