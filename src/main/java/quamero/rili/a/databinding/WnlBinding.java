/*
 * Binds the wnl layout: a RelativeLayout root, also exposed as wnlrl, and three TextViews looked
 * up by ID. inflate feeds bind; bind returns a binding only when all three IDs are found and
 * otherwise throws NullPointerException naming the first absent one.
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

public final class WnlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView number1;

  @NonNull
  public final TextView number2;

  @NonNull
  public final TextView number3;

  @NonNull
  public final RelativeLayout wnlrl;

  private WnlBinding(@NonNull RelativeLayout rootView, @NonNull TextView number1,
      @NonNull TextView number2, @NonNull TextView number3, @NonNull RelativeLayout wnlrl) {
    this.rootView = rootView;
    this.number1 = number1;
    this.number2 = number2;
    this.number3 = number3;
    this.wnlrl = wnlrl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WnlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WnlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that addView below controls attachment; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.wnl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WnlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // IDs are checked in the order number1, number2, number3; if number2 and number3 are both
      // absent, only number2 is named.
      id = R.id.number1;
      TextView number1 = ViewBindings.findChildViewById(rootView, id);
      if (number1 == null) {
        break missingId;
      }

      id = R.id.number2;
      TextView number2 = ViewBindings.findChildViewById(rootView, id);
      if (number2 == null) {
        break missingId;
      }

      id = R.id.number3;
      TextView number3 = ViewBindings.findChildViewById(rootView, id);
      if (number3 == null) {
        break missingId;
      }

      // The root cast comes after the lookups here, so a root of the wrong type that also lacks a
      // child reports the missing ID, not a ClassCastException.
      RelativeLayout wnlrl = (RelativeLayout) rootView;

      return new WnlBinding((RelativeLayout) rootView, number1, number2, number3, wnlrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
