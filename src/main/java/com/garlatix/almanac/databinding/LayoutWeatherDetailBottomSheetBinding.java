/*
 * Binds the sixteen child views of layout_weather_detail_bottom_sheet, two ImageViews and fourteen
 * TextViews under a RelativeLayout root, to typed fields. inflate builds the tree and delegates to
 * bind. bind looks up each child by id in alphabetical order of id name and builds the binding
 * only after every lookup has succeeded. The first missing id ends the search with a
 * NullPointerException naming it, so a returned binding never holds a null field.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatix.almanac.R;

/**
 * All fields are final and are set once by the private constructor, which only bind calls. Fields
 * are declared in the same alphabetical order that bind uses for its lookups.
 */
public final class LayoutWeatherDetailBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView weatherDetailAqiIv;

  @NonNull
  public final TextView weatherDetailAqiTv;

  @NonNull
  public final TextView weatherDetailDateTv;

  @NonNull
  public final TextView weatherDetailDayTv;

  @NonNull
  public final TextView weatherDetailDescTv;

  @NonNull
  public final TextView weatherDetailHumidityTv;

  @NonNull
  public final ImageView weatherDetailIconIv;

  @NonNull
  public final TextView weatherDetailNarrativeDayTv;

  @NonNull
  public final TextView weatherDetailNarrativeNightTv;

  @NonNull
  public final TextView weatherDetailNightTv;

  @NonNull
  public final TextView weatherDetailRainTv;

  @NonNull
  public final TextView weatherDetailSunTv;

  @NonNull
  public final TextView weatherDetailTagTv;

  @NonNull
  public final TextView weatherDetailTempTv;

  @NonNull
  public final TextView weatherDetailUvTv;

  @NonNull
  public final TextView weatherDetailWindTv;

  /**
   * Arguments follow the field order. Fourteen of them share the TextView type, so swapping two in
   * this list or at the call in bind would still compile but would wire each field to the other's
   * view.
   */
  private LayoutWeatherDetailBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView weatherDetailAqiIv, @NonNull TextView weatherDetailAqiTv,
      @NonNull TextView weatherDetailDateTv, @NonNull TextView weatherDetailDayTv,
      @NonNull TextView weatherDetailDescTv, @NonNull TextView weatherDetailHumidityTv,
      @NonNull ImageView weatherDetailIconIv,
      @NonNull TextView weatherDetailNarrativeDayTv,
      @NonNull TextView weatherDetailNarrativeNightTv, @NonNull TextView weatherDetailNightTv,
      @NonNull TextView weatherDetailRainTv, @NonNull TextView weatherDetailSunTv,
      @NonNull TextView weatherDetailTagTv, @NonNull TextView weatherDetailTempTv,
      @NonNull TextView weatherDetailUvTv, @NonNull TextView weatherDetailWindTv) {
    this.rootView = rootView;
    this.weatherDetailAqiIv = weatherDetailAqiIv;
    this.weatherDetailAqiTv = weatherDetailAqiTv;
    this.weatherDetailDateTv = weatherDetailDateTv;
    this.weatherDetailDayTv = weatherDetailDayTv;
    this.weatherDetailDescTv = weatherDetailDescTv;
    this.weatherDetailHumidityTv = weatherDetailHumidityTv;
    this.weatherDetailIconIv = weatherDetailIconIv;
    this.weatherDetailNarrativeDayTv = weatherDetailNarrativeDayTv;
    this.weatherDetailNarrativeNightTv = weatherDetailNarrativeNightTv;
    this.weatherDetailNightTv = weatherDetailNightTv;
    this.weatherDetailRainTv = weatherDetailRainTv;
    this.weatherDetailSunTv = weatherDetailSunTv;
    this.weatherDetailTagTv = weatherDetailTagTv;
    this.weatherDetailTempTv = weatherDetailTempTv;
    this.weatherDetailUvTv = weatherDetailUvTv;
    this.weatherDetailWindTv = weatherDetailWindTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root; attach is
    // false, and adding the root is done by the check below. When attachToParent is true, parent
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_weather_detail_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherDetailBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every lookup stores its id before searching, so a break from any of the sixteen checks
    // leaves id pointing at the view that was absent. Because the checks run in a fixed order,
    // only the first missing view in that order is reported when several are missing.
    missingId: {
      id = R.id.weather_detail_aqi_iv;
      // If the view with this id is some other View type, the assignment throws ClassCastException
      // instead of breaking out as missing. The same holds for each typed lookup below.
      ImageView weatherDetailAqiIv = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetailAqiIv == null) {
        break missingId;
      }

      id = R.id.weather_detail_aqi_tv;
      TextView weatherDetailAqiTv = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetailAqiTv == null) {
        break missingId;
      }

      id = R.id.weather_detail_date_tv;
      TextView weatherDetailDateTv = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetailDateTv == null) {
        break missingId;
      }

      id = R.id.weather_detail_day_tv;
      TextView weatherDetailDayTv = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetailDayTv == null) {
        break missingId;
      }

      id = R.id.weather_detail_desc_tv;
      TextView weatherDetailDescTv = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetailDescTv == null) {
        break missingId;
      }

      id = R.id.weather_detail_humidity_tv;
      TextView weatherDetailHumidityTv = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetailHumidityTv == null) {
        break missingId;
      }

      id = R.id.weather_detail_icon_iv;
      // This is the second of the two ImageView lookups; the fourteen other children are
      // TextViews.
      ImageView weatherDetailIconIv = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetailIconIv == null) {
        break missingId;
      }

      id = R.id.weather_detail_narrative_day_tv;
      TextView weatherDetailNarrativeDayTv = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetailNarrativeDayTv == null) {
        break missingId;
      }

      id = R.id.weather_detail_narrative_night_tv;
      TextView weatherDetailNarrativeNightTv = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetailNarrativeNightTv == null) {
        break missingId;
      }

      id = R.id.weather_detail_night_tv;
      TextView weatherDetailNightTv = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetailNightTv == null) {
        break missingId;
      }

      id = R.id.weather_detail_rain_tv;
      TextView weatherDetailRainTv = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetailRainTv == null) {
        break missingId;
      }

      id = R.id.weather_detail_sun_tv;
      TextView weatherDetailSunTv = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetailSunTv == null) {
        break missingId;
      }

      id = R.id.weather_detail_tag_tv;
      TextView weatherDetailTagTv = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetailTagTv == null) {
        break missingId;
      }

      id = R.id.weather_detail_temp_tv;
      TextView weatherDetailTempTv = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetailTempTv == null) {
        break missingId;
      }

      id = R.id.weather_detail_uv_tv;
      TextView weatherDetailUvTv = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetailUvTv == null) {
        break missingId;
      }

      id = R.id.weather_detail_wind_tv;
      TextView weatherDetailWindTv = ViewBindings.findChildViewById(rootView, id);
      if (weatherDetailWindTv == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The cast throws
      // ClassCastException if the root passed to bind is not a RelativeLayout.
      return new LayoutWeatherDetailBottomSheetBinding((RelativeLayout) rootView,
          weatherDetailAqiIv, weatherDetailAqiTv, weatherDetailDateTv, weatherDetailDayTv,
          weatherDetailDescTv, weatherDetailHumidityTv, weatherDetailIconIv,
          weatherDetailNarrativeDayTv, weatherDetailNarrativeNightTv, weatherDetailNightTv,
          weatherDetailRainTv, weatherDetailSunTv, weatherDetailTagTv, weatherDetailTempTv,
          weatherDetailUvTv, weatherDetailWindTv);
    }
    // getResourceName turns the stored numeric id into its package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
