/*
 * Binds the FrameLayout root of the fragment_original_almanac layout and thirty-four of its
 * descendants to public final fields. Both inflate overloads build the tree from
 * R.layout.fragment_original_almanac and hand it to bind, and bind may also be called directly on
 * a tree inflated elsewhere. bind resolves the ids one after another and constructs the object
 * only when all are present. Otherwise it throws, naming the first absent id. The fields are
 * assigned once in the private constructor, so a returned binding has no null field and keeps
 * pointing at the same views.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatix.almanac.R;

public final class FragmentOriginalAlmanacBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView almanacScrollView;

  /**
   * Typed as GridLayout because bind assigns the found view to a GridLayout local. A calendar_grid
   * view of another class makes bind throw ClassCastException rather than report a missing id.
   */
  @NonNull
  public final GridLayout calendarGrid;

  @NonNull
  public final FrameLayout calendarMonthSurface;

  /**
   * The binding only holds this reference and sets no image or other property on it.
   */
  @NonNull
  public final ImageView calendarMonthTexture;

  /**
   * Looked up with R.id.feed_bottom, the same id the mine layout's binding uses. Each binding
   * searches only beneath its own root, so the two resolve to separate views.
   */
  @NonNull
  public final FrameLayout feedBottom;

  @NonNull
  public final LinearLayout homeReminderCard;

  @NonNull
  public final LinearLayout monthPickerTrigger;

  @NonNull
  public final LinearLayout rewardAdFreeEntry;

  @NonNull
  public final TextView rewardAdFreeEntryStatus;

  @NonNull
  public final TextView todaySummaryAddDay;

  @NonNull
  public final TextView todaySummaryClash;

  /**
   * todaySummaryContent, todaySummaryEmpty and todaySummaryLoading are all required. A layout that
   * leaves out any one of them cannot be bound, even if that view would never be shown.
   */
  @NonNull
  public final LinearLayout todaySummaryContent;

  @NonNull
  public final TextView todaySummaryContext;

  @NonNull
  public final LinearLayout todaySummaryEmpty;

  @NonNull
  public final TextView todaySummaryEmptyText;

  @NonNull
  public final TextView todaySummaryEnableReminder;

  @NonNull
  public final TextView todaySummaryFullAlmanac;

  @NonNull
  public final TextView todaySummaryGoodHour;

  @NonNull
  public final LinearLayout todaySummaryJiRow;

  @NonNull
  public final TextView todaySummaryJiText;

  @NonNull
  public final LinearLayout todaySummaryLoading;

  @NonNull
  public final TextView todaySummaryLunar;

  @NonNull
  public final TextView todaySummaryOpenGoodHours;

  @NonNull
  public final TextView todaySummaryReminders;

  @NonNull
  public final TextView todaySummaryRetry;

  @NonNull
  public final LinearLayout todaySummaryTags;

  @NonNull
  public final TextView todaySummaryTitle;

  @NonNull
  public final LinearLayout todaySummaryYiRow;

  @NonNull
  public final TextView todaySummaryYiText;

  @NonNull
  public final LinearLayout todaySummaryYijiContainer;

  /**
   * tvMonthTitle, tvNextMonth and tvPrevMonth are bound as plain TextViews. This class attaches no
   * listeners to them or to any other view, so all behaviour is wired by whoever holds the
   * binding.
   */
  @NonNull
  public final TextView tvMonthTitle;

  @NonNull
  public final TextView tvNextMonth;

  @NonNull
  public final TextView tvPrevMonth;

  @NonNull
  public final TextView tvTodayAction;

  /**
   * Takes the root plus thirty-four views in the order bind passes them. Many parameters share a
   * type, so swapping two TextView arguments would still compile and quietly bind the wrong views.
   * The argument list in bind must therefore follow this order exactly.
   */
  private FragmentOriginalAlmanacBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollView almanacScrollView, @NonNull GridLayout calendarGrid,
      @NonNull FrameLayout calendarMonthSurface, @NonNull ImageView calendarMonthTexture,
      @NonNull FrameLayout feedBottom, @NonNull LinearLayout homeReminderCard,
      @NonNull LinearLayout monthPickerTrigger, @NonNull LinearLayout rewardAdFreeEntry,
      @NonNull TextView rewardAdFreeEntryStatus, @NonNull TextView todaySummaryAddDay,
      @NonNull TextView todaySummaryClash, @NonNull LinearLayout todaySummaryContent,
      @NonNull TextView todaySummaryContext, @NonNull LinearLayout todaySummaryEmpty,
      @NonNull TextView todaySummaryEmptyText, @NonNull TextView todaySummaryEnableReminder,
      @NonNull TextView todaySummaryFullAlmanac, @NonNull TextView todaySummaryGoodHour,
      @NonNull LinearLayout todaySummaryJiRow, @NonNull TextView todaySummaryJiText,
      @NonNull LinearLayout todaySummaryLoading, @NonNull TextView todaySummaryLunar,
      @NonNull TextView todaySummaryOpenGoodHours, @NonNull TextView todaySummaryReminders,
      @NonNull TextView todaySummaryRetry, @NonNull LinearLayout todaySummaryTags,
      @NonNull TextView todaySummaryTitle, @NonNull LinearLayout todaySummaryYiRow,
      @NonNull TextView todaySummaryYiText, @NonNull LinearLayout todaySummaryYijiContainer,
      @NonNull TextView tvMonthTitle, @NonNull TextView tvNextMonth, @NonNull TextView tvPrevMonth,
      @NonNull TextView tvTodayAction) {
    this.rootView = rootView;
    this.almanacScrollView = almanacScrollView;
    this.calendarGrid = calendarGrid;
    this.calendarMonthSurface = calendarMonthSurface;
    this.calendarMonthTexture = calendarMonthTexture;
    this.feedBottom = feedBottom;
    this.homeReminderCard = homeReminderCard;
    this.monthPickerTrigger = monthPickerTrigger;
    this.rewardAdFreeEntry = rewardAdFreeEntry;
    this.rewardAdFreeEntryStatus = rewardAdFreeEntryStatus;
    this.todaySummaryAddDay = todaySummaryAddDay;
    this.todaySummaryClash = todaySummaryClash;
    this.todaySummaryContent = todaySummaryContent;
    this.todaySummaryContext = todaySummaryContext;
    this.todaySummaryEmpty = todaySummaryEmpty;
    this.todaySummaryEmptyText = todaySummaryEmptyText;
    this.todaySummaryEnableReminder = todaySummaryEnableReminder;
    this.todaySummaryFullAlmanac = todaySummaryFullAlmanac;
    this.todaySummaryGoodHour = todaySummaryGoodHour;
    this.todaySummaryJiRow = todaySummaryJiRow;
    this.todaySummaryJiText = todaySummaryJiText;
    this.todaySummaryLoading = todaySummaryLoading;
    this.todaySummaryLunar = todaySummaryLunar;
    this.todaySummaryOpenGoodHours = todaySummaryOpenGoodHours;
    this.todaySummaryReminders = todaySummaryReminders;
    this.todaySummaryRetry = todaySummaryRetry;
    this.todaySummaryTags = todaySummaryTags;
    this.todaySummaryTitle = todaySummaryTitle;
    this.todaySummaryYiRow = todaySummaryYiRow;
    this.todaySummaryYiText = todaySummaryYiText;
    this.todaySummaryYijiContainer = todaySummaryYijiContainer;
    this.tvMonthTitle = tvMonthTitle;
    this.tvNextMonth = tvNextMonth;
    this.tvPrevMonth = tvPrevMonth;
    this.tvTodayAction = tvTodayAction;
  }

  /**
   * Returns the stored root unchanged. The FrameLayout return type lets callers use FrameLayout
   * methods on it without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOriginalAlmanacBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOriginalAlmanacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attaching is never delegated to the inflater, the returned View is always the layout
    // root rather than parent. That root is what bind expects to cast to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_original_almanac, parent, false);
    // Attaching by hand needs a non-null parent. If attachToParent is true and parent is null,
    // addView throws a NullPointerException and no binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the layout root whether or not it was attached, so getRoot returns
    // the same view in both cases.
    return bind(root);
  }

  /**
   * Resolves the views in the order the fields are declared, which is also the constructor's
   * parameter order.
   */
  @NonNull
  public static FragmentOriginalAlmanacBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null result breaks out of this block with id still set to the failed lookup. The
    // statements after the block run only on that path, because a full pass returns from inside
    // it. For example, if today_summary_lunar is absent, the twenty-one lookups before it succeed,
    // id stays R.id.today_summary_lunar, and the message ends with that resource's name.
    missingId: {
      id = R.id.almanac_scroll_view;
      // The search runs over the children of rootView and their descendants, so only views inside
      // the root can satisfy a lookup.
      ScrollView almanacScrollView = ViewBindings.findChildViewById(rootView, id);
      if (almanacScrollView == null) {
        break missingId;
      }

      id = R.id.calendar_grid;
      GridLayout calendarGrid = ViewBindings.findChildViewById(rootView, id);
      if (calendarGrid == null) {
        break missingId;
      }

      id = R.id.calendar_month_surface;
      FrameLayout calendarMonthSurface = ViewBindings.findChildViewById(rootView, id);
      if (calendarMonthSurface == null) {
        break missingId;
      }

      id = R.id.calendar_month_texture;
      ImageView calendarMonthTexture = ViewBindings.findChildViewById(rootView, id);
      if (calendarMonthTexture == null) {
        break missingId;
      }

      // This lookup and every one after it is skipped once an earlier id has failed, so only the
      // first missing view is ever reported, even when several are absent.
      id = R.id.feed_bottom;
      FrameLayout feedBottom = ViewBindings.findChildViewById(rootView, id);
      if (feedBottom == null) {
        break missingId;
      }

      id = R.id.home_reminder_card;
      LinearLayout homeReminderCard = ViewBindings.findChildViewById(rootView, id);
      if (homeReminderCard == null) {
        break missingId;
      }

      id = R.id.month_picker_trigger;
      LinearLayout monthPickerTrigger = ViewBindings.findChildViewById(rootView, id);
      if (monthPickerTrigger == null) {
        break missingId;
      }

      id = R.id.reward_ad_free_entry;
      LinearLayout rewardAdFreeEntry = ViewBindings.findChildViewById(rootView, id);
      if (rewardAdFreeEntry == null) {
        break missingId;
      }

      id = R.id.reward_ad_free_entry_status;
      TextView rewardAdFreeEntryStatus = ViewBindings.findChildViewById(rootView, id);
      if (rewardAdFreeEntryStatus == null) {
        break missingId;
      }

      id = R.id.today_summary_add_day;
      TextView todaySummaryAddDay = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryAddDay == null) {
        break missingId;
      }

      id = R.id.today_summary_clash;
      TextView todaySummaryClash = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryClash == null) {
        break missingId;
      }

      id = R.id.today_summary_content;
      LinearLayout todaySummaryContent = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryContent == null) {
        break missingId;
      }

      id = R.id.today_summary_context;
      TextView todaySummaryContext = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryContext == null) {
        break missingId;
      }

      id = R.id.today_summary_empty;
      LinearLayout todaySummaryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryEmpty == null) {
        break missingId;
      }

      id = R.id.today_summary_empty_text;
      TextView todaySummaryEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryEmptyText == null) {
        break missingId;
      }

      id = R.id.today_summary_enable_reminder;
      TextView todaySummaryEnableReminder = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryEnableReminder == null) {
        break missingId;
      }

      id = R.id.today_summary_full_almanac;
      TextView todaySummaryFullAlmanac = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryFullAlmanac == null) {
        break missingId;
      }

      id = R.id.today_summary_good_hour;
      TextView todaySummaryGoodHour = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryGoodHour == null) {
        break missingId;
      }

      id = R.id.today_summary_ji_row;
      LinearLayout todaySummaryJiRow = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryJiRow == null) {
        break missingId;
      }

      id = R.id.today_summary_ji_text;
      TextView todaySummaryJiText = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryJiText == null) {
        break missingId;
      }

      id = R.id.today_summary_loading;
      LinearLayout todaySummaryLoading = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryLoading == null) {
        break missingId;
      }

      id = R.id.today_summary_lunar;
      TextView todaySummaryLunar = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryLunar == null) {
        break missingId;
      }

      id = R.id.today_summary_open_good_hours;
      TextView todaySummaryOpenGoodHours = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryOpenGoodHours == null) {
        break missingId;
      }

      id = R.id.today_summary_reminders;
      TextView todaySummaryReminders = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryReminders == null) {
        break missingId;
      }

      id = R.id.today_summary_retry;
      TextView todaySummaryRetry = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryRetry == null) {
        break missingId;
      }

      id = R.id.today_summary_tags;
      LinearLayout todaySummaryTags = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryTags == null) {
        break missingId;
      }

      id = R.id.today_summary_title;
      TextView todaySummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryTitle == null) {
        break missingId;
      }

      id = R.id.today_summary_yi_row;
      LinearLayout todaySummaryYiRow = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryYiRow == null) {
        break missingId;
      }

      id = R.id.today_summary_yi_text;
      TextView todaySummaryYiText = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryYiText == null) {
        break missingId;
      }

      id = R.id.today_summary_yiji_container;
      LinearLayout todaySummaryYijiContainer = ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryYijiContainer == null) {
        break missingId;
      }

      id = R.id.tv_month_title;
      TextView tvMonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthTitle == null) {
        break missingId;
      }

      id = R.id.tv_next_month;
      TextView tvNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvNextMonth == null) {
        break missingId;
      }

      id = R.id.tv_prev_month;
      TextView tvPrevMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvPrevMonth == null) {
        break missingId;
      }

      id = R.id.tv_today_action;
      TextView tvTodayAction = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayAction == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups returned views. The root cast happens last, so a
      // root that is not a FrameLayout is detected only after every child lookup has passed.
      return new FragmentOriginalAlmanacBinding((FrameLayout) rootView, almanacScrollView,
          calendarGrid, calendarMonthSurface, calendarMonthTexture, feedBottom, homeReminderCard,
          monthPickerTrigger, rewardAdFreeEntry, rewardAdFreeEntryStatus, todaySummaryAddDay,
          todaySummaryClash, todaySummaryContent, todaySummaryContext, todaySummaryEmpty,
          todaySummaryEmptyText, todaySummaryEnableReminder, todaySummaryFullAlmanac,
          todaySummaryGoodHour, todaySummaryJiRow, todaySummaryJiText, todaySummaryLoading,
          todaySummaryLunar, todaySummaryOpenGoodHours, todaySummaryReminders, todaySummaryRetry,
          todaySummaryTags, todaySummaryTitle, todaySummaryYiRow, todaySummaryYiText,
          todaySummaryYijiContainer, tvMonthTitle, tvNextMonth, tvPrevMonth, tvTodayAction);
    }
    // The name is read from the layout's resources, so the message carries the id's readable
    // resource name rather than the raw integer held in id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a failed bind leaves no partly built binding behind. A caller that has
    // to cope with an incomplete layout must catch NullPointerException around bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
