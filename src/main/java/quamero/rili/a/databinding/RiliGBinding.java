/*
 * Binds the rili_g layout: a RelativeLayout root with six required TextViews, tvg1 to tvg6.
 * inflate creates the tree and passes its root to bind, which finds each view by id in numeric
 * order and only then builds an instance through the private constructor. Fields are final and set
 * once, so an instance keeps the exact views of the tree it was bound to.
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

public final class RiliGBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvg1;

  @NonNull
  public final TextView tvg2;

  @NonNull
  public final TextView tvg3;

  @NonNull
  public final TextView tvg4;

  @NonNull
  public final TextView tvg5;

  @NonNull
  public final TextView tvg6;

  private RiliGBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvg1,
      @NonNull TextView tvg2, @NonNull TextView tvg3, @NonNull TextView tvg4,
      @NonNull TextView tvg5, @NonNull TextView tvg6) {
    this.rootView = rootView;
    this.tvg1 = tvg1;
    this.tvg2 = tvg2;
    this.tvg3 = tvg3;
    this.tvg4 = tvg4;
    this.tvg5 = tvg5;
    this.tvg6 = tvg6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate with a null parent and no attaching, so the root gets no layout params
   * from a container.
   */
  @NonNull
  public static RiliGBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiliGBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.rili_g, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiliGBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.tvg1;
      TextView tvg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvg1 == null) {
        break missingId;
      }

      id = R.id.tvg2;
      TextView tvg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvg2 == null) {
        break missingId;
      }

      // With tvg3 and tvg5 both absent, the break here happens first, so tvg5 is never searched
      // and only tvg3 is reported.
      id = R.id.tvg3;
      TextView tvg3 = ViewBindings.findChildViewById(rootView, id);
      if (tvg3 == null) {
        break missingId;
      }

      id = R.id.tvg4;
      TextView tvg4 = ViewBindings.findChildViewById(rootView, id);
      if (tvg4 == null) {
        break missingId;
      }

      id = R.id.tvg5;
      TextView tvg5 = ViewBindings.findChildViewById(rootView, id);
      if (tvg5 == null) {
        break missingId;
      }

      id = R.id.tvg6;
      TextView tvg6 = ViewBindings.findChildViewById(rootView, id);
      if (tvg6 == null) {
        break missingId;
      }

      return new RiliGBinding((RelativeLayout) rootView, tvg1, tvg2, tvg3, tvg4, tvg5, tvg6);
    }
    // getResourceName turns id, the last value assigned before the break, into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
