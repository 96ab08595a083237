/*
 * Gives typed access to the views of the adapter_lucky layout: a LinearLayout named llItem, three
 * text views and a plain View named vLine. inflate inflates the layout and calls bind. bind looks
 * up each of the five views by ID in order and throws, naming the first one absent, so every
 * returned binding is fully populated.
 */
package com.tt.mycalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.mycalendar.R;

public final class AdapterLuckyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvDifferDays;

  @NonNull
  public final TextView tvFestival;

  @NonNull
  public final TextView tvLunar;

  /**
   * Typed only as View, so callers get the base class without widget-specific methods.
   */
  @NonNull
  public final View vLine;

  /**
   * Private, so instances are built only by bind after every lookup succeeds.
   */
  private AdapterLuckyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llItem,
      @NonNull TextView tvDifferDays, @NonNull TextView tvFestival, @NonNull TextView tvLunar,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.tvDifferDays = tvDifferDays;
    this.tvFestival = tvFestival;
    this.tvLunar = tvLunar;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLuckyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLuckyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the returned view. parent only supplies
    // layout parameters, and addView attaches root when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_lucky, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLuckyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID below.
    int id;
    // If ll_item and tv_differ_days exist but tv_festival does not, id is R.id.tv_festival at the
    // break. tv_lunar and v_line are not checked, and the message names tv_festival.
    missingId: {
      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tv_differ_days;
      TextView tvDifferDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDifferDays == null) {
        break missingId;
      }

      id = R.id.tv_festival;
      TextView tvFestival = ViewBindings.findChildViewById(rootView, id);
      if (tvFestival == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // All five views were found. The root cast requires a LinearLayout.
      return new AdapterLuckyBinding((LinearLayout) rootView, llItem, tvDifferDays, tvFestival,
          tvLunar, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
