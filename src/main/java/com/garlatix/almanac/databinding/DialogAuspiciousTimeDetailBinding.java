/*
 * Gives typed access to the eight views of the dialog_auspicious_time_detail layout: two
 * LinearLayout containers and six text views under a LinearLayout root. inflate produces the
 * layout and passes its root to bind. bind checks each id in field order, from
 * dialog_avoid_container to dialog_title_text. It either builds the binding with all eight
 * references or throws a NullPointerException naming the first id it could not find. The
 * references are final, so each one always points to the view found at bind time.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatix.almanac.R;

/**
 * Only inflate and bind create instances, because the constructor is private.
 */
public final class DialogAuspiciousTimeDetailBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as LinearLayout, so the view carrying dialog_avoid_container in the layout must be
     * a LinearLayout or a subclass of it.
     */
    @NonNull
    public final LinearLayout dialogAvoidContainer;

    @NonNull
    public final TextView dialogAvoidTitle;

    @NonNull
    public final TextView dialogCloseButton;

    @NonNull
    public final TextView dialogGodText;

    @NonNull
    public final LinearLayout dialogRecommendContainer;

    @NonNull
    public final TextView dialogRecommendTitle;

    @NonNull
    public final TextView dialogSubtitleText;

    @NonNull
    public final TextView dialogTitleText;

    /**
     * Stores the eight views plus the root unchanged; bind has already rejected any null.
     */
    private DialogAuspiciousTimeDetailBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout dialogAvoidContainer, @NonNull TextView dialogAvoidTitle,
            @NonNull TextView dialogCloseButton, @NonNull TextView dialogGodText,
            @NonNull LinearLayout dialogRecommendContainer,
            @NonNull TextView dialogRecommendTitle, @NonNull TextView dialogSubtitleText,
            @NonNull TextView dialogTitleText) {
        this.rootView = rootView;
        this.dialogAvoidContainer = dialogAvoidContainer;
        this.dialogAvoidTitle = dialogAvoidTitle;
        this.dialogCloseButton = dialogCloseButton;
        this.dialogGodText = dialogGodText;
        this.dialogRecommendContainer = dialogRecommendContainer;
        this.dialogRecommendTitle = dialogRecommendTitle;
        this.dialogSubtitleText = dialogSubtitleText;
        this.dialogTitleText = dialogTitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflate(inflater, null, false), which leaves the dialog's root detached and
     * without parent layout params.
     */
    @NonNull
    public static DialogAuspiciousTimeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAuspiciousTimeDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching through the inflater means the returned view is the layout root, which
        // bind needs; with true the inflater would return the parent instead.
        View root = inflater.inflate(R.layout.dialog_auspicious_time_detail, parent, false);
        // attachToParent true is valid only with a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a root inflated elsewhere, as long as it is a LinearLayout containing all eight ids;
     * otherwise it throws ClassCastException or NullPointerException instead of returning.
     */
    @NonNull
    public static DialogAuspiciousTimeDetailBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id always holds the id of the latest lookup, so a break leaves it naming the missing
        // view.
        missingId: {
            id = R.id.dialog_avoid_container;
            // The generic return type is cast at this assignment, so a view with this id that is
            // not a LinearLayout fails here with ClassCastException rather than at the null check.
            LinearLayout dialogAvoidContainer = ViewBindings.findChildViewById(rootView, id);
            if (dialogAvoidContainer == null) {
                break missingId;
            }

            id = R.id.dialog_avoid_title;
            TextView dialogAvoidTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogAvoidTitle == null) {
                break missingId;
            }

            id = R.id.dialog_close_button;
            TextView dialogCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (dialogCloseButton == null) {
                break missingId;
            }

            id = R.id.dialog_god_text;
            TextView dialogGodText = ViewBindings.findChildViewById(rootView, id);
            if (dialogGodText == null) {
                break missingId;
            }

            id = R.id.dialog_recommend_container;
            LinearLayout dialogRecommendContainer = ViewBindings.findChildViewById(rootView, id);
            if (dialogRecommendContainer == null) {
                break missingId;
            }

            id = R.id.dialog_recommend_title;
            TextView dialogRecommendTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogRecommendTitle == null) {
                break missingId;
            }

            id = R.id.dialog_subtitle_text;
            TextView dialogSubtitleText = ViewBindings.findChildViewById(rootView, id);
            if (dialogSubtitleText == null) {
                break missingId;
            }

            // Last of the eight checks; if only dialog_title_text were absent, every earlier
            // lookup would succeed and this one would be reported.
            id = R.id.dialog_title_text;
            TextView dialogTitleText = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitleText == null) {
                break missingId;
            }

            // The arguments must follow the constructor's order, since six of them are TextView
            // and a swap would compile but bind the wrong views.
            return new DialogAuspiciousTimeDetailBinding((LinearLayout) rootView,
                    dialogAvoidContainer, dialogAvoidTitle, dialogCloseButton, dialogGodText,
                    dialogRecommendContainer, dialogRecommendTitle, dialogSubtitleText,
                    dialogTitleText);
        }
        // The message names the view, for example "com.garlatix.almanac:id/dialog_close_button".
        String missingId = rootView.getResources().getResourceName(id);
        // The exception replaces a null return, so callers never get a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
