/*
 * Gives typed access to the activity_lunar_calendar layout: three plain views plus four sections,
 * each wrapped in its own binding class. inflate inflates the layout and calls bind. bind finds
 * each view by ID in declaration order, and for each section it passes the found view to that
 * section binding's bind, so those fields hold bindings rather than views. A view absent from the
 * root's descendants stops the process with an exception naming its ID.
 */
package com.tt.mycalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.mycalendar.R;

public final class ActivityLunarCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final FrameLayout fragSportFlBanner22;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds a nested binding built in bind from the view with ID section_core_card. The other three
   * section fields are built the same way from their own IDs.
   */
  @NonNull
  public final SectionCoreCardBinding sectionCoreCard;

  @NonNull
  public final SectionDetailsModuleBinding sectionDetailsModule;

  @NonNull
  public final SectionTimeTableBinding sectionTimeTable;

  @NonNull
  public final SectionYijiBinding sectionYiji;

  /**
   * Private, so an instance exists only once all three views are found and all four section
   * bindings are built.
   */
  private ActivityLunarCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView contentScrollView, @NonNull FrameLayout fragSportFlBanner22,
      @NonNull ProgressBar progressBar, @NonNull SectionCoreCardBinding sectionCoreCard,
      @NonNull SectionDetailsModuleBinding sectionDetailsModule,
      @NonNull SectionTimeTableBinding sectionTimeTable, @NonNull SectionYijiBinding sectionYiji) {
    this.rootView = rootView;
    this.contentScrollView = contentScrollView;
    this.fragSportFlBanner22 = fragSportFlBanner22;
    this.progressBar = progressBar;
    this.sectionCoreCard = sectionCoreCard;
    this.sectionDetailsModule = sectionDetailsModule;
    this.sectionTimeTable = sectionTimeTable;
    this.sectionYiji = sectionYiji;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLunarCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLunarCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout parameters and root is what
    // gets bound and, when asked, attached below.
    View root = inflater.inflate(R.layout.activity_lunar_calendar, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLunarCalendarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID below.
    int id;
    // Order decides which ID is reported. With content_scroll_view present but
    // frag_sport_fl_banner22 absent, the break happens with id set to R.id.frag_sport_fl_banner22,
    // and no section is bound at all.
    missingId: {
      id = R.id.content_scroll_view;
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.frag_sport_fl_banner22;
      FrameLayout fragSportFlBanner22 = ViewBindings.findChildViewById(rootView, id);
      if (fragSportFlBanner22 == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.section_core_card;
      // Looked up as a plain View, because only its presence is checked here. Its inner views are
      // resolved by the nested bind call.
      View sectionCoreCard = ViewBindings.findChildViewById(rootView, id);
      if (sectionCoreCard == null) {
        break missingId;
      }
      // Runs only after the null check, so the section binding is always built from a found view.
      // The next lookup starts only if this call returns normally.
      SectionCoreCardBinding binding_sectionCoreCard = SectionCoreCardBinding.bind(sectionCoreCard);

      id = R.id.section_details_module;
      View sectionDetailsModule = ViewBindings.findChildViewById(rootView, id);
      if (sectionDetailsModule == null) {
        break missingId;
      }
      SectionDetailsModuleBinding binding_sectionDetailsModule = SectionDetailsModuleBinding.bind(sectionDetailsModule);

      id = R.id.section_time_table;
      View sectionTimeTable = ViewBindings.findChildViewById(rootView, id);
      if (sectionTimeTable == null) {
        break missingId;
      }
      SectionTimeTableBinding binding_sectionTimeTable = SectionTimeTableBinding.bind(sectionTimeTable);

      id = R.id.section_yiji;
      View sectionYiji = ViewBindings.findChildViewById(rootView, id);
      if (sectionYiji == null) {
        break missingId;
      }
      SectionYijiBinding binding_sectionYiji = SectionYijiBinding.bind(sectionYiji);

      // All seven lookups succeeded and all four section bindings exist. The root cast still
      // requires a ConstraintLayout.
      return new ActivityLunarCalendarBinding((ConstraintLayout) rootView, contentScrollView,
          fragSportFlBanner22, progressBar, binding_sectionCoreCard, binding_sectionDetailsModule,
          binding_sectionTimeTable, binding_sectionYiji);
    }
    // Turns the last attempted ID into its resource name, so the message shows which view or
    // section was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
