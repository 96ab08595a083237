/*
 * Wraps the rili_e view tree: a RelativeLayout root holding a LinearLayout named lle and four
 * TextViews, tve1 to tve4. The inflate overloads and RiliBottomBinding.bind both reach bind. bind
 * searches the five ids in declaration order and throws a NullPointerException naming the first
 * one it cannot find. Only a full set of views produces an instance.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quamero.rili.a.R;

/**
 * A view binding (ViewBinding) 帮助您轻松编写与视图交互的代码。它会在构建时生成一个类，该类包含对与相应 XML 文件中具有 ID 的所有视图的直接引用。如果删除或修改 ID，编译器也会捕获错误。
 */
public final class RiliEBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as LinearLayout, so a view with id lle of another class would fail in bind rather than
   * later.
   */
  @NonNull
  public final LinearLayout lle;

  @NonNull
  public final TextView tve1;

  @NonNull
  public final TextView tve2;

  @NonNull
  public final TextView tve3;

  @NonNull
  public final TextView tve4;

  private RiliEBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout lle,
      @NonNull TextView tve1, @NonNull TextView tve2, @NonNull TextView tve3,
      @NonNull TextView tve4) {
    this.rootView = rootView;
    this.lle = lle;
    this.tve1 = tve1;
    this.tve2 = tve2;
    this.tve3 = tve3;
    this.tve4 = tve4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiliEBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiliEBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; it returns the new root, and parent, when given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.rili_e, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; a null parent then raises a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiliEBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id and report it.
    int id;
    missingId: {
      // lle is checked first, so if it is missing none of tve1 to tve4 are looked up.
      id = R.id.lle;
      LinearLayout lle = ViewBindings.findChildViewById(rootView, id);
      if (lle == null) {
        break missingId;
      }

      id = R.id.tve1;
      TextView tve1 = ViewBindings.findChildViewById(rootView, id);
      if (tve1 == null) {
        break missingId;
      }

      id = R.id.tve2;
      TextView tve2 = ViewBindings.findChildViewById(rootView, id);
      if (tve2 == null) {
        break missingId;
      }

      id = R.id.tve3;
      TextView tve3 = ViewBindings.findChildViewById(rootView, id);
      if (tve3 == null) {
        break missingId;
      }

      id = R.id.tve4;
      TextView tve4 = ViewBindings.findChildViewById(rootView, id);
      if (tve4 == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout, after all five lookups
      // succeed.
      return new RiliEBinding((RelativeLayout) rootView, lle, tve1, tve2, tve3, tve4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
