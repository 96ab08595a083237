/*
 * Binds one row of the item_40day_weather layout: a ConstraintLayout root holding a LinearLayout,
 * four TextViews and an ImageView. Both inflate overloads produce the row's view tree and pass it
 * to bind. bind looks up the six children in a fixed order and builds the binding only if all six
 * are present. A list adapter would typically inflate with its parent and attachToParent false,
 * then keep the binding to fill each row.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quamero.rili.a.R;

public final class Item40dayWeatherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
   * Private, so in this class a binding is created only by bind, after each child has been found.
   */
  private Item40dayWeatherBinding(@NonNull ConstraintLayout rootView,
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item40dayWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the row's layout_ width and height from the XML cannot be resolved
    // against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item40dayWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false resolves the row's layout params without
    // adding it. The add below happens only if attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_40day_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item40dayWeatherBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to that view's id. For example, if weather_iv is
    // missing, day_temperature_ll, day_tv, high_temp_tv and low_temp_tv bind first, and the error
    // names weather_iv while weather_tv is never checked.
    missingId: {
      id = R.id.day_temperature_ll;
      // The cast requires this id to sit on a LinearLayout in the layout; otherwise a
      // ClassCastException is thrown here.
      LinearLayout dayTemperatureLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dayTemperatureLl == null) {
        break missingId;
      }

      id = R.id.day_tv;
      TextView dayTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayTv == null) {
        break missingId;
      }

      id = R.id.high_temp_tv;
      TextView highTempTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (highTempTv == null) {
        break missingId;
      }

      id = R.id.low_temp_tv;
      TextView lowTempTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lowTempTv == null) {
        break missingId;
      }

      id = R.id.weather_iv;
      ImageView weatherIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (weatherIv == null) {
        break missingId;
      }

      id = R.id.weather_tv;
      TextView weatherTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (weatherTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws. All six children are non-null at
      // this point.
      return new Item40dayWeatherBinding((ConstraintLayout) rootView, dayTemperatureLl, dayTv,
          highTempTv, lowTempTv, weatherIv, weatherTv);
    }
    // The message uses the resource entry name from getResourceName, not the raw integer, so the
    // missing id can be matched to the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
