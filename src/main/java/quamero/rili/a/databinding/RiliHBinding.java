/*
 * Binds the rili_h layout: a RelativeLayout root holding a LinearLayout hl2, a view rilih_v and
 * eight TextViews tvh1 to tvh8, all required. inflate creates the tree and passes its root to
 * bind. bind looks up the ten children by id and constructs the binding only once all are found;
 * otherwise it throws a NullPointerException naming the first absent id. The instance just holds
 * the root and the ten views in final fields.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quamero.rili.a.R;

public final class RiliHBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout hl2;

  /**
   * Declared as plain View, so any view type under rilih_v is accepted without a narrowing cast.
   */
  @NonNull
  public final View rilihV;

  @NonNull
  public final TextView tvh1;

  @NonNull
  public final TextView tvh2;

  @NonNull
  public final TextView tvh3;

  @NonNull
  public final TextView tvh4;

  @NonNull
  public final TextView tvh5;

  @NonNull
  public final TextView tvh6;

  @NonNull
  public final TextView tvh7;

  @NonNull
  public final TextView tvh8;

  private RiliHBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout hl2,
      @NonNull View rilihV, @NonNull TextView tvh1, @NonNull TextView tvh2, @NonNull TextView tvh3,
      @NonNull TextView tvh4, @NonNull TextView tvh5, @NonNull TextView tvh6,
      @NonNull TextView tvh7, @NonNull TextView tvh8) {
    this.rootView = rootView;
    this.hl2 = hl2;
    this.rilihV = rilihV;
    this.tvh1 = tvh1;
    this.tvh2 = tvh2;
    this.tvh3 = tvh3;
    this.tvh4 = tvh4;
    this.tvh5 = tvh5;
    this.tvh6 = tvh6;
    this.tvh7 = tvh7;
    this.tvh8 = tvh8;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiliHBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; the layout is inflated against parent but not
   * attached, so the returned view is the new root.
   */
  @NonNull
  public static RiliHBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.rili_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiliHBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.hl2;
      // The LinearLayout type is enforced by a cast at this assignment, so a different view type
      // under hl2 throws ClassCastException rather than breaking out.
      LinearLayout hl2 = ViewBindings.findChildViewById(rootView, id);
      if (hl2 == null) {
        break missingId;
      }

      id = R.id.rilih_v;
      View rilihV = ViewBindings.findChildViewById(rootView, id);
      if (rilihV == null) {
        break missingId;
      }

      id = R.id.tvh1;
      TextView tvh1 = ViewBindings.findChildViewById(rootView, id);
      if (tvh1 == null) {
        break missingId;
      }

      id = R.id.tvh2;
      TextView tvh2 = ViewBindings.findChildViewById(rootView, id);
      if (tvh2 == null) {
        break missingId;
      }

      id = R.id.tvh3;
      TextView tvh3 = ViewBindings.findChildViewById(rootView, id);
      if (tvh3 == null) {
        break missingId;
      }

      id = R.id.tvh4;
      TextView tvh4 = ViewBindings.findChildViewById(rootView, id);
      if (tvh4 == null) {
        break missingId;
      }

      id = R.id.tvh5;
      TextView tvh5 = ViewBindings.findChildViewById(rootView, id);
      if (tvh5 == null) {
        break missingId;
      }

      id = R.id.tvh6;
      TextView tvh6 = ViewBindings.findChildViewById(rootView, id);
      if (tvh6 == null) {
        break missingId;
      }

      id = R.id.tvh7;
      TextView tvh7 = ViewBindings.findChildViewById(rootView, id);
      if (tvh7 == null) {
        break missingId;
      }

      id = R.id.tvh8;
      TextView tvh8 = ViewBindings.findChildViewById(rootView, id);
      if (tvh8 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws; the ten children follow in the
      // constructor's parameter order.
      return new RiliHBinding((RelativeLayout) rootView, hl2, rilihV, tvh1, tvh2, tvh3, tvh4, tvh5,
          tvh6, tvh7, tvh8);
    }
    // Example: with hl2 and rilih_v found but tvh1 absent, id holds tvh1's id here, and the
    // lookups for tvh2 to tvh8 never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
