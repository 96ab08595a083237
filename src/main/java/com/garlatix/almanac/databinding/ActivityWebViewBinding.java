/*
 * Binds the four views of the activity_web_view layout, namely a FrameLayout container, a
 * ProgressBar, an error panel and its retry text, under a ConstraintLayout root. The inflate
 * overloads build the tree and pass it to bind, which looks up each id in order and builds the
 * binding only when all are found. The first absent id ends the lookups and is reported by name in
 * the thrown exception.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatix.almanac.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPublicWebContainer;

  @NonNull
  public final ProgressBar progressWebview;

  @NonNull
  public final LinearLayout webErrorPanel;

  @NonNull
  public final TextView webErrorRetry;

  private ActivityWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flPublicWebContainer, @NonNull ProgressBar progressWebview,
      @NonNull LinearLayout webErrorPanel, @NonNull TextView webErrorRetry) {
    this.rootView = rootView;
    this.flPublicWebContainer = flPublicWebContainer;
    this.progressWebview = progressWebview;
    this.webErrorPanel = webErrorPanel;
    this.webErrorRetry = webErrorRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens below with addView only when requested, and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // The order here decides which id is reported when more than one is absent:
      // fl_public_web_container is checked first and web_error_retry last.
      id = R.id.fl_public_web_container;
      FrameLayout flPublicWebContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPublicWebContainer == null) {
        break missingId;
      }

      id = R.id.progress_webview;
      ProgressBar progressWebview = ViewBindings.findChildViewById(rootView, id);
      if (progressWebview == null) {
        break missingId;
      }

      id = R.id.web_error_panel;
      LinearLayout webErrorPanel = ViewBindings.findChildViewById(rootView, id);
      if (webErrorPanel == null) {
        break missingId;
      }

      id = R.id.web_error_retry;
      TextView webErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (webErrorRetry == null) {
        break missingId;
      }

      // All four are non-null here; a root that is not a ConstraintLayout makes this cast throw a
      // ClassCastException.
      return new ActivityWebViewBinding((ConstraintLayout) rootView, flPublicWebContainer,
          progressWebview, webErrorPanel, webErrorRetry);
    }
    // The remembered id becomes a package:type/entry name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
