/*
 * Binds the views of layout_weather_action_bottom_popup to typed fields. inflate builds the view
 * tree and passes its root to bind. bind finds five TextViews by id and only then calls the
 * private constructor, so a returned binding has every field filled. A caller may also pass bind a
 * root it inflated itself. Either path throws NullPointerException naming the first id it cannot
 * find.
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
 * Instances come only from bind, so each final field holds the view found for its id under the
 * LinearLayout root.
 */
public final class LayoutWeatherActionBottomPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView weatherActionCloseBtn;

  @NonNull
  public final TextView weatherActionMessageTv;

  @NonNull
  public final TextView weatherActionPrimaryBtn;

  @NonNull
  public final TextView weatherActionSecondaryBtn;

  @NonNull
  public final TextView weatherActionTitleTv;

  private LayoutWeatherActionBottomPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView weatherActionCloseBtn, @NonNull TextView weatherActionMessageTv,
      @NonNull TextView weatherActionPrimaryBtn, @NonNull TextView weatherActionSecondaryBtn,
      @NonNull TextView weatherActionTitleTv) {
    this.rootView = rootView;
    this.weatherActionCloseBtn = weatherActionCloseBtn;
    this.weatherActionMessageTv = weatherActionMessageTv;
    this.weatherActionPrimaryBtn = weatherActionPrimaryBtn;
    this.weatherActionSecondaryBtn = weatherActionSecondaryBtn;
    this.weatherActionTitleTv = weatherActionTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherActionBottomPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherActionBottomPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build the root's layout params
    // from that parent without adding it; the add happens just below. When attachToParent is true,
    // parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.layout_weather_action_bottom_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherActionBottomPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still holding the id that failed. Views are
    // checked in alphabetical order of id name, so if several are missing only the first in that
    // order is reported.
    missingId: {
      id = R.id.weather_action_close_btn;
      TextView weatherActionCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (weatherActionCloseBtn == null) {
        break missingId;
      }

      id = R.id.weather_action_message_tv;
      TextView weatherActionMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (weatherActionMessageTv == null) {
        break missingId;
      }

      id = R.id.weather_action_primary_btn;
      TextView weatherActionPrimaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (weatherActionPrimaryBtn == null) {
        break missingId;
      }

      id = R.id.weather_action_secondary_btn;
      TextView weatherActionSecondaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (weatherActionSecondaryBtn == null) {
        break missingId;
      }

      id = R.id.weather_action_title_tv;
      TextView weatherActionTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (weatherActionTitleTv == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new LayoutWeatherActionBottomPopupBinding((LinearLayout) rootView,
          weatherActionCloseBtn, weatherActionMessageTv, weatherActionPrimaryBtn,
          weatherActionSecondaryBtn, weatherActionTitleTv);
    }
    // getResourceName gives the package:type/name form of the id, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
