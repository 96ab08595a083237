package com.garlatix.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garlatix.almanac.common.UserDataCacheManager;
import com.garlatix.almanac.fortune.FortuneCardBinder;
import com.garlatix.almanac.fragment.CalendarOverviewFragment;
import com.garlatix.almanac.reminder.ReminderPrefs;
import com.garlatix.almanac.reminder.ReminderSettingsActivity;
import com.garlatix.almanac.reward.RewardAdFreeStore;
import com.garlatix.almanac.reward.RewardEntitlement;
import com.tyme.lunar.LunarHour;
import com.tyme.solar.SolarDay;
import com.tyme.solar.SolarTime;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.ZoneId;

/** 日历 tab: the month grid and the summary of the selected day; the 吉时 screen it opens. */
public class CalendarTabTest extends AppTestBase {
    private static final LocalDate SPRING_FESTIVAL = new LocalDate(2026, 2, 17);

    @Before
    public void consented() {
        UserDataCacheManager.getInstance().setFirst();
    }

    private static CalendarOverviewFragment tab(LocalDate dateBeforeView) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        CalendarOverviewFragment fragment = CalendarOverviewFragment.newInstance();
        if (dateBeforeView != null) fragment.showDate(dateBeforeView);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle(1);
        return fragment;
    }

    private static String text(CalendarOverviewFragment tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void dateShownBeforeTheViewExistsGetsTheLibrarysYiJiAndSelectingADayUpdatesIt() {
        CalendarOverviewFragment tab = tab(SPRING_FESTIVAL);
        assertTrue(text(tab, R.id.today_summary_lunar).contains("正月初一"));
        assertEquals("2026年2月", text(tab, R.id.tv_month_title));
        String firstYi = SolarDay.fromYmd(2026, 2, 17).getLunarDay().getRecommends().get(0).getName();
        assertTrue(text(tab, R.id.today_summary_yi_text).startsWith(firstYi));

        GridLayout grid = tab.getView().findViewById(R.id.calendar_grid);
        View nextDay = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (SPRING_FESTIVAL.plusDays(1).equals(grid.getChildAt(i).getTag())) nextDay = grid.getChildAt(i);
        }
        nextDay.performClick();
        settle(1);
        assertTrue(text(tab, R.id.today_summary_lunar).contains("正月初二"));
        String nextYi = SolarDay.fromYmd(2026, 2, 18).getLunarDay().getRecommends().get(0).getName();
        assertTrue(text(tab, R.id.today_summary_yi_text).startsWith(nextYi));
    }

    @Test
    public void summaryActionsOpenTheirScreensOnTheSelectedDate() {
        CalendarOverviewFragment tab = tab(SPRING_FESTIVAL);
        Application app = RuntimeEnvironment.getApplication();
        tab.getView().findViewById(R.id.today_summary_open_good_hours).performClick();
        assertEquals("2026-02-17", shadowOf(app).getNextStartedActivity()
                .getStringExtra(AuspiciousHourActivity.EXTRA_SELECTED_DATE));
        tab.getView().findViewById(R.id.today_summary_full_almanac).performClick();
        Intent almanac = shadowOf(app).getNextStartedActivity();
        assertEquals(AlmanacHomeActivity.TAB_HUANGLI, almanac.getIntExtra(AlmanacHomeActivity.EXTRA_TARGET_TAB, -1));
        assertEquals("2026-02-17", almanac.getStringExtra(AlmanacHomeActivity.EXTRA_SELECTED_DATE));
        tab.getView().findViewById(R.id.today_summary_add_day).performClick();
        assertEquals("calendar_add_day", shadowOf(app).getNextStartedActivity()
                .getStringExtra(ReminderSettingsActivity.EXTRA_ENTRY_SOURCE));
        assertEquals("the 宜忌 prompt shows until that reminder is on",
                View.VISIBLE, tab.getView().findViewById(R.id.home_reminder_card).getVisibility());
        assertTrue(ReminderPrefs.isHomeYijiPromptShown(app));
    }

    @Test
    public void todaysFortuneStaysLockedUntilItIsGranted() {
        Context app = RuntimeEnvironment.getApplication();
        LocalDate today = LocalDate.now();
        assertTrue("other days are never locked", FortuneCardBinder.isUnlocked(app, today.plusDays(1)));
        assertFalse(FortuneCardBinder.isUnlocked(app, today));
        CalendarOverviewFragment tab = tab(today);
        LinearLayout locked = tab.getView().findViewById(R.id.today_fortune_locked);
        assertEquals(View.VISIBLE, locked.getVisibility());

        RewardAdFreeStore.getInstance(app).grantFortuneIfAbsent(
                RewardEntitlement.fortuneToday(System.currentTimeMillis(), ZoneId.systemDefault(), 1L));
        tab.refreshTodayFortuneCard();
        assertTrue(FortuneCardBinder.isUnlocked(app, today));
        assertEquals(View.GONE, locked.getVisibility());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.today_fortune_details).getVisibility());
    }

    @Test
    public void auspiciousHoursListTwelveSlotsThatReadTheHoursTheyName() {
        Intent badDate = new Intent(RuntimeEnvironment.getApplication(), AuspiciousHourActivity.class)
                .putExtra(AuspiciousHourActivity.EXTRA_SELECTED_DATE, "2026-2-17");
        AuspiciousHourActivity today = Robolectric.buildActivity(AuspiciousHourActivity.class, badDate).setup().get();
        String todayLunar = ((TextView) today.findViewById(R.id.lunar_text)).getText().toString();
        assertTrue("a date not in ISO form falls back to today", todayLunar.endsWith(SolarDay.fromYmd(LocalDate.now().getYear(),
                LocalDate.now().getMonthOfYear(), LocalDate.now().getDayOfMonth()).getLunarDay().getSixtyCycle().getName() + "日"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuspiciousHourActivity.class)
                .putExtra(AuspiciousHourActivity.EXTRA_SELECTED_DATE, "2026-02-17");
        AuspiciousHourActivity activity = Robolectric.buildActivity(AuspiciousHourActivity.class, intent).setup().get();
        LinearLayout container = activity.findViewById(R.id.hour_container);
        assertEquals(12, container.getChildCount());
        for (int i = 0; i < 12; i++) {
            View card = container.getChildAt(i);
            String range = ((TextView) card.findViewById(R.id.time_range_text)).getText().toString();
            int startHour = Integer.parseInt(range.substring(0, 2));
            LunarHour named = SolarTime.fromYmdHms(2026, 2, 17, startHour, 30, 0).getLunarHour();
            assertEquals(range, named.getName(), ((TextView) card.findViewById(R.id.hour_name_text)).getText().toString());
            assertEquals(range, "吉神：" + named.getTwelveStar().getName() + " · " + named.getMinorRen().getName(),
                    ((TextView) card.findViewById(R.id.god_text)).getText().toString());
        }
    }
}
