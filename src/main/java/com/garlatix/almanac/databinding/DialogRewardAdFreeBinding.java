/*
 * Gives callers typed, non-null references to the root LinearLayout and the cancel and confirm
 * TextViews of R.layout.dialog_reward_ad_free. Both inflate overloads build the tree and pass it
 * to bind. bind finds each child by id and calls the private constructor only after every lookup
 * succeeds, so no instance holds a null view. bind can also wrap a tree inflated elsewhere.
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

public final class DialogRewardAdFreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rewardAdFreeCancel;

  @NonNull
  public final TextView rewardAdFreeConfirm;

  private DialogRewardAdFreeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rewardAdFreeCancel, @NonNull TextView rewardAdFreeConfirm) {
    this.rootView = rootView;
    this.rewardAdFreeCancel = rewardAdFreeCancel;
    this.rewardAdFreeConfirm = rewardAdFreeConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardAdFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardAdFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root instead of parent, which bind
    // needs, while parent still shapes its LayoutParams; attachToParent true therefore requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_reward_ad_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardAdFreeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.reward_ad_free_cancel;
      TextView rewardAdFreeCancel = ViewBindings.findChildViewById(rootView, id);
      if (rewardAdFreeCancel == null) {
        break missingId;
      }

      id = R.id.reward_ad_free_confirm;
      TextView rewardAdFreeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (rewardAdFreeConfirm == null) {
        break missingId;
      }

      return new DialogRewardAdFreeBinding((LinearLayout) rootView, rewardAdFreeCancel,
          rewardAdFreeConfirm);
    }
    // If the cancel view exists but the confirm one does not, id still holds
    // R.id.reward_ad_free_confirm here, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
