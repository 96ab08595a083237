/*
 * Keeps typed references to the five child views of the item_40day_weather layout and its
 * LinearLayout root. inflate creates the tree and hands the root to bind. bind checks each
 * required ID in turn and throws a NullPointerException naming the first one absent, so no
 * instance is built with a missing view.
 */
package com.tt.mycalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.mycalendar.R;

public final class Item40dayWeatherBinding implements ViewBinding {
  /**
   * Set from the view given to bind, cast to LinearLayout; getRoot returns this same object each
   * time.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dayTemperatureLl;

  @NonNull
  public final TextView dayTv;

  @NonNull
  public final TextView highTempTv;

  @NonNull
  public final ImageView weatherIv;

  @NonNull
  public final TextView weatherTv;

  private Item40dayWeatherBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dayTemperatureLl, @NonNull TextView dayTv, @NonNull TextView highTempTv,
      @NonNull ImageView weatherIv, @NonNull TextView weatherTv) {
    this.rootView = rootView;
    this.dayTemperatureLl = dayTemperatureLl;
    this.dayTv = dayTv;
    this.highTempTv = highTempTv;
    this.weatherIv = weatherIv;
    this.weatherTv = weatherTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item40dayWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new root is unattached and has no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item40dayWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflation, so inflate returns the layout root in
    // both cases; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_40day_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item40dayWeatherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block with id set to the missing ID. For
    // example, if weather_iv is absent, the exception message carries its resource name and
    // weather_tv is never looked up.
    missingId: {
      id = R.id.day_temperature_ll;
      LinearLayout dayTemperatureLl = ViewBindings.findChildViewById(rootView, id);
      if (dayTemperatureLl == null) {
        break missingId;
      }

      id = R.id.day_tv;
      TextView dayTv = ViewBindings.findChildViewById(rootView, id);
      if (dayTv == null) {
        break missingId;
      }

      id = R.id.high_temp_tv;
      TextView highTempTv = ViewBindings.findChildViewById(rootView, id);
      if (highTempTv == null) {
        break missingId;
      }

      id = R.id.weather_iv;
      ImageView weatherIv = ViewBindings.findChildViewById(rootView, id);
      if (weatherIv == null) {
        break missingId;
      }

      id = R.id.weather_tv;
      TextView weatherTv = ViewBindings.findChildViewById(rootView, id);
      if (weatherTv == null) {
        break missingId;
      }

      return new Item40dayWeatherBinding((LinearLayout) rootView, dayTemperatureLl, dayTv,
          highTempTv, weatherIv, weatherTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
