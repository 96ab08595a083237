/*
 * Binds the menubar layout's four TabBar_Mains children to fields under a LinearLayout root.
 * inflate creates the view tree and hands it to bind, which resolves each tab by id before
 * building the binding. A missing tab ends in a NullPointerException naming its id, so callers
 * either get all four tabs or no binding.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatix.almanac.R;
import com.garlatix.almanac.widget.TabBar_Mains;

/**
 * Only bind calls the private constructor, so the four tab fields are always the views found for
 * their ids.
 */
public final class MenubarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabBar_Mains tabHuangli;

  @NonNull
  public final TabBar_Mains tabIndex;

  @NonNull
  public final TabBar_Mains tabMine;

  @NonNull
  public final TabBar_Mains tabWeather;

  /**
   * All four tab parameters share one type, so arguments swapped here or at the call in bind would
   * compile but would attach fields to the wrong tabs.
   */
  private MenubarBinding(@NonNull LinearLayout rootView, @NonNull TabBar_Mains tabHuangli,
      @NonNull TabBar_Mains tabIndex, @NonNull TabBar_Mains tabMine,
      @NonNull TabBar_Mains tabWeather) {
    this.rootView = rootView;
    this.tabHuangli = tabHuangli;
    this.tabIndex = tabIndex;
    this.tabMine = tabMine;
    this.tabWeather = tabWeather;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenubarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenubarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attach happens below, and it requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.menubar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenubarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null result breaks out with id still naming the missing tab. Tabs are checked in the order
    // tab_huangli, tab_index, tab_mine, tab_weather, and only the first missing one is reported.
    missingId: {
      id = R.id.tab_huangli;
      // A view with this id that is not a TabBar_Mains makes this assignment throw
      // ClassCastException rather than take the missing path.
      TabBar_Mains tabHuangli = ViewBindings.findChildViewById(rootView, id);
      if (tabHuangli == null) {
        break missingId;
      }

      id = R.id.tab_index;
      TabBar_Mains tabIndex = ViewBindings.findChildViewById(rootView, id);
      if (tabIndex == null) {
        break missingId;
      }

      id = R.id.tab_mine;
      TabBar_Mains tabMine = ViewBindings.findChildViewById(rootView, id);
      if (tabMine == null) {
        break missingId;
      }

      id = R.id.tab_weather;
      TabBar_Mains tabWeather = ViewBindings.findChildViewById(rootView, id);
      if (tabWeather == null) {
        break missingId;
      }

      return new MenubarBinding((LinearLayout) rootView, tabHuangli, tabIndex, tabMine, tabWeather);
    }
    // The id's resource name, not its number, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
