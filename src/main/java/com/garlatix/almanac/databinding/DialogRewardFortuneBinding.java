/*
 * Binds R.layout.dialog_reward_fortune, exposing its root LinearLayout and the cancel and confirm
 * TextViews as final fields. Data flows one way: an inflate overload creates the views, and bind
 * checks that both children exist and builds the instance through the private constructor. getRoot
 * then returns that same root for the caller to place. A missing child stops construction with a
 * NullPointerException.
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

public final class DialogRewardFortuneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rewardFortuneCancel;

  @NonNull
  public final TextView rewardFortuneConfirm;

  private DialogRewardFortuneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rewardFortuneCancel, @NonNull TextView rewardFortuneConfirm) {
    this.rootView = rootView;
    this.rewardFortuneCancel = rewardFortuneCancel;
    this.rewardFortuneConfirm = rewardFortuneConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardFortuneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and no parent is available to turn the root's layout
    // attributes into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardFortuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_reward_fortune, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardFortuneBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.reward_fortune_cancel;
      TextView rewardFortuneCancel = ViewBindings.findChildViewById(rootView, id);
      if (rewardFortuneCancel == null) {
        break missingId;
      }

      id = R.id.reward_fortune_confirm;
      TextView rewardFortuneConfirm = ViewBindings.findChildViewById(rootView, id);
      if (rewardFortuneConfirm == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new DialogRewardFortuneBinding((LinearLayout) rootView, rewardFortuneCancel,
          rewardFortuneConfirm);
    }
    // Only the first failed lookup is reported: cancel is checked before confirm, so if both are
    // absent the message names reward_fortune_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
