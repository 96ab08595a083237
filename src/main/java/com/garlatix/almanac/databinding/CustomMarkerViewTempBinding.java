/*
 * Gives typed access to the four text views of the custom_marker_view_temp layout, whose root is a
 * MaterialCardView. The layout reuses the date_tv and weather_tv ids of custom_marker_view and
 * adds temp_high_tv and temp_low_tv. inflate builds the layout without attaching it through the
 * inflater and passes the root to bind. bind checks date_tv, temp_high_tv, temp_low_tv and
 * weather_tv in that order, and either returns a binding holding all four views or throws on the
 * first missing one.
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

public final class CustomMarkerViewTempBinding implements ViewBinding {

    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final TextView dateTv;

    @NonNull
    public final TextView tempHighTv;

    @NonNull
    public final TextView tempLowTv;

    @NonNull
    public final TextView weatherTv;

    /**
     * Reached only from bind once all four views were found, so no field is ever null.
     */
    private CustomMarkerViewTempBinding(@NonNull MaterialCardView rootView,
            @NonNull TextView dateTv, @NonNull TextView tempHighTv, @NonNull TextView tempLowTv,
            @NonNull TextView weatherTv) {
        this.rootView = rootView;
        this.dateTv = dateTv;
        this.tempHighTv = tempHighTv;
        this.tempLowTv = tempLowTv;
        this.weatherTv = weatherTv;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomMarkerViewTempBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to a null parent and false: the card has no parent layout params until a
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomMarkerViewTempBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater returning the card rather than the parent, which the
        // MaterialCardView cast in bind relies on.
        View root = inflater.inflate(R.layout.custom_marker_view_temp, parent, false);
        // Needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomMarkerViewTempBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If temp_high_tv and weather_tv were both missing, temp_high_tv is reported, since it is
        // checked second and weather_tv fourth and the loop stops at the first failure.
        missingId: {
            id = R.id.date_tv;
            TextView dateTv = ViewBindings.findChildViewById(rootView, id);
            if (dateTv == null) {
                break missingId;
            }

            id = R.id.temp_high_tv;
            TextView tempHighTv = ViewBindings.findChildViewById(rootView, id);
            if (tempHighTv == null) {
                break missingId;
            }

            id = R.id.temp_low_tv;
            TextView tempLowTv = ViewBindings.findChildViewById(rootView, id);
            if (tempLowTv == null) {
                break missingId;
            }

            id = R.id.weather_tv;
            TextView weatherTv = ViewBindings.findChildViewById(rootView, id);
            if (weatherTv == null) {
                break missingId;
            }

            // ClassCastException results if the root is not a MaterialCardView.
            return new CustomMarkerViewTempBinding((MaterialCardView) rootView, dateTv, tempHighTv,
                    tempLowTv, weatherTv);
        }
        // The message names the failed view, for example "com.garlatix.almanac:id/temp_low_tv".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
