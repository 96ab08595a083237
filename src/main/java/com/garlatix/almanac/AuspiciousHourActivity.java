/*
 * Shows the twelve two-hour slots of one day as a list of cards, each rated good, neutral or
 * cautious. onCreate inflates the layout and calls bindSelectedDate, which turns the date extra
 * into a lunar day and has buildHours map that day's hours into HourInfo records. It then fills
 * the header and the three counters and adds one card per record through addHourCard. Tapping a
 * card opens showDetail, a dialog whose tag chips are laid out by addTags; closing it calls the
 * interstitial manager's showIfNeeded. The binding field is set once in onCreate and every
 * view-touching method reads it.
 */
package com.garlatix.almanac;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tyme.culture.Taboo;
import com.tyme.lunar.LunarDay;
import com.tyme.lunar.LunarHour;
import com.tyme.solar.SolarDay;
import com.garlatix.almanac.SmartInterstitialSDK.SmartInterstitialManager;
import com.garlatix.almanac.databinding.ActivityAuspiciousTimeBinding;
import com.garlatix.almanac.databinding.DialogAuspiciousTimeDetailBinding;
import com.garlatix.almanac.databinding.ItemAuspiciousTimeHourBinding;
import com.garlatix.almanac.fragment.CalendarSelectionPolicy;
import com.garlatix.almanac.today.AuspiciousHourResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;

public class AuspiciousHourActivity extends AppCompatActivity {
    /**
     * Intent extra key whose string value is handed to CalendarSelectionPolicy.fromExtra together
     * with today's date.
     */
    public static final String EXTRA_SELECTED_DATE = "auspicious_selected_date";

    /**
     * The twelve slots, starting with the late 子 hour at 23:00. LunarDay.getHours() gives 13
     * hours, 00:00 (early 子) to 23:00 (late 子): slot 0 reads the last one, slot i (1-11) hour i.
     */
    private static final String[] TIME_RANGES = new String[]{
            "23:00-00:59",
            "01:00-02:59",
            "03:00-04:59",
            "05:00-06:59",
            "07:00-08:59",
            "09:00-10:59",
            "11:00-12:59",
            "13:00-14:59",
            "15:00-16:59",
            "17:00-18:59",
            "19:00-20:59",
            "21:00-22:59"
    };

    /**
     * Supplies the header's first good time range for the same LunarDay the cards are built from.
     */
    private final AuspiciousHourResolver auspiciousHourResolver = new AuspiciousHourResolver();
    private ActivityAuspiciousTimeBinding binding;

    /**
     * The three ratings a slot can get; label is the single character shown in the card badge and
     * in the dialog title.
     */
    private enum LuckType {
        GOOD("吉"),
        NEUTRAL("平"),
        CAUTIOUS("慎");

        private final String label;

        LuckType(String label) {
            this.label = label;
        }
    }

    /**
     * Display data for one card and its dialog; god holds the twelve-star name and the minor-ren
     * name joined by " · ".
     */
    private static class HourInfo {
        final String name;
        final String range;
        final LuckType luck;
        final List<String> recommends;
        final List<String> avoids;
        final String god;

        HourInfo(String name, String range, LuckType luck, List<String> recommends, List<String> avoids, String god) {
            this.name = name;
            this.range = range;
            this.luck = luck;
            this.recommends = recommends;
            this.avoids = avoids;
            this.god = god;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = ActivityAuspiciousTimeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupWindow();

        binding.backButton.setOnClickListener(view -> finish());
        binding.footerBackButton.setOnClickListener(view -> finish());
        bindSelectedDate();
    }

    private void setupWindow() {
        // A transparent status bar with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark status icons
        // over the light layout behind it.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.WHITE);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
    }

    private void bindSelectedDate() {
        LocalDate selected = CalendarSelectionPolicy.fromExtra(
                getIntent().getStringExtra(EXTRA_SELECTED_DATE),
                LocalDate.now()
        );
        // Joda months run 1 to 12, so year, month and day are passed to SolarDay.fromYmd without
        // adjustment.
        LunarDay lunarDay = SolarDay.fromYmd(
                selected.getYear(),
                selected.getMonthOfYear(),
                selected.getDayOfMonth()
        ).getLunarDay();
        List<HourInfo> hours = buildHours(lunarDay);

        binding.dateText.setText(formatDate(selected));
        binding.lunarText.setText(
                lunarDay.getYearSixtyCycle().getName() + "年 · "
                + lunarDay.getMonthSixtyCycle().getName() + "月 · "
                + lunarDay.getSixtyCycle().getName() + "日"
        );
        binding.currentGoodTimeText.setText("今日吉时：" + auspiciousHourResolver.firstGoodRange(lunarDay));

        // Clears earlier cards so that binding again does not stack a second set of twelve under
        // the first.
        binding.hourContainer.removeAllViews();
        int good = 0;
        int neutral = 0;
        int cautious = 0;

        // Each HourInfo falls into exactly one counter, so the three counts always add up to the
        // number of cards added.
        for (HourInfo hour : hours) {
            if (hour.luck == LuckType.GOOD) {
                good++;
            } else if (hour.luck == LuckType.NEUTRAL) {
                neutral++;
            } else {
                cautious++;
            }
            addHourCard(hour);
        }

        binding.goodCountText.setText("吉时\n" + good + " 段");
        binding.neutralCountText.setText("平时\n" + neutral + " 段");
        binding.badCountText.setText("慎行\n" + cautious + " 段");
    }

