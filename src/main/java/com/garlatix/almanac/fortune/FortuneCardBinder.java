/*
 * Fills the home-screen fortune card from a DailyFortuneModel and wires the unlock button and a
 * zodiac picker opened by tapping the identity label. build takes the saved zodiac and first
 * birthday from RewardFortuneProfile, and isUnlocked decides locking through RewardAdFreeStore,
 * but only for today's date. bind then shows either the locked teaser or the detail lines. Each
 * styled line is a SpannableString whose span offsets are computed from the same pieces that build
 * its text. Every span passes through color, which skips invalid ranges instead of throwing.
 */
package com.garlatix.almanac.fortune;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garlatix.almanac.R;
import com.garlatix.almanac.reward.RewardAdFreeStore;

import org.joda.time.LocalDate;

/** 将 {@link DailyFortuneModel} 绑定到首页运势卡片。 */
public final class FortuneCardBinder {

    /**
     * The order matches the picker items, so the dialog's index maps directly to the name that is
     * saved.
     */
    private static final String[] ZODIACS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

    private FortuneCardBinder() {}

    /**
     * A null root or model returns at once and leaves the card's visibility unchanged. The seven
     * views looked up below are used without null checks, so a layout missing one of them throws
     * NullPointerException. The detail views go through setText, which tolerates a missing id.
     */
    public static void bind(View root, DailyFortuneModel model, boolean unlocked,
            UnlockListener unlockListener, Runnable zodiacChanged) {
        if (root == null || model == null) {
            return;
        }
        root.setVisibility(View.VISIBLE);
        TextView identity = root.findViewById(R.id.today_fortune_identity);
        TextView level = root.findViewById(R.id.today_fortune_level);
        TextView summary = root.findViewById(R.id.today_fortune_summary);
        TextView lucky = root.findViewById(R.id.today_fortune_lucky);
        View locked = root.findViewById(R.id.today_fortune_locked);
        View details = root.findViewById(R.id.today_fortune_details);
        TextView unlock = root.findViewById(R.id.today_fortune_unlock);

        Context context = root.getContext();
        identity.setText(model.identityLabel);
        level.setText(levelLine(context, model.overallLevel));
        summary.setText(model.overallSummary);
        lucky.setText(luckyLine(context, model.luckyColor, model.luckyNumber, model.luckyDirection));

        locked.setVisibility(unlocked ? View.GONE : View.VISIBLE);
        details.setVisibility(unlocked ? View.VISIBLE : View.GONE);
        // The locked labels are set on every bind, even while unlocked, and their view is hidden
        // then.
        setText(root, R.id.today_fortune_locked_labels, lockedLabels(context));
        // The detail lines are written only when unlocked. While locked, those views keep their
        // old text but are GONE.
        if (unlocked) {
            setText(root, R.id.today_fortune_career, labeledLine(context, "事业", model.career));
            setText(root, R.id.today_fortune_love, labeledLine(context, "感情", model.love));
            setText(root, R.id.today_fortune_wealth, labeledLine(context, "财运", model.wealth));
            setText(root, R.id.today_fortune_health, labeledLine(context, "健康", model.health));
            setText(root, R.id.today_fortune_yiji, yiJiLine(context, model.yiHint, model.jiHint));
            setText(root, R.id.today_fortune_action, model.actionAdvice);
        }

        // Each bind replaces the previous click handlers. With a null listener the button does
        // nothing, and the card never unlocks itself.
        unlock.setOnClickListener(v -> {
            if (unlockListener != null) {
                unlockListener.onUnlockRequested();
            }
        });
        // When a zodiac is picked, it is saved and zodiacChanged runs. This binder does not
        // refresh the card itself.
        identity.setOnClickListener(v -> showZodiacPicker(root.getContext(), zodiacChanged));
    }

    public static DailyFortuneModel build(Context context, LocalDate forDate) {
        return new DailyFortuneRepository().build(forDate, RewardFortuneProfile.getSavedZodiac(context),
                RewardFortuneProfile.firstBirthday(context));
    }

    /** 仅在查看当天运势时走免广告门槛；非当天不做锁定。 */
    public static boolean shouldGateToday(LocalDate forDate) {
        // Only today's date is gated, compared by equals against LocalDate.now(). Past dates,
        // future dates and null are never locked, so isUnlocked returns true for them.
        return forDate != null && forDate.equals(LocalDate.now());
    }

    public static boolean isUnlocked(Context context, LocalDate forDate) {
        if (!shouldGateToday(forDate)) {
            return true;
        }
        return RewardAdFreeStore.getInstance(context).isFortuneUnlockedToday();
    }

