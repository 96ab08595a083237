/*
 * Binds R.layout.dialog_saved_date_plan, a LinearLayout holding two EditTexts and two CheckBoxes
 * that callers read and write through the final fields. Inflation and binding are split: inflate
 * creates the tree, and bind locates the four children by id beneath the root. bind constructs the
 * instance only when all four are found, and the private constructor just stores them. getRoot
 * returns the root for the caller to place in a dialog or container.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatix.almanac.R;

public final class DialogSavedDatePlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText planCategoryEdit;

  @NonNull
  public final EditText planNoteEdit;

  @NonNull
  public final CheckBox reminderOneDay;

  @NonNull
  public final CheckBox reminderSevenDays;

  /**
   * Private so that every instance comes from bind, whose null checks ensure each stored view is
   * present.
   */
  private DialogSavedDatePlanBinding(@NonNull LinearLayout rootView,
      @NonNull EditText planCategoryEdit, @NonNull EditText planNoteEdit,
      @NonNull CheckBox reminderOneDay, @NonNull CheckBox reminderSevenDays) {
    this.rootView = rootView;
    this.planCategoryEdit = planCategoryEdit;
    this.planNoteEdit = planNoteEdit;
    this.reminderOneDay = reminderOneDay;
    this.reminderSevenDays = reminderSevenDays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSavedDatePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSavedDatePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout's own root rather than parent.
    // The addView below then attaches it when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_saved_date_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSavedDatePlanBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.plan_category_edit;
      EditText planCategoryEdit = ViewBindings.findChildViewById(rootView, id);
      if (planCategoryEdit == null) {
        break missingId;
      }

      id = R.id.plan_note_edit;
      EditText planNoteEdit = ViewBindings.findChildViewById(rootView, id);
      if (planNoteEdit == null) {
        break missingId;
      }

      id = R.id.reminder_one_day;
      CheckBox reminderOneDay = ViewBindings.findChildViewById(rootView, id);
      if (reminderOneDay == null) {
        break missingId;
      }

      id = R.id.reminder_seven_days;
      CheckBox reminderSevenDays = ViewBindings.findChildViewById(rootView, id);
      if (reminderSevenDays == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, matching the type getRoot returns.
      return new DialogSavedDatePlanBinding((LinearLayout) rootView, planCategoryEdit,
          planNoteEdit, reminderOneDay, reminderSevenDays);
    }
    // Example: with both EditTexts found but reminder_one_day absent, id equals
    // R.id.reminder_one_day and reminder_seven_days is never looked up, so only the first gap is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
