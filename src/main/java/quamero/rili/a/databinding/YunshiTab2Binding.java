/*
 * Binds the yunshi_tab2 layout: a LinearLayout root with three TextViews looked up by ID. It is
 * created by its inflate overloads or, as in YunshiBinding, by calling bind on an existing
 * included view; bind throws NullPointerException naming the first missing ID.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quamero.rili.a.R;

public final class YunshiTab2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView weekth;

  @NonNull
  public final TextView weekthall;

  @NonNull
  public final TextView weekthdate;

  private YunshiTab2Binding(@NonNull LinearLayout rootView, @NonNull TextView weekth,
      @NonNull TextView weekthall, @NonNull TextView weekthdate) {
    this.rootView = rootView;
    this.weekth = weekth;
    this.weekthall = weekthall;
    this.weekthdate = weekthdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YunshiTab2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YunshiTab2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by an optional addView; attaching with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.yunshi_tab2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YunshiTab2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order weekth, weekthall, weekthdate; the id variable always holds the one
      // being checked when break fires.
      id = R.id.weekth;
      TextView weekth = ViewBindings.findChildViewById(rootView, id);
      if (weekth == null) {
        break missingId;
      }

      id = R.id.weekthall;
      TextView weekthall = ViewBindings.findChildViewById(rootView, id);
      if (weekthall == null) {
        break missingId;
      }

      id = R.id.weekthdate;
      TextView weekthdate = ViewBindings.findChildViewById(rootView, id);
      if (weekthdate == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all three lookups succeed.
      return new YunshiTab2Binding((LinearLayout) rootView, weekth, weekthall, weekthdate);
    }
    // Turns the numeric ID into its resource name, for example quamero.rili.a:id/weekthdate when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
