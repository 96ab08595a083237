/*
 * Binds one row of the item_holiday_list layout: a LinearLayout root containing another
 * LinearLayout and six TextViews. inflate produces the row's views and passes them to bind. bind
 * checks each of the seven children in turn and either returns a binding whose fields are all
 * non-null or throws naming the first absent id. Row-filling code then sets text on the exposed
 * TextViews without further lookups.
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

public final class ItemHolidayListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHoliday;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDayCount;

  @NonNull
  public final TextView tvHoliday;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvRest;

  /**
   * Takes the root plus seven children in bind's lookup order. Being private, it is reached in
   * this class only through bind.
   */
  private ItemHolidayListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHoliday, @NonNull TextView tvDate, @NonNull TextView tvDay,
      @NonNull TextView tvDayCount, @NonNull TextView tvHoliday, @NonNull TextView tvMonth,
      @NonNull TextView tvRest) {
    this.rootView = rootView;
    this.llHoliday = llHoliday;
    this.tvDate = tvDate;
    this.tvDay = tvDay;
    this.tvDayCount = tvDayCount;
    this.tvHoliday = tvHoliday;
    this.tvMonth = tvMonth;
    this.tvRest = tvRest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHolidayListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent. The row's layout_ attributes are then not resolved,
    // and the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHolidayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate always returns the row root itself. Attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.item_holiday_list, parent, false);
    if (attachToParent) {
      // Only taken when attachToParent is true, and then parent must be non-null, since the
      // one-argument overload passes null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHolidayListBinding bind(@NonNull View rootView) {
    int id;
    // The block runs the lookups top to bottom and breaks at the first null. If tv_day_count and
    // tv_rest are both absent, ll_holiday, tv_date and tv_day succeed, and the exception names
    // tv_day_count.
    missingId: {
      id = R.id.ll_holiday;
      // llHoliday is a LinearLayout found below the LinearLayout root, so the root and this child
      // are distinct views with distinct ids.
      LinearLayout llHoliday = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHoliday == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_day_count;
      TextView tvDayCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDayCount == null) {
        break missingId;
      }

      id = R.id.tv_holiday;
      TextView tvHoliday = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHoliday == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_rest;
      TextView tvRest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRest == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind only accepts roots of that class.
      return new ItemHolidayListBinding((LinearLayout) rootView, llHoliday, tvDate, tvDay,
          tvDayCount, tvHoliday, tvMonth, tvRest);
    }
    // Only reached via a break, with id naming the view that failed. getResourceName makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
