/*
 * Turns an almanac day's suitable (宜) and avoid (忌) item lists into readable advice text. Items
 * are cleaned and capped, then mapped by keyword to broad scene categories through mapAdviceScene.
 * buildDetailAdvice produces a multi-line block of item and scene lines. The list overload of
 * buildDailyAdviceSummary formats each list with buildJoinedText, then hands the labelled strings
 * to the String overload, which strips the labels again before building a one-line summary.
 */
package com.garlatix.almanac.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class HuangliAdviceUtils {

    private static final String ACTION_ADVICE_TITLE = "事项建议：";

    private HuangliAdviceUtils() {
    }

    /**
     * Example: suitable ["嫁娶", " 出行", "嫁娶"] picks [嫁娶, 出行] and maps them to 社交与关系 and 出行安排, giving
     * "[宜做] 嫁娶、出行" then "[场景] 社交与关系、出行安排"; a null or empty avoid list yields the fixed [慎做]
     * fallback line. The two halves are always separated by one newline.
     */
    public static String buildDetailAdvice(List<String> suitableItems, List<String> avoidItems) {
        List<String> suitable = pickAdviceItems(suitableItems, 4);
        List<String> avoid = pickAdviceItems(avoidItems, 4);
        List<String> suitableScenes = mapAdviceScenes(suitable, 3);
        List<String> avoidScenes = mapAdviceScenes(avoid, 3);

        StringBuilder builder = new StringBuilder();
        if (!suitable.isEmpty()) {
            builder.append("[宜做] ").append(joinList(suitable, "、"));
            if (!suitableScenes.isEmpty()) {
                builder.append("\n[场景] ").append(joinList(suitableScenes, "、"));
            }
        } else {
            builder.append("[宜做] 适合顺势安排日常事务");
        }
        builder.append("\n");
        if (!avoid.isEmpty()) {
            builder.append("[慎做] ").append(joinList(avoid, "、"));
            if (!avoidScenes.isEmpty()) {
                builder.append("\n[回避] ").append(joinList(avoidScenes, "、"));
            }
        } else {
            builder.append("[慎做] 暂无明显禁忌，重要事项仍建议结合实际安排");
        }
        return builder.toString();
    }

    public static String buildDailyAdviceSummary(List<String> suitableItems, List<String> avoidItems) {
        return buildDailyAdviceSummary(
                buildJoinedText(suitableItems, "宜"),
                buildJoinedText(avoidItems, "忌")
        );
    }

    /**
     * Both texts pass through normalizeSummaryItems, so "宜：暂无" becomes null. One scene is picked
     * for the whole joined text; e.g. "宜：出行、嫁娶" with no avoid text gives "[今日建议] 优先安排出行安排（出行、嫁娶）".
     * Returns null when neither side has content.
     */
    public static String buildDailyAdviceSummary(String suitableText, String avoidText) {
        String suitable = normalizeSummaryItems(suitableText);
        String avoid = normalizeSummaryItems(avoidText);
        String suitableScene = mapAdviceScene(suitable);
        String avoidScene = mapAdviceScene(avoid);

        if (!TextUtils.isEmpty(suitable) && !TextUtils.isEmpty(avoid)) {
            StringBuilder builder = new StringBuilder("[今日建议] ");
            builder.append("优先安排");
            if (!TextUtils.isEmpty(suitableScene)) {
                builder.append(suitableScene).append("（").append(suitable).append("）");
            } else {
                builder.append(suitable);
            }
            builder.append("，尽量回避");
            if (!TextUtils.isEmpty(avoidScene)) {
                builder.append(avoidScene).append("（").append(avoid).append("）");
            } else {
                builder.append(avoid);
            }
            return builder.toString();
        }

        if (!TextUtils.isEmpty(suitable)) {
            StringBuilder builder = new StringBuilder("[今日建议] 优先安排");
            builder.append(!TextUtils.isEmpty(suitableScene)
                    ? suitableScene + "（" + suitable + "）"
                    : suitable);
            return builder.toString();
        }

        if (!TextUtils.isEmpty(avoid)) {
            StringBuilder builder = new StringBuilder("[今日建议] 尽量回避");
            builder.append(!TextUtils.isEmpty(avoidScene)
                    ? avoidScene + "（" + avoid + "）"
                    : avoid);
            return builder.toString();
        }
        return null;
    }

    /**
     * Keeps at most three non-empty items in their original order, without trimming or removing
     * duplicates; a null or empty list, or one whose items are all null or empty, gives
     * "label：暂无", the form normalizeSummaryItems later strips.
     */
    public static String buildJoinedText(List<String> items, String label) {
        if (items == null || items.isEmpty()) {
            return label + "：暂无";
        }

        StringBuilder builder = new StringBuilder(label).append("：");
        int count = 0;
        for (String item : items) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            if (count > 0) {
                builder.append("、");
            }
            builder.append(item);
            count++;
            if (count >= 3) {
                break;
            }
        }
        return count == 0 ? label + "：暂无" : builder.toString();
    }

    /**
     * Trims before the duplicate check, so "出行" and " 出行 " count once; stops after max distinct
     * values.
     */
    private static List<String> pickAdviceItems(List<String> items, int max) {
        List<String> result = new ArrayList<String>();
        if (items == null || items.isEmpty()) {
            return result;
        }

        for (String item : items) {
            if (item == null) {
                continue;
            }
            String value = item.trim();
            if (value.isEmpty() || result.contains(value)) {
                continue;
            }
            result.add(value);
            if (result.size() >= max) {
                break;
            }
        }
        return result;
    }

    /**
     * Items with no category are skipped and repeated categories count once, so four items can
     * yield fewer than three scenes.
     */
    private static List<String> mapAdviceScenes(List<String> items, int max) {
        List<String> result = new ArrayList<String>();
        if (items == null || items.isEmpty()) {
            return result;
        }

        for (String item : items) {
            String scene = mapAdviceScene(item);
            if (scene == null || result.contains(scene)) {
                continue;
            }
            result.add(scene);
            if (result.size() >= max) {
                break;
            }
        }
        return result;
    }

    private static String normalizeSummaryItems(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Every occurrence of the labels and of 暂无 is removed, not only a leading one; an empty
        // remainder after trimming becomes null.
        String value = text.replace("宜：", "").replace("忌：", "").replace("暂无", "").trim();
        return value.isEmpty() ? null : value;
    }

    /**
     * Categories are tested in a fixed order by substring and the first hit wins: 签 alone matches
     * any item containing it, and text holding both 出行 and 嫁娶 maps to 出行安排.
     */
    private static String mapAdviceScene(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        if (containsAny(text, "出行", "旅游", "赶路", "读书出行")) {
            return "出行安排";
        }
        if (containsAny(text, "会友", "宴", "婚", "嫁娶", "纳采")) {
            return "社交与关系";
        }
        if (containsAny(text, "签约", "交易", "开市", "纳财", "签", "立券")) {
            return "签约与财务";
        }
        if (containsAny(text, "搬", "入宅", "安床", "修造", "装修", "动土")) {
            return "居家与整理";
        }
        if (containsAny(text, "祭", "祈福", "旋香", "旋灯", "斋", "酷")) {
            return "祈福与仪式";
        }
        if (containsAny(text, "求医", "治病", "针", "药")) {
            return "健康与调养";
        }
        if (containsAny(text, "上任", "开工", "开业", "赴任")) {
            return "工作与推进";
        }
        return null;
    }

    private static boolean containsAny(String text, String... keywords) {
        if (TextUtils.isEmpty(text) || keywords == null) {
            return false;
        }
        for (String keyword : keywords) {
            // Empty keywords are skipped because contains("") would match every text.
            if (!TextUtils.isEmpty(keyword) && text.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static String joinList(List<String> items, String separator) {
        if (items == null || items.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(items.get(i));
        }
        return builder.toString();
    }

    public static String getActionAdviceTitle() {
        return ACTION_ADVICE_TITLE;
    }
}
