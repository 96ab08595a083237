/*
 * Gives typed access to the views of the dialog_permission_request layout, a FrameLayout root
 * holding a Button, two LinearLayouts and three TextViews. inflate creates the layout and passes
 * its root to bind. bind looks up the six ids in field order and builds the binding only when all
 * are present. Otherwise it throws a NullPointerException naming the first missing one.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatix.almanac.R;

public final class DialogPermissionRequestBinding implements ViewBinding {

    /**
     * Unlike the other bindings here, the root is a FrameLayout, so bind casts to FrameLayout and
     * getRoot returns that type.
     */
    @NonNull
    private final FrameLayout rootView;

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

    /**
     * Only stores references; bind guarantees none are null before calling it.
     */
    private DialogPermissionRequestBinding(@NonNull FrameLayout rootView,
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
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false), leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the FrameLayout root rather than the parent, which bind
        // requires.
        View root = inflater.inflate(R.layout.dialog_permission_request, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermissionRequestBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id tracks the current lookup; if btn_cancel and tv_title were both absent, btn_cancel is
        // reported because it is tried first.
        missingId: {
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.diolog_permission_tips_btn_agree;
            // Declared as LinearLayout, so the view with this id must be a LinearLayout or
            // subclass, else the assignment throws ClassCastException.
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

            // The id keeps its capital A; resource names are case-sensitive, so the layout must
            // spell tv_user_Agreement exactly this way.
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

            // Reached only after all six lookups succeed; the cast fails with ClassCastException
            // if the root is not a FrameLayout.
            return new DialogPermissionRequestBinding((FrameLayout) rootView, btnCancel,
                    diologPermissionTipsBtnAgree, llAgreement, tvTitle, tvUserAgreement,
                    tvUserXieyi);
        }
        // For example "com.garlatix.almanac:id/tv_user_xieyi" when that view was the first
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
