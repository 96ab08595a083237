/*
 * Binds the layout_logout_ad_dialog layout, a RelativeLayout root holding a FrameLayout, an
 * ImageView, a LinearLayout and two TextViews. inflate creates the tree and passes it to bind.
 * bind resolves the five views by id in a fixed order and throws, naming the first one that is
 * absent. After that, the private constructor freezes the references into final fields for callers
 * to use directly.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatix.almanac.R;

/**
 * A view binding class for the layout layout_logout_ad_dialog.
 */
@SuppressWarnings("unused")
public final class LayoutLogoutAdDialogBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the tree root to that class; getRoot returns it
   * with that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as FrameLayout; bind accepts only a view of that class under this id and throws
   * ClassCastException for any other.
   */
  @NonNull
  public final FrameLayout layoutLogoutAdDialogFlAd;

  @NonNull
  public final ImageView layoutLogoutAdDialogIvClose;

  @NonNull
  public final LinearLayout layoutLogoutAdDialogLlContent;

  @NonNull
  public final TextView layoutLogoutAdDialogTvCancel;

  @NonNull
  public final TextView layoutLogoutAdDialogTvCommit;

  private LayoutLogoutAdDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout layoutLogoutAdDialogFlAd,
      @NonNull ImageView layoutLogoutAdDialogIvClose,
      @NonNull LinearLayout layoutLogoutAdDialogLlContent,
      @NonNull TextView layoutLogoutAdDialogTvCancel,
      @NonNull TextView layoutLogoutAdDialogTvCommit) {
    this.rootView = rootView;
    this.layoutLogoutAdDialogFlAd = layoutLogoutAdDialogFlAd;
    this.layoutLogoutAdDialogIvClose = layoutLogoutAdDialogIvClose;
    this.layoutLogoutAdDialogLlContent = layoutLogoutAdDialogLlContent;
    this.layoutLogoutAdDialogTvCancel = layoutLogoutAdDialogTvCancel;
    this.layoutLogoutAdDialogTvCommit = layoutLogoutAdDialogTvCommit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLogoutAdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLogoutAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from returning the parent, so bind receives this layout's
    // RelativeLayout root.
    View root = inflater.inflate(R.layout.layout_logout_ad_dialog, parent, false);
    if (attachToParent) {
      // Attaching by hand requires a non-null parent; a null parent with a true flag throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLogoutAdDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view whose lookup returned null.
    int id;
    missingId: {
      id = R.id.layout_logout_ad_dialog_flAd;
      // findChildViewById looks only below rootView, so this id must sit on a descendant rather
      // than on the root.
      FrameLayout layoutLogoutAdDialogFlAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogoutAdDialogFlAd == null) {
        break missingId;
      }

      id = R.id.layout_logout_ad_dialog_ivClose;
      ImageView layoutLogoutAdDialogIvClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogoutAdDialogIvClose == null) {
        break missingId;
      }

      id = R.id.layout_logout_ad_dialog_ll_content;
      // The layout_logout_ad_dialog_ll_content, tv_cancel and tv_commit id constants are also used
      // by LayoutQxDialogBinding, so both layouts must declare views under these ids.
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

      // Reached only when all five lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new LayoutLogoutAdDialogBinding((RelativeLayout) rootView,
          layoutLogoutAdDialogFlAd, layoutLogoutAdDialogIvClose, layoutLogoutAdDialogLlContent,
          layoutLogoutAdDialogTvCancel, layoutLogoutAdDialogTvCommit);
    }
    // Produces a message ending in the missing view's id entry, for example
    // id/layout_logout_ad_dialog_ivClose when the ImageView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
