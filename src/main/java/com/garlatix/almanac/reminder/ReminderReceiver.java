/*
 * Handles every reminder broadcast. Boot, time, time-zone and package-replaced broadcasts only
 * rebuild all alarms through ReminderScheduler.sync. Alarm broadcasts become a single
 * notification: the type and target date are read from extras, and the broadcast is dropped if
 * ReminderPrefs reports the reminder inactive, notification permission is missing, or the date has
 * passed. Otherwise a notification that opens AlmanacHomeActivity on that date is posted and
 * tracked. The static builders create the intents the scheduler wraps in PendingIntents, so the
 * extra keys are shared with it.
 */
package com.garlatix.almanac.reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.garlatix.almanac.AlmanacHomeActivity;
import com.garlatix.almanac.R;
import com.garlatix.almanac.analytics.ProductRetentionEvents;

import java.util.Collections;

import org.joda.time.LocalDate;

public class ReminderReceiver extends BroadcastReceiver {

    /**
     * Used both to create the channel and to build each notification, so the two always refer to
     * the same channel.
     */
    private static final String CHANNEL_ID = "daily_reminder_channel";
    static final String EXTRA_REMINDER_TYPE = "extra_reminder_type";
    static final String EXTRA_REMINDER_TARGET_DATE = "extra_reminder_target_date";
    static final String REMINDER_TYPE_GOOD_DATE = "good_date";
    private static final String EXTRA_PLAN_ID = "extra_saved_plan_id";
    /**
     * Only anniversary intents carry this extra, and the scheduler sets it true for yearly items
     * so each firing plans the next occurrence.
     */
    private static final String EXTRA_RESCHEDULE_AFTER_FIRE = "extra_reschedule_after_fire";

