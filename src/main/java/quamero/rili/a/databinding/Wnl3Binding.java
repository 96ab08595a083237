/*
 * Wraps the wnl_3 layout, whose root is a CardView, and holds typed references to five TextViews
 * inside it. Callers either inflate the layout through one of the inflate overloads, which both
 * end in bind, or call bind on a view tree they already have. bind resolves each child by ID and
 * throws if any is absent, so a constructed binding always holds every field.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quamero.rili.a.R;

public final class Wnl3Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView textls1;

  @NonNull
  public final TextView textls2;

  @NonNull
  public final TextView textls3;

  @NonNull
  public final TextView xinzuo2;

  @NonNull
  public final TextView xinzuoRight2;

  private Wnl3Binding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView textls1, @NonNull TextView textls2, @NonNull TextView textls3,
      @NonNull TextView xinzuo2, @NonNull TextView xinzuoRight2) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.textls1 = textls1;
    this.textls2 = textls2;
    this.textls3 = textls3;
    this.xinzuo2 = xinzuo2;
    this.xinzuoRight2 = xinzuoRight2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static Wnl3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Wnl3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates detached and adds the view afterwards, so layout params still come from
    // parent while attachment follows attachToParent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.wnl_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Wnl3Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so breaking out leaves the ID of the
    // first missing view for the error message; lookups run in field order and stop at the first
    // absence.
    missingId: {
      // The root must be a CardView or this cast throws ClassCastException before any ID lookup
      // runs.
      CardView cardView = (CardView) rootView;

      id = R.id.textls1;
      TextView textls1 = ViewBindings.findChildViewById(rootView, id);
      if (textls1 == null) {
        break missingId;
      }

      id = R.id.textls2;
      TextView textls2 = ViewBindings.findChildViewById(rootView, id);
      if (textls2 == null) {
        break missingId;
      }

      id = R.id.textls3;
      TextView textls3 = ViewBindings.findChildViewById(rootView, id);
      if (textls3 == null) {
        break missingId;
      }

      id = R.id.xinzuo2;
      TextView xinzuo2 = ViewBindings.findChildViewById(rootView, id);
      if (xinzuo2 == null) {
        break missingId;
      }

      id = R.id.xinzuo_right2;
      TextView xinzuoRight2 = ViewBindings.findChildViewById(rootView, id);
      if (xinzuoRight2 == null) {
        break missingId;
      }

      return new Wnl3Binding((CardView) rootView, cardView, textls1, textls2, textls3, xinzuo2,
          xinzuoRight2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
