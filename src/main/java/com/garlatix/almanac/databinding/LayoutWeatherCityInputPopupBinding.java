/*
 * Binds the views of layout_weather_city_input_popup, two TextViews and one EditText, to typed
 * fields. Both inflate overloads end in bind, which looks up each child by id under the root. It
 * builds the binding only when all three are present, and otherwise throws NullPointerException
 * with the failing id's name.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatix.almanac.R;

/**
 * The three child fields and the LinearLayout root are final, and the constructor is private. A
 * binding therefore always reflects one successful bind call.
 */
public final class LayoutWeatherCityInputPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView weatherCityCancelBtn;

  @NonNull
  public final TextView weatherCityConfirmBtn;

  @NonNull
  public final EditText weatherCityInputEt;

  private LayoutWeatherCityInputPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView weatherCityCancelBtn, @NonNull TextView weatherCityConfirmBtn,
      @NonNull EditText weatherCityInputEt) {
    this.rootView = rootView;
    this.weatherCityCancelBtn = weatherCityCancelBtn;
    this.weatherCityConfirmBtn = weatherCityConfirmBtn;
    this.weatherCityInputEt = weatherCityInputEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherCityInputPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherCityInputPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the root layout params from that
    // parent. An attachToParent of true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.layout_weather_city_input_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherCityInputPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves id set to the lookup that came back null. If more than one view is
    // missing, cancel, confirm and input are checked in that order, and only the first missing one
    // in that order is named.
    missingId: {
      id = R.id.weather_city_cancel_btn;
      TextView weatherCityCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (weatherCityCancelBtn == null) {
        break missingId;
      }

      id = R.id.weather_city_confirm_btn;
      TextView weatherCityConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (weatherCityConfirmBtn == null) {
        break missingId;
      }

      id = R.id.weather_city_input_et;
      // If a view with this id exists but is not an EditText, the assignment throws
      // ClassCastException instead of taking the missing-view path.
      EditText weatherCityInputEt = ViewBindings.findChildViewById(rootView, id);
      if (weatherCityInputEt == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new LayoutWeatherCityInputPopupBinding((LinearLayout) rootView, weatherCityCancelBtn,
          weatherCityConfirmBtn, weatherCityInputEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
