/*
 * Builds a card-style panel in code and inserts it into the first usable vertical content
 * container under a screen's root view. The panel holds a title, a description and a row of
 * equal-width chip labels. Each public entry point passes addPanel a fixed tag, an insertion index
 * and its texts. addPanel does nothing when the root is null, when a view with that tag already
 * exists, or when findPrimaryLinearContainer finds no container, so calling it again on the same
 * view tree adds nothing. All sizes go through dp so they scale with screen density.
 */
package com.garlatix.almanac.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

public final class ProductPanelHelper {
    /**
     * Joined with a per-screen suffix to form the view tag that marks an already-inserted panel.
     */
    private static final String TAG_PREFIX = "product_panel_";

    /**
     * No instances; every member is static.
     */
    private ProductPanelHelper() {
    }

    /**
     * Index 1 places the panel after the container's first existing child.
     */
    public static void addHomePlanner(View root) {
        addPanel(root, TAG_PREFIX + "home", 1,
                "今日节奏板",
                "把天气、宜忌和提醒合并成今天的行动清单",
                new String[]{"早间查看", "午后提醒", "晚间复盘"});
    }

    public static void addLunarInsight(View root) {
        addPanel(root, TAG_PREFIX + "lunar", 1,
                "黄历决策摘要",
                "先看今日重点，再展开神煞、时辰和宜忌明细",
                new String[]{"宜事优先", "风险提示", "时辰筛选"});
    }

    public static void addWeatherDecision(View root) {
        addPanel(root, TAG_PREFIX + "weather", 1,
                "出行天气参谋",
                "用40日趋势辅助安排出行、洗晒和户外计划",
                new String[]{"温差观察", "降雨窗口", "城市切换"});
    }

    public static void addLuckyChecklist(View root) {
        // Index 2 places the panel after the first two children; a container with fewer children
        // gets the panel at its end, because addPanel clamps the index.
        addPanel(root, TAG_PREFIX + "lucky", 2,
                "择日任务清单",
                "按事项快速筛选，也可以把常用事项沉淀成个人入口",
                new String[]{"婚嫁", "搬迁", "开工", "出行"});
    }

    public static void addMineWorkspace(View root) {
        addPanel(root, TAG_PREFIX + "mine", 2,
                "个人日程工作台",
                "提醒、反馈、隐私与版本信息集中管理",
                new String[]{"提醒中心", "问题反馈", "隐私设置"});
    }

    private static void addPanel(View root, String tag, int insertIndex, String titleText, String bodyText,
                                 String[] chips) {
        // findViewWithTag checks the root and all its descendants, so a second call for the same
        // screen returns here instead of adding a duplicate panel.
        if (root == null || root.findViewWithTag(tag) != null) {
            return;
        }

        LinearLayout content = findPrimaryLinearContainer(root);
        // With no suitable container the method quietly adds nothing.
        if (content == null) {
            return;
        }

        Context context = root.getContext();
        LinearLayout panel = new LinearLayout(context);
        panel.setTag(tag);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(dp(context, 16), dp(context, 14), dp(context, 16), dp(context, 14));
        // Horizontal two-color gradient with 18dp rounded corners, shared by every panel.
        panel.setBackground(makeRoundedGradient(0xFFEEF7F1, 0xFFFFF7E8, dp(context, 18)));

        TextView title = new TextView(context);
        title.setText(titleText);
        title.setTextColor(Color.rgb(34, 54, 51));
        title.setTextSize(18);
        title.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
        panel.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView body = new TextView(context);
        body.setText(bodyText);
        body.setTextColor(Color.rgb(102, 112, 108));
        body.setTextSize(13);
        body.setLineSpacing(dp(context, 2), 1.0f);
        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bodyParams.topMargin = dp(context, 6);
        panel.addView(body, bodyParams);

        LinearLayout chipRow = new LinearLayout(context);
        chipRow.setOrientation(LinearLayout.HORIZONTAL);
        // Turns off text-baseline alignment between the chips in the row.
        chipRow.setBaselineAligned(false);
        LinearLayout.LayoutParams chipRowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        chipRowParams.topMargin = dp(context, 12);
        panel.addView(chipRow, chipRowParams);

        // An empty array still adds the chip row, which then takes only its 12dp top margin.
        for (String chipText : chips) {
            TextView chip = new TextView(context);
            chip.setText(chipText);
            chip.setTextColor(Color.rgb(35, 112, 91));
            chip.setTextSize(12);
            chip.setGravity(Gravity.CENTER);
            chip.setIncludeFontPadding(false);
            chip.setPadding(dp(context, 10), dp(context, 7), dp(context, 10), dp(context, 7));
            chip.setBackground(makeRoundedSolid(Color.WHITE, dp(context, 14), 0x3323705B));
            LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1.0f);
            chipParams.rightMargin = dp(context, 8);
            chipRow.addView(chip, chipParams);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(context, 16), dp(context, 10), dp(context, 16), dp(context, 10));
        // Clamps the index into the range 0 to childCount, since addView rejects a larger index.
        // For example, insertIndex 2 with one existing child inserts at 1, the end.
        content.addView(panel, Math.max(0, Math.min(insertIndex, content.getChildCount())), params);
    }

    /**
     * A NestedScrollView root yields its first child, but only if that child is a LinearLayout. A
     * LinearLayout root is used itself, whatever its orientation. Any other root falls through to
     * a depth-first search.
     */
    private static LinearLayout findPrimaryLinearContainer(View root) {
        if (root instanceof NestedScrollView) {
            return firstLinearChild((ViewGroup) root);
        }
        if (root instanceof LinearLayout) {
            return (LinearLayout) root;
        }
        return findNestedLinear(root);
    }

    private static LinearLayout firstLinearChild(ViewGroup group) {
        if (group == null || group.getChildCount() == 0) {
            return null;
        }
        // Only the first child is examined; a LinearLayout at a later position is ignored.
        View child = group.getChildAt(0);
        return child instanceof LinearLayout ? (LinearLayout) child : null;
    }

    /**
     * Searches depth-first in child order and can only return the first LinearLayout child of some
     * NestedScrollView. A plain LinearLayout met during the search is descended into but never
     * returned itself.
     */
    private static LinearLayout findNestedLinear(View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NestedScrollView) {
                LinearLayout nested = firstLinearChild((ViewGroup) child);
                if (nested != null) {
                    return nested;
                }
            }
            LinearLayout result = findNestedLinear(child);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    private static GradientDrawable makeRoundedGradient(int startColor, int endColor, int radius) {
        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor});
        drawable.setCornerRadius(radius);
        // The stroke width is 1 raw pixel, not converted to dp.
        drawable.setStroke(1, 0x1F23705B);
        return drawable;
    }

    private static GradientDrawable makeRoundedSolid(int color, int radius, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        drawable.setStroke(1, strokeColor);
        return drawable;
    }

    private static int dp(Context context, int value) {
        // Rounds to the nearest pixel. For example, 16dp at density 2.75 gives 44px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