    private List<HourInfo> buildHours(LunarDay lunarDay) {
        List<HourInfo> hours = new ArrayList<>();
        List<LunarHour> lunarHours = lunarDay.getHours();
        // With the usual 13 hours, count is min(12, 12) = 12 and index 0 (early 子) is never read,
        // since slot 0 takes index 12. A shorter list gives fewer slots, and an empty one gives -1
        // so the loop does not run.
        int count = Math.min(12, lunarHours.size() - 1);

        for (int i = 0; i < count; i++) {
            LunarHour lunarHour = lunarHours.get(i == 0 ? lunarHours.size() - 1 : i);
            String twelveLuck = lunarHour.getTwelveStar().getEcliptic().getLuck().getName();
            String minorRenLuck = lunarHour.getMinorRen().getLuck().getName();
            LuckType luck;
            // A slot is good only when both systems say 吉 and cautious only when both say 凶; any
            // mix, such as 吉 with 凶, is neutral.
            if ("吉".equals(twelveLuck) && "吉".equals(minorRenLuck)) {
                luck = LuckType.GOOD;
            } else if ("凶".equals(twelveLuck) && "凶".equals(minorRenLuck)) {
                luck = LuckType.CAUTIOUS;
            } else {
                luck = LuckType.NEUTRAL;
            }

            hours.add(new HourInfo(
                    lunarHour.getName(),
                    TIME_RANGES[i],
                    luck,
                    tabooNames(lunarHour.getRecommends()),
                    tabooNames(lunarHour.getAvoids()),
                    lunarHour.getTwelveStar().getName() + " · " + lunarHour.getMinorRen().getName()
            ));
        }

        return hours;
    }

    private void addHourCard(HourInfo hour) {
        // Inflating with attachToRoot false still applies the container's layout params, and the
        // root is added explicitly at the end of the method.
        ItemAuspiciousTimeHourBinding cardBinding = ItemAuspiciousTimeHourBinding.inflate(
                LayoutInflater.from(this),
                binding.hourContainer,
                false
        );

        cardBinding.hourNameText.setText(hour.name);
        cardBinding.timeRangeText.setText(hour.range);
        cardBinding.luckBadgeText.setText(hour.luck.label);
        // Cards show at most three recommends and three avoids; the dialog shows the full lists.
        cardBinding.recommendText.setText("宜：" + joinLimited(hour.recommends, 3));
        cardBinding.avoidText.setText("忌：" + joinLimited(hour.avoids, 3));
        cardBinding.godText.setText("吉神：" + hour.god);
        applyLuckStyle(cardBinding, hour.luck);

        // The lambda captures this card's HourInfo, so each card opens its own slot's details.
        cardBinding.hourCard.setOnClickListener(view -> showDetail(hour));
        binding.hourContainer.addView(cardBinding.getRoot());
    }

    private void applyLuckStyle(ItemAuspiciousTimeHourBinding cardBinding, LuckType luck) {
        if (luck == LuckType.GOOD) {
            cardBinding.hourCard.setBackgroundResource(R.drawable.bg_auspicious_hour_card_good);
            cardBinding.luckBadgeText.setBackgroundResource(R.drawable.bg_auspicious_badge_good);
            cardBinding.luckBadgeText.setTextColor(Color.rgb(47, 122, 67));
            cardBinding.timelineDot.setTextColor(Color.rgb(47, 122, 67));
            cardBinding.hourNameText.setTextColor(Color.rgb(47, 122, 67));
        } else if (luck == LuckType.CAUTIOUS) {
            cardBinding.hourCard.setBackgroundResource(R.drawable.bg_auspicious_hour_card_bad);
            cardBinding.luckBadgeText.setBackgroundResource(R.drawable.bg_auspicious_badge_bad);
            cardBinding.luckBadgeText.setTextColor(Color.rgb(197, 48, 37));
            cardBinding.timelineDot.setTextColor(Color.rgb(197, 48, 37));
            cardBinding.hourNameText.setTextColor(Color.rgb(197, 48, 37));
        } else {
            cardBinding.hourCard.setBackgroundResource(R.drawable.bg_auspicious_hour_card_neutral);
            cardBinding.luckBadgeText.setBackgroundResource(R.drawable.bg_auspicious_badge_neutral);
            cardBinding.luckBadgeText.setTextColor(Color.rgb(108, 95, 82));
            // Unlike the other two styles, the neutral dot uses a different color from the badge
            // and name text.
            cardBinding.timelineDot.setTextColor(Color.rgb(138, 108, 67));
            cardBinding.hourNameText.setTextColor(Color.rgb(108, 95, 82));
        }
    }

