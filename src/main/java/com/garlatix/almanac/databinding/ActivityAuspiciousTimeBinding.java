/*
 * Binds the activity_auspicious_time layout, whose root is a FrameLayout, to sixteen typed fields:
 * a header, content and scroll views, date and summary panels, an hour container, several count,
 * date and tip texts, and two back controls. inflate builds the tree from
 * R.layout.activity_auspicious_time and passes it to bind. bind resolves each id in a fixed order
 * and returns a new binding only when all sixteen are present; otherwise it throws a
 * NullPointerException naming the first absent id. The binding keeps no state beyond these final
 * references, so every view read through it is the one found at bind time.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatix.almanac.R;

public final class ActivityAuspiciousTimeBinding implements ViewBinding {
  /**
   * The layout's root itself, kept private and exposed only through getRoot with its concrete
   * FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as LinearLayout, so the view with id back_button in this layout must be a
   * LinearLayout. Other bindings may type the same id differently, because each binding searches
   * only its own tree.
   */
  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final TextView badCountText;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final TextView currentGoodTimeText;

  @NonNull
  public final LinearLayout datePanel;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView footerBackButton;

  @NonNull
  public final TextView goodCountText;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout hourContainer;

  @NonNull
  public final TextView lunarText;

  @NonNull
  public final TextView neutralCountText;

  @NonNull
  public final LinearLayout summaryPanel;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  /**
   * Only stores references; all null checks happen in bind before this is called.
   */
  private ActivityAuspiciousTimeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout backButton, @NonNull TextView badCountText,
      @NonNull LinearLayout content, @NonNull ScrollView contentScroll,
      @NonNull TextView currentGoodTimeText, @NonNull LinearLayout datePanel,
      @NonNull TextView dateText, @NonNull TextView footerBackButton,
      @NonNull TextView goodCountText, @NonNull RelativeLayout header,
      @NonNull LinearLayout hourContainer, @NonNull TextView lunarText,
      @NonNull TextView neutralCountText, @NonNull LinearLayout summaryPanel,
      @NonNull TextView tipText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.badCountText = badCountText;
    this.content = content;
    this.contentScroll = contentScroll;
    this.currentGoodTimeText = currentGoodTimeText;
    this.datePanel = datePanel;
    this.dateText = dateText;
    this.footerBackButton = footerBackButton;
    this.goodCountText = goodCountText;
    this.header = header;
    this.hourContainer = hourContainer;
    this.lunarText = lunarText;
    this.neutralCountText = neutralCountText;
    this.summaryPanel = summaryPanel;
    this.tipText = tipText;
    this.titleText = titleText;
  }

  /**
   * Returns the narrower FrameLayout rather than View, which the ViewBinding interface allows
   * through a covariant return type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuspiciousTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuspiciousTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params while
    // bind still receives the layout root. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_auspicious_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuspiciousTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Every lookup below shares one exit: a null result breaks out of the block with id set to
    // that lookup's id. Lookups run in declaration order, so if both hour_container and tip_text
    // are missing, only hour_container appears in the message.
    missingId: {
      id = R.id.back_button;
      // findChildViewById is generic and its result is cast to the declared type, so a view found
      // under this id with a different class throws ClassCastException here instead of taking the
      // null branch.
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bad_count_text;
      TextView badCountText = ViewBindings.findChildViewById(rootView, id);
      if (badCountText == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      ScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.current_good_time_text;
      TextView currentGoodTimeText = ViewBindings.findChildViewById(rootView, id);
      if (currentGoodTimeText == null) {
        break missingId;
      }

      id = R.id.date_panel;
      LinearLayout datePanel = ViewBindings.findChildViewById(rootView, id);
      if (datePanel == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.footer_back_button;
      TextView footerBackButton = ViewBindings.findChildViewById(rootView, id);
      if (footerBackButton == null) {
        break missingId;
      }

      id = R.id.good_count_text;
      TextView goodCountText = ViewBindings.findChildViewById(rootView, id);
      if (goodCountText == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hour_container;
      LinearLayout hourContainer = ViewBindings.findChildViewById(rootView, id);
      if (hourContainer == null) {
        break missingId;
      }

      id = R.id.lunar_text;
      TextView lunarText = ViewBindings.findChildViewById(rootView, id);
      if (lunarText == null) {
        break missingId;
      }

      id = R.id.neutral_count_text;
      TextView neutralCountText = ViewBindings.findChildViewById(rootView, id);
      if (neutralCountText == null) {
        break missingId;
      }

      id = R.id.summary_panel;
      LinearLayout summaryPanel = ViewBindings.findChildViewById(rootView, id);
      if (summaryPanel == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all sixteen checks pass. The cast requires the inflated root to be a
      // FrameLayout, or a ClassCastException is thrown.
      return new ActivityAuspiciousTimeBinding((FrameLayout) rootView, backButton, badCountText,
          content, contentScroll, currentGoodTimeText, datePanel, dateText, footerBackButton,
          goodCountText, header, hourContainer, lunarText, neutralCountText, summaryPanel, tipText,
          titleText);
    }
    // getResourceName turns the integer id into its package:type/entry form so the exception
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
