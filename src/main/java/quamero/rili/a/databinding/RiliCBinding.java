/*
 * Wraps the rili_c view tree: a RelativeLayout root and thirteen CustomColorTextView children
 * named tvc0 to tvc12. Either inflate overload or a direct call leads to bind, which resolves the
 * thirteen ids one by one and gives up at the first absent one. It is also invoked from
 * RiliBottomBinding.bind, where a failure here ends the outer bind. The field, constructor and
 * lookup order all sort the names as text, not by number: tvc0, tvc1, tvc10, tvc11, tvc12, then
 * tvc2 to tvc9.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quamero.rili.a.R;
import quamero.rili.a.Utils.CustomColorTextView;

/**
 * A view binding (ViewBinding) 帮助您轻松编写与视图交互的代码。它会在构建时生成一个类，该类包含对与相应 XML 文件中具有 ID 的所有视图的直接引用。如果删除或修改 ID，编译器也会捕获错误。
 */
public final class RiliCBinding implements ViewBinding {
  /**
   * The bound root, cast to RelativeLayout in bind and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomColorTextView tvc0;

  @NonNull
  public final CustomColorTextView tvc1;

  /**
   * Follows tvc1 rather than tvc9 because the members are sorted as text; the number in the name
   * is not its position.
   */
  @NonNull
  public final CustomColorTextView tvc10;

  @NonNull
  public final CustomColorTextView tvc11;

  @NonNull
  public final CustomColorTextView tvc12;

  @NonNull
  public final CustomColorTextView tvc2;

  @NonNull
  public final CustomColorTextView tvc3;

  @NonNull
  public final CustomColorTextView tvc4;

  @NonNull
  public final CustomColorTextView tvc5;

  @NonNull
  public final CustomColorTextView tvc6;

  @NonNull
  public final CustomColorTextView tvc7;

  @NonNull
  public final CustomColorTextView tvc8;

  @NonNull
  public final CustomColorTextView tvc9;

  /**
   * Arguments are in the same text order as the fields, so tvc10 is the third argument. Callers of
   * this private constructor inside bind must keep that order when views are added or removed.
   */
  private RiliCBinding(@NonNull RelativeLayout rootView, @NonNull CustomColorTextView tvc0,
      @NonNull CustomColorTextView tvc1, @NonNull CustomColorTextView tvc10,
      @NonNull CustomColorTextView tvc11, @NonNull CustomColorTextView tvc12,
      @NonNull CustomColorTextView tvc2, @NonNull CustomColorTextView tvc3,
      @NonNull CustomColorTextView tvc4, @NonNull CustomColorTextView tvc5,
      @NonNull CustomColorTextView tvc6, @NonNull CustomColorTextView tvc7,
      @NonNull CustomColorTextView tvc8, @NonNull CustomColorTextView tvc9) {
    this.rootView = rootView;
    this.tvc0 = tvc0;
    this.tvc1 = tvc1;
    this.tvc10 = tvc10;
    this.tvc11 = tvc11;
    this.tvc12 = tvc12;
    this.tvc2 = tvc2;
    this.tvc3 = tvc3;
    this.tvc4 = tvc4;
    this.tvc5 = tvc5;
    this.tvc6 = tvc6;
    this.tvc7 = tvc7;
    this.tvc8 = tvc8;
    this.tvc9 = tvc9;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiliCBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with no attaching: the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiliCBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root. If a parent is given,
    // it only supplies layout params.
    View root = inflater.inflate(R.layout.rili_c, parent, false);
    if (attachToParent) {
      // Only for attachToParent true; a null parent here throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiliCBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id and report it.
    int id;
    missingId: {
      // Because tvc10 to tvc12 are checked before tvc2, a layout missing both tvc2 and tvc11
      // reports tvc11.
      id = R.id.tvc0;
      CustomColorTextView tvc0 = ViewBindings.findChildViewById(rootView, id);
      if (tvc0 == null) {
        break missingId;
      }

      id = R.id.tvc1;
      CustomColorTextView tvc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvc1 == null) {
        break missingId;
      }

      id = R.id.tvc10;
      CustomColorTextView tvc10 = ViewBindings.findChildViewById(rootView, id);
      if (tvc10 == null) {
        break missingId;
      }

      id = R.id.tvc11;
      CustomColorTextView tvc11 = ViewBindings.findChildViewById(rootView, id);
      if (tvc11 == null) {
        break missingId;
      }

      id = R.id.tvc12;
      CustomColorTextView tvc12 = ViewBindings.findChildViewById(rootView, id);
      if (tvc12 == null) {
        break missingId;
      }

      id = R.id.tvc2;
      CustomColorTextView tvc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvc2 == null) {
        break missingId;
      }

      id = R.id.tvc3;
      CustomColorTextView tvc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvc3 == null) {
        break missingId;
      }

      id = R.id.tvc4;
      CustomColorTextView tvc4 = ViewBindings.findChildViewById(rootView, id);
      if (tvc4 == null) {
        break missingId;
      }

      id = R.id.tvc5;
      CustomColorTextView tvc5 = ViewBindings.findChildViewById(rootView, id);
      if (tvc5 == null) {
        break missingId;
      }

      id = R.id.tvc6;
      CustomColorTextView tvc6 = ViewBindings.findChildViewById(rootView, id);
      if (tvc6 == null) {
        break missingId;
      }

      id = R.id.tvc7;
      CustomColorTextView tvc7 = ViewBindings.findChildViewById(rootView, id);
      if (tvc7 == null) {
        break missingId;
      }

      id = R.id.tvc8;
      CustomColorTextView tvc8 = ViewBindings.findChildViewById(rootView, id);
      if (tvc8 == null) {
        break missingId;
      }

      id = R.id.tvc9;
      CustomColorTextView tvc9 = ViewBindings.findChildViewById(rootView, id);
      if (tvc9 == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException after all
      // thirteen lookups succeed.
      return new RiliCBinding((RelativeLayout) rootView, tvc0, tvc1, tvc10, tvc11, tvc12, tvc2,
          tvc3, tvc4, tvc5, tvc6, tvc7, tvc8, tvc9);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message gives the full resource name of the first id in the text order that was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
