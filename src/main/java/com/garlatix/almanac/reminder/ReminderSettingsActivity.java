/*
 * Runs a settings screen where the user turns four daily reminder kinds on or off, picks the
 * reminder time, and keeps a list of important days that each have a date, a category and reminder
 * offsets. All state lives in ReminderPrefs. After each change the code calls
 * ReminderScheduler.sync and then refreshes the visible status text and list, so the order is
 * always save, sync, redraw. Turning a reminder on goes through a chain of steps: an optional
 * privacy notice, a preview dialog, a notification permission request on newer Android versions,
 * and only then the save. Adding or editing an important day also runs through a chain of dialogs:
 * name and category, then date on the solar or lunar calendar, then repeat rule and offsets.
 */
package com.garlatix.almanac.reminder;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.carbs.android.gregorianlunarcalendar.library.data.ChineseCalendar;
import cn.carbs.android.gregorianlunarcalendar.library.view.GregorianLunarCalendarView;

import com.garlatix.almanac.R;
import com.garlatix.almanac.SmartInterstitialSDK.SmartInterstitialManager;
import com.garlatix.almanac.analytics.ProductExposureTracker;
import com.garlatix.almanac.analytics.ProductRetentionEvents;
import com.garlatix.almanac.databinding.ActivityReminderSettingsBinding;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDate;

public class ReminderSettingsActivity extends AppCompatActivity {

    /**
     * Intent extra read in onPostResume. Its value is checked by ProductExposureTracker before it
     * is used as the analytics source.
     */
    public static final String EXTRA_ENTRY_SOURCE = "extra_reminder_settings_entry_source";
    private static final String CATEGORY_BIRTHDAY = "birthday";
    private static final String CATEGORY_ANNIVERSARY = "anniversary";
    private static final String CATEGORY_REPAYMENT = "repayment";
    private static final String CATEGORY_CUSTOM = "custom";

    /**
     * Order here sets the left-to-right order of the category radio buttons in the name dialog.
     */
    private static final String[] ANNIVERSARY_CATEGORIES = {
            CATEGORY_BIRTHDAY,
            CATEGORY_ANNIVERSARY,
            CATEGORY_REPAYMENT,
            CATEGORY_CUSTOM
    };

    /**
     * Offsets, in days before the date, that the user can choose from. A saved item's offsets are
     * rebuilt in this order, and any stored offset not listed here is dropped when the item is
     * edited and saved.
     */
    private static final int[] REMINDER_OFFSETS_DAYS = {0, 1, 3, 7, 30};

    private ActivityReminderSettingsBinding binding;
    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult ignores any result
     * carrying a different code.
     */
    private static final int REQUEST_NOTIFICATION_PERMISSION = 2086;
    /**
     * While true, onReminderSwitchChanged returns at once. Code that moves a switch itself can
     * then do so without starting the save or permission flow.
     */
    private boolean isBindingState;
    /**
     * Switch and type waiting on a notification permission answer. Both are set together in
     * ensureNotificationPermission and cleared together after the result.
     */
    private CompoundButton pendingPermissionSwitch;
    private ReminderType pendingPermissionType;
    /**
     * Kept per activity instance. It decides whether the entry view event in onPostResume is sent.
     */
    private final ProductExposureTracker exposureTracker = new ProductExposureTracker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReminderSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleBack.setOnClickListener(v -> finish());
        binding.rowAnniversary.setOnClickListener(v -> showAddAnniversaryDialog());
        binding.btnAddAnniversary.setOnClickListener(v -> showAddAnniversaryDialog());
        binding.rowReminderTime.setOnClickListener(v -> showReminderTimePicker());

