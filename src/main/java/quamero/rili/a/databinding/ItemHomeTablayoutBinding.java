/*
 * Binds the item_home_tablayout layout: a ConstraintLayout root with two plain Views for the
 * selected and unselected indicator. inflate hands the new tree to bind. bind requires both
 * children to exist and otherwise throws naming the first one absent.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quamero.rili.a.R;

public final class ItemHomeTablayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View vIndicatorSelect;

  @NonNull
  public final View vIndicatorUnselect;

  /**
   * Private, so in this class instances come only from bind after both views are found.
   */
  private ItemHomeTablayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View vIndicatorSelect, @NonNull View vIndicatorUnselect) {
    this.rootView = rootView;
    this.vIndicatorSelect = vIndicatorSelect;
    this.vIndicatorUnselect = vIndicatorUnselect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTablayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTablayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only resolves layout params here. The add below requires
    // attachToParent true and a non-null parent.
    View root = inflater.inflate(R.layout.item_home_tablayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTablayoutBinding bind(@NonNull View rootView) {
    int id;
    // Both children are plain Views, so no cast can fail and only absence stops binding. If both
    // are missing, v_indicator_select is checked first and is the one named.
    missingId: {
      id = R.id.v_indicator_select;
      View vIndicatorSelect = ViewBindings.findChildViewById(rootView, id);
      if (vIndicatorSelect == null) {
        break missingId;
      }

      id = R.id.v_indicator_unselect;
      View vIndicatorUnselect = ViewBindings.findChildViewById(rootView, id);
      if (vIndicatorUnselect == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root.
      return new ItemHomeTablayoutBinding((ConstraintLayout) rootView, vIndicatorSelect,
          vIndicatorUnselect);
    }
    // Reached only after a break. The resource entry name of the failed id goes into the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
