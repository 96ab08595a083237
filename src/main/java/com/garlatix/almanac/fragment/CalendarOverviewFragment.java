package com.garlatix.almanac.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garlatix.almanac.AlmanacHomeActivity;
import com.garlatix.almanac.AuspiciousHourActivity;
import com.garlatix.almanac.R;
import com.garlatix.almanac.adsdk.GMAdUtils;
import com.garlatix.almanac.common.UserDataCacheManager;
import com.garlatix.almanac.databinding.CardTodayFortuneBinding;
import com.garlatix.almanac.databinding.FragmentOriginalAlmanacBinding;
import com.garlatix.almanac.fortune.FortuneCardBinder;
import com.garlatix.almanac.reminder.ReminderPrefs;
import com.garlatix.almanac.reminder.ReminderSettingsActivity;
import com.garlatix.almanac.reward.RewardAdFreeStore;
import com.garlatix.almanac.splash.AdStrategyManager;
import com.garlatix.almanac.today.TodaySummaryModel;
import com.garlatix.almanac.today.TodaySummaryRepository;
import com.garlatix.almanac.today.WeatherSummarySnapshot;
import com.tyme.solar.SolarDay;
import com.weikaiyun.fragmentation.SupportFragment;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历 tab: the month grid, the summary of the selected day, the fortune card, the reward ad-free
 * entry and the bottom feed ad.
 */
public class CalendarOverviewFragment extends SupportFragment {
    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final TodaySummaryRepository repository = new TodaySummaryRepository();
    private FragmentOriginalAlmanacBinding binding;
    private CardTodayFortuneBinding fortuneCard;
    private LocalDate selectedDate = LocalDate.now();
    private LocalDate shownMonth = selectedDate.withDayOfMonth(1);
    private boolean gridRendered;

