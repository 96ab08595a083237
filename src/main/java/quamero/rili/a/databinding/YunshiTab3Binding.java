/*
 * Binds the yunshi_tab3 layout, a LinearLayout root with a single TextView, and is used both
 * standalone via inflate and by YunshiBinding through bind on its included tab.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quamero.rili.a.R;

public final class YunshiTab3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView monthText;

  private YunshiTab3Binding(@NonNull LinearLayout rootView, @NonNull TextView monthText) {
    this.rootView = rootView;
    this.monthText = monthText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YunshiTab3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YunshiTab3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.yunshi_tab3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YunshiTab3Binding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the labelled block has a single exit: the break below, taken when
    // month_text is absent.
    missingId: {
      id = R.id.month_text;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      return new YunshiTab3Binding((LinearLayout) rootView, monthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names month_text in package:type/entry form, as returned by getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
