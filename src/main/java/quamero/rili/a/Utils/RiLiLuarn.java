package quamero.rili.a.Utils;

import android.app.Activity;
import android.widget.TextView;

import com.necer.entity.CalendarDate;
import com.necer.utils.CalendarUtil;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.SolarWeek;
import com.nlf.calendar.Tao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Wraps one day's lunar-calendar data from the lunar-java library and formats it as display
 * strings, some of them with line breaks for vertical layout.
 */
public class RiLiLuarn {
    Calendar calendar;
    private Lunar lunar;
    private CalendarDate calendarDate;
    private LocalDate localDate;

    public Lunar getLunar() {
        return lunar;
    }

    public RiLiLuarn(Calendar calendar){
        this.calendar = calendar;

        // This changes the caller's Calendar too. HOUR is the 12-hour field, so AM/PM, minutes and
        // seconds are kept; 15:40 becomes 12:40.
        calendar.set(Calendar.HOUR,0);
        this.lunar = Lunar.fromDate(calendar.getTime());
    }

    /**
     * month is zero-based, like Calendar.MONTH: 0 gives "January" and 11 gives "December".
     */
    public String getMonthEnglish(int month) {
        String[] months = {
                "January", "February", "March", "April", "May", "June", "July",
                "August", "September", "October", "November", "December"
        };

        if (month >= 0 && month < 12) {
            return months[month];
        } else {
            return "Invalid Month";
        }
    }

    public String getJieQiString() {
        // If today is a solar term, its exact time is shown. The last 8 characters of "yyyy-MM-dd
        // HH:mm:ss" are the "HH:mm:ss" part.
        if (lunar.getJieQi().length()!=0)
        return "今日"+lunar.getJieQi()+"\t"+(lunar.getCurrentJieQi().getSolar().toYmdHms().substring(
                lunar.getCurrentJieQi().getSolar().toYmdHms().length()-8));

        // The difference counts calendar dates, so only a next term dated tomorrow shows as "明日".
        if(Days.daysBetween(LocalDate.parse(lunar.getSolar().toYmd()),LocalDate.parse(lunar.getNextJieQi().getSolar().toYmd())).getDays()<=1) {
            return "当前"+lunar.getPrevJieQi()+",明日"+lunar.getNextJieQi();
        }
        else return "当前"+lunar.getPrevJieQi()+",距离"+lunar.getNextJieQi()+Days.daysBetween(LocalDate.parse(lunar.getSolar().toYmd()),LocalDate.parse(lunar.getNextJieQi().getSolar().toYmd())).getDays()+"天";
    }
    /**
     * Both strings must match "yyyy-MM-dd HH:mm:ss" and are read in the default time zone. A parse
     * failure returns -1.
     */
    public static long calculateDateDifference(String date1, String date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // 解析日期字符串
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);

            // 获取日期的时间戳
            long timestamp1 = d1.getTime();
            long timestamp2 = d2.getTime();

            // 计算时间戳差异并转换为天数
            long millisecondsInADay = 24 * 60 * 60 * 1000;
            long differenceInMilliseconds = timestamp2 - timestamp1;
            // Long division truncates toward zero. 47 hours gives 1 day, and -47 hours gives -1.
            long daysDifference = differenceInMilliseconds / millisecondsInADay;

