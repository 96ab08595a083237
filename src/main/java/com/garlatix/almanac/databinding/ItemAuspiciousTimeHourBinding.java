/*
 * Binds the item_auspicious_time_hour layout: a LinearLayout root that contains a separate
 * hourCard LinearLayout and seven TextViews. inflate creates the tree and forwards it to bind.
 * bind looks up eight children in a fixed order, tracking the current id so that the first absent
 * one is named in the thrown exception. Only when all eight resolve does the private constructor
 * store them as final fields.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatix.almanac.R;

/**
 * A view binding class for the layout item_auspicious_time_hour.
 */
@SuppressWarnings("unused")
public final class ItemAuspiciousTimeHourBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avoidText;

  @NonNull
  public final TextView godText;

  /**
   * A LinearLayout below the root, distinct from rootView; getRoot returns the outer layout, not
   * this one.
   */
  @NonNull
  public final LinearLayout hourCard;

  @NonNull
  public final TextView hourNameText;

  @NonNull
  public final TextView luckBadgeText;

  @NonNull
  public final TextView recommendText;

  @NonNull
  public final TextView timeRangeText;

  /**
   * Typed as TextView, not ImageView; the layout must declare this view as a TextView or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final TextView timelineDot;

  private ItemAuspiciousTimeHourBinding(@NonNull LinearLayout rootView,
      @NonNull TextView avoidText, @NonNull TextView godText, @NonNull LinearLayout hourCard,
      @NonNull TextView hourNameText, @NonNull TextView luckBadgeText,
      @NonNull TextView recommendText, @NonNull TextView timeRangeText,
      @NonNull TextView timelineDot) {
    this.rootView = rootView;
    this.avoidText = avoidText;
    this.godText = godText;
    this.hourCard = hourCard;
    this.hourNameText = hourNameText;
    this.luckBadgeText = luckBadgeText;
    this.recommendText = recommendText;
    this.timeRangeText = timeRangeText;
    this.timelineDot = timelineDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuspiciousTimeHourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuspiciousTimeHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return this layout's root rather than the parent, which
    // bind needs as its starting point.
    View root = inflater.inflate(R.layout.item_auspicious_time_hour, parent, false);
    // Attaching needs a non-null parent; the one-argument inflate passes false, so it never
    // reaches this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuspiciousTimeHourBinding bind(@NonNull View rootView) {
    // Starts unassigned, and each lookup sets it first. The value seen after a break is therefore
    // the id whose lookup returned null.
    int id;
    missingId: {
      id = R.id.avoid_text;
      TextView avoidText = ViewBindings.findChildViewById(rootView, id);
      if (avoidText == null) {
        break missingId;
      }

      id = R.id.god_text;
      TextView godText = ViewBindings.findChildViewById(rootView, id);
      if (godText == null) {
        break missingId;
      }

      id = R.id.hour_card;
      // The generic lookup is cast to the local's declared type, so a view of another class under
      // this id throws ClassCastException rather than being reported missing.
      LinearLayout hourCard = ViewBindings.findChildViewById(rootView, id);
      if (hourCard == null) {
        break missingId;
      }

      id = R.id.hour_name_text;
      TextView hourNameText = ViewBindings.findChildViewById(rootView, id);
      if (hourNameText == null) {
        break missingId;
      }

      id = R.id.luck_badge_text;
      TextView luckBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (luckBadgeText == null) {
        break missingId;
      }

      id = R.id.recommend_text;
      TextView recommendText = ViewBindings.findChildViewById(rootView, id);
      if (recommendText == null) {
        break missingId;
      }

      id = R.id.time_range_text;
      TextView timeRangeText = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeText == null) {
        break missingId;
      }

      id = R.id.timeline_dot;
      // Reached only after the seven earlier lookups succeeded, so a missing timeline_dot is
      // reported only when no earlier id is missing.
      TextView timelineDot = ViewBindings.findChildViewById(rootView, id);
      if (timelineDot == null) {
        break missingId;
      }

      // The arguments are matched by position, and seven of them are TextViews, so reordering them
      // would still compile but would store views in the wrong fields.
      return new ItemAuspiciousTimeHourBinding((LinearLayout) rootView, avoidText, godText,
          hourCard, hourNameText, luckBadgeText, recommendText, timeRangeText, timelineDot);
    }
    // Builds the exception message from the resource name of the last id tried, which is the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
