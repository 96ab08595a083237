/*
 * Gives typed access to the views of the rili_f1 layout: a RelativeLayout root holding eight
 * required TextViews. Either inflate builds the tree and passes its root to bind, or a caller runs
 * bind on a tree inflated elsewhere. bind finds every child by id and hands them to the private
 * constructor, so each instance holds all eight views in final fields and no other state.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quamero.rili.a.R;

public final class RiliF1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView rilifA;

  @NonNull
  public final TextView rilifA1;

  @NonNull
  public final TextView rilifB;

  @NonNull
  public final TextView rilifB1;

  @NonNull
  public final TextView rilifC;

  @NonNull
  public final TextView rilifC1;

  @NonNull
  public final TextView rilifD;

  @NonNull
  public final TextView rilifD1;

  /**
   * Private, so bind is the only way to get an instance, and bind reaches it only after all eight
   * lookups returned non-null.
   */
  private RiliF1Binding(@NonNull RelativeLayout rootView, @NonNull TextView rilifA,
      @NonNull TextView rilifA1, @NonNull TextView rilifB, @NonNull TextView rilifB1,
      @NonNull TextView rilifC, @NonNull TextView rilifC1, @NonNull TextView rilifD,
      @NonNull TextView rilifD1) {
    this.rootView = rootView;
    this.rilifA = rilifA;
    this.rilifA1 = rilifA1;
    this.rilifB = rilifB;
    this.rilifB1 = rilifB1;
    this.rilifC = rilifC;
    this.rilifC1 = rilifC1;
    this.rilifD = rilifD;
    this.rilifD1 = rilifD1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiliF1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiliF1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here even when attachToParent is true, because LayoutInflater would then
    // return the parent instead of the new root and bind would search the wrong view; parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.rili_f1, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiliF1Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.rilif_a;
      TextView rilifA = ViewBindings.findChildViewById(rootView, id);
      if (rilifA == null) {
        break missingId;
      }

      id = R.id.rilif_a1;
      TextView rilifA1 = ViewBindings.findChildViewById(rootView, id);
      if (rilifA1 == null) {
        break missingId;
      }

      id = R.id.rilif_b;
      TextView rilifB = ViewBindings.findChildViewById(rootView, id);
      if (rilifB == null) {
        break missingId;
      }

      id = R.id.rilif_b1;
      TextView rilifB1 = ViewBindings.findChildViewById(rootView, id);
      if (rilifB1 == null) {
        break missingId;
      }

      id = R.id.rilif_c;
      TextView rilifC = ViewBindings.findChildViewById(rootView, id);
      if (rilifC == null) {
        break missingId;
      }

      id = R.id.rilif_c1;
      TextView rilifC1 = ViewBindings.findChildViewById(rootView, id);
      if (rilifC1 == null) {
        break missingId;
      }

      id = R.id.rilif_d;
      TextView rilifD = ViewBindings.findChildViewById(rootView, id);
      if (rilifD == null) {
        break missingId;
      }

      id = R.id.rilif_d1;
      TextView rilifD1 = ViewBindings.findChildViewById(rootView, id);
      if (rilifD1 == null) {
        break missingId;
      }

      return new RiliF1Binding((RelativeLayout) rootView, rilifA, rilifA1, rilifB, rilifB1, rilifC,
          rilifC1, rilifD, rilifD1);
    }
    // id still holds the last id tried, so only the first missing view in lookup order is
    // reported; with rilif_a and rilif_a1 found but rilif_b absent, the message names rilif_b by
    // its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