    @Override
    public void onReceive(Context context, Intent intent) {
        // These system broadcasts carry no reminder extras, and alarms do not survive a reboot, so
        // the only work is to rebuild every alarm.
        if (intent != null && isRescheduleAction(intent.getAction())) {
            ReminderScheduler.sync(context);
            return;
        }

        // The daily repeating alarm's intent has no type extra, so it resolves to daily_summary
        // here.
        String reminderType = readReminderType(intent);
        String planId = intent == null ? null : intent.getStringExtra(EXTRA_PLAN_ID);
        // Declared outside the try so the finally block can still reschedule after any early
        // return below.
        boolean rescheduleAfterFire = intent != null && intent.getBooleanExtra(EXTRA_RESCHEDULE_AFTER_FIRE, false);
        try {
            if (!ReminderPrefs.isActiveLocalReminder(context, reminderType, planId)) {
                return;
            }

            // On Android 13 and later, posting needs the runtime POST_NOTIFICATIONS grant; without
            // it the broadcast is dropped silently.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                return;
            }

            ensureChannel(notificationManager);

            // Null means the alarm carried a date already earlier than today, which suppresses the
            // notification below.
            LocalDate targetDate = readTargetDate(intent);
            // Good-date plans use a fixed message; every other type asks TodayCardManager for a
            // summary of the target date, and a blank summary suppresses the notification.
            String summary = REMINDER_TYPE_GOOD_DATE.equals(reminderType)
                    ? "你保存的择吉计划提醒已到，点击查看日期详情"
                    : TodayCardManager.buildReminderSummary(context, targetDate);
            if (targetDate == null || summary.trim().isEmpty()) {
                return;
            }

            // Request code 1 with FLAG_UPDATE_CURRENT makes every reminder reuse one
            // PendingIntent, whose extras are replaced by the newest date and type.
            PendingIntent contentIntent = PendingIntent.getActivity(
                    context,
                    1,
                    buildLaunchIntent(context, targetDate, reminderType),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_launcher2)
                    .setContentTitle("今日提醒")
                    .setContentText(summary)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(summary))
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);

            // A fixed id means a new reminder replaces any earlier one still shown instead of
            // stacking.
            notificationManager.notify(1001, builder.build());
            ProductRetentionEvents.track(
                    context,
                    "reminder_notification_shown",
                    Collections.singletonMap("reminder_type", reminderType)
            );
        } finally {
            // Runs on every exit path, including the early returns, so a yearly anniversary still
            // gets its next alarm even when this one was suppressed.
            if (rescheduleAfterFire) {
                ReminderScheduler.sync(context);
            }
        }
    }

    /**
     * Opens the first tab with the date as an ISO yyyy-MM-dd string, using today if the date is
     * null. NEW_TASK is needed because a receiver context has no activity task.
     */
    public static Intent buildLaunchIntent(Context context, LocalDate targetDate, String reminderType) {
        LocalDate safeTargetDate = targetDate == null ? LocalDate.now() : targetDate;
        Intent intent = new Intent(context, AlmanacHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("target_tab", 0);
        intent.putExtra("from_reminder_notification", true);
        intent.putExtra("selected_date", safeTargetDate.toString());
        intent.putExtra(EXTRA_REMINDER_TYPE, reminderType);
        return intent;
    }

    static Intent buildReminderIntent(Context context) {
        return new Intent(context, ReminderReceiver.class);
    }

    static Intent buildAnniversaryReminderIntent(Context context, LocalDate targetDate) {
        return buildAnniversaryReminderIntent(context, targetDate, false);
    }

    /**
     * targetDate must be non-null because its toString value becomes the extra.
     */
    static Intent buildAnniversaryReminderIntent(Context context, LocalDate targetDate, boolean rescheduleAfterFire) {
        return buildReminderIntent(context)
                .putExtra(EXTRA_REMINDER_TARGET_DATE, targetDate.toString())
                .putExtra(EXTRA_REMINDER_TYPE, "anniversary")
                .putExtra(EXTRA_RESCHEDULE_AFTER_FIRE, rescheduleAfterFire);
    }

    static Intent buildSavedDatePlanReminderIntent(Context context, String planId, LocalDate targetDate) {
        return buildReminderIntent(context)
                .putExtra(EXTRA_REMINDER_TARGET_DATE, targetDate.toString())
                .putExtra(EXTRA_REMINDER_TYPE, REMINDER_TYPE_GOOD_DATE)
                .putExtra(EXTRA_PLAN_ID, planId);
    }

    public static boolean isRescheduleAction(String action) {
        return Intent.ACTION_BOOT_COMPLETED.equals(action)
                || Intent.ACTION_TIMEZONE_CHANGED.equals(action)
                || Intent.ACTION_TIME_CHANGED.equals(action)
                || Intent.ACTION_MY_PACKAGE_REPLACED.equals(action);
    }

    /**
     * A missing or unparseable date gives today, which is how the daily alarm gets its date. A
     * valid date before today gives null. Joda's parse reports bad input with
     * IllegalArgumentException.
     */
    private LocalDate readTargetDate(Intent intent) {
        if (intent != null) {
            String explicitDate = intent.getStringExtra(EXTRA_REMINDER_TARGET_DATE);
            if (explicitDate != null) {
                try {
                    LocalDate parsedDate = LocalDate.parse(explicitDate);
                    return parsedDate.isBefore(LocalDate.now()) ? null : parsedDate;
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        return LocalDate.now();
    }

    /**
     * Null or any unlisted value becomes daily_summary, which is also the type reported to
     * analytics.
     */
    private String readReminderType(Intent intent) {
        String type = intent == null ? null : intent.getStringExtra(EXTRA_REMINDER_TYPE);
        if (!"weather".equals(type)
                && !"festival".equals(type)
                && !"anniversary".equals(type)
                && !"yiji".equals(type)
                && !REMINDER_TYPE_GOOD_DATE.equals(type)) {
            return "daily_summary";
        }
        return type;
    }

    /**
     * Recreating a channel with an existing id keeps the user's importance setting, so repeating
     * this on every fire leaves user choices intact.
     */
    private void ensureChannel(NotificationManager notificationManager) {
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                "每日提醒",
                NotificationManager.IMPORTANCE_DEFAULT
        );
        channel.setDescription("今日卡片与订阅提醒");
        notificationManager.createNotificationChannel(channel);
    }
}
