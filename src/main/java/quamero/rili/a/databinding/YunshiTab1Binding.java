/*
 * Binds the yunshi_tab1 layout: a RelativeLayout root holding ten TextViews and one AndRatingBar
 * from an external rating library. Both inflate overloads lead to bind, which looks up all eleven
 * IDs in a fixed order and builds the binding only when every one is present. YunshiBinding also
 * calls bind directly on the view it finds under yunshi_tab1.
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

import per.wsj.library.AndRatingBar;

import quamero.rili.a.R;

public final class YunshiTab1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView barFen;

  @NonNull
  public final TextView colorluck;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView heath;

  @NonNull
  public final TextView love;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView numberluck;

  @NonNull
  public final TextView qfriend;

  /**
   * The only non-platform view type here; bind casts whatever carries R.id.ratingBar to
   * AndRatingBar, so that ID must stay on that widget type in the layout.
   */
  @NonNull
  public final AndRatingBar ratingBar;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView work;

  /**
   * Private so instances arise only from bind, which guarantees every argument is non-null.
   */
  private YunshiTab1Binding(@NonNull RelativeLayout rootView, @NonNull TextView barFen,
      @NonNull TextView colorluck, @NonNull TextView date, @NonNull TextView heath,
      @NonNull TextView love, @NonNull TextView money, @NonNull TextView numberluck,
      @NonNull TextView qfriend, @NonNull AndRatingBar ratingBar, @NonNull TextView summary,
      @NonNull TextView work) {
    this.rootView = rootView;
    this.barFen = barFen;
    this.colorluck = colorluck;
    this.date = date;
    this.heath = heath;
    this.love = love;
    this.money = money;
    this.numberluck = numberluck;
    this.qfriend = qfriend;
    this.ratingBar = ratingBar;
    this.summary = summary;
    this.work = work;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YunshiTab1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YunshiTab1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params; attachment happens in the next step, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.yunshi_tab1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YunshiTab1Binding bind(@NonNull View rootView) {
    // Tracks the ID under test; the labelled block exits with break on the first null, leaving
    // this set for the error message.
    int id;
    missingId: {
      id = R.id.bar_fen;
      TextView barFen = ViewBindings.findChildViewById(rootView, id);
      if (barFen == null) {
        break missingId;
      }

      id = R.id.colorluck;
      TextView colorluck = ViewBindings.findChildViewById(rootView, id);
      if (colorluck == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.heath;
      TextView heath = ViewBindings.findChildViewById(rootView, id);
      if (heath == null) {
        break missingId;
      }

      id = R.id.love;
      TextView love = ViewBindings.findChildViewById(rootView, id);
      if (love == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.numberluck;
      TextView numberluck = ViewBindings.findChildViewById(rootView, id);
      if (numberluck == null) {
        break missingId;
      }

      id = R.id.qfriend;
      TextView qfriend = ViewBindings.findChildViewById(rootView, id);
      if (qfriend == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      // A view with this ID that is not an AndRatingBar throws ClassCastException at this
      // assignment, not the missing-ID error.
      AndRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.work;
      TextView work = ViewBindings.findChildViewById(rootView, id);
      if (work == null) {
        break missingId;
      }

      // The root cast comes last, after all eleven children are found; a root that is not a
      // RelativeLayout fails here with ClassCastException.
      return new YunshiTab1Binding((RelativeLayout) rootView, barFen, colorluck, date, heath, love,
          money, numberluck, qfriend, ratingBar, summary, work);
    }
    // With the order above, a layout lacking both date and work reports only date, since the
    // lookup stops at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