    public static CalendarOverviewFragment newInstance() {
        return new CalendarOverviewFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentOriginalAlmanacBinding.inflate(inflater, container, false);
        fortuneCard = CardTodayFortuneBinding.inflate(inflater, binding.todaySummaryContent, false);
        ViewGroup column = (ViewGroup) binding.rewardAdFreeEntry.getParent();
        column.addView(fortuneCard.getRoot(), column.indexOfChild(binding.rewardAdFreeEntry));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tvPrevMonth.setOnClickListener(v -> showMonth(shownMonth.minusMonths(1)));
        binding.tvNextMonth.setOnClickListener(v -> showMonth(shownMonth.plusMonths(1)));
        binding.tvTodayAction.setOnClickListener(v -> selectDate(LocalDate.now()));
        binding.monthPickerTrigger.setOnClickListener(v -> showMonthPicker());
        binding.todaySummaryRetry.setOnClickListener(v -> renderSummary());
        binding.todaySummaryOpenGoodHours.setOnClickListener(v -> startActivity(
                new Intent(requireContext(), AuspiciousHourActivity.class)
                        .putExtra(AuspiciousHourActivity.EXTRA_SELECTED_DATE, selectedDate.toString())));
        binding.todaySummaryFullAlmanac.setOnClickListener(v -> startActivity(
                new Intent(requireContext(), AlmanacHomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra(AlmanacHomeActivity.EXTRA_TARGET_TAB, AlmanacHomeActivity.TAB_HUANGLI)
                        .putExtra(AlmanacHomeActivity.EXTRA_SELECTED_DATE, selectedDate.toString())));
        binding.todaySummaryAddDay.setOnClickListener(v -> openReminderSettings("calendar_add_day"));
        binding.todaySummaryEnableReminder.setOnClickListener(v -> openReminderSettings("calendar_enable_reminder"));
        binding.homeReminderCard.setOnClickListener(v -> openReminderSettings("calendar_reminder_card"));
        binding.rewardAdFreeEntry.setOnClickListener(v -> {
            if (getActivity() instanceof AlmanacHomeActivity) {
                ((AlmanacHomeActivity) getActivity()).showRewardAdFreeFromEntry();
            }
        });
        renderCalendarGrid();
        renderSummary();
        refreshTodayFortuneCard();
        refreshRewardAdFreeEntry();
        GMAdUtils.iniAdFeed(requireActivity(), binding.feedBottom,
                AdStrategyManager.getCodeId(requireContext(), AdStrategyManager.AdScene.FEED),
                AdStrategyManager.getBackupCodeId(AdStrategyManager.AdScene.FEED));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) {
            renderSummary();
            refreshRewardAdFreeEntry();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        fortuneCard = null;
        gridRendered = false;
    }

    /** Shows this date; before the view exists it is kept until then. */
    public void showDate(LocalDate date) {
        if (date == null) return;
        selectedDate = date;
        shownMonth = date.withDayOfMonth(1);
        if (binding != null) {
            renderCalendarGrid();
            renderSummary();
            refreshTodayFortuneCard();
        }
    }

    public void renderInitialCalendarGridAfterWindowFocus() {
        if (binding != null && !gridRendered) renderCalendarGrid();
    }

    public void refreshTodayFortuneCard() {
        if (fortuneCard == null || getContext() == null) return;
        Context context = getContext();
        FortuneCardBinder.bind(fortuneCard.getRoot(), FortuneCardBinder.build(context, selectedDate),
                FortuneCardBinder.isUnlocked(context, selectedDate), () -> {
                    if (getActivity() instanceof AlmanacHomeActivity) {
                        ((AlmanacHomeActivity) getActivity()).showRewardFortuneFromEntry();
                    }
                }, this::refreshTodayFortuneCard);
    }

    public void refreshRewardAdFreeEntry() {
        if (binding == null || getContext() == null) return;
        boolean adFree = RewardAdFreeStore.getInstance(getContext()).isAdFreeToday();
        binding.rewardAdFreeEntryStatus.setText(adFree ? "今日已免广告" : "看视频，今日免广告 ›");
    }

    private void selectDate(LocalDate date) {
        showDate(date);
        if (getActivity() instanceof AlmanacHomeActivity) {
            ((AlmanacHomeActivity) getActivity()).onDateSelected(date.toString());
        }
    }

    private void showMonth(LocalDate month) {
        shownMonth = month.withDayOfMonth(1);
        renderCalendarGrid();
    }

    private void showMonthPicker() {
        new DatePickerDialog(requireContext(), (picker, year, month, day) ->
                selectDate(new LocalDate(year, month + 1, day)),
                selectedDate.getYear(), selectedDate.getMonthOfYear() - 1, selectedDate.getDayOfMonth()).show();
    }

    private void openReminderSettings(String source) {
        startActivity(new Intent(requireContext(), ReminderSettingsActivity.class)
                .putExtra(ReminderSettingsActivity.EXTRA_ENTRY_SOURCE, source));
    }

    /** Six weeks from the Sunday before the 1st; each cell shows the day and its label. */
    private void renderCalendarGrid() {
        Context context = requireContext();
        GridLayout grid = binding.calendarGrid;
        grid.removeAllViews();
        binding.tvMonthTitle.setText(shownMonth.getYear() + "年" + shownMonth.getMonthOfYear() + "月");
        for (String weekday : WEEKDAYS) {
            TextView header = cell(context, weekday);
            header.setTextColor(ContextCompat.getColor(context, R.color.text_tertiary));
            grid.addView(header, cellParams());
        }
        LocalDate first = shownMonth.minusDays(shownMonth.getDayOfWeek() % 7);
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 42; i++) {
            LocalDate date = first.plusDays(i);
            String fallback = SolarDay.fromYmd(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth())
                    .getLunarDay().getName();
            TextView day = cell(context, date.getDayOfMonth() + "\n" + repository.calendarCellLabel(date, fallback));
            day.setTag(date);
            boolean inMonth = date.getMonthOfYear() == shownMonth.getMonthOfYear();
            day.setTextColor(ContextCompat.getColor(context, inMonth ? R.color.text_primary : R.color.text_tertiary));
            if (date.equals(selectedDate)) {
                day.setBackgroundResource(R.drawable.bg_calendar_cell_selected);
            } else if (date.equals(today)) {
                day.setTypeface(Typeface.DEFAULT_BOLD);
            }
            day.setOnClickListener(v -> selectDate(date));
            grid.addView(day, cellParams());
        }
        gridRendered = true;
    }

