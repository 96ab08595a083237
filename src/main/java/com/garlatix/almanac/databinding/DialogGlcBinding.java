/*
 * Gives typed access to the dialog_glc layout: a Button, a GregorianLunarCalendarView and an
 * IndicatorView from the cn.carbs libraries, inside a LinearLayout root. inflate creates the
 * layout and hands its root to bind. bind fetches button_get_data, calendar_view and
 * indicator_view in that order, and throws a NullPointerException naming the first one that is
 * missing.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.carbs.android.gregorianlunarcalendar.library.view.GregorianLunarCalendarView;
import cn.carbs.android.indicatorview.library.IndicatorView;

import com.garlatix.almanac.R;

public final class DialogGlcBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonGetData;

    /**
     * Typed as the library view class, so the layout's calendar_view must be that class or a
     * subclass, else bind fails with ClassCastException.
     */
    @NonNull
    public final GregorianLunarCalendarView calendarView;

    @NonNull
    public final IndicatorView indicatorView;

    private DialogGlcBinding(@NonNull LinearLayout rootView, @NonNull Button buttonGetData,
            @NonNull GregorianLunarCalendarView calendarView,
            @NonNull IndicatorView indicatorView) {
        this.rootView = rootView;
        this.buttonGetData = buttonGetData;
        this.calendarView = calendarView;
        this.indicatorView = indicatorView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGlcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGlcBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the LinearLayout root that bind casts; the parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.dialog_glc, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGlcBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If calendar_view and indicator_view were both missing, calendar_view is reported,
        // because it is looked up second and the block exits on the first failure.
        missingId: {
            id = R.id.button_get_data;
            Button buttonGetData = ViewBindings.findChildViewById(rootView, id);
            if (buttonGetData == null) {
                break missingId;
            }

            id = R.id.calendar_view;
            GregorianLunarCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.indicator_view;
            IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }

            // Built only after all three lookups succeed; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new DialogGlcBinding((LinearLayout) rootView, buttonGetData, calendarView,
                    indicatorView);
        }
        // The message names the view, such as "com.garlatix.almanac:id/indicator_view".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
