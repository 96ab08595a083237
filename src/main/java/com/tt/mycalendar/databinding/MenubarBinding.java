/*
 * Keeps typed references to five TabBar_Mains views inside the menubar layout, whose root is a
 * LinearLayout. inflate builds the tree and then passes its root to bind. bind looks up each tab
 * by ID in a fixed order and throws a NullPointerException naming the first one missing, so a
 * returned instance never has a null tab.
 */
package com.tt.mycalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.mycalendar.R;
import com.tt.mycalendar.widget.TabBar_Mains;

public final class MenubarBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind; a root that is not a LinearLayout fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabBar_Mains tabHuangli;

  @NonNull
  public final TabBar_Mains tabIndex;

  @NonNull
  public final TabBar_Mains tabLuck;

  @NonNull
  public final TabBar_Mains tabMine;

  @NonNull
  public final TabBar_Mains tabWeather;

  /**
   * Private, so bind is the only path that creates instances, and it calls this only after all
   * five lookups succeed.
   */
  private MenubarBinding(@NonNull LinearLayout rootView, @NonNull TabBar_Mains tabHuangli,
      @NonNull TabBar_Mains tabIndex, @NonNull TabBar_Mains tabLuck, @NonNull TabBar_Mains tabMine,
      @NonNull TabBar_Mains tabWeather) {
    this.rootView = rootView;
    this.tabHuangli = tabHuangli;
    this.tabIndex = tabIndex;
    this.tabLuck = tabLuck;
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
    // Null parent and false: the menubar root comes back unattached, with no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenubarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done with addView after inflation, so the layout root is returned either way;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.menubar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenubarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups go tab_huangli, tab_index, tab_luck, tab_mine, tab_weather. If tab_luck is missing,
    // the break leaves id at tab_luck and the last two are not looked up.
    missingId: {
      id = R.id.tab_huangli;
      TabBar_Mains tabHuangli = ViewBindings.findChildViewById(rootView, id);
      if (tabHuangli == null) {
        break missingId;
      }

      id = R.id.tab_index;
      TabBar_Mains tabIndex = ViewBindings.findChildViewById(rootView, id);
      if (tabIndex == null) {
        break missingId;
      }

      id = R.id.tab_luck;
      TabBar_Mains tabLuck = ViewBindings.findChildViewById(rootView, id);
      if (tabLuck == null) {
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

      return new MenubarBinding((LinearLayout) rootView, tabHuangli, tabIndex, tabLuck, tabMine,
          tabWeather);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