    private static TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(12f);
        view.setPadding(0, 8, 0, 8);
        return view;
    }

    private static GridLayout.LayoutParams cellParams() {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        return params;
    }

    private void renderSummary() {
        Context context = requireContext();
        // Built synchronously from the calendar library, so the loading row stays hidden.
        TodaySummaryModel model = repository.build(selectedDate, LocalDate.now(),
                ReminderPrefs.getAnniversaries(context));
        boolean available = model.dataAvailable;
        binding.todaySummaryContent.setVisibility(available ? View.VISIBLE : View.GONE);
        binding.todaySummaryEmpty.setVisibility(available ? View.GONE : View.VISIBLE);
        if (!available) return;

        binding.todaySummaryTitle.setText(model.title);
        binding.todaySummaryLunar.setText(join(" · ", model.lunarText, model.ganZhiText));
        binding.todaySummaryTags.removeAllViews();
        for (String tag : model.summaryTags) {
            TextView chip = cell(context, tag);
            chip.setPadding(16, 4, 16, 4);
            chip.setTextColor(ContextCompat.getColor(context, R.color.brand_accent_gold));
            binding.todaySummaryTags.addView(chip);
        }
        binding.todaySummaryYiRow.setVisibility(model.yiActions.isEmpty() ? View.GONE : View.VISIBLE);
        binding.todaySummaryYiText.setText(TextUtils.join("、", model.yiActions));
        binding.todaySummaryJiRow.setVisibility(model.jiActions.isEmpty() ? View.GONE : View.VISIBLE);
        binding.todaySummaryJiText.setText(TextUtils.join("、", model.jiActions));
        binding.todaySummaryClash.setText(model.clashText);
        binding.todaySummaryGoodHour.setText("吉时 · " + model.firstGoodHour);

        List<String> lines = new ArrayList<>();
        for (TodaySummaryModel.UpcomingEvent event : model.upcomingEvents) {
            String line = TodaySummaryRepository.formatUpcomingLine(selectedDate, event);
            if (line != null) lines.add(line);
        }
        binding.todaySummaryReminders.setText(TextUtils.join("\n", lines));
        binding.todaySummaryReminders.setVisibility(lines.isEmpty() ? View.GONE : View.VISIBLE);

        WeatherSummarySnapshot weather = readWeatherSummary(context);
        boolean showWeather = WeatherSummarySnapshot.isDisplayableFor(weather, selectedDate.toString(),
                UserDataCacheManager.getInstance().getDefaultCity());
        binding.todaySummaryContext.setVisibility(showWeather ? View.VISIBLE : View.GONE);
        if (showWeather) {
            binding.todaySummaryContext.setText(weather.city + " · " + weather.condition + " " + weather.temperature);
        }

        boolean yijiPrompt = !ReminderPrefs.isYijiEnabled(context);
        binding.homeReminderCard.setVisibility(yijiPrompt ? View.VISIBLE : View.GONE);
        if (yijiPrompt) ReminderPrefs.setHomeYijiPromptShown(context, true);
    }

    /** The weather summary the weather tab saved for today, or null. */
    private static WeatherSummarySnapshot readWeatherSummary(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(WeatherForecastFragment.WEATHER_CONTEXT_PREFS, Context.MODE_PRIVATE);
        return WeatherSummarySnapshot.create(
                prefs.getString(WeatherForecastFragment.WEATHER_CONTEXT_DATE, null),
                prefs.getString(WeatherForecastFragment.WEATHER_CONTEXT_CITY, null),
                prefs.getString(WeatherForecastFragment.WEATHER_CONTEXT_TEMPERATURE, null),
                prefs.getString(WeatherForecastFragment.WEATHER_CONTEXT_CONDITION, null));
    }

    private static String join(String separator, String... parts) {
        List<String> kept = new ArrayList<>();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) kept.add(part);
        }
        return TextUtils.join(separator, kept);
    }
}
