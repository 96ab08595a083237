package com.tt.mycalendar.widget;

import com.tt.mycalendar.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The twelve star signs: English name, date range and image, keyed by the Chinese name.
 */
public class XinXiu28 {
    public static final Map<String, String> starSigns = new HashMap<>();
    public static final Map<String, String> starSignstime = new HashMap<>();
    public static final Map<String, Integer> starSignimg = new HashMap<>();

    public static void init() {
        put("白羊座", "Aries", "3.21-4.19", R.drawable.xingzuo_baiyang);
        put("金牛座", "Taurus", "4.20-5.20", R.drawable.xingzuo_jinniu);
        put("双子座", "Gemini", "5.21-6.21", R.drawable.xingzuo_shuangzi);
        put("巨蟹座", "Cancer", "6.22-7.22", R.drawable.xingzuo_juxie);
        put("狮子座", "Leo", "7.23-8.22", R.drawable.xingzuo_shizi);
        put("处女座", "Virgo", "8.23-9.22", R.drawable.xingzuo_chunv);
        put("天秤座", "Libra", "9.23-10.23", R.drawable.xingzuo_tiancheng);
        put("天蝎座", "Scorpio", "10.24-11.22", R.drawable.xingzuo_tianxie);
        put("射手座", "Sagittarius", "11.23-12.21", R.drawable.xingzuo_sheshou);
        put("摩羯座", "Capricorn", "12.22-1.19", R.drawable.xingzuo_mojie);
        put("水瓶座", "Aquarius", "1.20-2.18", R.drawable.xingzuo_shuiping);
        put("双鱼座", "Pisces", "2.19-3.20", R.drawable.xingzuo_shuangyu);
    }

    private static void put(String sign, String name, String dates, int image) {
        starSigns.put(sign, name);
        starSignstime.put(sign, dates);
        starSignimg.put(sign, image);
    }
}
