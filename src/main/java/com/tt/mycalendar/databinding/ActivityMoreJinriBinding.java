/*
 * Gives typed access to the eight views of the activity_more_jinri layout, among them loading and
 * empty LinearLayouts, a ProgressBar, a RecyclerView and three text views. inflate inflates the
 * layout and hands its root to bind. bind resolves each view by ID in declaration order and throws
 * on the first one absent, so a returned binding never has a null field.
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

public final class ActivityMoreJinriBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView data2;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDateDesc;

  /**
   * Private, so every instance comes from bind with all eight views already found.
   */
  private ActivityMoreJinriBinding(@NonNull LinearLayout rootView, @NonNull TextView data2,
      @NonNull ImageView ivBack, @NonNull LinearLayout llEmpty, @NonNull LinearLayout llLoading,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvCount, @NonNull TextView tvDateDesc) {
    this.rootView = rootView;
    this.data2 = data2;
    this.ivBack = ivBack;
    this.llEmpty = llEmpty;
    this.llLoading = llLoading;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tvCount = tvCount;
    this.tvDateDesc = tvDateDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreJinriBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreJinriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the returned view. Attachment happens only
    // through the addView below.
    View root = inflater.inflate(R.layout.activity_more_jinri, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreJinriBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID below.
    int id;
    // With data2 present but iv_back missing, id holds R.id.iv_back at the break, the six later
    // lookups are skipped, and the message names iv_back.
    missingId: {
      id = R.id.data2;
      TextView data2 = ViewBindings.findChildViewById(rootView, id);
      if (data2 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      // progress_bar is also an ID in activity_lunar_calendar. Because the search covers only this
      // rootView's descendants, only this layout's view can match.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_date_desc;
      TextView tvDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDateDesc == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new ActivityMoreJinriBinding((LinearLayout) rootView, data2, ivBack, llEmpty,
          llLoading, progressBar, recyclerView, tvCount, tvDateDesc);
    }
    // Resolves the last attempted ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