        bindState();
        bindEvents();
        renderAnniversaries();
    }

    @Override
    protected void onPostResume() {
        // The important-day entry event goes out only when markImportantDayVisible returns true
        // for the validated source. Sending it on every resume is left to the tracker's decision.
        super.onPostResume();
        String source = ProductExposureTracker.validatedImportantDaySource(
                getIntent().getStringExtra(EXTRA_ENTRY_SOURCE));
        if (exposureTracker.markImportantDayVisible(source)) {
            ProductRetentionEvents.track(this, "important_day_entry_view",
                    Collections.singletonMap("source", source));
        }
    }

    private void bindState() {
        // Loads the stored flags and time into the views under the isBindingState guard, then
        // works out the status text from the same prefs.
        isBindingState = true;
        binding.switchWeather.setChecked(ReminderPrefs.isWeatherEnabled(this));
        binding.switchFestival.setChecked(ReminderPrefs.isFestivalEnabled(this));
        binding.switchAnniversary.setChecked(ReminderPrefs.isAnniversaryEnabled(this));
        binding.switchYiji.setChecked(ReminderPrefs.isYijiEnabled(this));
        binding.reminderTime.setText(formatReminderTime());
        isBindingState = false;
        updateStatusText();
    }

    private void bindEvents() {
        // Each switch passes its own ReminderType, so one handler serves all four switches.
        binding.switchWeather.setOnCheckedChangeListener((buttonView, isChecked) ->
                onReminderSwitchChanged(buttonView, isChecked, ReminderType.WEATHER));
        binding.switchFestival.setOnCheckedChangeListener((buttonView, isChecked) ->
                onReminderSwitchChanged(buttonView, isChecked, ReminderType.FESTIVAL));
        binding.switchAnniversary.setOnCheckedChangeListener((buttonView, isChecked) ->
                onReminderSwitchChanged(buttonView, isChecked, ReminderType.ANNIVERSARY));
        binding.switchYiji.setOnCheckedChangeListener((buttonView, isChecked) ->
                onReminderSwitchChanged(buttonView, isChecked, ReminderType.YIJI));
    }

    private void onReminderSwitchChanged(CompoundButton buttonView, boolean isChecked, ReminderType type) {
        // A change made by code under the guard is ignored here, so it neither saves nor syncs.
        if (isBindingState) {
            return;
        }
        // Turning a reminder off takes effect at once, with no confirmation and no permission
        // check.
        if (!isChecked) {
            saveType(type, false);
            ReminderScheduler.sync(this);
            updateStatusText();
            return;
        }

        // Turning a reminder on is first undone without side effects. The switch becomes checked
        // only in enableReminderType, after the user confirms and permission allows, so cancelling
        // any dialog leaves it off.
        setSwitchCheckedSilently(buttonView, false);
        // Anniversary reminders need privacy consent that has been stored. Without it, the notice
        // is shown first and the preview runs only after the user agrees.
        if (type == ReminderType.ANNIVERSARY && !ReminderPrefs.hasAnniversaryPrivacyConsent(this)) {
            showAnniversaryPrivacyNotice(() -> showSubscriptionPreview(buttonView, type));
            return;
        }
        showSubscriptionPreview(buttonView, type);
    }

    private void showSubscriptionPreview(CompoundButton buttonView, ReminderType type) {
        // The message shows the type label, the current reminder time and a sample of that type's
        // content. Cancel does nothing, so the switch stays unchecked.
        new AlertDialog.Builder(this)
                .setTitle(R.string.reminder_subscription_preview_title)
                .setMessage(getString(
                        R.string.reminder_subscription_preview_message,
                        reminderTypeLabel(type),
                        formatReminderTime(),
                        buildSubscriptionPreview(type)))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.reminder_subscription_confirm, (dialog, which) -> {
                    // If permission still has to be requested, enabling is postponed until
                    // onRequestPermissionsResult.
                    if (ensureNotificationPermission(buttonView, type)) {
                        enableReminderType(buttonView, type);
                    }
                })
                .show();
    }

    private boolean ensureNotificationPermission(CompoundButton buttonView, ReminderType type) {
        // Returns true when posting is already allowed or the platform needs no runtime prompt.
        // Otherwise it stores the pending switch and type, logs the prompt, starts the system
        // request and returns false.
        boolean granted = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        // hasReminderEnabled is passed as true because this path only runs when the user is
        // enabling a reminder.
        boolean shouldRequest = shouldRequestNotificationPermission(
                Build.VERSION.SDK_INT,
                granted,
                true);
        if (!shouldRequest) {
            return true;
        }
        pendingPermissionSwitch = buttonView;
        pendingPermissionType = type;
        ProductRetentionEvents.track(this, "reminder_permission_prompt",
                Collections.singletonMap("reminder_type", type.name().toLowerCase()));
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.POST_NOTIFICATIONS},
                REQUEST_NOTIFICATION_PERMISSION);
        return false;
    }

    /**
     * Order matters here: save the flag, log it, check the switch silently, sync schedules, then
     * refresh the status. Anniversary rows are redrawn only when that kind was enabled.
     */
    private void enableReminderType(CompoundButton buttonView, ReminderType type) {
        saveType(type, true);
        trackReminderEnabled(type);
        setSwitchCheckedSilently(buttonView, true);
        ReminderScheduler.sync(this);
        updateStatusText();
        if (type == ReminderType.ANNIVERSARY) {
            renderAnniversaries();
        }
    }

    private void setSwitchCheckedSilently(CompoundButton buttonView, boolean checked) {
        // Wraps setChecked in the guard so the change listener returns at once instead of starting
        // the on/off flow again.
        isBindingState = true;
        buttonView.setChecked(checked);
        isBindingState = false;
    }

    private void saveType(ReminderType type, boolean enabled) {
        // Maps each enum value to its own pref setter. A type missing here would not be saved.
        switch (type) {
            case WEATHER:
                ReminderPrefs.setWeatherEnabled(this, enabled);
                break;
            case FESTIVAL:
                ReminderPrefs.setFestivalEnabled(this, enabled);
                break;
            case ANNIVERSARY:
                ReminderPrefs.setAnniversaryEnabled(this, enabled);
                break;
            case YIJI:
                ReminderPrefs.setYijiEnabled(this, enabled);
                break;
        }
    }

    private void updateStatusText() {
        // Three states, checked in order: nothing enabled shows a fixed prompt; anniversaries
        // enabled with at least one saved item shows the next anniversary summary; anything else
        // shows the enabled text with the reminder time.
        if (!ReminderPrefs.hasAnyReminderEnabled(this)) {
            binding.reminderStatus.setText("暂未开启提醒，你可以订阅天气、节气和今日建议");
            return;
        }
        if (ReminderPrefs.isAnniversaryEnabled(this)
                && !ReminderPrefs.getAnniversaries(this).isEmpty()) {
            binding.reminderStatus.setText(
                    "已开启提醒，最近的纪念日："
                            + ReminderPrefs.getNextAnniversarySummary(this));
            return;
        }
        binding.reminderStatus.setText(getString(R.string.reminder_status_enabled, formatReminderTime()));
    }

    private void showReminderTimePicker() {
        // Opens on the stored hour and minute in 24-hour mode. The callback saves the new time,
        // updates its label, resyncs schedules and refreshes the status, because the enabled
        // status text includes the time.
        TimePickerDialog dialog = new TimePickerDialog(
                this,
                (view, hourOfDay, minute) -> {
                    ReminderPrefs.setReminderTime(this, hourOfDay, minute);
                    binding.reminderTime.setText(formatReminderTime());
                    ReminderScheduler.sync(this);
                    updateStatusText();
                },
                ReminderPrefs.getReminderHour(this),
                ReminderPrefs.getReminderMinute(this),
                true);
        dialog.show();
    }

    private String formatReminderTime() {
        // Formats the stored hour and minute with the reminder_time_value string resource.
        return getString(R.string.reminder_time_value,
                ReminderPrefs.getReminderHour(this),
                ReminderPrefs.getReminderMinute(this));
    }

    private String reminderTypeLabel(ReminderType type) {
        // YIJI and any unmatched value share the last label, so the switch always returns a
        // string.
        switch (type) {
            case WEATHER:
                return getString(R.string.reminder_type_weather);
            case FESTIVAL:
                return getString(R.string.reminder_type_festival);
            case ANNIVERSARY:
                return getString(R.string.reminder_type_anniversary);
            case YIJI:
            default:
                return getString(R.string.reminder_type_yiji);
        }
    }

    private String buildSubscriptionPreview(ReminderType type) {
        // Builds today's card data even for ANNIVERSARY, whose summary comes instead from
        // buildAnniversaryReminderSummary for today's date.
        TodayCardData data = TodayCardManager.build(this);
        String summary;
        switch (type) {
            case WEATHER:
                summary = data.weatherSummary;
                break;
            case FESTIVAL:
                summary = data.festivalSummary;
                break;
            case ANNIVERSARY:
                summary = TodayCardManager.buildAnniversaryReminderSummary(this, LocalDate.now());
                break;
            case YIJI:
            default:
                summary = data.yiSummary;
                break;
        }
        // A null, empty or whitespace-only summary is replaced by the empty-preview string. The
        // dialog therefore never shows a blank sample.
        return summary == null || summary.trim().isEmpty()
                ? getString(R.string.reminder_preview_empty)
                : summary;
    }

    private void renderAnniversaries() {
        // Clears the container before adding rows, so repeated calls never stack duplicates. The
        // empty label is shown only when the list has no items.
        List<AnniversaryItem> items = ReminderPrefs.getAnniversaries(this);
        binding.anniversaryContainer.removeAllViews();
        binding.tvAnniversaryEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);

        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < items.size(); i++) {
            AnniversaryItem item = items.get(i);
            // Inflated with attachToRoot false so the row gets the container's layout params. It
            // is added to the container explicitly at the end of the loop.
            View itemView = inflater.inflate(
                    R.layout.item_anniversary,
                    binding.anniversaryContainer,
                    false);

            TextView name = itemView.findViewById(R.id.tv_anniversary_name);
            TextView category = itemView.findViewById(R.id.tv_anniversary_category);
            TextView date = itemView.findViewById(R.id.tv_anniversary_date);
            TextView reminder = itemView.findViewById(R.id.tv_anniversary_reminder);
            TextView delete = itemView.findViewById(R.id.tv_anniversary_delete);

            name.setText(item.name);
            category.setText(categoryLabel(item.category));
            date.setText(formatNextOccurrence(item));
            reminder.setText(formatReminderOffsets(item.reminderOffsetsDays));

            // The position is copied into a final local for the lambdas. Edits and deletes address
            // items by list index, which stays correct because every change redraws the list.
            final int index = i;
            itemView.setOnClickListener(v -> showEditAnniversaryDialog(index, item));
            delete.setOnClickListener(v -> showDeleteAnniversaryDialog(index, item));
            binding.anniversaryContainer.addView(itemView);
        }
    }

    private void showDeleteAnniversaryDialog(int index, AnniversaryItem item) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.important_day_delete_title)
                .setMessage(getString(R.string.important_day_delete_message, item.name))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.important_day_delete_confirm, (dialog, which) -> {
                    // Removes by the index captured when the row was drawn. It then resyncs and
                    // redraws, so the remaining rows get fresh indices.
                    ReminderPrefs.removeAnniversary(this, index);
                    ReminderScheduler.sync(this);
                    renderAnniversaries();
                    updateStatusText();
                })
                .show();
    }

    private String formatNextOccurrence(AnniversaryItem item) {
        // A null next occurrence means a one-time day that has passed if the rule is ONCE, or a
        // date that cannot be resolved for any other rule.
        LocalDate nextDate = new AnniversaryOccurrenceResolver()
                .nextOccurrence(item, LocalDate.now());
        if (nextDate == null) {
            if (item.repeatRule == AnniversaryItem.RepeatRule.ONCE) {
                return getString(R.string.important_day_once_past);
            }
            return getString(R.string.important_day_invalid_date);
        }
        // The countdown comes from ReminderPrefs.getDaysUntil, not from nextDate. Zero days shows
        // the today string instead of a count.
        long days = ReminderPrefs.getDaysUntil(item);
        String daysText = days == 0
                ? getString(R.string.important_day_today)
                : getString(R.string.important_day_countdown, days);
        return getString(
                R.string.important_day_next_occurrence,
                formatAnniversaryDate(item),
                nextDate.getYear(),
                nextDate.getMonthOfYear(),
                nextDate.getDayOfMonth(),
                daysText);
    }

    private String formatAnniversaryDate(AnniversaryItem item) {
        // Picks one of four formats. One-time items include their source year, yearly items leave
        // it out, and lunar formats add the leap-month marker, which is an empty string for a
        // normal month.
        if (item.repeatRule == AnniversaryItem.RepeatRule.ONCE) {
            if (item.calendarType == AnniversaryItem.CalendarType.LUNAR) {
                String leapMonth = item.isLeapMonth
                        ? getString(R.string.important_day_leap_month)
                        : "";
                return getString(R.string.important_day_once_lunar_date,
                        item.sourceYear,
                        leapMonth,
                        item.month,
                        item.day);
            }
            return getString(R.string.important_day_once_solar_date,
                    item.sourceYear,
                    item.month,
                    item.day);
        }
        if (item.calendarType == AnniversaryItem.CalendarType.LUNAR) {
            String leapMonth = item.isLeapMonth
                    ? getString(R.string.important_day_leap_month)
                    : "";
            return getString(R.string.important_day_lunar_date,
                    leapMonth,
                    item.month,
                    item.day);
        }
        return getString(R.string.important_day_solar_date, item.month, item.day);
    }

    private String formatReminderOffsets(int[] offsets) {
        // Starts with the prefix and joins the labels with the ideographic comma. For offsets {0,
        // 3} this gives the prefix, the same-day label, the separator and the three-days-before
        // label. An empty array gives only the prefix.
        StringBuilder builder = new StringBuilder(getString(R.string.important_day_reminder_prefix));
        for (int i = 0; i < offsets.length; i++) {
            if (i > 0) {
                builder.append("、");
            }
            builder.append(reminderOffsetLabel(offsets[i]));
        }
        return builder.toString();
    }

    private String categoryLabel(String category) {
        // Each comparison is called on the constant, so a null category is handled. Any unknown or
        // null value falls through to the custom label.
        if (CATEGORY_BIRTHDAY.equals(category)) {
            return getString(R.string.important_day_category_birthday);
        }
        if (CATEGORY_ANNIVERSARY.equals(category)) {
            return getString(R.string.important_day_category_anniversary);
        }
        if (CATEGORY_REPAYMENT.equals(category)) {
            return getString(R.string.important_day_category_repayment);
        }
        return getString(R.string.important_day_category_custom);
    }

    private String reminderOffsetLabel(int offsetDays) {
        // Zero has its own same-day label. Any other value is put into the days-before string as a
        // number.
        if (offsetDays == 0) {
            return getString(R.string.important_day_reminder_same_day);
        }
        return getString(R.string.important_day_reminder_before_days, offsetDays);
    }

    private void showAddAnniversaryDialog() {
        // An index of -1 and a null item mark a new entry for the rest of the dialog chain. The
        // privacy notice appears only until consent has been stored once.
        if (ReminderPrefs.hasAnniversaryPrivacyConsent(this)) {
            showAnniversaryNameDialog(-1, null);
            return;
        }
        showAnniversaryPrivacyNotice(() -> showAnniversaryNameDialog(-1, null));
    }

    /**
     * Editing skips the privacy check and starts the same dialog chain with the row's index and
     * item.
     */
    private void showEditAnniversaryDialog(int index, AnniversaryItem item) {
        showAnniversaryNameDialog(index, item);
    }

    private void showAnniversaryPrivacyNotice(Runnable onConfirmed) {
        // Consent is stored only by the positive button. Cancel stores nothing and does not run
        // the callback, so a switch that started this flow stays off.
        new AlertDialog.Builder(this)
                .setTitle("纪念日信息使用说明")
                .setMessage("添加纪念日提醒时，你需要主动输入纪念日名称和日期，这些信息可能包含生日等个人信息。\n\n"
                        + "使用目的：用于生成纪念日提醒。\n"
                        + "处理方式：仅在你手动添加、编辑或删除时处理。\n"
                        + "处理范围：仅保存在本机，不会用于其他用途，也不会上传服务器。\n\n"
                        + "点击“同意并继续”表示你已知晓并同意上述处理规则。")
                .setNegativeButton("取消", null)
                .setPositiveButton("同意并继续", (dialog, which) -> {
                    ReminderPrefs.setAnniversaryPrivacyConsent(this, true);
                    if (onConfirmed != null) {
                        onConfirmed.run();
                    }
                })
                .show();
    }

    private void showAnniversaryNameDialog(int index, AnniversaryItem item) {
        // Builds the dialog content in code: the name field, a category title and a horizontal
        // radio group.
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        int space = dpToPx(16);
        container.setPadding(space, space, space, 0);

        EditText nameEdit = new EditText(this);
        nameEdit.setHint(R.string.important_day_name_hint);
        nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        if (item != null) {
            nameEdit.setText(item.name);
            // Puts the cursor after the existing name when editing.
            nameEdit.setSelection(item.name.length());
        }
        container.addView(nameEdit);

        TextView categoryTitle = new TextView(this);
        categoryTitle.setText(R.string.important_day_choose_category);
        categoryTitle.setPadding(0, dpToPx(12), 0, 0);
        container.addView(categoryTitle);

        RadioGroup categoryGroup = new RadioGroup(this);
        categoryGroup.setOrientation(RadioGroup.HORIZONTAL);
        for (String category : ANNIVERSARY_CATEGORIES) {
            RadioButton radio = new RadioButton(this);
            // Each radio button needs its own generated id, because RadioGroup tracks the checked
            // button by id. The tag carries the category key that is read back on confirm.
            radio.setId(View.generateViewId());
            radio.setText(categoryLabel(category));
            radio.setTag(category);
            categoryGroup.addView(radio);
            // A new item starts on the custom category and an edited item on its stored one. If
            // the stored category is not in the list, no button is checked.
            if ((item == null && CATEGORY_CUSTOM.equals(category))
                    || (item != null && category.equals(item.category))) {
                categoryGroup.check(radio.getId());
            }
        }
        container.addView(categoryGroup);

        new AlertDialog.Builder(this)
                .setTitle(item == null ? R.string.important_day_add_title : R.string.important_day_edit_title)
                .setView(container)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.important_day_next_step, (dialog, which) -> {
                    String name = nameEdit.getText().toString().trim();
                    // A blank name shows a toast and stops the chain. The AlertDialog button has
                    // already closed the dialog, so the user has to start again.
                    if (name.isEmpty()) {
                        Toast.makeText(this, R.string.important_day_name_required, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // With nothing checked, the checked id is View.NO_ID, the lookup returns null
                    // and the category falls back to custom.
                    RadioButton selectedRadio = categoryGroup.findViewById(categoryGroup.getCheckedRadioButtonId());
                    String category = selectedRadio == null
                            ? CATEGORY_CUSTOM
                            : (String) selectedRadio.getTag();
                    // A new item starts the date picker in solar mode. An edited item keeps its
                    // own calendar type.
                    AnniversaryItem.CalendarType initialCalendarType = item == null
                            ? AnniversaryItem.CalendarType.SOLAR
                            : item.calendarType;
                    showDatePicker(index, name, category, item, initialCalendarType);
                })
                .show();
    }

    private void showDatePicker(
            int index,
            String name,
            String category,
            AnniversaryItem editingItem,
            AnniversaryItem.CalendarType initialCalendarType) {
        Calendar initialCalendar;
        // An edited lunar item gets its start date from ReminderPrefs.createPickerInitialCalendar.
        // A null result shows the invalid-date toast and the chain ends there.
        if (editingItem != null
                && editingItem.calendarType == AnniversaryItem.CalendarType.LUNAR
                && initialCalendarType == AnniversaryItem.CalendarType.LUNAR) {
            initialCalendar = ReminderPrefs.createPickerInitialCalendar(editingItem);
            if (initialCalendar == null) {
                Toast.makeText(this, R.string.important_day_invalid_date, Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            initialCalendar = createInitialCalendar(editingItem, initialCalendarType);
        }
        // The layout's root is cast to LinearLayout below, so the calendar-type radio group can be
        // inserted as its first child, above the picker.
        View calendarView = getLayoutInflater().inflate(R.layout.dialog_glc, null);
        calendarView.findViewById(R.id.indicator_view).setVisibility(View.GONE);
        GregorianLunarCalendarView calendarLayout = calendarView.findViewById(R.id.calendar_view);
        // The second argument is true for solar (Gregorian) mode and false for lunar mode.
        calendarLayout.init(initialCalendar, initialCalendarType == AnniversaryItem.CalendarType.SOLAR);
        LinearLayout container = (LinearLayout) calendarView;

        RadioGroup calendarTypeGroup = new RadioGroup(this);
        calendarTypeGroup.setOrientation(RadioGroup.HORIZONTAL);
        int padding = dpToPx(16);
        calendarTypeGroup.setPadding(padding, dpToPx(8), padding, 0);

        RadioButton solarRadio = new RadioButton(this);
        solarRadio.setText(R.string.important_day_solar_calendar);
        solarRadio.setId(View.generateViewId());

        RadioButton lunarRadio = new RadioButton(this);
        lunarRadio.setText(R.string.important_day_lunar_calendar);
        lunarRadio.setId(View.generateViewId());

        calendarTypeGroup.addView(solarRadio);
        calendarTypeGroup.addView(lunarRadio);
        container.addView(calendarTypeGroup, 0);
        calendarTypeGroup.check(initialCalendarType == AnniversaryItem.CalendarType.LUNAR
                ? lunarRadio.getId() : solarRadio.getId());
        // Switching the radio only changes the picker's display mode. The mode is read back again
        // from getIsGregorian when the user confirms.
        calendarTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == solarRadio.getId()) {
                calendarLayout.toGregorianMode();
            } else if (checkedId == lunarRadio.getId()) {
                calendarLayout.toLunarMode();
            }
        });

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(editingItem == null
                        ? R.string.important_day_choose_date
                        : R.string.important_day_edit_date)
                .setView(calendarView)
                .create();

        // The layout's own button advances the flow instead of a dialog button. It opens the
        // offsets dialog and then dismisses this one.
        Button nextStepButton = calendarView.findViewById(R.id.button_get_data);
        nextStepButton.setText(R.string.important_day_next_step);
        nextStepButton.setOnClickListener(v -> {
            GregorianLunarCalendarView.CalendarData data = calendarLayout.getCalendarData();
            Calendar calendar = data.getCalendar();
            AnniversaryItem eventDraft;
            // Calendar months are zero-based, so one is added; for example, a picked March has
            // MONTH 2 and is stored as 3.
            if (calendarLayout.getIsGregorian()) {
                eventDraft = AnniversaryItem.solar(
                        name,
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH),
                        category,
                        AnniversaryItem.RepeatRule.YEARLY,
                        existingOffsets(editingItem));
            } else {
                // The cast depends on the picker returning a ChineseCalendar while in lunar mode.
                ChineseCalendar chineseCalendar = (ChineseCalendar) calendar;
                // 802: lunar month (negative for a leap month), 803: lunar day
                int month = chineseCalendar.get(802);
                // The month's sign marks a leap month and its absolute value is the month number,
                // so a value of -4 is stored as month 4 with isLeapMonth true.
                eventDraft = AnniversaryItem.lunar(
                        name,
                        Math.abs(month),
                        chineseCalendar.get(803),
                        month < 0,
                        category,
                        AnniversaryItem.RepeatRule.YEARLY,
                        existingOffsets(editingItem));
            }
            // The draft is always built as YEARLY. The real rule is chosen in the next dialog,
            // which starts on the edited item's rule or on YEARLY for a new item.
            AnniversaryItem.RepeatRule repeatRule = editingItem == null
                    ? AnniversaryItem.RepeatRule.YEARLY
                    : editingItem.repeatRule;
            showReminderOffsetsDialog(index, eventDraft, data.pickedYear, repeatRule);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * A new item starts with one reminder one day before. An edited item keeps its current offsets
     * as the starting checks.
     */
    private int[] existingOffsets(AnniversaryItem item) {
        return item == null ? new int[]{1} : item.reminderOffsetsDays;
    }

    private void showReminderOffsetsDialog(
            int index,
            AnniversaryItem draft,
            int calendarYear,
            AnniversaryItem.RepeatRule initialRepeatRule) {
        // Shows the repeat-rule radios above a multi-choice list of the fixed offsets, then
        // rebuilds the item from the draft with the chosen rule and offsets.
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        int padding = dpToPx(16);
        container.setPadding(padding, padding, padding, 0);

        TextView repeatTitle = new TextView(this);
        repeatTitle.setText(R.string.important_day_repeat_rule);
        container.addView(repeatTitle);

        RadioGroup repeatGroup = new RadioGroup(this);
        repeatGroup.setOrientation(RadioGroup.HORIZONTAL);
        RadioButton yearlyRadio = new RadioButton(this);
        yearlyRadio.setId(View.generateViewId());
        yearlyRadio.setText(R.string.important_day_repeat_yearly);
        RadioButton onceRadio = new RadioButton(this);
        onceRadio.setId(View.generateViewId());
        onceRadio.setText(R.string.important_day_repeat_once);
        repeatGroup.addView(yearlyRadio);
        repeatGroup.addView(onceRadio);
        repeatGroup.check(initialRepeatRule == AnniversaryItem.RepeatRule.ONCE
                ? onceRadio.getId() : yearlyRadio.getId());
        container.addView(repeatGroup);

        TextView title = new TextView(this);
        title.setText(R.string.important_day_reminder_rule);
        title.setPadding(0, dpToPx(12), 0, 0);
        container.addView(title);

        // The checks start from the draft's offsets. The same array is updated by the multi-choice
        // listener and read by the save button.
        boolean[] checked = new boolean[REMINDER_OFFSETS_DAYS.length];
        for (int i = 0; i < REMINDER_OFFSETS_DAYS.length; i++) {
            checked[i] = containsOffset(draft.reminderOffsetsDays, REMINDER_OFFSETS_DAYS[i]);
        }
        String[] labels = new String[REMINDER_OFFSETS_DAYS.length];
        for (int i = 0; i < REMINDER_OFFSETS_DAYS.length; i++) {
            labels[i] = reminderOffsetLabel(REMINDER_OFFSETS_DAYS[i]);
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.important_day_choose_reminder)
                .setView(container)
                .setMultiChoiceItems(labels, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.important_day_save, (dialog, which) -> {
                    // Counts the selections, then copies the matching offsets in the fixed order.
                    // For checks {true, false, true, false, false} this gives {0, 3}. Saving with
                    // nothing checked stores an empty array.
                    int selectedCount = 0;
                    for (boolean selected : checked) {
                        if (selected) {
                            selectedCount++;
                        }
                    }
                    int[] offsets = new int[selectedCount];
                    int offsetIndex = 0;
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            offsets[offsetIndex++] = REMINDER_OFFSETS_DAYS[i];
                        }
                    }

                    AnniversaryItem.RepeatRule repeatRule = onceRadio.isChecked()
                            ? AnniversaryItem.RepeatRule.ONCE
                            : AnniversaryItem.RepeatRule.YEARLY;
                    // Only one-time items keep the year picked in the date dialog. Yearly items
                    // store 0 as the source year.
                    int sourceYear = repeatRule == AnniversaryItem.RepeatRule.ONCE
                            ? calendarYear : 0;
                    AnniversaryItem item;
                    // The item is rebuilt through the factory for its calendar type, so the lunar
                    // leap flag is carried over only for lunar drafts.
                    if (draft.calendarType == AnniversaryItem.CalendarType.LUNAR) {
                        item = AnniversaryItem.lunar(
                                draft.name,
                                draft.month,
                                draft.day,
                                draft.isLeapMonth,
                                draft.category,
                                repeatRule,
                                sourceYear,
                                offsets);
                    } else {
                        item = AnniversaryItem.solar(
                                draft.name,
                                draft.month,
                                draft.day,
                                draft.category,
                                repeatRule,
                                sourceYear,
                                offsets);
                    }
                    saveAnniversary(index, item);
                })
                .show();
    }

    private boolean containsOffset(int[] values, int target) {
        // Plain linear scan. An empty array returns false.
        for (int value : values) {
            if (value == target) {
                return true;
            }
        }
        return false;
    }

    private Calendar createInitialCalendar(AnniversaryItem item, AnniversaryItem.CalendarType calendarType) {
        // Starts from the current date and time.
        Calendar calendar = Calendar.getInstance();
        if (item != null && calendarType == AnniversaryItem.CalendarType.SOLAR) {
            // The year is only set for ONCE items with a known year; otherwise the current year is
            // kept, or for a non-ONCE day that doesn't fit it (such as February 29) the next year
            // where it fits. A new item, or lunar mode, starts at today.
            if (item.repeatRule == AnniversaryItem.RepeatRule.ONCE
                    && item.sourceYear > 0) {
                calendar.set(Calendar.YEAR, item.sourceYear);
            }
            // The day is set to 1 before the month so that a day-of-month from today cannot roll
            // the date into the next month. For example, on the 31st, setting April without this
            // would move the date into May.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, item.month - 1);
            if (item.repeatRule != AnniversaryItem.RepeatRule.ONCE) {
                // Advances the year at most eight times. If no year in that range has enough days,
                // the loop stops and the day is set anyway.
                for (int i = 0; i < 8
                        && calendar.getActualMaximum(Calendar.DAY_OF_MONTH) < item.day; i++) {
                    calendar.add(Calendar.YEAR, 1);
                }
            }
            calendar.set(Calendar.DAY_OF_MONTH, item.day);
        }
        return calendar;
    }

    private void saveAnniversary(int index, AnniversaryItem item) {
        // A non-negative index replaces that list position. Otherwise the item is appended, the
        // creation is logged with its lowercase calendar type, and
        // SmartInterstitialManager.showIfNeeded is called only for new items.
        if (index >= 0) {
            ReminderPrefs.updateAnniversary(this, index, item);
            Toast.makeText(this, R.string.important_day_updated, Toast.LENGTH_SHORT).show();
        } else {
            ReminderPrefs.addAnniversary(this, item);
            ProductRetentionEvents.track(this, "important_day_created",
                    Collections.singletonMap("calendar_type", item.calendarType.name().toLowerCase()));
            Toast.makeText(this, R.string.important_day_added, Toast.LENGTH_SHORT).show();
            SmartInterstitialManager.getInstance().showIfNeeded(this, "important_day_created");
        }
        ReminderScheduler.sync(this);
        renderAnniversaries();
        updateStatusText();
        // This setChecked runs outside the guard. When the switch is off, it starts
        // onReminderSwitchChanged, which unchecks the switch again and opens the subscription
        // preview; consent is already stored at this point.
        if (!binding.switchAnniversary.isChecked()) {
            binding.switchAnniversary.setChecked(true);
        }
    }

    private int dpToPx(int dp) {
        // Multiplies by the screen density and truncates toward zero. For example, 16 dp at
        // density 2.625 gives 42.0, so 42 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_NOTIFICATION_PERMISSION) {
            return;
        }
        // Only the first result is checked, since one permission was requested. An empty result
        // array, as from a cancelled request, is treated as a denial.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ProductRetentionEvents.track(this, "reminder_permission_result",
                    Collections.singletonMap("permission_result", "granted"));
            // On a grant, the pending type is enabled through the same path as an immediate
            // confirmation.
            if (pendingPermissionType != null) {
                enableReminderType(pendingPermissionSwitch, pendingPermissionType);
            }
        } else {
            ProductRetentionEvents.track(this, "reminder_permission_result",
                    Collections.singletonMap("permission_result", "denied"));
            Toast.makeText(this, R.string.reminder_permission_disabled, Toast.LENGTH_SHORT).show();
            // On a denial, the switch is kept off silently, a toast is shown and the settings
            // dialog is offered.
            if (pendingPermissionSwitch != null) {
                setSwitchCheckedSilently(pendingPermissionSwitch, false);
            }
            showNotificationSettingsFallback();
        }
        // Both pending fields are cleared whatever the outcome, so a later result cannot reuse an
        // old switch.
        pendingPermissionSwitch = null;
        pendingPermissionType = null;
    }

    private void showNotificationSettingsFallback() {
        // The positive button opens the system notification settings for this app's package.
        new AlertDialog.Builder(this)
                .setMessage(R.string.reminder_permission_disabled)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.reminder_open_system_settings, (dialog, which) ->
                        startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName())))
                .show();
    }

    private void trackReminderEnabled(ReminderType type) {
        // The type is logged as its lowercase enum name, for example "weather".
        ProductRetentionEvents.track(this, "reminder_enabled",
                Collections.singletonMap("reminder_type", type.name().toLowerCase()));
    }

    public static boolean shouldRequestNotificationPermission(
            int sdkInt, boolean notificationsEnabled, boolean hasReminderEnabled) {
        // True only when a reminder is being enabled, the device runs API level 33 (TIRAMISU) or
        // later, and notifications are not yet allowed. For example, 32 gives false whatever the
        // grant state, and 33 without a grant gives true.
        return hasReminderEnabled && sdkInt >= Build.VERSION_CODES.TIRAMISU && !notificationsEnabled;
    }

    /**
     * One value for each settings switch. saveType, reminderTypeLabel and buildSubscriptionPreview
     * each switch over these values.
     */
    private enum ReminderType {
        WEATHER,
        FESTIVAL,
        ANNIVERSARY,
        YIJI
    }
}
