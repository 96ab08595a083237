package com.garlatix.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garlatix.almanac.fragment.ProfileCenterFragment;
import com.garlatix.almanac.reminder.ReminderSettingsActivity;
import com.garlatix.almanac.reminder.SavedDatePlan;
import com.garlatix.almanac.reminder.SavedDatePlanPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

/** 我的 tab and the tools it opens: 择吉日, 节日查询, the agreement pages. */
public class ProfileTabTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent opened(FragmentActivity host, int id) {
        host.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirScreens() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ProfileCenterFragment()).commitNow();
        assertEquals(AuspiciousHourActivity.class.getName(), opened(host, R.id.tool_good_hour).getComponent().getClassName());
        assertEquals(LuckyDateActivity.class.getName(), opened(host, R.id.tool_good_day).getComponent().getClassName());
        assertEquals(FestivalQueryActivity.class.getName(), opened(host, R.id.tool_festival).getComponent().getClassName());
        Intent days = opened(host, R.id.my_days_card);
        assertEquals(ReminderSettingsActivity.class.getName(), days.getComponent().getClassName());
        assertEquals("mine_my_days", days.getStringExtra(ReminderSettingsActivity.EXTRA_ENTRY_SOURCE));
        assertTrue(opened(host, R.id.xieyi).getStringExtra("web_url").startsWith("https://"));
        assertEquals(Intent.ACTION_CHOOSER, opened(host, R.id.ll_feedback).getAction());
        host.findViewById(R.id.tool_wechat_steps).performClick();
        assertTrue(ShadowToast.showedToast("请先安装微信"));
    }

    @Test
    public void goodDaysListScoredDatesForTheMatterAndSavingAPlanStoresItsReminder() {
        LuckyDateActivity screen = Robolectric.setupActivity(LuckyDateActivity.class);
        screen.findViewById(R.id.category_move).performClick();
        DateSelectionRepository repository = new DateSelectionRepository();
        List<DateSelectionRepository.LuckyDateInfo> expected = repository.filterDates(
                repository.buildLuckyDates(LocalDate.now()), Collections.singletonList("搬家"), false);
        LinearLayout list = screen.findViewById(R.id.list_container);
        assertFalse(expected.isEmpty());
        assertEquals(expected.size(), list.getChildCount());
        DateSelectionRepository.LuckyDateInfo first = expected.get(0);
        assertEquals(first.displayDate, ((TextView) list.getChildAt(0).findViewById(R.id.date_text)).getText().toString());
        assertEquals(String.valueOf(first.score), ((TextView) list.getChildAt(0).findViewById(R.id.score_text)).getText().toString());

        int later = 0; // a plan date whose reminder, the day before, is still ahead
        while (!expected.get(later).date.isAfter(LocalDate.now().plusDays(1))) later++;
        list.getChildAt(later).findViewById(R.id.action_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1);
        List<SavedDatePlan> plans = new SavedDatePlanPrefs().list(app);
        assertEquals(1, plans.size());
        assertEquals(expected.get(later).date.toString(), plans.get(0).dateIso);
        assertEquals("搬家", plans.get(0).category);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals("the plan's reminder is scheduled", 1, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void festivalFiltersListThisYearsItems() {
        FestivalQueryActivity screen = Robolectric.setupActivity(FestivalQueryActivity.class);
        LinearLayout list = screen.findViewById(R.id.list_container);
        List<FestivalLookupRepository.FestivalItem> all = new FestivalLookupRepository().allItems();
        assertEquals(all.size(), list.getChildCount());

        screen.findViewById(R.id.filter_solar_term).performClick();
        assertEquals(24, list.getChildCount());
        screen.findViewById(R.id.filter_legal).performClick();
        long legal = all.stream().filter(i -> i.categories.contains(FestivalLookupRepository.Filter.LEGAL)).count();
        assertEquals(legal, list.getChildCount());
        assertTrue(HomeTabsTest.textOf(list).contains("劳动节"));
    }
}
