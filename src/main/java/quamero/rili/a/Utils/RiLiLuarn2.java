package quamero.rili.a.Utils;

import com.nlf.calendar.Lunar;

import java.util.Calendar;
import java.util.List;

public class RiLiLuarn2 {
    Calendar calendar;
    private Lunar lunar;


    /**
     * Unlike RiLiLuarn, the calendar is neither changed nor reset to hour 0.
     */
    public RiLiLuarn2(Calendar calendar){
        this.calendar = calendar;
        this.lunar = Lunar.fromDate(calendar.getTime());
    }

    public List<String> getYiList(){
        List<String> dayYi = lunar.getDayYi();
        return dayYi;
    }
    /**
     * Uses exact equals, so a null target never matches.
     */
    public boolean containsString(List<String> list, String targetString) {
        for (String str : list) {
            if (str.equals(targetString)) {
                return true;
            }
        }
        return false;
    }
    /**
     * The first 10 characters are the "yyyy-MM-dd" date.
     */
    public String getDay(){
        return this.lunar.getSolar().toYmdHms().substring(0, 10);
    }

}
