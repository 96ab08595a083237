/*
 * Wraps the rili_f layout, a RelativeLayout root with four required TextViews, tvf1, tvf3, tvf5
 * and tvf6. inflate builds the tree and hands its root to bind; bind finds each child by id and
 * stores the root and the four views in final fields through the private constructor, so a
 * returned instance never holds a null view.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quamero.rili.a.R;

public final class RiliFBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvf1;

  @NonNull
  public final TextView tvf3;

  @NonNull
  public final TextView tvf5;

  @NonNull
  public final TextView tvf6;

  private RiliFBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvf1,
      @NonNull TextView tvf3, @NonNull TextView tvf5, @NonNull TextView tvf6) {
    this.rootView = rootView;
    this.tvf1 = tvf1;
    this.tvf3 = tvf3;
    this.tvf5 = tvf5;
    this.tvf6 = tvf6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiliFBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiliFBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is the new root, not the parent; the parent, if
    // any, only shapes the root's layout params before the optional addView.
    View root = inflater.inflate(R.layout.rili_f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiliFBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.tvf1;
      // The generic result is cast to TextView at this assignment, so a view of another type under
      // tvf1 throws ClassCastException instead of breaking out.
      TextView tvf1 = ViewBindings.findChildViewById(rootView, id);
      if (tvf1 == null) {
        break missingId;
      }

      id = R.id.tvf3;
      TextView tvf3 = ViewBindings.findChildViewById(rootView, id);
      if (tvf3 == null) {
        break missingId;
      }

      id = R.id.tvf5;
      TextView tvf5 = ViewBindings.findChildViewById(rootView, id);
      if (tvf5 == null) {
        break missingId;
      }

      id = R.id.tvf6;
      TextView tvf6 = ViewBindings.findChildViewById(rootView, id);
      if (tvf6 == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new RiliFBinding((RelativeLayout) rootView, tvf1, tvf3, tvf5, tvf6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
