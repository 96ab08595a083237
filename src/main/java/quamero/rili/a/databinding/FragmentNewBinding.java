/*
 * Binds the fragment_new layout, whose root must be a PageCurlFrameLayout, and holds bindings for
 * its two nested sections. Both inflate overloads end in bind, which finds each required child by
 * id, binds it and fails fast if one is absent.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quamero.rili.a.R;
import quamero.rili.a.Utils.PageCurlFrameLayout;

public final class FragmentNewBinding implements ViewBinding {
  @NonNull
  private final PageCurlFrameLayout rootView;

  @NonNull
  public final RiliBottomBinding riliBottom;

  @NonNull
  public final RiliTopBinding riliTop;

  /**
   * Private, so in this class instances come only from bind, once both children have been found.
   */
  private FragmentNewBinding(@NonNull PageCurlFrameLayout rootView,
      @NonNull RiliBottomBinding riliBottom, @NonNull RiliTopBinding riliTop) {
    this.rootView = rootView;
    this.riliBottom = riliBottom;
    this.riliTop = riliTop;
  }

  @Override
  @NonNull
  public PageCurlFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent resolve the root's layout params
    // without adding it. The add happens below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the lookup that failed, so the exception names the first missing
    // view. rili_bottom is checked before rili_top, so if both are absent the message names
    // rili_bottom.
    missingId: {
      id = R.id.rili_bottom;
      View riliBottom = ViewBindings.findChildViewById(rootView, id);
      if (riliBottom == null) {
        break missingId;
      }
      RiliBottomBinding binding_riliBottom = RiliBottomBinding.bind(riliBottom);

      id = R.id.rili_top;
      View riliTop = ViewBindings.findChildViewById(rootView, id);
      if (riliTop == null) {
        break missingId;
      }
      RiliTopBinding binding_riliTop = RiliTopBinding.bind(riliTop);

      return new FragmentNewBinding((PageCurlFrameLayout) rootView, binding_riliBottom,
          binding_riliTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
