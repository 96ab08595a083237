/*
 * Binds the layout_qx_dialog layout: a RelativeLayout root with a FrameLayout, a LinearLayout and
 * three TextViews. The public fields carry layout_logout_ad_dialog ids even though the layout file
 * is named layout_qx_dialog. inflate builds the tree and passes it to bind. bind looks up the five
 * children in order and constructs the binding only when all are found, so dialog code can use
 * every field without null checks.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quamero.rili.a.R;

public final class LayoutQxDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout layoutLogoutAdDialogFlAd;

  @NonNull
  public final LinearLayout layoutLogoutAdDialogLlContent;

  @NonNull
  public final TextView layoutLogoutAdDialogTvCancel;

  @NonNull
  public final TextView layoutLogoutAdDialogTvCommit;

  @NonNull
  public final TextView textView4;

  /**
   * Parameters follow bind's lookup order. Being private, the constructor is reached in this class
   * only through bind.
   */
  private LayoutQxDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout layoutLogoutAdDialogFlAd,
      @NonNull LinearLayout layoutLogoutAdDialogLlContent,
      @NonNull TextView layoutLogoutAdDialogTvCancel,
      @NonNull TextView layoutLogoutAdDialogTvCommit, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.layoutLogoutAdDialogFlAd = layoutLogoutAdDialogFlAd;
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
    // Inflates with no parent, so the root's layout_ attributes from the XML are not applied
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQxDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is passed, so the returned view is the dialog root
    // itself.
    View root = inflater.inflate(R.layout.layout_qx_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. The one-argument overload
      // avoids this by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQxDialogBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set. If layout_logout_ad_dialog_tv_commit is
    // missing, the FrameLayout, the LinearLayout and the cancel TextView bind first, the message
    // names the commit id, and textView4 is never checked.
    missingId: {
      id = R.id.layout_logout_ad_dialog_flAd;
      // Ids here mix camel and snake case, as in layout_logout_ad_dialog_flAd, and must match the
      // layout XML exactly as written.
      FrameLayout layoutLogoutAdDialogFlAd = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLogoutAdDialogFlAd == null) {
        break missingId;
      }

      id = R.id.layout_logout_ad_dialog_ll_content;
      // This cast and the others assume the declared class. If this id sits on another class, the
      // cast throws ClassCastException before the null check.
      LinearLayout layoutLogoutAdDialogLlContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLogoutAdDialogLlContent == null) {
        break missingId;
      }

      id = R.id.layout_logout_ad_dialog_tv_cancel;
      TextView layoutLogoutAdDialogTvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (layoutLogoutAdDialogTvCancel == null) {
        break missingId;
      }

      id = R.id.layout_logout_ad_dialog_tv_commit;
      TextView layoutLogoutAdDialogTvCommit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (layoutLogoutAdDialogTvCommit == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // All five children are non-null here. The root must be a RelativeLayout for this cast to
      // succeed.
      return new LayoutQxDialogBinding((RelativeLayout) rootView, layoutLogoutAdDialogFlAd,
          layoutLogoutAdDialogLlContent, layoutLogoutAdDialogTvCancel, layoutLogoutAdDialogTvCommit,
          textView4);
    }
    // getResourceName converts the failing id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
