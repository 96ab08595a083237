/*
 * Keeps typed references to the item_time_slot layout's CardView root, an inner LinearLayout and
 * four text views. Callers get an instance from inflate, which creates the tree and then calls
 * bind, or from bind on an existing tree. bind returns an instance only when all five IDs resolve;
 * otherwise it throws a NullPointerException with the first missing ID's resource name.
 */
package com.tt.mycalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.mycalendar.R;

public final class ItemTimeSlotBinding implements ViewBinding {
  /**
   * Held apart from llTimeSlotRoot: the CardView is the view passed to bind, while llTimeSlotRoot
   * is looked up by ID under it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout llTimeSlotRoot;

  @NonNull
  public final TextView tvTimeLuck;

  @NonNull
  public final TextView tvTimeName;

  @NonNull
  public final TextView tvTimeRange;

  @NonNull
  public final TextView tvTimeYijiDetail;

  private ItemTimeSlotBinding(@NonNull CardView rootView, @NonNull LinearLayout llTimeSlotRoot,
      @NonNull TextView tvTimeLuck, @NonNull TextView tvTimeName, @NonNull TextView tvTimeRange,
      @NonNull TextView tvTimeYijiDetail) {
    this.rootView = rootView;
    this.llTimeSlotRoot = llTimeSlotRoot;
    this.tvTimeLuck = tvTimeLuck;
    this.tvTimeName = tvTimeName;
    this.tvTimeRange = tvTimeRange;
    this.tvTimeYijiDetail = tvTimeYijiDetail;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeSlotBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root: no parent, no attachment and no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the result is the layout root itself. Parent,
    // if given, shapes its layout parameters, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_time_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeSlotBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On a null lookup the break skips the constructor call, and id still holds that ID, which
    // getResourceName turns into the message. If tv_time_range is missing, the three IDs before it
    // were found and tv_time_yiji_detail is never checked.
    missingId: {
      id = R.id.ll_time_slot_root;
      LinearLayout llTimeSlotRoot = ViewBindings.findChildViewById(rootView, id);
      if (llTimeSlotRoot == null) {
        break missingId;
      }

      id = R.id.tv_time_luck;
      TextView tvTimeLuck = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLuck == null) {
        break missingId;
      }

      id = R.id.tv_time_name;
      TextView tvTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeName == null) {
        break missingId;
      }

      id = R.id.tv_time_range;
      TextView tvTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRange == null) {
        break missingId;
      }

      id = R.id.tv_time_yiji_detail;
      TextView tvTimeYijiDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeYijiDetail == null) {
        break missingId;
      }

      return new ItemTimeSlotBinding((CardView) rootView, llTimeSlotRoot, tvTimeLuck, tvTimeName,
          tvTimeRange, tvTimeYijiDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
