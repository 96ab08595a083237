/*
 * Binds the item_anniversary layout, a LinearLayout root holding five TextViews. inflate creates
 * the tree and delegates to bind. bind resolves the TextViews one by one in a fixed order and
 * passes them to the private constructor, and the resulting final fields never change afterwards.
 * The whole tree is checked once, at bind time, so later code can use every field without null
 * checks.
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
 * A view binding class for the layout item_anniversary.
 */
@SuppressWarnings("unused")
public final class ItemAnniversaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAnniversaryCategory;

  @NonNull
  public final TextView tvAnniversaryDate;

  @NonNull
  public final TextView tvAnniversaryDelete;

  @NonNull
  public final TextView tvAnniversaryName;

  @NonNull
  public final TextView tvAnniversaryReminder;

  private ItemAnniversaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAnniversaryCategory, @NonNull TextView tvAnniversaryDate,
      @NonNull TextView tvAnniversaryDelete, @NonNull TextView tvAnniversaryName,
      @NonNull TextView tvAnniversaryReminder) {
    this.rootView = rootView;
    this.tvAnniversaryCategory = tvAnniversaryCategory;
    this.tvAnniversaryDate = tvAnniversaryDate;
    this.tvAnniversaryDelete = tvAnniversaryDelete;
    this.tvAnniversaryName = tvAnniversaryName;
    this.tvAnniversaryReminder = tvAnniversaryReminder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnniversaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root from a parent, so the
    // root's layout_ attributes are not applied as params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnniversaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to produce the root's layout params; the false flag
    // keeps the inflater from attaching the root itself.
    View root = inflater.inflate(R.layout.item_anniversary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnniversaryBinding bind(@NonNull View rootView) {
    // Records which id is being resolved, so a failed lookup can report that exact id after the
    // break.
    int id;
    missingId: {
      id = R.id.tv_anniversary_category;
      // findChildViewById searches the views below rootView, so a matching id on the root itself
      // would not be found.
      TextView tvAnniversaryCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvAnniversaryCategory == null) {
        break missingId;
      }

      id = R.id.tv_anniversary_date;
      TextView tvAnniversaryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAnniversaryDate == null) {
        break missingId;
      }

      id = R.id.tv_anniversary_delete;
      TextView tvAnniversaryDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvAnniversaryDelete == null) {
        break missingId;
      }

      id = R.id.tv_anniversary_name;
      TextView tvAnniversaryName = ViewBindings.findChildViewById(rootView, id);
      if (tvAnniversaryName == null) {
        break missingId;
      }

      id = R.id.tv_anniversary_reminder;
      TextView tvAnniversaryReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvAnniversaryReminder == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ItemAnniversaryBinding((LinearLayout) rootView, tvAnniversaryCategory,
          tvAnniversaryDate, tvAnniversaryDelete, tvAnniversaryName, tvAnniversaryReminder);
    }
    // Turns the numeric id into its full resource name in package:type/entry form. For example, it
    // ends in id/tv_anniversary_date when that view is absent, so the message names the missing
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly here keeps the @NonNull contract of bind, so no caller ever receives a
    // binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
