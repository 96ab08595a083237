/*
 * Stand-in for GregorianLunarCalendar's ChineseCalendar (cn.carbs.android), which no registry
 * serves: only the members the app calls. The lunar conversion is done by the served lunar library
 * (cn.6tail:lunar).
 */
package cn.carbs.android.gregorianlunarcalendar.library.data;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.GregorianCalendar;

/** A Gregorian calendar that also answers lunar fields: 801 year, 802 month (negative = leap), 803 day. */
public class ChineseCalendar extends GregorianCalendar {
    public static final int CHINESE_YEAR = 801;
    public static final int CHINESE_MONTH = 802;
    public static final int CHINESE_DATE = 803;

    public ChineseCalendar(boolean isChinese, int year, int month, int day) {
        clear();
        if (isChinese) {
            Solar solar = Lunar.fromYmd(year, month, day).getSolar();
            set(solar.getYear(), solar.getMonth() - 1, solar.getDay());
        } else {
            set(year, month - 1, day);
        }
    }

    @Override
    public int get(int field) {
        if (field < CHINESE_YEAR || field > CHINESE_DATE) {
            return super.get(field);
        }
        Lunar lunar = Solar.fromYmd(super.get(YEAR), super.get(MONTH) + 1, super.get(DAY_OF_MONTH)).getLunar();
        if (field == CHINESE_YEAR) return lunar.getYear();
        return field == CHINESE_MONTH ? lunar.getMonth() : lunar.getDay();
    }
}
