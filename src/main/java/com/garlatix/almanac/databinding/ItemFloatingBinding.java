/*
 * Binds the item_floating layout, whose root is itself the MaterialCardView exposed as cardItemFx,
 * together with a FrameLayout and a TextView found below it. inflate creates the tree and hands it
 * to bind. bind takes the card straight from the root and looks up the two children by id,
 * throwing with the first missing id.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.garlatix.almanac.R;

/**
 * A view binding class for the layout item_floating.
 */
@SuppressWarnings("unused")
public final class ItemFloatingBinding implements ViewBinding {
  /**
   * Refers to the same MaterialCardView instance as cardItemFx, because bind passes the one cast
   * root for both.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardItemFx;

  @NonNull
  public final FrameLayout frameBanner;

  @NonNull
  public final TextView tvItemFx;

  private ItemFloatingBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardItemFx, @NonNull FrameLayout frameBanner,
      @NonNull TextView tvItemFx) {
    this.rootView = rootView;
    this.cardItemFx = cardItemFx;
    this.frameBanner = frameBanner;
    this.tvItemFx = tvItemFx;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_floating, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFloatingBinding bind(@NonNull View rootView) {
    // First assigned just before the frameBanner lookup, so a missing-view report can name only
    // frameBanner or tvItemFx.
    int id;
    missingId: {
      // The card is the root, so it needs no lookup and can never be reported missing; the cast
      // throws ClassCastException if the root is not a MaterialCardView.
      MaterialCardView cardItemFx = (MaterialCardView) rootView;

      id = R.id.frameBanner;
      FrameLayout frameBanner = ViewBindings.findChildViewById(rootView, id);
      if (frameBanner == null) {
        break missingId;
      }

      id = R.id.tvItemFx;
      TextView tvItemFx = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFx == null) {
        break missingId;
      }

      // Both the root argument and cardItemFx receive the same object, so getRoot() == cardItemFx
      // holds for every instance.
      return new ItemFloatingBinding((MaterialCardView) rootView, cardItemFx, frameBanner, tvItemFx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
