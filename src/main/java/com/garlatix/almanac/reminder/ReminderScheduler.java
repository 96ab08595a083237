/*
 * Rebuilds all reminder alarms from stored preferences in one pass. sync cancels the daily alarm
 * and every recorded anniversary and plan alarm, then schedules a daily repeating alarm plus
 * one-shot alarms for upcoming anniversaries and saved plans. The planning methods turn items,
 * today's date and the current time into AlarmSpec values, and the scheduling methods wrap each
 * one in a ReminderReceiver broadcast PendingIntent. The one-shot request codes are persisted so
 * the next sync can rebuild matching PendingIntents and cancel them. Every alarm uses the single
 * reminder hour and minute from ReminderPrefs.
 */
package com.garlatix.almanac.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public final class ReminderScheduler {

    /**
     * Lies below the anniversary base of 43000, and plan codes are at least 2^30, so no other
     * alarm built here can share the daily code.
     */
    private static final int DAILY_REQUEST_CODE = 42031;
    private static final int ANNIVERSARY_REQUEST_CODE_BASE = 43000;
    /**
     * Plan codes are this bit OR-ed with a 30-bit hash, so they fall between 2^30 and 2^31-1 and
     * stay non-negative.
     */
    private static final int PLAN_REQUEST_CODE_PREFIX = 1 << 30;
    /**
     * Keeps the low 30 bits of a hash, which also clears the sign bit of negative hashCode values.
     */
    private static final int REQUEST_CODE_HASH_MASK = (1 << 30) - 1;

    private ReminderScheduler() {
    }

    /**
     * The order is cancel first, then schedule, because the stored code lists are emptied during
     * cancelling and rewritten while scheduling. Calling sync again replaces alarms rather than
     * adding to them.
     */
    public static void sync(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        PendingIntent dailyPendingIntent = buildDailyPendingIntent(context);
        // Cancelled even when the daily reminder is now off, so turning it off stops the repeating
        // alarm.
        alarmManager.cancel(dailyPendingIntent);
        cancelScheduledAnniversaryAlarms(context, alarmManager);
        cancelScheduledPlanAlarms(context, alarmManager);

        Calendar calendar = reminderCalendar(
                ReminderPrefs.getReminderHour(context),
                ReminderPrefs.getReminderMinute(context)
        );

        if (hasDailyReminder(context)) {
            // A reminder time at or before now moves to tomorrow. For example, at 10:00 with a
            // 09:30 reminder, the first alarm is tomorrow at 09:30.
            if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            // An inexact repeating alarm may be batched by the system, so its daily delivery can
            // drift around the set time.
            alarmManager.setInexactRepeating(
                    AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY,
                    dailyPendingIntent
            );
        }

        scheduleAnniversaryReminders(context, alarmManager);
        scheduleSavedDatePlanReminders(context, alarmManager);
    }

    /**
     * Returns today in the default time zone at the given hour and minute, with seconds and
     * milliseconds zeroed.
     */
    private static Calendar reminderCalendar(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static void scheduleAnniversaryReminders(Context context, AlarmManager alarmManager) {
        // When anniversaries are off, the code list emptied by the cancel step stays empty.
        if (!ReminderPrefs.isAnniversaryEnabled(context)) {
            return;
        }

        List<Integer> scheduledRequestCodes = new ArrayList<>();
        int reminderHour = ReminderPrefs.getReminderHour(context);
        int reminderMinute = ReminderPrefs.getReminderMinute(context);
        List<AlarmSpec> alarmSpecs = planAnniversaryAlarms(
                ReminderPrefs.getAnniversaries(context),
                LocalDate.now(),
                LocalTime.now(),
                reminderHour,
                reminderMinute
        );
        for (AlarmSpec alarmSpec : alarmSpecs) {
            PendingIntent pendingIntent = buildAnniversaryPendingIntent(
                    context,
                    alarmSpec.requestCode,
                    alarmSpec.targetDate,
                    alarmSpec.rescheduleAfterFire
            );
            scheduleOneShot(alarmManager, triggerCalendar(alarmSpec.triggerDate, reminderHour, reminderMinute), pendingIntent);
            scheduledRequestCodes.add(alarmSpec.requestCode);
        }
        // Persisting the codes lets the next sync cancel exactly these alarms.
        ReminderPrefs.setScheduledAnniversaryRequestCodes(context, scheduledRequestCodes);
    }

    private static void scheduleSavedDatePlanReminders(Context context, AlarmManager alarmManager) {
        // Unlike anniversaries, no enable preference is checked, so every plan with usable offsets
        // is scheduled.
        SavedDatePlanPrefs plans = new SavedDatePlanPrefs();
        List<Integer> scheduledRequestCodes = new ArrayList<>();
        int reminderHour = ReminderPrefs.getReminderHour(context);
        int reminderMinute = ReminderPrefs.getReminderMinute(context);
        for (AlarmSpec alarmSpec : planSavedDateAlarms(
                plans.list(context),
                LocalDate.now(),
                LocalTime.now(),
                reminderHour,
                reminderMinute
        )) {
            PendingIntent pendingIntent = buildPlanPendingIntent(
                    context,
                    alarmSpec.requestCode,
                    alarmSpec.planId,
                    alarmSpec.targetDate
            );
            scheduleOneShot(
                    alarmManager,
                    triggerCalendar(alarmSpec.triggerDate, reminderHour, reminderMinute),
                    pendingIntent
            );
            scheduledRequestCodes.add(alarmSpec.requestCode);
        }
        plans.setScheduledPlanRequestCodes(context, scheduledRequestCodes);
    }

    private static void scheduleOneShot(
            AlarmManager alarmManager,
            Calendar triggerCalendar,
            PendingIntent pendingIntent
    ) {
        // setAndAllowWhileIdle can fire during Doze but is not exact. Setting it again with a
        // matching PendingIntent replaces that alarm.
        alarmManager.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                triggerCalendar.getTimeInMillis(),
                pendingIntent
        );
    }

    private static Calendar triggerCalendar(LocalDate triggerDate, int hour, int minute) {
        Calendar calendar = reminderCalendar(hour, minute);
        // Changes only the year, month and day and keeps the time from reminderCalendar. Calendar
        // months start at zero while Joda's start at one, hence the minus one.
        calendar.set(triggerDate.getYear(), triggerDate.getMonthOfYear() - 1, triggerDate.getDayOfMonth());
        return calendar;
    }

    private static void cancelScheduledAnniversaryAlarms(Context context, AlarmManager alarmManager) {
        for (int requestCode : ReminderPrefs.getScheduledAnniversaryRequestCodes(context)) {
            // Codes built here are never negative, so a negative stored value cannot name one of
            // these alarms.
            if (requestCode < 0) {
                continue;
            }
            // PendingIntent matching ignores extras, so rebuilding with today's date and no
            // reschedule flag still matches the stored alarm by request code and receiver class.
            PendingIntent pendingIntent = buildAnniversaryPendingIntent(
                    context,
                    requestCode,
                    LocalDate.now()
            );
            alarmManager.cancel(pendingIntent);
        }
        ReminderPrefs.setScheduledAnniversaryRequestCodes(context, new ArrayList<Integer>());
    }

    private static void cancelScheduledPlanAlarms(Context context, AlarmManager alarmManager) {
        SavedDatePlanPrefs plans = new SavedDatePlanPrefs();
        for (int requestCode : plans.getScheduledPlanRequestCodes(context)) {
            if (requestCode < 0) {
                continue;
            }
            // The placeholder plan id is irrelevant for the same reason: only the request code and
            // receiver class identify the alarm to cancel.
            PendingIntent pendingIntent = buildPlanPendingIntent(
                    context,
                    requestCode,
                    "cancelled",
                    LocalDate.now()
            );
            alarmManager.cancel(pendingIntent);
        }
        plans.setScheduledPlanRequestCodes(context, new ArrayList<Integer>());
    }

    private static PendingIntent buildDailyPendingIntent(Context context) {
        return PendingIntent.getBroadcast(
                context,
                DAILY_REQUEST_CODE,
                ReminderReceiver.buildReminderIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }

    private static PendingIntent buildAnniversaryPendingIntent(
            Context context,
            int requestCode,
            LocalDate targetDate
    ) {
        return buildAnniversaryPendingIntent(context, requestCode, targetDate, false);
    }

    private static PendingIntent buildAnniversaryPendingIntent(
            Context context,
            int requestCode,
            LocalDate targetDate,
            boolean rescheduleAfterFire
    ) {
        return PendingIntent.getBroadcast(
                context,
                requestCode,
                ReminderReceiver.buildAnniversaryReminderIntent(context, targetDate, rescheduleAfterFire),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }

    private static PendingIntent buildPlanPendingIntent(
            Context context,
            int requestCode,
            String planId,
            LocalDate targetDate
    ) {
        return PendingIntent.getBroadcast(
                context,
                requestCode,
                ReminderReceiver.buildSavedDatePlanReminderIntent(context, planId, targetDate),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }

    private static int anniversaryRequestCode(
            AnniversaryItem item,
            int reminderOffset,
            LocalDate targetDate,
            Set<Integer> usedRequestCodes
    ) {
        // The key covers the item's identifying fields, the offset and the trigger date, so the
        // same item and offset get a new code in a later year.
        String key = item.calendarType
                + ":" + item.month
                + ":" + item.day
                + ":" + item.isLeapMonth
                + ":" + item.repeatRule
                + ":" + item.sourceYear
                + ":" + reminderOffset
                + ":" + targetDate;
        // The 30-bit hash plus 43000 stays well below 2^31. On a clash within this planning run,
        // the code is bumped by one until it is free.
        int requestCode = ANNIVERSARY_REQUEST_CODE_BASE + ((key.hashCode()) & REQUEST_CODE_HASH_MASK);
        while (usedRequestCodes.contains(requestCode)) {
            requestCode++;
        }
        usedRequestCodes.add(requestCode);
        return requestCode;
    }

    private static int planRequestCode(
            SavedDatePlan plan,
            int reminderOffset,
            Set<Integer> usedRequestCodes
    ) {
        String key = plan.id + ":" + reminderOffset;
        // The masked hash is tagged with bit 30, and probing wraps within the range. For example,
        // 2^31-1 plus one overflows, masks to 0 and becomes 2^30.
        int requestCode = PLAN_REQUEST_CODE_PREFIX | (key.hashCode() & REQUEST_CODE_HASH_MASK);
        while (usedRequestCodes.contains(requestCode)) {
            requestCode = PLAN_REQUEST_CODE_PREFIX | ((requestCode + 1) & REQUEST_CODE_HASH_MASK);
        }
        usedRequestCodes.add(requestCode);
        return requestCode;
    }

    /**
     * For each item and offset, asks the resolver for the occurrence starting from today plus the
     * offset and fires offset days before it. A passed trigger moves to the following occurrence
     * for yearly items and is dropped for others. Null inputs give an empty list.
     */
    static List<AlarmSpec> planAnniversaryAlarms(
            List<AnniversaryItem> items,
            LocalDate today,
            LocalTime nowTime,
            int reminderHour,
            int reminderMinute
    ) {
        List<AlarmSpec> alarmSpecs = new ArrayList<>();
        if (items == null || today == null || nowTime == null) {
            return alarmSpecs;
        }
        AnniversaryOccurrenceResolver resolver = new AnniversaryOccurrenceResolver();
        Set<Integer> usedRequestCodes = new HashSet<>();
        for (AnniversaryItem item : items) {
            if (item == null || item.reminderOffsetsDays == null) {
                continue;
            }
            for (int offset : item.reminderOffsetsDays) {
                // For example, with offset 7 the search starts a week ahead, and an occurrence
                // found on that day yields a trigger of today.
                LocalDate occurrence = resolver.nextOccurrence(item, today.plusDays(offset));
                if (occurrence == null) {
                    continue;
                }
                LocalDate triggerDate = occurrence.minusDays(offset);

                if (hasTriggerPassed(triggerDate, today, nowTime, reminderHour, reminderMinute)) {
                    // Only yearly items have a later occurrence to try, and the search restarts on
                    // the day after the current one.
                    if (item.repeatRule != AnniversaryItem.RepeatRule.YEARLY) {
                        continue;
                    }
                    LocalDate nextOccurrence = resolver.nextOccurrence(item, occurrence.plusDays(1));
                    if (nextOccurrence == null) {
                        continue;
                    }
                    triggerDate = nextOccurrence.minusDays(offset);
                }

                // Checked again because the moved trigger is not guaranteed to lie after now.
                if (hasTriggerPassed(triggerDate, today, nowTime, reminderHour, reminderMinute)) {
                    continue;
                }

                int requestCode = anniversaryRequestCode(item, offset, triggerDate, usedRequestCodes);
                // The trigger date is also the target date, so the receiver builds its summary and
                // launch intent for the reminder day rather than the anniversary itself.
                alarmSpecs.add(new AlarmSpec(
                        requestCode,
                        triggerDate,
                        triggerDate,
                        null,
                        item.repeatRule == AnniversaryItem.RepeatRule.YEARLY
                ));
            }
        }
        return alarmSpecs;
    }

    static List<AlarmSpec> planSavedDateAlarms(
            List<SavedDatePlan> plans,
            LocalDate today,
            LocalTime nowTime,
            int reminderHour,
            int reminderMinute
    ) {
        List<AlarmSpec> alarmSpecs = new ArrayList<>();
        if (plans == null || today == null || nowTime == null) {
            return alarmSpecs;
        }
        Set<Integer> usedRequestCodes = new HashSet<>();
        for (SavedDatePlan plan : plans) {
            // A plan without offsets gets no alarms, and a date Joda cannot parse skips only that
            // plan instead of aborting the whole sync.
            if (plan == null || plan.reminderOffsetsDays == null || plan.reminderOffsetsDays.length == 0) {
                continue;
            }
            final LocalDate planDate;
            try {
                planDate = LocalDate.parse(plan.dateIso);
            } catch (RuntimeException ignored) {
                continue;
            }
            for (int offset : plan.reminderOffsetsDays) {
                // The offset counts days before the plan date. For example, offset 3 on a plan
                // five days ahead fires two days from today. There is no rollover, so passed
                // offsets are dropped.
                LocalDate triggerDate = planDate.minusDays(offset);
                if (hasTriggerPassed(triggerDate, today, nowTime, reminderHour, reminderMinute)) {
                    continue;
                }
                alarmSpecs.add(new AlarmSpec(
                        planRequestCode(plan, offset, usedRequestCodes),
                        triggerDate,
                        planDate,
                        plan.id,
                        false
                ));
            }
        }
        return alarmSpecs;
    }

    private static boolean hasTriggerPassed(
            LocalDate triggerDate,
            LocalDate today,
            LocalTime nowTime,
            int reminderHour,
            int reminderMinute
    ) {
        // A trigger has passed if it is null, before today, or today with the reminder time not
        // after now. At exactly the reminder minute it counts as passed.
        return triggerDate == null
                || triggerDate.isBefore(today)
                || (triggerDate.equals(today)
                && !new LocalTime(reminderHour, reminderMinute).isAfter(nowTime));
    }

    private static boolean hasDailyReminder(Context context) {
        // The daily alarm covers the weather, festival and yiji types, while anniversaries and
        // plans have their own alarms.
        return ReminderPrefs.isWeatherEnabled(context)
                || ReminderPrefs.isFestivalEnabled(context)
                || ReminderPrefs.isYijiEnabled(context);
    }

    /**
     * One planned one-shot alarm: triggerDate is the day it fires and targetDate is the date sent
     * to the receiver. planId is null for anniversaries, and rescheduleAfterFire is true only for
     * yearly anniversaries.
     */
    static final class AlarmSpec {
        final int requestCode;
        final LocalDate triggerDate;
        final LocalDate targetDate;
        final String planId;
        final boolean rescheduleAfterFire;

        AlarmSpec(
                int requestCode,
                LocalDate triggerDate,
                LocalDate targetDate,
                String planId,
                boolean rescheduleAfterFire
        ) {
            this.requestCode = requestCode;
            this.triggerDate = triggerDate;
            this.targetDate = targetDate;
            this.planId = planId;
            this.rescheduleAfterFire = rescheduleAfterFire;
        }
    }
}
