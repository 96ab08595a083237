/*
 * Binds the wnl_1 layout, whose root is a CardView holding a FrameLayout, four TextViews and an
 * ImageView, all required. inflate builds the tree and calls bind; bind takes the root itself as
 * cardView and then finds each child by id before calling the private constructor. The root is
 * therefore stored twice, as rootView for getRoot and as the public cardView field, both referring
 * to the same object.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quamero.rili.a.R;

public final class Wnl1Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout fragSportFlBanner22;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ImageView zhufu1;

  private Wnl1Binding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull FrameLayout fragSportFlBanner22, @NonNull TextView number,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull ImageView zhufu1) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.fragSportFlBanner22 = fragSportFlBanner22;
    this.number = number;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.zhufu1 = zhufu1;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static Wnl1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null; inflation itself never attaches, so bind
   * receives the CardView root rather than the parent.
   */
  @NonNull
  public static Wnl1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.wnl_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Wnl1Binding bind(@NonNull View rootView) {
    // The root card is itself bound as cardView; each required child is then looked up in turn
    // and the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The root is cast rather than looked up, so cardView can never be the missing view; a root
      // of another type throws ClassCastException here, before any lookup.
      CardView cardView = (CardView) rootView;

      id = R.id.frag_sport_fl_banner22;
      FrameLayout fragSportFlBanner22 = ViewBindings.findChildViewById(rootView, id);
      if (fragSportFlBanner22 == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.zhufu1;
      // Cast to ImageView at this assignment, so another view type under zhufu1 throws
      // ClassCastException instead of reaching the error below.
      ImageView zhufu1 = ViewBindings.findChildViewById(rootView, id);
      if (zhufu1 == null) {
        break missingId;
      }

      return new Wnl1Binding((CardView) rootView, cardView, fragSportFlBanner22, number, textView,
          textView2, textView3, zhufu1);
    }
    // Example: if frag_sport_fl_banner22 and number are found but textView is absent, id holds
    // textView's id and the message names it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
