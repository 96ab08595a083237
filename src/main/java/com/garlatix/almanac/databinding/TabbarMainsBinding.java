/*
 * Binds the tabbar_mains layout's ImageView and TextView to fields under a LinearLayout root.
 * inflate builds the tree and passes it to bind, which looks up both children by id and throws
 * NullPointerException naming the first that is absent.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatix.almanac.R;

public final class TabbarMainsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconTabbar;

  @NonNull
  public final TextView nameTabbar;

  /**
   * The private constructor is reached only from bind after both lookups succeed, so neither field
   * is null.
   */
  private TabbarMainsBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconTabbar,
      @NonNull TextView nameTabbar) {
    this.rootView = rootView;
    this.iconTabbar = iconTabbar;
    this.nameTabbar = nameTabbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbarMainsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbarMainsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params, and the root is added only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.tabbar_mains, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbarMainsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out leaves id at the failing lookup. The icon is checked before the name, so if
    // both are absent only icon_tabbar is reported.
    missingId: {
      id = R.id.icon_tabbar;
      ImageView iconTabbar = ViewBindings.findChildViewById(rootView, id);
      if (iconTabbar == null) {
        break missingId;
      }

      id = R.id.name_tabbar;
      TextView nameTabbar = ViewBindings.findChildViewById(rootView, id);
      if (nameTabbar == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new TabbarMainsBinding((LinearLayout) rootView, iconTabbar, nameTabbar);
    }
    // The message carries the resource name of the missing id, as produced by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
