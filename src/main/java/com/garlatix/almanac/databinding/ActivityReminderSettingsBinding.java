/*
 * Binds the twelve views of the activity_reminder_settings layout, including four Switch widgets
 * and the anniversary rows, to final public fields under a LinearLayout root. Both inflate
 * overloads build the tree from that layout and pass its root to bind. bind looks up every id in a
 * fixed order and constructs the binding only when all twelve are present; otherwise it throws
 * with the resource name of the first absent one. Each field keeps the widget's concrete type,
 * such as Switch or ImageView, so callers need no casts.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatix.almanac.R;

public final class ActivityReminderSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout anniversaryContainer;

  @NonNull
  public final TextView btnAddAnniversary;

  @NonNull
  public final TextView reminderStatus;

  @NonNull
  public final TextView reminderTime;

  @NonNull
  public final LinearLayout rowAnniversary;

  @NonNull
  public final LinearLayout rowReminderTime;

  @NonNull
  public final Switch switchAnniversary;

  @NonNull
  public final Switch switchFestival;

  @NonNull
  public final Switch switchWeather;

  @NonNull
  public final Switch switchYiji;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView tvAnniversaryEmpty;

  /**
   * Private; bind is the only caller, and it passes views that were all found.
   */
  private ActivityReminderSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout anniversaryContainer, @NonNull TextView btnAddAnniversary,
      @NonNull TextView reminderStatus, @NonNull TextView reminderTime,
      @NonNull LinearLayout rowAnniversary, @NonNull LinearLayout rowReminderTime,
      @NonNull Switch switchAnniversary, @NonNull Switch switchFestival,
      @NonNull Switch switchWeather, @NonNull Switch switchYiji, @NonNull ImageView titleBack,
      @NonNull TextView tvAnniversaryEmpty) {
    this.rootView = rootView;
    this.anniversaryContainer = anniversaryContainer;
    this.btnAddAnniversary = btnAddAnniversary;
    this.reminderStatus = reminderStatus;
    this.reminderTime = reminderTime;
    this.rowAnniversary = rowAnniversary;
    this.rowReminderTime = rowReminderTime;
    this.switchAnniversary = switchAnniversary;
    this.switchFestival = switchFestival;
    this.switchWeather = switchWeather;
    this.switchYiji = switchYiji;
    this.titleBack = titleBack;
    this.tvAnniversaryEmpty = tvAnniversaryEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReminderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot derive layout params for the root from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReminderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation rather than by the inflater; a true value requires
    // a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_reminder_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding stay one step, so a layout lacking any of the twelve ids fails right
    // here.
    return bind(root);
  }

  @NonNull
  public static ActivityReminderSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // Each step sets id before the search, so after a break id is the id that was not found;
      // when several views are absent, the earliest one in this order is reported.
      id = R.id.anniversary_container;
      LinearLayout anniversaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (anniversaryContainer == null) {
        break missingId;
      }

      id = R.id.btn_add_anniversary;
      TextView btnAddAnniversary = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAnniversary == null) {
        break missingId;
      }

      id = R.id.reminder_status;
      TextView reminderStatus = ViewBindings.findChildViewById(rootView, id);
      if (reminderStatus == null) {
        break missingId;
      }

      id = R.id.reminder_time;
      TextView reminderTime = ViewBindings.findChildViewById(rootView, id);
      if (reminderTime == null) {
        break missingId;
      }

      id = R.id.row_anniversary;
      LinearLayout rowAnniversary = ViewBindings.findChildViewById(rootView, id);
      if (rowAnniversary == null) {
        break missingId;
      }

      id = R.id.row_reminder_time;
      LinearLayout rowReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (rowReminderTime == null) {
        break missingId;
      }

      // The four switch lookups are typed Switch; a view of another type under one of these ids
      // would fail the implicit cast of the generic return with a ClassCastException.
      id = R.id.switch_anniversary;
      Switch switchAnniversary = ViewBindings.findChildViewById(rootView, id);
      if (switchAnniversary == null) {
        break missingId;
      }

      id = R.id.switch_festival;
      Switch switchFestival = ViewBindings.findChildViewById(rootView, id);
      if (switchFestival == null) {
        break missingId;
      }

      id = R.id.switch_weather;
      Switch switchWeather = ViewBindings.findChildViewById(rootView, id);
      if (switchWeather == null) {
        break missingId;
      }

      id = R.id.switch_yiji;
      Switch switchYiji = ViewBindings.findChildViewById(rootView, id);
      if (switchYiji == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.tv_anniversary_empty;
      TextView tvAnniversaryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvAnniversaryEmpty == null) {
        break missingId;
      }

      // Reached only when every local is non-null; the root must be a LinearLayout or this cast
      // throws a ClassCastException.
      return new ActivityReminderSettingsBinding((LinearLayout) rootView, anniversaryContainer,
          btnAddAnniversary, reminderStatus, reminderTime, rowAnniversary, rowReminderTime,
          switchAnniversary, switchFestival, switchWeather, switchYiji, titleBack,
          tvAnniversaryEmpty);
    }
    // Converts the stored id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException, not as a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
