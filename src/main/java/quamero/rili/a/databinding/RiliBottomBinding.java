/*
 * Binds the rili_bottom layout, which holds a FrameLayout and eight nested view trees. Each nested
 * tree is wrapped in its own binding from this package. bind finds each nested root by id and
 * immediately calls the matching binding's bind on it. Construction therefore checks the views in
 * order: the frame first, then the children of rili_a, then rili_b, and so on through rili_h. Any
 * failure aborts the whole build. The resulting object exposes the nested bindings as fields, so
 * their views are reached in two steps, such as riliA.tva1.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quamero.rili.a.R;

/**
 * A view binding (ViewBinding) 帮助您轻松编写与视图交互的代码。它会在构建时生成一个类，该类包含对与相应 XML 文件中具有 ID 的所有视图的直接引用。如果删除或修改 ID，编译器也会捕获错误。
 */
public final class RiliBottomBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout, and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragSportFlBanner2;

  /**
   * Built from the view with id rili_a by RiliABinding.bind; its own fields hold that subtree's
   * views.
   */
  @NonNull
  public final RiliABinding riliA;

  @NonNull
  public final RiliBBinding riliB;

  @NonNull
  public final RiliCBinding riliC;

  @NonNull
  public final RiliDBinding riliD;

  @NonNull
  public final RiliEBinding riliE;

  @NonNull
  public final RiliFBinding riliF;

  @NonNull
  public final RiliGBinding riliG;

  @NonNull
  public final RiliHBinding riliH;

  private RiliBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragSportFlBanner2, @NonNull RiliABinding riliA,
      @NonNull RiliBBinding riliB, @NonNull RiliCBinding riliC, @NonNull RiliDBinding riliD,
      @NonNull RiliEBinding riliE, @NonNull RiliFBinding riliF, @NonNull RiliGBinding riliG,
      @NonNull RiliHBinding riliH) {
    this.rootView = rootView;
    this.fragSportFlBanner2 = fragSportFlBanner2;
    this.riliA = riliA;
    this.riliB = riliB;
    this.riliC = riliC;
    this.riliD = riliD;
    this.riliE = riliE;
    this.riliF = riliF;
    this.riliG = riliG;
    this.riliH = riliH;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiliBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiliBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the new root for bind. A non-null
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.rili_bottom, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent then throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiliBottomBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.frag_sport_fl_banner2;
      FrameLayout fragSportFlBanner2 = ViewBindings.findChildViewById(rootView, id);
      if (fragSportFlBanner2 == null) {
        break missingId;
      }

      id = R.id.rili_a;
      View riliA = ViewBindings.findChildViewById(rootView, id);
      if (riliA == null) {
        break missingId;
      }
      // A missing view inside this subtree throws from RiliABinding.bind, naming that inner id,
      // not rili_a. Lookups for rili_b to rili_h never run.
      RiliABinding binding_riliA = RiliABinding.bind(riliA);

      id = R.id.rili_b;
      View riliB = ViewBindings.findChildViewById(rootView, id);
      if (riliB == null) {
        break missingId;
      }
      RiliBBinding binding_riliB = RiliBBinding.bind(riliB);

      id = R.id.rili_c;
      View riliC = ViewBindings.findChildViewById(rootView, id);
      if (riliC == null) {
        break missingId;
      }
      RiliCBinding binding_riliC = RiliCBinding.bind(riliC);

      id = R.id.rili_d;
      View riliD = ViewBindings.findChildViewById(rootView, id);
      if (riliD == null) {
        break missingId;
      }
      RiliDBinding binding_riliD = RiliDBinding.bind(riliD);

      id = R.id.rili_e;
      View riliE = ViewBindings.findChildViewById(rootView, id);
      if (riliE == null) {
        break missingId;
      }
      RiliEBinding binding_riliE = RiliEBinding.bind(riliE);

      id = R.id.rili_f;
      View riliF = ViewBindings.findChildViewById(rootView, id);
      if (riliF == null) {
        break missingId;
      }
      RiliFBinding binding_riliF = RiliFBinding.bind(riliF);

      id = R.id.rili_g;
      View riliG = ViewBindings.findChildViewById(rootView, id);
      if (riliG == null) {
        break missingId;
      }
      RiliGBinding binding_riliG = RiliGBinding.bind(riliG);

      id = R.id.rili_h;
      View riliH = ViewBindings.findChildViewById(rootView, id);
      if (riliH == null) {
        break missingId;
      }
      RiliHBinding binding_riliH = RiliHBinding.bind(riliH);

      // The cast throws ClassCastException if the root is not a RelativeLayout, after every nested
      // bind has already succeeded.
      return new RiliBottomBinding((RelativeLayout) rootView, fragSportFlBanner2, binding_riliA,
          binding_riliB, binding_riliC, binding_riliD, binding_riliE, binding_riliF, binding_riliG,
          binding_riliH);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only ids looked up directly in this method. Failures within nested layouts carry
    // their own id from the nested bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