    private void showDetail(HourInfo hour) {
        // A new Dialog is built on every tap, so nothing carries over between openings.
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        DialogAuspiciousTimeDetailBinding dialogBinding = DialogAuspiciousTimeDetailBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.dialogTitleText.setText(hour.name + " · " + hour.luck.label + "时");
        dialogBinding.dialogSubtitleText.setText(hour.range);
        dialogBinding.dialogGodText.setText("吉神：" + hour.god);
        addTags(dialogBinding.dialogRecommendContainer, hour.recommends, true);
        addTags(dialogBinding.dialogAvoidContainer, hour.avoids, false);
        dialogBinding.dialogCloseButton.setOnClickListener(view -> dialog.dismiss());
        if (dialog.getWindow() != null) {
            // A transparent window background lets the inflated layout's own background define the
            // dialog's shape.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setOnShowListener(showDialog -> {
            // Width is set once the dialog is showing, so the full-width layout applies to the
            // window that is actually displayed.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        // Runs on every dismissal, whether from the close button or any other way the dialog is
        // closed.
        dialog.setOnDismissListener(dialogInterface ->
                SmartInterstitialManager.getInstance().showIfNeeded(this, "auspicious_hour_viewed"));
        dialog.show();
    }

    private void addTags(LinearLayout container, List<String> items, boolean positive) {
        container.removeAllViews();
        // An empty list becomes a single 暂无 chip, so each container always shows at least one row.
        List<String> source = items.isEmpty() ? fallback(positive) : items;
        LinearLayout row = null;

        for (int i = 0; i < source.size(); i++) {
            // Chips go three to a row, for example five items give a row of three and a row of
            // two. Because each chip has width 0 and weight 1, the two chips in the second row
            // each take half its width.
            int column = i % 3;
            if (column == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // Only rows after the first get a top gap, so the first row sits flush with the
                // container's top.
                if (container.getChildCount() > 0) {
                    rowParams.topMargin = dp(8);
                }
                container.addView(row, rowParams);
            }

            TextView chip = new TextView(this);
            chip.setText(source.get(i));
            chip.setTextSize(13);
            chip.setIncludeFontPadding(false);
            chip.setGravity(Gravity.CENTER);
            chip.setTextColor(positive ? Color.rgb(47, 122, 67) : Color.rgb(197, 48, 37));
            chip.setBackgroundResource(positive ? R.drawable.bg_auspicious_tag_good : R.drawable.bg_auspicious_tag_bad);
            LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(0, dp(30), 1);
            if (column != 0) {
                chipParams.leftMargin = dp(8);
            }
            // row is never null here, because i = 0 always has column 0 and creates a row first.
            row.addView(chip, chipParams);
        }
    }

    /**
     * Always returns a one-item list holding 暂无, whatever positive is.
     */
    private List<String> fallback(boolean positive) {
        List<String> result = new ArrayList<>();
        result.add("暂无");
        return result;
    }

    /**
     * A null list yields an empty list; null taboos and null or empty names are skipped, so the
     * result holds only non-empty names.
     */
    private List<String> tabooNames(List<Taboo> taboos) {
        List<String> result = new ArrayList<>();
        if (taboos == null) {
            return result;
        }
        for (Taboo taboo : taboos) {
            if (taboo != null && taboo.getName() != null && !taboo.getName().isEmpty()) {
                result.add(taboo.getName());
            }
        }
        return result;
    }

    /**
     * Joins up to limit items with 、, for example four items with limit 3 give the first three. A
     * null or empty list gives 暂无.
     */
    private String joinLimited(List<String> items, int limit) {
        if (items == null || items.isEmpty()) {
            return "暂无";
        }
        StringBuilder builder = new StringBuilder();
        int count = Math.min(limit, items.size());
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                builder.append("、");
            }
            builder.append(items.get(i));
        }
        return builder.toString();
    }

    private String formatDate(LocalDate date) {
        return String.format(Locale.CHINA, "%d年%d月%d日 %s",
                date.getYear(), date.getMonthOfYear(), date.getDayOfMonth(), chineseWeekday(date));
    }

    private String chineseWeekday(LocalDate date) {
        String[] weekdays = new String[]{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
        // Joda numbers weekdays 1 for Monday to 7 for Sunday, so subtracting 1 indexes the array;
        // 7 maps to index 6, 星期日.
        return weekdays[date.getDayOfWeek() - 1];
    }

    private int dp(int value) {
        // Adding 0.5 before the cast rounds to the nearest pixel; 30 at density 1.5 gives 45.5,
        // which truncates to 45.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

}
