/*
 * Wraps the rili_d view tree: a RelativeLayout root and eight TextViews, tvd1 to tvd8. Both
 * inflate overloads inflate the layout and pass the root to bind. RiliBottomBinding.bind calls
 * bind directly on its nested rili_d view. bind checks the ids in numeric order and throws at the
 * first absent one, so a returned binding always has every view set.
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
public final class RiliDBinding implements ViewBinding {
  /**
   * The view bind was given, cast to RelativeLayout; getRoot returns this same instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvd1;

  @NonNull
  public final TextView tvd2;

  @NonNull
  public final TextView tvd3;

  @NonNull
  public final TextView tvd4;

  @NonNull
  public final TextView tvd5;

  @NonNull
  public final TextView tvd6;

  @NonNull
  public final TextView tvd7;

  @NonNull
  public final TextView tvd8;

  /**
   * Private, so bind is the only way to build an instance, and only after every argument has
   * passed its null check.
   */
  private RiliDBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvd1,
      @NonNull TextView tvd2, @NonNull TextView tvd3, @NonNull TextView tvd4,
      @NonNull TextView tvd5, @NonNull TextView tvd6, @NonNull TextView tvd7,
      @NonNull TextView tvd8) {
    this.rootView = rootView;
    this.tvd1 = tvd1;
    this.tvd2 = tvd2;
    this.tvd3 = tvd3;
    this.tvd4 = tvd4;
    this.tvd5 = tvd5;
    this.tvd6 = tvd6;
    this.tvd7 = tvd7;
    this.tvd8 = tvd8;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiliDBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiliDBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself. Attaching is
    // handled separately just below.
    View root = inflater.inflate(R.layout.rili_d, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then needs a non-null parent or a
      // NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiliDBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id and report it.
    int id;
    missingId: {
      // Each lookup assigns id before searching, so after a break id still names the view that
      // failed. With tvd1 to tvd4 found and tvd5 absent, the message names tvd5 and tvd6 to tvd8
      // are skipped.
      id = R.id.tvd1;
      TextView tvd1 = ViewBindings.findChildViewById(rootView, id);
      if (tvd1 == null) {
        break missingId;
      }

      id = R.id.tvd2;
      TextView tvd2 = ViewBindings.findChildViewById(rootView, id);
      if (tvd2 == null) {
        break missingId;
      }

      id = R.id.tvd3;
      TextView tvd3 = ViewBindings.findChildViewById(rootView, id);
      if (tvd3 == null) {
        break missingId;
      }

      id = R.id.tvd4;
      TextView tvd4 = ViewBindings.findChildViewById(rootView, id);
      if (tvd4 == null) {
        break missingId;
      }

      id = R.id.tvd5;
      TextView tvd5 = ViewBindings.findChildViewById(rootView, id);
      if (tvd5 == null) {
        break missingId;
      }

      id = R.id.tvd6;
      TextView tvd6 = ViewBindings.findChildViewById(rootView, id);
      if (tvd6 == null) {
        break missingId;
      }

      id = R.id.tvd7;
      TextView tvd7 = ViewBindings.findChildViewById(rootView, id);
      if (tvd7 == null) {
        break missingId;
      }

      id = R.id.tvd8;
      TextView tvd8 = ViewBindings.findChildViewById(rootView, id);
      if (tvd8 == null) {
        break missingId;
      }

      // A root of another type than RelativeLayout throws ClassCastException here, even though all
      // eight children were found.
      return new RiliDBinding((RelativeLayout) rootView, tvd1, tvd2, tvd3, tvd4, tvd5, tvd6, tvd7,
          tvd8);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown exception is a NullPointerException carrying the resource name, not a resource
    // lookup error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
