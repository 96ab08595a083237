package quamero.rili.a.Utils;

import com.nlf.calendar.Lunar;

import java.util.List;

public class RiLiLuarn3 {
    Lunar lunar;

    /**
     * With this constructor lunar stays null, and every getter needs it.
     */
    public RiLiLuarn3(){

    }

    public RiLiLuarn3(Lunar lunar){
        this.lunar = lunar;
    }

    public String getNumber() {

        int day = this.lunar.getSolar().getDay();
        return day+"";
    }

    public String getStrA() {
        String jieQi = "";
        // Outside a solar-term day, the most recent previous term is shown.
        if(lunar.getJieQi().length()!=0)
            jieQi = lunar.getJieQi();
        else
            jieQi = lunar.getPrevJieQi().toString();
        return "农历" + this.lunar.getMonthInChinese() + "月" + this.lunar.getDayInChinese() + "\t"+jieQi + "\n"
                + this.lunar.getEightChar().getYearGan() + this.lunar.getEightChar().getYearZhi() + this.lunar.getYearShengXiao() + "年"
                + this.lunar.getEightChar().getMonthGan() + this.lunar.getEightChar().getMonthZhi() + "月"
                + this.lunar.getEightChar().getDayGan() + this.lunar.getEightChar().getDayZhi() + "日" + "\t"
                + this.lunar.getSolar().getXingZuo() + "座" + "\t" ;
    }
    /**
     * Strips the brackets from List.toString and turns commas into tabs. The space after each
     * comma stays, so "[a, b]" becomes "a\t b".
     */
    public static String processString(String input) {
        return input.replaceAll("\\[|\\]", "").replaceAll(",", "\t");
    }
    public String getStrB(){
        List<String> dayYi = (this.lunar.getDayYi());
        return(processString(dayYi.toString()));
    }
    public String getStrC(){
        List<String> dayJi = (this.lunar.getDayJi());
        return(processString(dayJi.toString()));
    }

}
