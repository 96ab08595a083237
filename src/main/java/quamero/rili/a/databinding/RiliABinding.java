/*
 * Wraps the view tree of layout rili_a, holding its RelativeLayout root, one ImageView and five
 * TextViews found by id. Both inflate overloads end in bind, which can also be called on an
 * existing view tree, for example one nested in RiliBottomBinding. bind looks up the six ids in a
 * fixed order and stops at the first absent one. As a result the private constructor only ever
 * receives non-null views, and the public final fields cannot be reassigned after construction.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
public final class RiliABinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView shenxiao;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tva1;

  @NonNull
  public final TextView tva2;

  @NonNull
  public final TextView tva3;

  @NonNull
  public final TextView tva4;

  private RiliABinding(@NonNull RelativeLayout rootView, @NonNull ImageView shenxiao,
      @NonNull TextView textView, @NonNull TextView tva1, @NonNull TextView tva2,
      @NonNull TextView tva3, @NonNull TextView tva4) {
    this.rootView = rootView;
    this.shenxiao = shenxiao;
    this.textView = textView;
    this.tva1 = tva1;
    this.tva2 = tva2;
    this.tva3 = tva3;
    this.tva4 = tva4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiliABinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiliABinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout root itself, which bind
    // needs. A non-null parent only supplies layout params here.
    View root = inflater.inflate(R.layout.rili_a, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent in that case throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiliABinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id and report it.
    int id;
    missingId: {
      // Lookups run in this order: shenxiao, textView, tva1 to tva4. If, say, both tva2 and tva4
      // are missing, the exception names tva2.
      id = R.id.shenxiao;
      ImageView shenxiao = ViewBindings.findChildViewById(rootView, id);
      if (shenxiao == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tva1;
      TextView tva1 = ViewBindings.findChildViewById(rootView, id);
      if (tva1 == null) {
        break missingId;
      }

      id = R.id.tva2;
      TextView tva2 = ViewBindings.findChildViewById(rootView, id);
      if (tva2 == null) {
        break missingId;
      }

      id = R.id.tva3;
      TextView tva3 = ViewBindings.findChildViewById(rootView, id);
      if (tva3 == null) {
        break missingId;
      }

      id = R.id.tva4;
      TextView tva4 = ViewBindings.findChildViewById(rootView, id);
      if (tva4 == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, after all six lookups have
      // succeeded.
      return new RiliABinding((RelativeLayout) rootView, shenxiao, textView, tva1, tva2, tva3, tva4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
