/*
 * Binds the wnl_2 layout: a CardView root with a Material TabLayout, a ViewPager and four
 * TextViews, all required. inflate builds the tree and passes the root to bind, which takes the
 * root as cardView, finds the six children by id and builds the instance only when all are
 * present. The binding only stores these views in final fields and does not configure any of them.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import quamero.rili.a.R;

public final class Wnl2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView: bind sets both from the one root it receives.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView xinzuo;

  @NonNull
  public final TextView xinzuo2;

  @NonNull
  public final TextView xinzuoDown;

  @NonNull
  public final TextView xinzuoRight;

  private Wnl2Binding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager, @NonNull TextView xinzuo,
      @NonNull TextView xinzuo2, @NonNull TextView xinzuoDown, @NonNull TextView xinzuoRight) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.xinzuo = xinzuo;
    this.xinzuo2 = xinzuo2;
    this.xinzuoDown = xinzuoDown;
    this.xinzuoRight = xinzuoRight;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; the root then has no layout params
   * from a container.
   */
  @NonNull
  public static Wnl2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Wnl2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the call returns the CardView root, which bind needs; addView below
    // performs the attach and requires a non-null parent.
    View root = inflater.inflate(R.layout.wnl_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Wnl2Binding bind(@NonNull View rootView) {
    // The root card is itself bound as cardView; each required child is then looked up in turn
    // and the first missing one breaks out to the error below.
    int id;
    missingId: {
      CardView cardView = (CardView) rootView;

      id = R.id.tabLayout;
      // Generic lookup: a view under this id that is not a TabLayout throws ClassCastException at
      // this assignment rather than breaking out.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.xinzuo;
      TextView xinzuo = ViewBindings.findChildViewById(rootView, id);
      if (xinzuo == null) {
        break missingId;
      }

      id = R.id.xinzuo2;
      TextView xinzuo2 = ViewBindings.findChildViewById(rootView, id);
      if (xinzuo2 == null) {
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

      return new Wnl2Binding((CardView) rootView, cardView, tabLayout, viewPager, xinzuo, xinzuo2,
          xinzuoDown, xinzuoRight);
    }
    // id is the first id in lookup order whose view was absent; e.g. with tabLayout and viewPager
    // present but xinzuo missing, xinzuo2 and later are never searched and xinzuo is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
