package quamero.rili.a.Utils;

import java.util.HashMap;
import java.util.Map;

import quamero.rili.a.R;

/**
 * Almanac lookup tables: the 28 xiu (lunar mansions) with their quarter of the sky and their
 * luminary or element, the five elements of the stems and branches, and the zodiac images.
 */
public class XinXiu28 {
    /** Mansion → quarter of the sky (东方青龙, 北方玄武, 西方白虎, 南方朱雀), seven each. */
    public static final Map<String, String> constellationToDirectionMap = new HashMap<>();
    /** Mansion → its luminary or element, in the order 木金土日月火水 within each quarter. */
    public static final Map<String, String> constellationToElementMap = new HashMap<>();
    /** Heavenly stem or earthly branch → its element. */
    public static final Map<String, String> wuxinElementMap = new HashMap<>();
    /** Zodiac animal → its image. */
    public static final Map<String, Integer> shenxiao = new HashMap<>();

    static {
        String[] quarters = {"东方", "北方", "西方", "南方"};
        String[] mansions = {"角亢氐房心尾箕", "斗牛女虚危室壁", "奎娄胃昴毕觜参", "井鬼柳星张翼轸"};
        String elements = "木金土日月火水";
        for (int q = 0; q < quarters.length; q++) {
            for (int i = 0; i < 7; i++) {
                String xiu = String.valueOf(mansions[q].charAt(i));
                constellationToDirectionMap.put(xiu, quarters[q]);
                constellationToElementMap.put(xiu, String.valueOf(elements.charAt(i)));
            }
        }
        String[][] wuxing = {{"甲乙寅卯", "木"}, {"丙丁巳午", "火"}, {"戊己辰戌丑未", "土"}, {"庚辛申酉", "金"}, {"壬癸亥子", "水"}};
        for (String[] group : wuxing) {
            for (char c : group[0].toCharArray()) {
                wuxinElementMap.put(String.valueOf(c), group[1]);
            }
        }
        shenxiao.put("鼠", R.drawable.shengxiao_shu);
        shenxiao.put("牛", R.drawable.shengxiao_niu);
        shenxiao.put("虎", R.drawable.shengxiao_hu);
        shenxiao.put("兔", R.drawable.shengxiao_tu);
        shenxiao.put("龙", R.drawable.shengxiao_long);
        shenxiao.put("蛇", R.drawable.shengxiao_she);
        shenxiao.put("马", R.drawable.shengxiao_ma);
        shenxiao.put("羊", R.drawable.shengxiao_yang);
        shenxiao.put("猴", R.drawable.shengxiao_hou);
        shenxiao.put("鸡", R.drawable.shengxiao_ji);
        shenxiao.put("狗", R.drawable.shengxiao_gou);
        shenxiao.put("猪", R.drawable.shengxiao_zhu);
    }
}
