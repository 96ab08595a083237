/*
 * Wraps the view tree of layout rili_b: a RelativeLayout root plus four TextViews. Whether reached
 * through inflate or called directly, bind resolves tvb1 to tvb4 in that order. It throws on the
 * first one it cannot find, so an instance only exists when all four are present.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public final class RiliBBinding implements ViewBinding {
  /**
   * Handed back by getRoot; it is the view bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvb1;

  @NonNull
  public final TextView tvb2;

  @NonNull
  public final TextView tvb3;

  @NonNull
  public final TextView tvb4;

  private RiliBBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvb1,
      @NonNull TextView tvb2, @NonNull TextView tvb3, @NonNull TextView tvb4) {
    this.rootView = rootView;
    this.tvb1 = tvb1;
    this.tvb2 = tvb2;
    this.tvb3 = tvb3;
    this.tvb4 = tvb4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiliBBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiliBBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the new root; attaching, if requested,
    // happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.rili_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiliBBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id and report it.
    int id;
    missingId: {
      // A failed lookup skips the remaining ones. With tvb1 present and tvb2 missing, tvb3 and
      // tvb4 are not searched and tvb2 is named in the exception.
      id = R.id.tvb1;
      TextView tvb1 = ViewBindings.findChildViewById(rootView, id);
      if (tvb1 == null) {
        break missingId;
      }

      id = R.id.tvb2;
      TextView tvb2 = ViewBindings.findChildViewById(rootView, id);
      if (tvb2 == null) {
        break missingId;
      }

      id = R.id.tvb3;
      TextView tvb3 = ViewBindings.findChildViewById(rootView, id);
      if (tvb3 == null) {
        break missingId;
      }

      id = R.id.tvb4;
      TextView tvb4 = ViewBindings.findChildViewById(rootView, id);
      if (tvb4 == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here instead of the
      // missing-view exception.
      return new RiliBBinding((RelativeLayout) rootView, tvb1, tvb2, tvb3, tvb4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
