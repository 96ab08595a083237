/*
 * Binds the layout_qx_dialog layout, a RelativeLayout root holding a LinearLayout and three
 * TextViews. Three of its ids are the ones LayoutLogoutAdDialogBinding also resolves. inflate
 * creates the tree and passes it to bind, which resolves the four views in order and throws,
 * naming the first absent one. Only then does the private constructor store the views in final
 * fields.
 */
package com.garlatix.almanac.databinding;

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

import com.garlatix.almanac.R;

/**
 * A view binding class for the layout layout_qx_dialog.
 */
@SuppressWarnings("unused")
public final class LayoutQxDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field names follow ids shared with LayoutLogoutAdDialogBinding, so both classes expose
   * these three views under identical names while binding different layouts.
   */
  @NonNull
  public final LinearLayout layoutLogoutAdDialogLlContent;

  @NonNull
  public final TextView layoutLogoutAdDialogTvCancel;

  @NonNull
  public final TextView layoutLogoutAdDialogTvCommit;

  @NonNull
  public final TextView textView4;

  private LayoutQxDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutLogoutAdDialogLlContent,
      @NonNull TextView layoutLogoutAdDialogTvCancel,
      @NonNull TextView layoutLogoutAdDialogTvCommit, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.layoutLogoutAdDialogLlContent = layoutLogoutAdDialogLlContent;
    this.layoutLogoutAdDialogTvCancel = layoutLogoutAdDialogTvCancel;
    this.layoutLogoutAdDialogTvCommit = layoutLogoutAdDialogTvCommit;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQxDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQxDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is this layout's RelativeLayout root, which
    // bind casts below.
    View root = inflater.inflate(R.layout.layout_qx_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQxDialogBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup, so the exception names the first view whose lookup came back
    // null.
    int id;
    missingId: {
      id = R.id.layout_logout_ad_dialog_ll_content;
      LinearLayout layoutLogoutAdDialogLlContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogoutAdDialogLlContent == null) {
        break missingId;
      }

      id = R.id.layout_logout_ad_dialog_tv_cancel;
      TextView layoutLogoutAdDialogTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogoutAdDialogTvCancel == null) {
        break missingId;
      }

      id = R.id.layout_logout_ad_dialog_tv_commit;
      TextView layoutLogoutAdDialogTvCommit = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogoutAdDialogTvCommit == null) {
        break missingId;
      }

      // Checked last, so its absence is reported only when the three shared ids all resolved.
      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The three TextView arguments are matched by position; swapping any two would still compile
      // but would wire the wrong views to fields.
      return new LayoutQxDialogBinding((RelativeLayout) rootView, layoutLogoutAdDialogLlContent,
          layoutLogoutAdDialogTvCancel, layoutLogoutAdDialogTvCommit, textView4);
    }
    // Builds the message from the resource name of the failed id, ending in id/textView4 when only
    // that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
