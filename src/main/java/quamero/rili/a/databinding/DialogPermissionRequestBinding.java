/*
 * Binds the dialog_permission_request layout, a RelativeLayout root with a Button, two
 * LinearLayouts and three TextViews. Creation always goes from inflate to bind to the private
 * constructor, and bind returns only when all six children are found by id. Otherwise it throws a
 * NullPointerException carrying the resource name of the first one missing. The resulting fields
 * are final and fixed for the life of the binding.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quamero.rili.a.R;

public final class DialogPermissionRequestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final LinearLayout diologPermissionTipsBtnAgree;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvUserXieyi;

  private DialogPermissionRequestBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancel, @NonNull LinearLayout diologPermissionTipsBtnAgree,
      @NonNull LinearLayout llAgreement, @NonNull TextView tvTitle,
      @NonNull TextView tvUserAgreement, @NonNull TextView tvUserXieyi) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.diologPermissionTipsBtnAgree = diologPermissionTipsBtnAgree;
    this.llAgreement = llAgreement;
    this.tvTitle = tvTitle;
    this.tvUserAgreement = tvUserAgreement;
    this.tvUserXieyi = tvUserXieyi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the dialog's own root; the manual
    // addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_permission_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionRequestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The declared type is LinearLayout, so the view under this id must be a LinearLayout;
      // otherwise the assignment throws ClassCastException instead of breaking out.
      id = R.id.diolog_permission_tips_btn_agree;
      LinearLayout diologPermissionTipsBtnAgree = ViewBindings.findChildViewById(rootView, id);
      if (diologPermissionTipsBtnAgree == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Resource ids are matched exactly, so tv_user_Agreement with its capital letter is a
      // different id from any lower-case spelling.
      id = R.id.tv_user_Agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_user_xieyi;
      TextView tvUserXieyi = ViewBindings.findChildViewById(rootView, id);
      if (tvUserXieyi == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all six lookups pass; a root of another
      // class fails here with ClassCastException.
      return new DialogPermissionRequestBinding((RelativeLayout) rootView, btnCancel,
          diologPermissionTipsBtnAgree, llAgreement, tvTitle, tvUserAgreement, tvUserXieyi);
    }
    // Example: if tv_title is missing, btn_cancel and the two LinearLayouts are found first, id is
    // R.id.tv_title at the break, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
