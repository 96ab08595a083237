/*
 * Gives typed access to the date and weather text views of the custom_marker_view layout, whose
 * root is a MaterialCardView. inflate creates the layout and hands its root to bind, which finds
 * date_tv and then weather_tv. bind throws a NullPointerException naming the first of them that is
 * missing.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.garlatix.almanac.R;

public final class CustomMarkerViewBinding implements ViewBinding {

    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final TextView dateTv;

    @NonNull
    public final TextView weatherTv;

    /**
     * Private, so instances exist only after bind has found both views.
     */
    private CustomMarkerViewBinding(@NonNull MaterialCardView rootView,
            @NonNull TextView dateTv, @NonNull TextView weatherTv) {
        this.rootView = rootView;
        this.dateTv = dateTv;
        this.weatherTv = weatherTv;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomMarkerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps the returned view the card itself, which bind casts to
        // MaterialCardView; a parent, if given, only shapes the layout params.
        View root = inflater.inflate(R.layout.custom_marker_view, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomMarkerViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups search only rootView's descendants, so date_tv and weather_tv, ids also used by
        // custom_marker_view_temp, resolve to this card's own children.
        missingId: {
            id = R.id.date_tv;
            TextView dateTv = ViewBindings.findChildViewById(rootView, id);
            if (dateTv == null) {
                break missingId;
            }

            id = R.id.weather_tv;
            TextView weatherTv = ViewBindings.findChildViewById(rootView, id);
            if (weatherTv == null) {
                break missingId;
            }

            // The cast throws ClassCastException if bind was handed something other than the card
            // root, for example one of its children.
            return new CustomMarkerViewBinding((MaterialCardView) rootView, dateTv, weatherTv);
        }
        // The message carries the full resource name, such as
        // "com.garlatix.almanac:id/weather_tv".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
