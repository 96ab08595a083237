/*
 * Gives typed access to the views of the activity_csj_splash layout, so callers do not need their
 * own ID lookups. Instances come only from bind, which is called either directly on an already
 * inflated root or through inflate, which inflates the layout first. bind looks up six descendants
 * by ID in a fixed order and throws on the first one that is absent, so every returned binding has
 * all fields set.
 */
package com.tt.mycalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.mycalendar.R;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public final class ActivityCsjSplashBinding implements ViewBinding {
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
  public final LinearLayout splashContent;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private ActivityCsjSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activityCsjSplashIvLogo,
      @NonNull ZzHorizontalProgressBar activityCsjSplashPbStep,
      @NonNull TextView activityCsjSplashTvFuli, @NonNull TextView activityCsjSplashTvTitle,
      @NonNull FrameLayout splashContainerCsj, @NonNull LinearLayout splashContent) {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCsjSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build layout parameters for root.
    // Attaching is done by hand below, so the returned value is root itself whether or not it is
    // attached.
    View root = inflater.inflate(R.layout.activity_csj_splash, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCsjSplashBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID below.
    int id;
    // id is overwritten before each lookup, so a break leaves it holding the first ID that was not
    // found. If the logo and the progress bar exist but activity_csj_splash_tvFuli does not, the
    // last three lookups are skipped and that ID is reported.
    missingId: {
      id = R.id.activity_csj_splash_ivLogo;
      ImageView activityCsjSplashIvLogo = ViewBindings.findChildViewById(rootView, id);
      if (activityCsjSplashIvLogo == null) {
        break missingId;
      }

      id = R.id.activity_csj_splash_pb_step;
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
      LinearLayout splashContent = ViewBindings.findChildViewById(rootView, id);
      if (splashContent == null) {
        break missingId;
      }

      // Reached only when all six views were found. The cast throws ClassCastException unless
      // rootView is a ConstraintLayout, so bind must be given the layout's own root.
      return new ActivityCsjSplashBinding((ConstraintLayout) rootView, activityCsjSplashIvLogo,
          activityCsjSplashPbStep, activityCsjSplashTvFuli, activityCsjSplashTvTitle,
          splashContainerCsj, splashContent);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
