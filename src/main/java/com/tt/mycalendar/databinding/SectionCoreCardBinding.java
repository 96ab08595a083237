/*
 * Keeps typed references to the section_core_card layout: a CardView root holding two image
 * buttons and three text views. inflate creates the tree and forwards its root to bind, and bind
 * alone can also wrap an existing tree. An instance is returned only after all five IDs resolve;
 * otherwise a NullPointerException names the first missing one.
 */
package com.tt.mycalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.mycalendar.R;

public final class SectionCoreCardBinding implements ViewBinding {
  /**
   * bind casts its argument to CardView, so any other root type throws ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btnNextDay;

  @NonNull
  public final ImageButton btnPrevDay;

  @NonNull
  public final TextView tvBigDay;

  @NonNull
  public final TextView tvLunarInfo;

  @NonNull
  public final TextView tvSolarInfoFull;

  /**
   * Reached only from bind, after every argument has been found non-null.
   */
  private SectionCoreCardBinding(@NonNull CardView rootView, @NonNull ImageButton btnNextDay,
      @NonNull ImageButton btnPrevDay, @NonNull TextView tvBigDay, @NonNull TextView tvLunarInfo,
      @NonNull TextView tvSolarInfoFull) {
    this.rootView = rootView;
    this.btnNextDay = btnNextDay;
    this.btnPrevDay = btnPrevDay;
    this.tvBigDay = tvBigDay;
    this.tvLunarInfo = tvLunarInfo;
    this.tvSolarInfoFull = tvSolarInfoFull;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionCoreCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent and no attachment, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionCoreCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honored by addView after inflation, so the layout root is returned in both
    // cases; parent must be non-null when the flag is true.
    View root = inflater.inflate(R.layout.section_core_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionCoreCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before each lookup, so the break leaves it at the failing ID. For example,
    // if btn_next_day is found but btn_prev_day is missing, the message gives btn_prev_day's
    // resource name and the three text views go unchecked.
    missingId: {
      id = R.id.btn_next_day;
      ImageButton btnNextDay = ViewBindings.findChildViewById(rootView, id);
      if (btnNextDay == null) {
        break missingId;
      }

      id = R.id.btn_prev_day;
      ImageButton btnPrevDay = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevDay == null) {
        break missingId;
      }

      id = R.id.tv_big_day;
      TextView tvBigDay = ViewBindings.findChildViewById(rootView, id);
      if (tvBigDay == null) {
        break missingId;
      }

      id = R.id.tv_lunar_info;
      TextView tvLunarInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarInfo == null) {
        break missingId;
      }

      id = R.id.tv_solar_info_full;
      TextView tvSolarInfoFull = ViewBindings.findChildViewById(rootView, id);
      if (tvSolarInfoFull == null) {
        break missingId;
      }

      return new SectionCoreCardBinding((CardView) rootView, btnNextDay, btnPrevDay, tvBigDay,
          tvLunarInfo, tvSolarInfoFull);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