            return daysDifference;
        } catch (ParseException e) {
            e.printStackTrace();
            return -1L; // 返回-1表示出现错误
        }
    }
    public static long calculateDateDifference2(String date1, String date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // 解析日期字符串
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);

            // 获取日期的时间戳
            long timestamp1 = d1.getTime();
            long timestamp2 = d2.getTime();

            // 计算时间戳差异并转换为小时数
            long millisecondsInAnHour = 60 * 60 * 1000;
            long differenceInMilliseconds = timestamp2 - timestamp1;
            // Truncates like the day version: 90 minutes gives 1 hour.
            long hoursDifference = differenceInMilliseconds / millisecondsInAnHour;

            return hoursDifference;
        } catch (ParseException e) {
            e.printStackTrace();
            return -1L; // 返回-1表示出现错误
        }
    }

    /**
     * A lunar month has 29 or 30 days. Only 30 counts as 大.
     */
    public String getDaXiaoYue(){
        LunarMonth lunarMonth = LunarMonth.fromYm(lunar.getYear(),lunar.getMonth());
        if (lunarMonth.getDayCount()==30){
            return "大";
        }
        return "小";
    }
    public String getA1(){
        return lunar.getEightChar().getMonthGan()+lunar.getEightChar().getMonthZhi()+"月"+"\t"+lunar.getEightChar().getDayGan()+lunar.getEightChar().getDayZhi()+"日";
    }
    public String getA2(){
        return this.lunar.getMonthInChinese()+"月"+this.lunar.getDayInChinese();
    }

    public String getA3(Calendar calendar){
        SolarWeek week = SolarWeek.fromDate(calendar.getTime(), 1);
        return week.getIndexInYear()+"周"+"\t"+this.lunar.getSolar().getXingZuo()+"座";
    }
    public String getA4(){
        return "星期"+this.lunar.getWeekInChinese();
    }

    /**
     * Besides building the text, this shrinks textView's font as the list grows. Each entry,
     * including the last, is followed by two tabs.
     */
    public String getB1(TextView textView){
        List<String> dayYi = lunar.getDayYi();

        String text = "";
        // The checks run in order and the last match wins: 5–9 items give 15, 10–14 give 12, 15 or
        // more give 10. Fewer than 5 leave the current size.
        if (dayYi.size()>=5){textView.setTextSize(15);}
        if (dayYi.size()>=10){textView.setTextSize(12);}
        if (dayYi.size()>=15){textView.setTextSize(10);}
        for (String s:dayYi)
            text=text+s+"\t\t";

        return text;
    }
    public String getB2(TextView textView){
        List<String> dayJi = lunar.getDayJi();

        String text = "";
        // The last match wins: 5–6 items give 15, 7–14 give 10, 15 or more give 8.
        if (dayJi.size()>=5){textView.setTextSize(15);}
        if (dayJi.size()>=7){textView.setTextSize(10);}
        if (dayJi.size()>=15){textView.setTextSize(8);}
        for (String s:dayJi)
            text=text+s+"\t\t";
        return text;
    }

    /**
     * getC1 through getC12 and getString have the same body. The hour argument alone decides which
     * two-hour period is read.
     */
    public String getC1(int hour){
        // The clone keeps the shared calendar unchanged. Only HOUR_OF_DAY (0–23) is replaced;
        // minutes and seconds stay as they were.
        Calendar calendar2 = (Calendar) this.calendar.clone();
        calendar2.set(Calendar.HOUR_OF_DAY,hour);
        Lunar hourLunar = Lunar.fromDate(calendar2.getTime());
        // The result is the time stem, branch and luck, each on its own line.
        return hourLunar.getEightChar().getTimeGan()+"\n"+hourLunar.getEightChar().getTimeZhi()+"\n"+hourLunar.getTimeTianShenLuck();
    }
    public String getC2(int hour){
        Calendar calendar2 = (Calendar) this.calendar.clone();
        calendar2.set(Calendar.HOUR_OF_DAY,hour);
        Lunar hourLunar = Lunar.fromDate(calendar2.getTime());
        return hourLunar.getEightChar().getTimeGan()+"\n"+hourLunar.getEightChar().getTimeZhi()+"\n"+hourLunar.getTimeTianShenLuck();
    }
    public String getC3(int hour){
        Calendar calendar2 = (Calendar) this.calendar.clone();
        calendar2.set(Calendar.HOUR_OF_DAY,hour);
        Lunar hourLunar = Lunar.fromDate(calendar2.getTime());
        return hourLunar.getEightChar().getTimeGan()+"\n"+hourLunar.getEightChar().getTimeZhi()+"\n"+hourLunar.getTimeTianShenLuck();
    }
    public String getC4(int hour){
        Calendar calendar2 = (Calendar) this.calendar.clone();
        calendar2.set(Calendar.HOUR_OF_DAY,hour);
        Lunar hourLunar = Lunar.fromDate(calendar2.getTime());
        return hourLunar.getEightChar().getTimeGan()+"\n"+hourLunar.getEightChar().getTimeZhi()+"\n"+hourLunar.getTimeTianShenLuck();
    }
    public String getC5(int hour){
        Calendar calendar2 = (Calendar) this.calendar.clone();
        calendar2.set(Calendar.HOUR_OF_DAY,hour);
        Lunar hourLunar = Lunar.fromDate(calendar2.getTime());
        return hourLunar.getEightChar().getTimeGan()+"\n"+hourLunar.getEightChar().getTimeZhi()+"\n"+hourLunar.getTimeTianShenLuck();
    }
    public String getC6(int hour){
        Calendar calendar2 = (Calendar) this.calendar.clone();
        calendar2.set(Calendar.HOUR_OF_DAY,hour);
        Lunar hourLunar = Lunar.fromDate(calendar2.getTime());
        return hourLunar.getEightChar().getTimeGan()+"\n"+hourLunar.getEightChar().getTimeZhi()+"\n"+hourLunar.getTimeTianShenLuck();
    }
    public String getC7(int hour){
        Calendar calendar2 = (Calendar) this.calendar.clone();
        calendar2.set(Calendar.HOUR_OF_DAY,hour);
        Lunar hourLunar = Lunar.fromDate(calendar2.getTime());
        return hourLunar.getEightChar().getTimeGan()+"\n"+hourLunar.getEightChar().getTimeZhi()+"\n"+hourLunar.getTimeTianShenLuck();
    }
    public String getC8(int hour){
        Calendar calendar2 = (Calendar) this.calendar.clone();
        calendar2.set(Calendar.HOUR_OF_DAY,hour);
        Lunar hourLunar = Lunar.fromDate(calendar2.getTime());
        return hourLunar.getEightChar().getTimeGan()+"\n"+hourLunar.getEightChar().getTimeZhi()+"\n"+hourLunar.getTimeTianShenLuck();
    }
    public String getC9(int hour){
        Calendar calendar2 = (Calendar) this.calendar.clone();
        calendar2.set(Calendar.HOUR_OF_DAY, hour);
        Lunar hourLunar = Lunar.fromDate(calendar2.getTime());
        return hourLunar.getEightChar().getTimeGan()+"\n"+hourLunar.getEightChar().getTimeZhi()+"\n"+hourLunar.getTimeTianShenLuck();
    }
    public String getC10(int hour){
        Calendar calendar2 = (Calendar) this.calendar.clone();
        calendar2.set(Calendar.HOUR_OF_DAY,hour);
        Lunar hourLunar = Lunar.fromDate(calendar2.getTime());
        return hourLunar.getEightChar().getTimeGan()+"\n"+hourLunar.getEightChar().getTimeZhi()+"\n"+hourLunar.getTimeTianShenLuck();
    }
    public String getC11(int hour){
        Calendar calendar2 = (Calendar) this.calendar.clone();
        calendar2.set(Calendar.HOUR_OF_DAY,hour);
        Lunar hourLunar = Lunar.fromDate(calendar2.getTime());
        return hourLunar.getEightChar().getTimeGan()+"\n"+hourLunar.getEightChar().getTimeZhi()+"\n"+hourLunar.getTimeTianShenLuck();
    }
    public String getC12(int hour){
        Calendar calendar2 = (Calendar) this.calendar.clone();
        calendar2.set(Calendar.HOUR_OF_DAY,hour);
        Lunar hourLunar = Lunar.fromDate(calendar2.getTime());
        return hourLunar.getEightChar().getTimeGan()+"\n"+hourLunar.getEightChar().getTimeZhi()+"\n"+hourLunar.getTimeTianShenLuck();
    }
    private String getString(int hour){
        Calendar calendar2 = (Calendar) this.calendar.clone();
        calendar2.set(Calendar.HOUR_OF_DAY,hour);
        Lunar hourLunar = Lunar.fromDate(calendar2.getTime());
        return hourLunar.getEightChar().getTimeGan()+"\n"+hourLunar.getEightChar().getTimeZhi()+"\n"+hourLunar.getTimeTianShenLuck();
    }

    public String getD1(){
        return lunar.getDayTianShen()+lunar.getDayTianShenLuck();
    }
    /**
     * Each group holds three zodiac animals. The first group containing the keyword is returned,
     * or an empty string if none does.
     */
    public String checkShengxiao(String shengxiao) {
        String keyword = shengxiao;
        String[] shuQuan = {"猴鼠龙", "虎马狗", "猪兔羊", "蛇鸡牛"};
        String strings = "";
        for (int i = 0; i < shuQuan.length; i++) {
            String currentString = shuQuan[i];
            if (currentString.contains(keyword)) {
                strings = currentString;
                break;
            }
        }
        return strings;
    }
    public String getD2(){
        return checkShengxiao(lunar.getDayShengXiao());
    }
    public String getD3(){
        return lunar.getDayShengXiao()+"日冲"+lunar.getDayChongShengXiao()+"\t"+"煞"+lunar.getDaySha();
    }
    public String getD4(){
        return lunar.getZhiXing()+"日";
    }
    public String getE1(){
        Tao tao = Tao.fromLunar(Lunar.fromDate(calendar.getTime()));
        // Drops the last four characters of the library's text, so that text must be at least four
        // characters long.
        return tao.toString().substring(0,tao.toString().length()-4);
    }
    public String getE2(){
        // Julian day as a double, so the fraction for the time of day is kept.
        double day = lunar.getSolar().getJulianDay();
        return String.valueOf(day);
    }

    public String getG1(){
        return lunar.getDayNaYin();
    }
    public String getG2(){
        String direction = XinXiu28.constellationToDirectionMap.get(lunar.getXiu());
        String element = XinXiu28.constellationToElementMap.get(lunar.getXiu());
        // Names missing from either XinXiu28 map get placeholder text, not "null".
        if (element == null) {
            element = "Unknown Element";
        }
        if (direction == null) {
            direction = "Unknown Direction";
        }
        return direction+lunar.getXiu()+element+lunar.getAnimal()+  "("+lunar.getXiuLuck()+")";
    }
    public String getG3(){
        return lunar.getLiuYao();
    }

    public void getH1(TextView textView, Activity activity){
        List<String> jiShen = lunar.getDayJiShen();
        setJiShenText(textView,jiShen,2);
    }
    public String getH2(){
        return lunar.getDayPositionTai();
    }
    public String getH3(){
        return lunar.getPengZuGan()+"\n"+lunar.getPengZuZhi();
    }
    public void getH4(TextView textView,Activity activity){
        List<String> xiongSha = lunar.getDayXiongSha();
        setJiShenText(textView, xiongSha,2);
    }
    /**
     * Fills textView directly and picks a font size from the item count.
     */
    private void setJiShenText(TextView textView,List<String> list,int perLine){
        StringBuilder strBuffer  = new StringBuilder();
        int count = 0;
        for (String s:list){
            count=count+1;
            // Up to 7 items go one per line. Longer lists are tab-separated, with a break after
            // every perLine items, so 9 items with perLine 2 give five rows.
            if (list.size() <=7){
                strBuffer.append(s).append("\n");
            }else {
                strBuffer.append(s).append("\t");
                if (count %perLine ==0)
                    strBuffer.append("\n");
            }
        }
        // 4 or fewer items give 13, and 5–8 items give 11.
        if (list.size()<=4)
            textView.setTextSize(13);
        else if ((list.size()==5) || (list.size()==6) || (list.size()==7)  ||  (list.size()==8))
            textView.setTextSize(11);
        else {
            // This branch only sees 9 or more items, so 18 - size is at most 9. The clamp below
            // therefore always sets 9.
            int size = 18 - list.size();
            if (size<=12)
                size=9;
            textView.setTextSize(size);
        }
        textView.setText(strBuffer.toString());
    }
    public String getF1(){
        return getDirection(lunar.getEightChar().getYearGan())+getElement(lunar.getEightChar().getYearZhi())+"年\n"+getDirection(lunar.getEightChar().getMonthGan())+getElement(lunar.getEightChar().getMonthZhi())+"月\n"+getDirection(lunar.getEightChar().getDayGan())+getElement(lunar.getEightChar().getDayZhi())+"日\n";
    }
    /**
     * getDirection and getElement do the same wuxinElementMap lookup. A key with no entry shows as
     * "X".
     */
    private String getDirection(String key){
        String value = XinXiu28.wuxinElementMap.get(key);
        return value == null ? "X" : value;
    }
    private String getElement(String key){
        String value = XinXiu28.wuxinElementMap.get(key);
        return value == null ? "X" : value;
    }
    public String getF2(){
        return lunar.getEightChar().getYearGan()+lunar.getEightChar().getYearZhi()+"年\n"+lunar.getEightChar().getMonthGan()+lunar.getEightChar().getMonthZhi()+"月\n"+lunar.getEightChar().getDayGan()+lunar.getEightChar().getDayZhi()+"日\n";
    }
    public String getF3(){
        return lunar.getDayPositionCaiDesc();
    }
    public String getF4(){
        return lunar.getDayPositionFuDesc();
    }
    public String getF5(){
        return lunar.getDayPositionXiDesc();
    }
    public String getF6(){
        return lunar.getDayPositionYangGuiDesc();
    }

    public String getTop1(){
        return lunar.getEightChar().getMonthGan()+"\n"+lunar.getEightChar().getMonthZhi()+"\n月\n"+lunar.getEightChar().getDayGan()+"\n"+lunar.getEightChar().getDayZhi()+"\n日";
    }
    public String getTop2(){
        // One character per line. charAt(1) needs the day text to be at least two characters long.
        return "农\n历\n"+lunar.getMonthInChinese()+"\n月\n"+lunar.getDayInChinese().charAt(0)+"\n"+lunar.getDayInChinese().charAt(1);
    }

    /**
     * Also stores the parsed date and CalendarDate in fields. The holiday parts are joined with
     * line breaks only between parts that are present.
     */
    public String getA_JieRi() {
        localDate = LocalDate.parse(lunar.getSolar().toYmd());
        calendarDate = CalendarUtil.getCalendarDate(localDate);
        String lH= "";
        String lS = "";
        String jq = "";
        if (calendarDate.lunarHoliday!=null && calendarDate.lunarHoliday.length()!=0){
            lH +=calendarDate.lunarHoliday;
            if ((calendarDate.solarHoliday!=null &&(calendarDate.solarHoliday).length()!=0)
                    || (calendarDate.solarTerm!=null && calendarDate.solarTerm.length()!=0))
                lH+="\n";
        }
        if (calendarDate.solarHoliday!=null && calendarDate.solarHoliday.length()!=0){
            lS +=calendarDate.solarHoliday;
            // Only null is checked here. An empty solarTerm still gets a line break before it.
            if (calendarDate.solarTerm!=null)
                lS+="\n";
        }
        if (calendarDate.solarTerm != null)
            jq+=calendarDate.solarTerm;
        return lH+lS+jq;
    }
}
