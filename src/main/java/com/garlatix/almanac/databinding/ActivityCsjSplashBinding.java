/*
 * Binds the activity_csj_splash layout, whose root is a ConstraintLayout, to six typed views,
 * including a ZzHorizontalProgressBar and a Material Components MaterialCardView. inflate produces
 * the tree from R.layout.activity_csj_splash, and bind checks the six ids in order, constructing
 * the binding only when every lookup resolves. A missing view ends in a NullPointerException
 * carrying the first absent id's resource name. getRoot then yields the ConstraintLayout for
 * display or for adding to a container.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.garlatix.almanac.R;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public final class ActivityCsjSplashBinding implements ViewBinding {
  /**
   * The layout's root, exposed through getRoot as a ConstraintLayout; bind casts the given view to
   * this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activityCsjSplashIvLogo;

  @NonNull
  public final ZzHorizontalProgressBar activityCsjSplashPbStep;

  @NonNull
  public final TextView activityCsjSplashTvFuli;

  @NonNull
  public final TextView activityCsjSplashTvTitle;

  @NonNull
  public final FrameLayout splashContainerCsj;

  @NonNull
  public final MaterialCardView splashContent;

  /**
   * Stores the already-verified views; no checks are repeated here.
   */
  private ActivityCsjSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityCsjSplashIvLogo,
      @NonNull ZzHorizontalProgressBar activityCsjSplashPbStep,
      @NonNull TextView activityCsjSplashTvFuli, @NonNull TextView activityCsjSplashTvTitle,
      @NonNull FrameLayout splashContainerCsj, @NonNull MaterialCardView splashContent) {
    this.rootView = rootView;
    this.activityCsjSplashIvLogo = activityCsjSplashIvLogo;
    this.activityCsjSplashPbStep = activityCsjSplashPbStep;
    this.activityCsjSplashTvFuli = activityCsjSplashTvFuli;
    this.activityCsjSplashTvTitle = activityCsjSplashTvTitle;
    this.splashContainerCsj = splashContainerCsj;
    this.splashContent = splashContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCsjSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root stays detached with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCsjSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent but not attaching gives the root the parent's layout params; attaching is a
    // separate step so bind always gets the layout root. With attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_csj_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCsjSplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first null lookup breaks out with id naming that view. For example, if the progress bar
    // and the card view are both absent, the exception reports activity_csj_splash_pb_step,
    // because it is checked first.
    missingId: {
      id = R.id.activity_csj_splash_ivLogo;
      ImageView activityCsjSplashIvLogo = ViewBindings.findChildViewById(rootView, id);
      if (activityCsjSplashIvLogo == null) {
        break missingId;
      }

      id = R.id.activity_csj_splash_pb_step;
      // Library view types are resolved the same way as platform ones. If this id is on a view of
      // another class, the cast to ZzHorizontalProgressBar throws ClassCastException instead of
      // taking the null branch.
      ZzHorizontalProgressBar activityCsjSplashPbStep = ViewBindings.findChildViewById(rootView, id);
      if (activityCsjSplashPbStep == null) {
        break missingId;
      }

      id = R.id.activity_csj_splash_tvFuli;
      TextView activityCsjSplashTvFuli = ViewBindings.findChildViewById(rootView, id);
      if (activityCsjSplashTvFuli == null) {
        break missingId;
      }

      id = R.id.activity_csj_splash_tvTitle;
      TextView activityCsjSplashTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityCsjSplashTvTitle == null) {
        break missingId;
      }

      id = R.id.splash_container_csj;
      FrameLayout splashContainerCsj = ViewBindings.findChildViewById(rootView, id);
      if (splashContainerCsj == null) {
        break missingId;
      }

      id = R.id.splash_content;
      MaterialCardView splashContent = ViewBindings.findChildViewById(rootView, id);
      if (splashContent == null) {
        break missingId;
      }

      // Reached only when all six views were found. A layout root other than ConstraintLayout
      // throws ClassCastException here.
      return new ActivityCsjSplashBinding((ConstraintLayout) rootView, activityCsjSplashIvLogo,
          activityCsjSplashPbStep, activityCsjSplashTvFuli, activityCsjSplashTvTitle,
          splashContainerCsj, splashContent);
    }
    // getResourceName converts the integer id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
