/*
 * Gives typed access to the ten views of the activity_lucky layout: a back image, a loading
 * progress bar, a RecyclerView and seven text views. inflate inflates the layout and passes its
 * root to bind. bind finds each view among the root's descendants by ID, in declaration order, and
 * throws on the first one missing, so no field of a returned binding is null.
 */
package com.tt.mycalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.mycalendar.R;

public final class ActivityLuckyBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the passed root to LinearLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView rvLucky;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvEndLunar;

  @NonNull
  public final TextView tvLucky;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartLunar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private ActivityLuckyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ProgressBar progressLoading, @NonNull RecyclerView rvLucky,
      @NonNull TextView tvEndDate, @NonNull TextView tvEndLunar, @NonNull TextView tvLucky,
      @NonNull TextView tvNoData, @NonNull TextView tvStartDate, @NonNull TextView tvStartLunar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.progressLoading = progressLoading;
    this.rvLucky = rvLucky;
    this.tvEndDate = tvEndDate;
    this.tvEndLunar = tvEndLunar;
    this.tvLucky = tvLucky;
    this.tvNoData = tvNoData;
    this.tvStartDate = tvStartDate;
    this.tvStartLunar = tvStartLunar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLuckyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuckyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. parent, if given, only supplies layout parameters,
    // and the explicit addView below does the attaching, so root stays the returned view.
    View root = inflater.inflate(R.layout.activity_lucky, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuckyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID below.
    int id;
    // Worked case: if tv_end_date is found but tv_end_lunar is not, id still holds
    // R.id.tv_end_lunar when the break runs. The five later lookups never happen, and the
    // exception message ends in id/tv_end_lunar.
    missingId: {
      id = R.id.iv_back;
      // findChildViewById searches only the descendants of rootView, so the same iv_back ID used
      // by other layouts cannot match a view outside this one.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rv_lucky;
      RecyclerView rvLucky = ViewBindings.findChildViewById(rootView, id);
      if (rvLucky == null) {
        break missingId;
      }

      id = R.id.tv_end_date;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tv_end_lunar;
      TextView tvEndLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvEndLunar == null) {
        break missingId;
      }

      id = R.id.tv_lucky;
      TextView tvLucky = ViewBindings.findChildViewById(rootView, id);
      if (tvLucky == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_start_date;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tv_start_lunar;
      TextView tvStartLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvStartLunar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup succeeded, so the binding is built from ten non-null views in constructor
      // order.
      return new ActivityLuckyBinding((LinearLayout) rootView, ivBack, progressLoading, rvLucky,
          tvEndDate, tvEndLunar, tvLucky, tvNoData, tvStartDate, tvStartLunar, tvTitle);
    }
    // Converts the failing numeric ID to its resource name so the NullPointerException names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
