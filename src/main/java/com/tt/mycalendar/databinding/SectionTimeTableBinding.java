/*
 * Binds the section_time_table layout, a LinearLayout root holding one RecyclerView, and exposes
 * that list as rvTimesTable. Both inflate overloads end in bind, which looks the child up once so
 * later code reads the field instead of searching the view tree.
 */
package com.tt.mycalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.mycalendar.R;

public final class SectionTimeTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTimesTable;

  private SectionTimeTableBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTimesTable) {
    this.rootView = rootView;
    this.rvTimesTable = rvTimesTable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionTimeTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionTimeTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from the parent without
    // attaching the view. The view is added by hand below only when asked, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.section_time_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionTimeTableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rv_times_table;
      RecyclerView rvTimesTable = ViewBindings.findChildViewById(rootView, id);
      // When the child is missing, control leaves the labelled block with id still set, so the
      // exception below names the missing view.
      if (rvTimesTable == null) {
        break missingId;
      }

      return new SectionTimeTableBinding((LinearLayout) rootView, rvTimesTable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
