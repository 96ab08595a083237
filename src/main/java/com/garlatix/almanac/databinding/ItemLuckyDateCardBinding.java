/*
 * Binds the item_lucky_date_card layout, whose LinearLayout root is also exposed as cardRoot,
 * together with twelve descendant views: four LinearLayout blocks and eight TextViews. inflate
 * builds the tree and passes it to bind. bind checks each descendant in a fixed order, stopping at
 * the first absent one, and passes all thirteen references to the private constructor. Callers
 * then read the public final fields directly.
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
 * A view binding class for the layout item_lucky_date_card.
 */
@SuppressWarnings("unused")
public final class ItemLuckyDateCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionButton;

  /**
   * Refers to the same object as rootView, so getRoot() and cardRoot are interchangeable.
   */
  @NonNull
  public final LinearLayout cardRoot;

  @NonNull
  public final LinearLayout dateBlock;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout detailBlock;

  @NonNull
  public final TextView ganzhiText;

  @NonNull
  public final TextView lunarText;

  @NonNull
  public final TextView ribbonText;

  @NonNull
  public final LinearLayout scoreBlock;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView starText;

  /**
   * A LinearLayout container below the root. Views added to it at run time are not tracked by this
   * binding.
   */
  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final TextView weekdayText;

  /**
   * Every parameter is stored unchanged in its like-named field, and none is reassigned later.
   */
  private ItemLuckyDateCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionButton, @NonNull LinearLayout cardRoot,
      @NonNull LinearLayout dateBlock, @NonNull TextView dateText,
      @NonNull LinearLayout detailBlock, @NonNull TextView ganzhiText,
      @NonNull TextView lunarText, @NonNull TextView ribbonText, @NonNull LinearLayout scoreBlock,
      @NonNull TextView scoreText, @NonNull TextView starText, @NonNull LinearLayout tagContainer,
      @NonNull TextView weekdayText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cardRoot = cardRoot;
    this.dateBlock = dateBlock;
    this.dateText = dateText;
    this.detailBlock = detailBlock;
    this.ganzhiText = ganzhiText;
    this.lunarText = lunarText;
    this.ribbonText = ribbonText;
    this.scoreBlock = scoreBlock;
    this.scoreText = scoreText;
    this.starText = starText;
    this.tagContainer = tagContainer;
    this.weekdayText = weekdayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLuckyDateCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLuckyDateCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the card's own root even when a parent
    // is given.
    View root = inflater.inflate(R.layout.item_lucky_date_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLuckyDateCardBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the exception after the block can name whichever view was
    // absent first.
    int id;
    missingId: {
      // action_button is checked before the root cast, so it is the first id that can ever be
      // reported.
      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root cast happens after the actionButton lookup and sets no id. If action_button is
      // absent, bind throws NullPointerException naming it before this cast runs; only when it is
      // present does a wrong root type surface here as ClassCastException.
      LinearLayout cardRoot = (LinearLayout) rootView;

      id = R.id.date_block;
      LinearLayout dateBlock = ViewBindings.findChildViewById(rootView, id);
      if (dateBlock == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.detail_block;
      LinearLayout detailBlock = ViewBindings.findChildViewById(rootView, id);
      if (detailBlock == null) {
        break missingId;
      }

      id = R.id.ganzhi_text;
      TextView ganzhiText = ViewBindings.findChildViewById(rootView, id);
      if (ganzhiText == null) {
        break missingId;
      }

      id = R.id.lunar_text;
      TextView lunarText = ViewBindings.findChildViewById(rootView, id);
      if (lunarText == null) {
        break missingId;
      }

      id = R.id.ribbon_text;
      TextView ribbonText = ViewBindings.findChildViewById(rootView, id);
      if (ribbonText == null) {
        break missingId;
      }

      id = R.id.score_block;
      LinearLayout scoreBlock = ViewBindings.findChildViewById(rootView, id);
      if (scoreBlock == null) {
        break missingId;
      }

      id = R.id.score_text;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.star_text;
      TextView starText = ViewBindings.findChildViewById(rootView, id);
      if (starText == null) {
        break missingId;
      }

      id = R.id.tag_container;
      // The declared local type decides the cast; a view under tag_container that is not a
      // LinearLayout throws ClassCastException instead of being reported missing.
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.weekday_text;
      TextView weekdayText = ViewBindings.findChildViewById(rootView, id);
      if (weekdayText == null) {
        break missingId;
      }

      // The arguments are matched to the constructor by position. With eight TextViews among them,
      // swapping two would compile but would wire the wrong views to fields.
      return new ItemLuckyDateCardBinding((LinearLayout) rootView, actionButton, cardRoot,
          dateBlock, dateText, detailBlock, ganzhiText, lunarText, ribbonText, scoreBlock,
          scoreText, starText, tagContainer, weekdayText);
    }
    // Converts the last id tried into a readable resource name, ending in id/weekday_text when
    // that is the only missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
