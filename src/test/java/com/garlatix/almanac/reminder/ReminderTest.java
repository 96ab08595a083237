package com.garlatix.almanac.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.garlatix.almanac.AlmanacHomeActivity;
import com.garlatix.almanac.AppTestBase;
import com.garlatix.almanac.R;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Reminders: important days and their alarms, the receiver and its notification, the settings screen. */
public class ReminderTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private List<ShadowAlarmManager.ScheduledAlarm> scheduled() {
        return shadowOf(alarms).getScheduledAlarms();
    }

    @Test
    public void importantDaysAreStoredAndGetOneAlarmPerOffset() {
        ReminderPrefs.setAnniversaryEnabled(app, true);
        LocalDate soon = LocalDate.now().plusDays(20);
        ReminderPrefs.addAnniversary(app, AnniversaryItem.lunar("妈妈生日", 8, 15, false, "birthday",
                AnniversaryItem.RepeatRule.YEARLY, new int[]{1}));
        ReminderPrefs.addAnniversary(app, AnniversaryItem.solar("还信用卡", soon.getMonthOfYear(), soon.getDayOfMonth(),
                "repayment", AnniversaryItem.RepeatRule.ONCE, soon.getYear(), new int[]{0, 7}));
        ReminderScheduler.sync(app);

        List<AnniversaryItem> stored = ReminderPrefs.getAnniversaries(app);
        assertEquals(2, stored.size());
        assertEquals(AnniversaryItem.CalendarType.LUNAR, stored.get(0).calendarType);
        assertEquals(soon.getYear(), stored.get(1).sourceYear);
        assertEquals("one alarm per offset: 1 + 2", 3, scheduled().size());

        ReminderPrefs.removeAnniversary(app, 1);
        ReminderScheduler.sync(app);
        assertEquals("the removed day's alarms are cancelled", 1, scheduled().size());
    }

    private void fireDailyAlarm() {
        PendingIntent daily = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled()) {
            if (alarm.getIntervalMs() == AlarmManager.INTERVAL_DAY) daily = alarm.operation;
        }
        new ReminderReceiver().onReceive(app, shadowOf(daily).getSavedIntent());
    }

    @Test
    public void alarmPostsTheDaysSummaryOnlyWhenTheTypeIsOnAndPermitted() {
        ReminderPrefs.setYijiEnabled(app, true);
        ReminderScheduler.sync(app);
        fireDailyAlarm();
        assertEquals("no permission, no notification", 0, shadowOf(notifications).size());

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        fireDailyAlarm();
        Notification posted = shadowOf(notifications).getNotification(1001);
        String text = posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertEquals(TodayCardManager.buildReminderSummary(app, LocalDate.now()), text);
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(AlmanacHomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(LocalDate.now().toString(), open.getStringExtra(AlmanacHomeActivity.EXTRA_SELECTED_DATE));

        notifications.cancelAll();
        ReminderPrefs.setYijiEnabled(app, false);
        fireDailyAlarm();
        assertEquals("a switched-off type posts nothing", 0, shadowOf(notifications).size());
    }

    @Test
    public void bootResyncsTheAlarms() {
        ReminderPrefs.setWeatherEnabled(app, true);
        assertTrue(scheduled().isEmpty());
        new ReminderReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, scheduled().size());
    }

    @Test
    public void nextOccurrenceFindsLeapMonthAndOnceDays() {
        AnniversaryOccurrenceResolver resolver = new AnniversaryOccurrenceResolver();
        Solar leap = Lunar.fromYmd(2025, -6, 15).getSolar();
        AnniversaryItem leapDay = AnniversaryItem.lunar("闰六月十五", 6, 15, true, "custom",
                AnniversaryItem.RepeatRule.YEARLY, new int[]{0});
        assertEquals(new LocalDate(leap.getYear(), leap.getMonth(), leap.getDay()),
                resolver.nextOccurrence(leapDay, new LocalDate(2025, 1, 1)));

        Solar midAutumn = Lunar.fromYmd(2026, 8, 15).getSolar();
        AnniversaryItem yearly = AnniversaryItem.lunar("中秋", 8, 15, false, "custom",
                AnniversaryItem.RepeatRule.YEARLY, new int[]{0});
        assertEquals(new LocalDate(midAutumn.getYear(), midAutumn.getMonth(), midAutumn.getDay()),
                resolver.nextOccurrence(yearly, new LocalDate(2026, 1, 1)));

        AnniversaryItem once = AnniversaryItem.solar("考试", 6, 7, "custom", AnniversaryItem.RepeatRule.ONCE, 2026, new int[]{0});
        assertEquals(new LocalDate(2026, 6, 7), resolver.nextOccurrence(once, new LocalDate(2026, 6, 7)));
        assertNull("a passed once day has no next occurrence", resolver.nextOccurrence(once, new LocalDate(2026, 6, 8)));
    }

    @Test
    public void editingAYearlyFebruary29thKeepsTheDayInAnyYear() {
        ReminderPrefs.addAnniversary(app, AnniversaryItem.solar("闰日生日", 2, 29, "birthday",
                AnniversaryItem.RepeatRule.YEARLY, new int[]{0}));
        ReminderSettingsActivity screen = Robolectric.setupActivity(ReminderSettingsActivity.class);
        ((android.view.ViewGroup) screen.findViewById(R.id.anniversary_container)).getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_get_data).performClick();
        settle(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1);

        AnniversaryItem saved = ReminderPrefs.getAnniversaries(app).get(0);
        assertEquals(2, saved.month);
        assertEquals(29, saved.day);
    }

    @Test
    public void switchStaysOffUntilThePreviewIsConfirmedAndNotificationsAllowed() {
        ReminderSettingsActivity screen = Robolectric.setupActivity(ReminderSettingsActivity.class);
        android.widget.Switch weather = screen.findViewById(R.id.switch_weather);
        weather.performClick();
        assertFalse(weather.isChecked());
        assertFalse(ReminderPrefs.isWeatherEnabled(app));

        AlertDialog preview = (AlertDialog) ShadowDialog.getLatestDialog();
        preview.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(1);
        assertFalse("still waiting for the permission", weather.isChecked());

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        screen.onRequestPermissionsResult(2086, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(weather.isChecked());
        assertTrue(ReminderPrefs.isWeatherEnabled(app));
    }
}
