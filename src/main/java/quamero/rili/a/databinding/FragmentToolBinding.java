/*
 * Binds the fragment_tool layout, with a ConstraintLayout root, to sixteen required child views
 * covering layouts, a scroll view, a swipe-refresh container, a Switch, TextViews and plain Views.
 * Every inflate call funnels into bind. bind resolves the children one by one, in the order the
 * fields are declared, and either returns a fully populated binding or throws on the first id it
 * cannot find. The constructor is private, so in this class a binding exists only after bind has
 * checked every child. Screen code then reads the views through the public final fields.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quamero.rili.a.R;

public final class FragmentToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout fragFindLlLs;

  @NonNull
  public final FrameLayout fragSportFlBanner;

  @NonNull
  public final LinearLayout fragToolLlBmi;

  @NonNull
  public final LinearLayout fragToolLlSl;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Typed as plain View, so bind applies no cast and any view class carrying this id is accepted.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final Switch switch1;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textViewfk;

  @NonNull
  public final TextView textViewxy;

  @NonNull
  public final TextView textViewys;

  /**
   * view6, view7 and view8 are plain Views like statusBarView, so only their presence is checked,
   * never their class.
   */
  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  @NonNull
  public final View view8;

  /**
   * Parameters arrive in the same order bind resolves them, and each is stored unchanged in its
   * matching field.
   */
  private FragmentToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fragFindLlLs, @NonNull FrameLayout fragSportFlBanner,
      @NonNull LinearLayout fragToolLlBmi, @NonNull LinearLayout fragToolLlSl,
      @NonNull LinearLayout l1, @NonNull NestedScrollView scrollView,
      @NonNull View statusBarView, @NonNull SwipeRefreshLayout swipeLayout, @NonNull Switch switch1,
      @NonNull TextView textView8, @NonNull TextView textViewfk, @NonNull TextView textViewxy,
      @NonNull TextView textViewys, @NonNull View view6, @NonNull View view7,
      @NonNull View view8) {
    this.rootView = rootView;
    this.fragFindLlLs = fragFindLlLs;
    this.fragSportFlBanner = fragSportFlBanner;
    this.fragToolLlBmi = fragToolLlBmi;
    this.fragToolLlSl = fragToolLlSl;
    this.l1 = l1;
    this.scrollView = scrollView;
    this.statusBarView = statusBarView;
    this.swipeLayout = swipeLayout;
    this.switch1 = switch1;
    this.textView8 = textView8;
    this.textViewfk = textViewfk;
    this.textViewxy = textViewxy;
    this.textViewys = textViewys;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout_ attributes from the XML are
    // not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here, because attachToRoot is false.
    View root = inflater.inflate(R.layout.fragment_tool, parent, false);
    if (attachToParent) {
      // Attaching happens only on request and requires a non-null parent. The bound root is then a
      // child of that parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first failure breaks out of the block with id still
    // set to it. If switch1 and view8 are both missing, the eight earlier lookups succeed, the
    // break happens at switch1, and the message names switch1 because view8 is never reached.
    missingId: {
      id = R.id.frag_find_ll_ls;
      // Each typed lookup casts the found view. If the layout puts this id on a different class, a
      // ClassCastException is thrown before any missing-view check.
      LinearLayout fragFindLlLs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragFindLlLs == null) {
        break missingId;
      }

      id = R.id.frag_sport_fl_banner;
      FrameLayout fragSportFlBanner = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragSportFlBanner == null) {
        break missingId;
      }

      id = R.id.frag_tool_ll_bmi;
      LinearLayout fragToolLlBmi = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragToolLlBmi == null) {
        break missingId;
      }

      id = R.id.frag_tool_ll_sl;
      LinearLayout fragToolLlSl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragToolLlSl == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      // No cast for plain View fields, so only a null result can stop binding here.
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      // SwipeRefreshLayout comes from the AndroidX swiperefreshlayout library, so the layout must
      // use that class for this id.
      SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.switch1;
      Switch switch1 = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textViewfk;
      TextView textViewfk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewfk == null) {
        break missingId;
      }

      id = R.id.textViewxy;
      TextView textViewxy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewxy == null) {
        break missingId;
      }

      id = R.id.textViewys;
      TextView textViewys = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewys == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The root cast means bind rejects
      // a root that is not a ConstraintLayout.
      return new FragmentToolBinding((ConstraintLayout) rootView, fragFindLlLs, fragSportFlBanner,
          fragToolLlBmi, fragToolLlSl, l1, scrollView, statusBarView, swipeLayout, switch1,
          textView8, textViewfk, textViewxy, textViewys, view6, view7, view8);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
