/*
 * Binds the wnl_4 layout: a LinearLayout root that doubles as llHoliday and holds one
 * RecyclerView. bind resolves the RecyclerView by ID and throws NullPointerException naming that
 * ID when it is absent, so a returned binding never carries a null field.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quamero.rili.a.R;

public final class Wnl4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHoliday;

  @NonNull
  public final RecyclerView rvHoliday;

  private Wnl4Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout llHoliday,
      @NonNull RecyclerView rvHoliday) {
    this.rootView = rootView;
    this.llHoliday = llHoliday;
    this.rvHoliday = rvHoliday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Wnl4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Wnl4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent supplies layout params during inflation; attaching is done separately and only when
    // asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.wnl_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Wnl4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the holiday container, so no lookup is needed and only the cast can
      // fail here.
      LinearLayout llHoliday = (LinearLayout) rootView;

      id = R.id.rv_holiday;
      RecyclerView rvHoliday = ViewBindings.findChildViewById(rootView, id);
      if (rvHoliday == null) {
        break missingId;
      }

      return new Wnl4Binding((LinearLayout) rootView, llHoliday, rvHoliday);
    }
    // Reached only by the break above, when id still holds R.id.rv_holiday.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
