/*
 * Wraps a view tree inflated from layout_temp_marker, holding its LinearLayout root and two
 * TextViews looked up by id. The one-argument inflate defers to the three-argument one, which
 * inflates the layout and then hands the result to bind; callers that already own a view tree can
 * call bind directly. bind checks both children before calling the private constructor, so every
 * field is non-null once an instance exists.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quamero.rili.a.R;

/**
 * A view binding (ViewBinding) 帮助您轻松编写与视图交互的代码。它会在构建时生成一个类，该类包含对与相应 XML 文件中具有 ID 的所有视图的直接引用。如果删除或修改 ID，编译器也会捕获错误。
 */
public final class LayoutTempMarkerBinding implements ViewBinding {
  /**
   * The same view that bind received, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView weatherTv;

  private LayoutTempMarkerBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTv,
      @NonNull TextView weatherTv) {
    this.rootView = rootView;
    this.dateTv = dateTv;
    this.weatherTv = weatherTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTempMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTempMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the new root rather than parent.
    // Any attaching is done by hand on the next line. Passing attachToParent as true with a null
    // parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_temp_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTempMarkerBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id and report it.
    int id;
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

      // The cast throws ClassCastException if the root handed to bind is not a LinearLayout, even
      // when both children were found.
      return new LayoutTempMarkerBinding((LinearLayout) rootView, dateTv, weatherTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named. For example, if date_tv is absent, weather_tv is never
    // looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
