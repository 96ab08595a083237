/*
 * Binds the activity_main layout, whose LinearLayout root holds a FrameLayout named contener and a
 * menu view. bind finds contener directly, then finds the menu view and wraps it in a
 * MenubarBinding, so callers reach the menu's own views through that nested binding. Either
 * inflate overload ends in bind, and the first missing id aborts it with an exception.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatix.almanac.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contener;

  /**
   * A nested binding rather than a View, built in bind from the view found under the menu id.
   */
  @NonNull
  public final MenubarBinding menu;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contener,
      @NonNull MenubarBinding menu) {
    this.rootView = rootView;
    this.contener = contener;
    this.menu = menu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.contener;
      FrameLayout contener = ViewBindings.findChildViewById(rootView, id);
      if (contener == null) {
        break missingId;
      }

      id = R.id.menu;
      // Fetched as a plain View because it is not stored itself; only the binding made from it
      // below is kept.
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      // Any exception from MenubarBinding.bind propagates out of this method rather than going
      // through the missing-id report below.
      MenubarBinding binding_menu = MenubarBinding.bind(menu);

      return new ActivityMainBinding((LinearLayout) rootView, contener, binding_menu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
