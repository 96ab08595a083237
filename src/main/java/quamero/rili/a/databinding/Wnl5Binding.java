/*
 * Binds the wnl_5 layout: a CardView root plus two FrameLayouts and thirteen TextViews found by
 * ID. Both inflate overloads funnel into bind, which checks fifteen IDs in a fixed order and
 * either returns a binding with every field set or throws NullPointerException naming the first ID
 * it could not find. The binding keeps no state beyond these final view references.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quamero.rili.a.R;

/**
 * Instances come only from bind, since the constructor is private; the fields are filled once and
 * never reassigned.
 */
public final class Wnl5Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  /**
   * One of two FrameLayout fields; the other is xinzuo1, while the similarly named xinzuo is a
   * TextView, so the types matter when editing the layout.
   */
  @NonNull
  public final FrameLayout fragSportFlBanner3;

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

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView work;

  @NonNull
  public final TextView xiny;

  @NonNull
  public final TextView xinzuo;

  @NonNull
  public final FrameLayout xinzuo1;

  @NonNull
  public final TextView xinzuo22;

  @NonNull
  public final TextView xinzuoDown;

  @NonNull
  public final TextView xinzuoRight;

  @NonNull
  public final TextView zhzs;

  private Wnl5Binding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull FrameLayout fragSportFlBanner3, @NonNull TextView heath, @NonNull TextView love,
      @NonNull TextView money, @NonNull TextView numberluck, @NonNull TextView qfriend,
      @NonNull TextView summary, @NonNull TextView work, @NonNull TextView xiny,
      @NonNull TextView xinzuo, @NonNull FrameLayout xinzuo1, @NonNull TextView xinzuo22,
      @NonNull TextView xinzuoDown, @NonNull TextView xinzuoRight, @NonNull TextView zhzs) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.fragSportFlBanner3 = fragSportFlBanner3;
    this.heath = heath;
    this.love = love;
    this.money = money;
    this.numberluck = numberluck;
    this.qfriend = qfriend;
    this.summary = summary;
    this.work = work;
    this.xiny = xiny;
    this.xinzuo = xinzuo;
    this.xinzuo1 = xinzuo1;
    this.xinzuo22 = xinzuo22;
    this.xinzuoDown = xinzuoDown;
    this.xinzuoRight = xinzuoRight;
    this.zhzs = zhzs;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static Wnl5Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, and the view
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Wnl5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes parent only for layout params and false for attaching; the addView below does the
    // attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.wnl_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Wnl5Binding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; when a check fails, the block is left by break and
    // this value names the missing view in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException instead of the missing-ID error.
      CardView cardView = (CardView) rootView;

      // Lookups proceed in the same order as the constructor's parameters; only the first absent
      // ID is reported, so a layout missing several views shows them one at a time.
      id = R.id.frag_sport_fl_banner3;
      FrameLayout fragSportFlBanner3 = ViewBindings.findChildViewById(rootView, id);
      if (fragSportFlBanner3 == null) {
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

      id = R.id.xiny;
      TextView xiny = ViewBindings.findChildViewById(rootView, id);
      if (xiny == null) {
        break missingId;
      }

      id = R.id.xinzuo;
      TextView xinzuo = ViewBindings.findChildViewById(rootView, id);
      if (xinzuo == null) {
        break missingId;
      }

      id = R.id.xinzuo1;
      // Looked up as a FrameLayout; if the layout gave this ID a different view type, the
      // assignment from the generic lookup fails with ClassCastException.
      FrameLayout xinzuo1 = ViewBindings.findChildViewById(rootView, id);
      if (xinzuo1 == null) {
        break missingId;
      }

      id = R.id.xinzuo22;
      TextView xinzuo22 = ViewBindings.findChildViewById(rootView, id);
      if (xinzuo22 == null) {
        break missingId;
      }

      id = R.id.xinzuo_down;
      TextView xinzuoDown = ViewBindings.findChildViewById(rootView, id);
      if (xinzuoDown == null) {
        break missingId;
      }

      id = R.id.xinzuo_right;
      TextView xinzuoRight = ViewBindings.findChildViewById(rootView, id);
      if (xinzuoRight == null) {
        break missingId;
      }

      id = R.id.zhzs;
      TextView zhzs = ViewBindings.findChildViewById(rootView, id);
      if (zhzs == null) {
        break missingId;
      }

      // Every reference is non-null here because each lookup above broke out on null.
      return new Wnl5Binding((CardView) rootView, cardView, fragSportFlBanner3, heath, love, money,
          numberluck, qfriend, summary, work, xiny, xinzuo, xinzuo1, xinzuo22, xinzuoDown,
          xinzuoRight, zhzs);
    }
    // Converts the numeric ID to its package:type/entry name for the message, e.g.
    // quamero.rili.a:id/zhzs when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
