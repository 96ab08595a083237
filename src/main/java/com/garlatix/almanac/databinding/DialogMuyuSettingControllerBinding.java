/*
 * Gives typed access to the dialog_muyu_setting_controller layout: a Switch and a TextView under a
 * LinearLayout root. inflate builds the layout and hands the root to bind. bind finds
 * dialog_muyu_controller_audio and then dialog_muyu_controller_finish. It returns a binding only
 * when both exist and otherwise throws a NullPointerException naming the missing id.
 */
package com.garlatix.almanac.databinding;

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

import com.garlatix.almanac.R;

public final class DialogMuyuSettingControllerBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as android.widget.Switch, so the view with this id must be that class or a
     * subclass; a view of another CompoundButton type would fail the cast in bind.
     */
    @NonNull
    public final Switch dialogMuyuControllerAudio;

    @NonNull
    public final TextView dialogMuyuControllerFinish;

    /**
     * Private; bind calls it only after both views were found.
     */
    private DialogMuyuSettingControllerBinding(@NonNull LinearLayout rootView,
            @NonNull Switch dialogMuyuControllerAudio,
            @NonNull TextView dialogMuyuControllerFinish) {
        this.rootView = rootView;
        this.dialogMuyuControllerAudio = dialogMuyuControllerAudio;
        this.dialogMuyuControllerFinish = dialogMuyuControllerFinish;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMuyuSettingControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMuyuSettingControllerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root itself, which bind casts to LinearLayout; a
        // parent, when given, only sets layout params.
        View root = inflater.inflate(R.layout.dialog_muyu_setting_controller, parent, false);
        // attachToParent true needs a non-null parent, because addView is called without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMuyuSettingControllerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is reset before each lookup, so after a break it names the view that was not found.
        missingId: {
            id = R.id.dialog_muyu_controller_audio;
            Switch dialogMuyuControllerAudio = ViewBindings.findChildViewById(rootView, id);
            if (dialogMuyuControllerAudio == null) {
                break missingId;
            }

            id = R.id.dialog_muyu_controller_finish;
            TextView dialogMuyuControllerFinish = ViewBindings.findChildViewById(rootView, id);
            if (dialogMuyuControllerFinish == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a LinearLayout.
            return new DialogMuyuSettingControllerBinding((LinearLayout) rootView,
                    dialogMuyuControllerAudio, dialogMuyuControllerFinish);
        }
        // For example "com.garlatix.almanac:id/dialog_muyu_controller_finish" when only the finish
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
