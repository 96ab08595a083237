/*
 * Binds the activity_main layout, a RelativeLayout root holding a RadioGroup, a FrameLayout and
 * four RadioButtons. inflate always inflates detached and then calls bind, which resolves each
 * view by id in declaration order and builds the holder through the private constructor. If an id
 * cannot be found, bind instead throws a NullPointerException naming the first one missing.
 * Callers read the final fields after construction, and nothing is looked up again.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quamero.rili.a.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioGroup bottomNavigation;

  /**
   * Refers to the same object as rootView, so getRoot() and container are interchangeable.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout navHostFragmentActivityMain;

  @NonNull
  public final RadioButton navigationItem1;

  @NonNull
  public final RadioButton navigationItem2;

  @NonNull
  public final RadioButton navigationItem3;

  @NonNull
  public final RadioButton navigationItem4;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioGroup bottomNavigation, @NonNull RelativeLayout container,
      @NonNull FrameLayout navHostFragmentActivityMain, @NonNull RadioButton navigationItem1,
      @NonNull RadioButton navigationItem2, @NonNull RadioButton navigationItem3,
      @NonNull RadioButton navigationItem4) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.container = container;
    this.navHostFragmentActivityMain = navHostFragmentActivityMain;
    this.navigationItem1 = navigationItem1;
    this.navigationItem2 = navigationItem2;
    this.navigationItem3 = navigationItem3;
    this.navigationItem4 = navigationItem4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that root is the layout's own view; if attachToParent is true,
    // parent must be non-null for the addView call that follows.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id set to the view just tried, so the error
    // after the block reports exactly which view was first missing.
    missingId: {
      id = R.id.bottom_navigation;
      RadioGroup bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // The container is the root itself rather than a looked-up child, because findChildViewById
      // searches only the root's descendants and would never match the root's own id. This cast
      // runs before the later lookups, so a root that is not a RelativeLayout fails with
      // ClassCastException even if a later view is also missing.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.nav_host_fragment_activity_main;
      FrameLayout navHostFragmentActivityMain = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragmentActivityMain == null) {
        break missingId;
      }

      id = R.id.navigation_item1;
      RadioButton navigationItem1 = ViewBindings.findChildViewById(rootView, id);
      if (navigationItem1 == null) {
        break missingId;
      }

      id = R.id.navigation_item2;
      RadioButton navigationItem2 = ViewBindings.findChildViewById(rootView, id);
      if (navigationItem2 == null) {
        break missingId;
      }

      id = R.id.navigation_item3;
      RadioButton navigationItem3 = ViewBindings.findChildViewById(rootView, id);
      if (navigationItem3 == null) {
        break missingId;
      }

      id = R.id.navigation_item4;
      RadioButton navigationItem4 = ViewBindings.findChildViewById(rootView, id);
      if (navigationItem4 == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, bottomNavigation, container,
          navHostFragmentActivityMain, navigationItem1, navigationItem2, navigationItem3,
          navigationItem4);
    }
    // Example: with every view present except navigation_item3, the four earlier lookups succeed
    // and id is R.id.navigation_item3 here, so getResourceName yields a name ending in
    // id/navigation_item3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
