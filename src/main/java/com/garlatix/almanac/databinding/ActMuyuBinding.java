/*
 * Holds typed references to the views of the act_muyu layout, whose root is a FrameLayout. Both
 * inflate overloads build the view tree from R.layout.act_muyu and hand it to bind. bind looks up
 * six views by id and constructs the holder only after all six are found, so a returned binding
 * never has a null field. Callers keep the instance, read the views through its final fields and
 * use getRoot for the view to display or attach.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatix.almanac.R;

public final class ActMuyuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView actMuyuIvBack;

  @NonNull
  public final ImageView actMuyuIvClick;

  @NonNull
  public final ImageView actMuyuIvSetting;

  @NonNull
  public final FrameLayout actMuyuLlClick;

  @NonNull
  public final TextView actMuyuTvGongDe;

  @NonNull
  public final TextView actMuyuTvTitle;

  /**
   * Private, so instances come only from bind, and every argument has already passed a null check.
   */
  private ActMuyuBinding(@NonNull FrameLayout rootView, @NonNull ImageView actMuyuIvBack,
      @NonNull ImageView actMuyuIvClick, @NonNull ImageView actMuyuIvSetting,
      @NonNull FrameLayout actMuyuLlClick, @NonNull TextView actMuyuTvGongDe,
      @NonNull TextView actMuyuTvTitle) {
    this.rootView = rootView;
    this.actMuyuIvBack = actMuyuIvBack;
    this.actMuyuIvClick = actMuyuIvClick;
    this.actMuyuIvSetting = actMuyuIvSetting;
    this.actMuyuLlClick = actMuyuLlClick;
    this.actMuyuTvGongDe = actMuyuTvGongDe;
    this.actMuyuTvTitle = actMuyuTvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ActMuyuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMuyuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater take layout params from parent while
    // still returning the layout's own root for bind. If attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.act_muyu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMuyuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labeled block is the single failure exit: the first null lookup breaks out with id still
    // holding that view's id. Only the first missing view in this order is reported, so if both
    // the back and title views are absent the message names act_muyu_iv_back.
    missingId: {
      id = R.id.act_muyu_iv_back;
      ImageView actMuyuIvBack = ViewBindings.findChildViewById(rootView, id);
      if (actMuyuIvBack == null) {
        break missingId;
      }

      id = R.id.act_muyu_ivClick;
      ImageView actMuyuIvClick = ViewBindings.findChildViewById(rootView, id);
      if (actMuyuIvClick == null) {
        break missingId;
      }

      id = R.id.act_muyu_iv_setting;
      ImageView actMuyuIvSetting = ViewBindings.findChildViewById(rootView, id);
      if (actMuyuIvSetting == null) {
        break missingId;
      }

      id = R.id.act_muyu_llClick;
      FrameLayout actMuyuLlClick = ViewBindings.findChildViewById(rootView, id);
      if (actMuyuLlClick == null) {
        break missingId;
      }

      id = R.id.act_muyu_tvGongDe;
      TextView actMuyuTvGongDe = ViewBindings.findChildViewById(rootView, id);
      if (actMuyuTvGongDe == null) {
        break missingId;
      }

      id = R.id.act_muyu_tvTitle;
      TextView actMuyuTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (actMuyuTvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActMuyuBinding((FrameLayout) rootView, actMuyuIvBack, actMuyuIvClick,
          actMuyuIvSetting, actMuyuLlClick, actMuyuTvGongDe, actMuyuTvTitle);
    }
    // getResourceName returns the full package:type/entry name, so the message shows the readable
    // id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
