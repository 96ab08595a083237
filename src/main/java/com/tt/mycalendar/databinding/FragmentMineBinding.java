/*
 * Keeps typed references to the views of the fragment_mine layout. The inflate methods build the
 * view tree and pass its root to bind, and bind alone can wrap a tree that already exists. bind
 * resolves eight child views by ID and throws a NullPointerException naming the first one it
 * cannot find, so every instance has all its fields set to real views.
 */
package com.tt.mycalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.mycalendar.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so a layout whose root is another type fails
   * there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView banben;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final Switch switch1;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final LinearLayout xieyi;

  @NonNull
  public final LinearLayout yinsi;

  /**
   * Private, so every instance comes from bind after each argument has been found.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull TextView banben,
      @NonNull LinearLayout llFeedback, @NonNull Switch switch1, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull LinearLayout xieyi,
      @NonNull LinearLayout yinsi) {
    this.rootView = rootView;
    this.banben = banben;
    this.llFeedback = llFeedback;
    this.switch1 = switch1;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.xieyi = xieyi;
    this.yinsi = yinsi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root and not parent.
    // Parent is still passed so the root's layout parameters suit it. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup, so a null result breaks out with id still holding the
    // missing ID. Lookups stop at the first miss: if ll_feedback were absent, the message names it
    // and the six later IDs go unchecked.
    missingId: {
      id = R.id.banben;
      TextView banben = ViewBindings.findChildViewById(rootView, id);
      if (banben == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.switch1;
      Switch switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.xieyi;
      LinearLayout xieyi = ViewBindings.findChildViewById(rootView, id);
      if (xieyi == null) {
        break missingId;
      }

      id = R.id.yinsi;
      LinearLayout yinsi = ViewBindings.findChildViewById(rootView, id);
      if (yinsi == null) {
        break missingId;
      }

      return new FragmentMineBinding((LinearLayout) rootView, banben, llFeedback, switch1, textView,
          textView2, textView3, xieyi, yinsi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
