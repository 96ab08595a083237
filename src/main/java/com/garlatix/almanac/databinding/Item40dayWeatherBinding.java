/*
 * Holds typed references to the root LinearLayout and six child views of the item_40day_weather
 * layout, so callers can reach them without repeated lookups. An instance comes either from
 * inflate, which builds the view tree and hands it to bind, or from bind called directly on an
 * existing tree. bind resolves each child by id, and the private constructor stores the results in
 * final fields. If any child is absent, bind throws instead of returning a partial binding.
 */
package com.garlatix.almanac.databinding;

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

import com.garlatix.almanac.R;

/**
 * A view binding class for the layout item_40day_weather.
 */
@SuppressWarnings("unused")
public final class Item40dayWeatherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dayTemperatureLl;

  @NonNull
  public final TextView dayTv;

  @NonNull
  public final TextView highTempTv;

  @NonNull
  public final TextView lowTempTv;

  @NonNull
  public final ImageView weatherIv;

  @NonNull
  public final TextView weatherTv;

  /**
   * Private, so bind is the only way to build an instance, and every field it receives has already
   * been checked for null.
   */
  private Item40dayWeatherBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dayTemperatureLl, @NonNull TextView dayTv,
      @NonNull TextView highTempTv, @NonNull TextView lowTempTv, @NonNull ImageView weatherIv,
      @NonNull TextView weatherTv) {
    this.rootView = rootView;
    this.dayTemperatureLl = dayTemperatureLl;
    this.dayTv = dayTv;
    this.highTempTv = highTempTv;
    this.lowTempTv = lowTempTv;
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item40dayWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach. That way the
    // inflater returns the layout's own root rather than the parent. The parent still supplies
    // layout params for the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_40day_weather, parent, false);
    // A true flag with a null parent fails here with NullPointerException, so callers that attach
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item40dayWeatherBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup yields null, the break leaves id on
    // that value, so the exception below names the first missing view in this order; if day_tv and
    // weather_tv are both absent, only day_tv is reported.
    int id;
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

      id = R.id.low_temp_tv;
      TextView lowTempTv = ViewBindings.findChildViewById(rootView, id);
      if (lowTempTv == null) {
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

      // The cast requires the bound tree's root to be a LinearLayout; any other root type throws
      // ClassCastException, even after every child was found.
      return new Item40dayWeatherBinding((LinearLayout) rootView, dayTemperatureLl, dayTv,
          highTempTv, lowTempTv, weatherIv, weatherTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
