/*
 * Gives typed, non-null access to the views of the rili_top layout: two ImageViews, a nested
 * RelativeLayout and eight TextViews under a RelativeLayout root. inflate builds the tree and
 * hands the root to bind; bind finds the eleven children by id in declaration order and passes
 * them to the private constructor, which only stores them. Because that constructor is reached
 * only after every lookup succeeds, no field of an instance is ever null.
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
 * 日历界面上方的框
 */
public final class RiliTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final RelativeLayout ll;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView number2;

  @NonNull
  public final TextView textJieri;

  @NonNull
  public final TextView textTop1;

  @NonNull
  public final TextView textTop2;

  @NonNull
  public final TextView textTop3;

  @NonNull
  public final TextView textTop4;

  @NonNull
  public final TextView textTop5;

  /**
   * Stores exactly what bind passes, in the same order as the lookups; no checks happen here
   * because bind has already done them.
   */
  private RiliTopBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageLeft,
      @NonNull ImageView imageRight, @NonNull RelativeLayout ll, @NonNull TextView number,
      @NonNull TextView number2, @NonNull TextView textJieri, @NonNull TextView textTop1,
      @NonNull TextView textTop2, @NonNull TextView textTop3, @NonNull TextView textTop4,
      @NonNull TextView textTop5) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.ll = ll;
    this.number = number;
    this.number2 = number2;
    this.textJieri = textJieri;
    this.textTop1 = textTop1;
    this.textTop2 = textTop2;
    this.textTop3 = textTop3;
    this.textTop4 = textTop4;
    this.textTop5 = textTop5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with no parent and false, so the result is an
   * unattached tree without container layout params.
   */
  @NonNull
  public static RiliTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiliTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that inflate returns the rili_top root itself; with true it would
    // return parent and bind would look for the children under the wrong view.
    View root = inflater.inflate(R.layout.rili_top, parent, false);
    // Attaching is done here instead, which needs parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiliTopBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.image_left;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.image_right;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.ll;
      // The declared type decides the cast: a view under this id that is not a RelativeLayout
      // throws ClassCastException at this assignment instead of taking the missing-view path.
      RelativeLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.number_2;
      TextView number2 = ViewBindings.findChildViewById(rootView, id);
      if (number2 == null) {
        break missingId;
      }

      id = R.id.text_jieri;
      TextView textJieri = ViewBindings.findChildViewById(rootView, id);
      if (textJieri == null) {
        break missingId;
      }

      id = R.id.text_top1;
      TextView textTop1 = ViewBindings.findChildViewById(rootView, id);
      if (textTop1 == null) {
        break missingId;
      }

      id = R.id.text_top2;
      TextView textTop2 = ViewBindings.findChildViewById(rootView, id);
      if (textTop2 == null) {
        break missingId;
      }

      id = R.id.text_top3;
      TextView textTop3 = ViewBindings.findChildViewById(rootView, id);
      if (textTop3 == null) {
        break missingId;
      }

      id = R.id.text_top4;
      TextView textTop4 = ViewBindings.findChildViewById(rootView, id);
      if (textTop4 == null) {
        break missingId;
      }

      id = R.id.text_top5;
      TextView textTop5 = ViewBindings.findChildViewById(rootView, id);
      if (textTop5 == null) {
        break missingId;
      }

      return new RiliTopBinding((RelativeLayout) rootView, imageLeft, imageRight, ll, number,
          number2, textJieri, textTop1, textTop2, textTop3, textTop4, textTop5);
    }
    // The message uses the full resource name of id, the first id in lookup order whose view was
    // missing, e.g. text_top3 when only text_top3 and text_top5 are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