    /**
     * A null context shows nothing. Dismissing the dialog saves nothing and does not run the
     * callback.
     */
    public static void showZodiacPicker(Context context, Runnable zodiacChanged) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("选择生肖")
                .setItems(ZODIACS, (dialog, which) -> {
                    RewardFortuneProfile.saveZodiac(context, ZODIACS[which]);
                    if (zodiacChanged != null) {
                        zodiacChanged.run();
                    }
                })
                .show();
    }

    private static void setText(View root, int id, CharSequence text) {
        TextView view = root.findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * The prefix 综合运 · is six characters long. For 较顺, the secondary colour covers 0 to 6, and the
     * level colour plus bold cover 6 to 8.
     */
    private static CharSequence levelLine(Context context, String level) {
        String prefix = "综合运 · ";
        String source = prefix + level;
        SpannableString text = new SpannableString(source);
        color(text, 0, prefix.length(), colorOf(context, R.color.text_secondary));
        color(text, prefix.length(), source.length(), levelColor(context, level));
        text.setSpan(new StyleSpan(Typeface.BOLD), prefix.length(), source.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * 较顺 and 小吉 use ink green, and 宜守 and 需稳 use the ji colour. Any other value, including the 平稳
     * default, uses warm orange.
     */
    private static int levelColor(Context context, String level) {
        if ("较顺".equals(level) || "小吉".equals(level)) {
            return colorOf(context, R.color.cultural_ink_green);
        }
        if ("宜守".equals(level) || "需稳".equals(level)) {
            return colorOf(context, R.color.calendar_p0_ji);
        }
        return colorOf(context, R.color.cultural_warm_orange);
    }

    /**
     * Each label is found by its first occurrence in the text. The lucky colour name gets its own
     * tint, while the number and direction use the primary text colour.
     */
    private static CharSequence luckyLine(Context context, String color, String number, String direction) {
        int label = colorOf(context, R.color.text_tertiary);
        int value = colorOf(context, R.color.text_primary);
        StringBuilder source = new StringBuilder();
        source.append("开运色 ").append(color).append("  ·  ");
        source.append("开运数 ").append(number).append("  ·  ");
        source.append("方位 ").append(direction);
        SpannableString text = new SpannableString(source.toString());
        colorValueAfter(text, "开运色 ", color, label, luckyColorTint(context, color));
        colorValueAfter(text, "开运数 ", number, label, value);
        colorValueAfter(text, "方位 ", direction, label, value);
        return text;
    }

    /**
     * Only three colour names have a matching tint. The others, and any unknown value, fall back
     * to the primary text colour.
     */
    private static int luckyColorTint(Context context, String color) {
        if ("朱红".equals(color)) {
            return colorOf(context, R.color.calendar_p0_ji);
        }
        if ("青绿".equals(color)) {
            return colorOf(context, R.color.cultural_ink_green);
        }
        if ("杏黄".equals(color)) {
            return colorOf(context, R.color.cultural_warm_orange);
        }
        return colorOf(context, R.color.text_primary);
    }

    /**
     * The label and its two-space gap are orange, but only the label characters are bold. For 事业
     * the orange span is 0 to 4, and the body starts at 4.
     */
    private static CharSequence labeledLine(Context context, String label, String body) {
        String labelWithGap = label + "  ";
        SpannableString text = new SpannableString(labelWithGap + body);
        color(text, 0, labelWithGap.length(), colorOf(context, R.color.cultural_warm_orange));
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        color(text, labelWithGap.length(), text.length(), colorOf(context, R.color.text_primary));
        return text;
    }

    /**
     * The offsets are fixed to this exact string: 事业 is 0 to 2, the separator is 2 to 7, 感情 is 7
     * to 9, the next separator is 9 to 14, and 财运 runs from 14 to the end. Editing the text
     * requires updating these numbers.
     */
    private static CharSequence lockedLabels(Context context) {
        String source = "事业  ·  感情  ·  财运";
        SpannableString text = new SpannableString(source);
        int accent = colorOf(context, R.color.cultural_warm_orange);
        int muted = colorOf(context, R.color.text_tertiary);
        color(text, 0, 2, accent);
        color(text, 2, 7, muted);
        color(text, 7, 9, accent);
        color(text, 9, 14, muted);
        color(text, 14, source.length(), accent);
        return text;
    }

    /**
     * The first two characters of each hint are treated as its mark, such as 宜 plus its space. The
     * separator is five characters long. For example, 宜 整理、沟通 has length 7, so the separator
     * covers 7 to 12 and the ji mark covers 12 to 14. Math.min and the checks in color keep empty
     * or short hints from producing invalid spans.
     */
    private static CharSequence yiJiLine(Context context, String yi, String ji) {
        String source = yi + "  |  " + ji;
        SpannableString text = new SpannableString(source);
        int body = colorOf(context, R.color.text_primary);
        int mark = colorOf(context, R.color.text_tertiary);
        color(text, 0, Math.min(2, yi.length()), colorOf(context, R.color.cultural_ink_green));
        color(text, Math.min(2, yi.length()), yi.length(), body);
        int jiStart = yi.length() + 5;
        int jiBodyStart = Math.min(source.length(), jiStart + 2);
        color(text, yi.length(), jiStart, mark);
        color(text, jiStart, jiBodyStart, colorOf(context, R.color.calendar_p0_ji));
        color(text, jiBodyStart, source.length(), body);
        return text;
    }

    /**
     * If the label is not found, nothing is coloured. The value's end is clamped to the text
     * length, so a value running past the end is coloured only up to the last character.
     */
    private static void colorValueAfter(SpannableString text, String label, String value,
            int labelColor, int valueColor) {
        String source = text.toString();
        int start = source.indexOf(label);
        if (start < 0) {
            return;
        }
        int valueStart = start + label.length();
        int valueEnd = valueStart + value.length();
        color(text, start, valueStart, labelColor);
        color(text, valueStart, Math.min(valueEnd, text.length()), valueColor);
    }

    /**
     * Ranges that are empty, negative or past the end are ignored, so callers can pass computed
     * offsets without checking them.
     */
    private static void color(SpannableString text, int start, int end, int color) {
        if (start < 0 || end <= start || end > text.length()) {
            return;
        }
        text.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static int colorOf(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * bind calls this when the unlock button is tapped. Granting access and binding again with
     * unlocked set to true happen outside this class.
     */
    public interface UnlockListener {
        void onUnlockRequested();
    }
}
