/*
 * Holds the two required children of the activity_web_view layout, a FrameLayout container and a
 * ProgressBar, under a ConstraintLayout root. Both inflate overloads inflate detached, optionally
 * add the result to the parent, then call bind. bind resolves the children by id and either builds
 * the holder or throws a NullPointerException naming the missing id.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quamero.rili.a.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPublicWebContainer;

  @NonNull
  public final ProgressBar progressWebview;

  private ActivityWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flPublicWebContainer, @NonNull ProgressBar progressWebview) {
    this.rootView = rootView;
    this.flPublicWebContainer = flPublicWebContainer;
    this.progressWebview = progressWebview;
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
    // Passing false keeps root as the inflated layout rather than the parent; with attachToParent
    // true, a non-null parent is required.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.fl_public_web_container;
      FrameLayout flPublicWebContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPublicWebContainer == null) {
        break missingId;
      }

      // Reached only when the container was found; if both views are absent, the error names
      // fl_public_web_container, since that lookup runs first.
      id = R.id.progress_webview;
      ProgressBar progressWebview = ViewBindings.findChildViewById(rootView, id);
      if (progressWebview == null) {
        break missingId;
      }

      return new ActivityWebViewBinding((ConstraintLayout) rootView, flPublicWebContainer,
          progressWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
