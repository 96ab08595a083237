/*
 * Binds the yunshi layout, a RelativeLayout root with two TextViews and four included sub-layouts.
 * Each include is found by ID as a plain View and handed at once to the matching tab binding's
 * bind, so this binding returns only after all four nested bindings have validated their own
 * children. A failure surfaces as NullPointerException: either here, naming a missing top-level
 * ID, or from a nested bind, naming an ID inside that tab.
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

public final class YunshiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView textYunshi;

  /**
   * Nested binding over the included yunshi_tab1 tree; its views are reached through this object
   * rather than as fields of YunshiBinding.
   */
  @NonNull
  public final YunshiTab1Binding yunshiTab1;

  @NonNull
  public final YunshiTab2Binding yunshiTab2;

  @NonNull
  public final YunshiTab3Binding yunshiTab3;

  @NonNull
  public final YunshiTab4Binding yunshiTab4;

  private YunshiBinding(@NonNull RelativeLayout rootView, @NonNull TextView more,
      @NonNull TextView textYunshi, @NonNull YunshiTab1Binding yunshiTab1,
      @NonNull YunshiTab2Binding yunshiTab2, @NonNull YunshiTab3Binding yunshiTab3,
      @NonNull YunshiTab4Binding yunshiTab4) {
    this.rootView = rootView;
    this.more = more;
    this.textYunshi = textYunshi;
    this.yunshiTab1 = yunshiTab1;
    this.yunshiTab2 = yunshiTab2;
    this.yunshiTab3 = yunshiTab3;
    this.yunshiTab4 = yunshiTab4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YunshiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YunshiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.yunshi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YunshiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.text_yunshi;
      TextView textYunshi = ViewBindings.findChildViewById(rootView, id);
      if (textYunshi == null) {
        break missingId;
      }

      id = R.id.yunshi_tab1;
      // Found as a plain View because only its root is needed here; type checks on its children
      // happen inside the nested bind.
      View yunshiTab1 = ViewBindings.findChildViewById(rootView, id);
      if (yunshiTab1 == null) {
        break missingId;
      }
      // Runs before yunshi_tab2 is looked up, so a bad tab 1 throws from YunshiTab1Binding.bind
      // and the later IDs are never checked.
      YunshiTab1Binding yunshiTab1Binding = YunshiTab1Binding.bind(yunshiTab1);

      id = R.id.yunshi_tab2;
      View yunshiTab2 = ViewBindings.findChildViewById(rootView, id);
      if (yunshiTab2 == null) {
        break missingId;
      }
      YunshiTab2Binding yunshiTab2Binding = YunshiTab2Binding.bind(yunshiTab2);

      id = R.id.yunshi_tab3;
      View yunshiTab3 = ViewBindings.findChildViewById(rootView, id);
      if (yunshiTab3 == null) {
        break missingId;
      }
      YunshiTab3Binding yunshiTab3Binding = YunshiTab3Binding.bind(yunshiTab3);

      id = R.id.yunshi_tab4;
      View yunshiTab4 = ViewBindings.findChildViewById(rootView, id);
      if (yunshiTab4 == null) {
        break missingId;
      }
      YunshiTab4Binding yunshiTab4Binding = YunshiTab4Binding.bind(yunshiTab4);

      // The root cast comes last, after all lookups and nested binds have succeeded.
      return new YunshiBinding((RelativeLayout) rootView, more, textYunshi, yunshiTab1Binding,
          yunshiTab2Binding, yunshiTab3Binding, yunshiTab4Binding);
    }
    // Only top-level IDs reach here; a missing ID inside a tab is reported by that tab's own bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
