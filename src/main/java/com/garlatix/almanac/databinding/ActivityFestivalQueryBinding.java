/*
 * Binds the activity_festival_query layout, whose root is a FrameLayout, to twenty typed views.
 * They cover a header, four filter texts and their filterRow, a hero panel with image, tags and
 * texts, a list container and a tip card. Both inflate overloads build the tree from
 * R.layout.activity_festival_query and route it through bind. bind resolves the twenty ids in a
 * fixed order and constructs the binding only if every lookup succeeds, so a returned binding
 * never holds a null field. A missing view aborts with a NullPointerException naming the first
 * absent id.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatix.almanac.R;

public final class ActivityFestivalQueryBinding implements ViewBinding {
  /**
   * The inflated or bound root itself, returned by getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView here, so back_button in this layout must be a TextView; a binding for
   * another layout can type the same id differently without conflict.
   */
  @NonNull
  public final TextView backButton;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final TextView filterAll;

  @NonNull
  public final TextView filterLegal;

  @NonNull
  public final LinearLayout filterRow;

  @NonNull
  public final TextView filterSolarTerm;

  @NonNull
  public final TextView filterTraditional;

  /**
   * A RelativeLayout, so the header id in this layout must be declared on that class.
   */
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final TextView heroLunarText;

  @NonNull
  public final FrameLayout heroPanel;

  @NonNull
  public final TextView heroPrimaryTag;

  @NonNull
  public final TextView heroScopeText;

  @NonNull
  public final TextView heroSecondaryTag;

  @NonNull
  public final TextView heroSolarText;

  @NonNull
  public final TextView heroTitleText;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final FrameLayout tipCard;

  @NonNull
  public final TextView titleText;

  /**
   * Only assigns references; bind has already checked each one for null.
   */
  private ActivityFestivalQueryBinding(@NonNull FrameLayout rootView, @NonNull TextView backButton,
      @NonNull LinearLayout content, @NonNull ScrollView contentScroll,
      @NonNull TextView filterAll, @NonNull TextView filterLegal, @NonNull LinearLayout filterRow,
      @NonNull TextView filterSolarTerm, @NonNull TextView filterTraditional,
      @NonNull RelativeLayout header, @NonNull ImageView heroImage, @NonNull TextView heroLunarText,
      @NonNull FrameLayout heroPanel, @NonNull TextView heroPrimaryTag,
      @NonNull TextView heroScopeText, @NonNull TextView heroSecondaryTag,
      @NonNull TextView heroSolarText, @NonNull TextView heroTitleText,
      @NonNull LinearLayout listContainer, @NonNull FrameLayout tipCard,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.content = content;
    this.contentScroll = contentScroll;
    this.filterAll = filterAll;
    this.filterLegal = filterLegal;
    this.filterRow = filterRow;
    this.filterSolarTerm = filterSolarTerm;
    this.filterTraditional = filterTraditional;
    this.header = header;
    this.heroImage = heroImage;
    this.heroLunarText = heroLunarText;
    this.heroPanel = heroPanel;
    this.heroPrimaryTag = heroPrimaryTag;
    this.heroScopeText = heroScopeText;
    this.heroSecondaryTag = heroSecondaryTag;
    this.heroSolarText = heroSolarText;
    this.heroTitleText = heroTitleText;
    this.listContainer = listContainer;
    this.tipCard = tipCard;
    this.titleText = titleText;
  }

  /**
   * Narrows the ViewBinding return type from View to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFestivalQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching leave the root detached without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFestivalQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while never attaching lets the inflater apply the parent's layout params but
    // still return the layout root for bind. If attachToParent is true, parent must be non-null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_festival_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFestivalQueryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out of this block with id set to the failing view's id, and lookups
    // run in the order written. If hero_panel and tip_card are both absent, the message names
    // hero_panel only, because its check comes first.
    missingId: {
      id = R.id.back_button;
      // The generic lookup is cast to the declared type, so a view under this id that is not a
      // TextView throws ClassCastException here instead of reaching the null check.
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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

      id = R.id.filter_all;
      TextView filterAll = ViewBindings.findChildViewById(rootView, id);
      if (filterAll == null) {
        break missingId;
      }

      id = R.id.filter_legal;
      TextView filterLegal = ViewBindings.findChildViewById(rootView, id);
      if (filterLegal == null) {
        break missingId;
      }

      id = R.id.filter_row;
      LinearLayout filterRow = ViewBindings.findChildViewById(rootView, id);
      if (filterRow == null) {
        break missingId;
      }

      id = R.id.filter_solar_term;
      TextView filterSolarTerm = ViewBindings.findChildViewById(rootView, id);
      if (filterSolarTerm == null) {
        break missingId;
      }

      id = R.id.filter_traditional;
      TextView filterTraditional = ViewBindings.findChildViewById(rootView, id);
      if (filterTraditional == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hero_image;
      ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = R.id.hero_lunar_text;
      TextView heroLunarText = ViewBindings.findChildViewById(rootView, id);
      if (heroLunarText == null) {
        break missingId;
      }

      // heroPanel is typed FrameLayout while the hero texts and image are looked up separately by
      // their own ids, so each must exist somewhere under the root.
      id = R.id.hero_panel;
      FrameLayout heroPanel = ViewBindings.findChildViewById(rootView, id);
      if (heroPanel == null) {
        break missingId;
      }

      id = R.id.hero_primary_tag;
      TextView heroPrimaryTag = ViewBindings.findChildViewById(rootView, id);
      if (heroPrimaryTag == null) {
        break missingId;
      }

      id = R.id.hero_scope_text;
      TextView heroScopeText = ViewBindings.findChildViewById(rootView, id);
      if (heroScopeText == null) {
        break missingId;
      }

      id = R.id.hero_secondary_tag;
      TextView heroSecondaryTag = ViewBindings.findChildViewById(rootView, id);
      if (heroSecondaryTag == null) {
        break missingId;
      }

      id = R.id.hero_solar_text;
      TextView heroSolarText = ViewBindings.findChildViewById(rootView, id);
      if (heroSolarText == null) {
        break missingId;
      }

      id = R.id.hero_title_text;
      TextView heroTitleText = ViewBindings.findChildViewById(rootView, id);
      if (heroTitleText == null) {
        break missingId;
      }

      id = R.id.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.tip_card;
      FrameLayout tipCard = ViewBindings.findChildViewById(rootView, id);
      if (tipCard == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed. A root that is not a FrameLayout throws
      // ClassCastException on this cast.
      return new ActivityFestivalQueryBinding((FrameLayout) rootView, backButton, content,
          contentScroll, filterAll, filterLegal, filterRow, filterSolarTerm, filterTraditional,
          header, heroImage, heroLunarText, heroPanel, heroPrimaryTag, heroScopeText,
          heroSecondaryTag, heroSolarText, heroTitleText, listContainer, tipCard, titleText);
    }
    // getResourceName returns the package:type/entry form of the failing id, so the message names
    // the missing view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
