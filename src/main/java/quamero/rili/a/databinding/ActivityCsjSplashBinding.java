/*
 * Turns the activity_csj_splash layout into a typed holder of its five required child views. Both
 * inflate overloads end in bind, which looks up each child by id in a fixed order, casts the root
 * to FrameLayout and hands everything to the private constructor, so a binding exists only when
 * every view was found. A missing child stops the chain with a NullPointerException naming that
 * resource, and getRoot then returns the inflated root rather than any parent.
 */
package quamero.rili.a.databinding;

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

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import quamero.rili.a.R;

public final class ActivityCsjSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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

  private ActivityCsjSplashBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView activityCsjSplashIvLogo,
      @NonNull ZzHorizontalProgressBar activityCsjSplashPbStep,
      @NonNull TextView activityCsjSplashTvFuli, @NonNull TextView activityCsjSplashTvTitle,
      @NonNull FrameLayout splashContainerCsj) {
    this.rootView = rootView;
    this.activityCsjSplashIvLogo = activityCsjSplashIvLogo;
    this.activityCsjSplashPbStep = activityCsjSplashPbStep;
    this.activityCsjSplashTvFuli = activityCsjSplashTvFuli;
    this.activityCsjSplashTvTitle = activityCsjSplashTvTitle;
    this.splashContainerCsj = splashContainerCsj;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCsjSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCsjSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false even when attaching is requested, because
    // inflate would otherwise return the parent instead of the layout's root; attaching by hand
    // afterwards keeps root as the layout itself. When attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_csj_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCsjSplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the last id tried, so a break out of this block leaves it at the view that was
    // missing; lookups stop at the first null.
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

      // The cast throws ClassCastException, not the NullPointerException below, if the layout's
      // root is not a FrameLayout.
      return new ActivityCsjSplashBinding((FrameLayout) rootView, activityCsjSplashIvLogo,
          activityCsjSplashPbStep, activityCsjSplashTvFuli, activityCsjSplashTvTitle,
          splashContainerCsj);
    }
    // Example: if only the tvFuli view is absent, the first two lookups succeed and id is
    // R.id.activity_csj_splash_tvFuli at the break, so the message ends with a resource name of
    // the form package:id/activity_csj_splash_tvFuli.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
