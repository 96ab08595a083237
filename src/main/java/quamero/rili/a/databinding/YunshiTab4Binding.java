/*
 * Binds layout yunshi_tab4, holding its root LinearLayout and the TextView with id year_text.
 * inflate inflates the layout unattached, adds it to the parent only when asked, then hands the
 * root to bind. bind looks up the required child by id and throws NullPointerException naming the
 * resource when it is absent.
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

public final class YunshiTab4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView yearText;

  private YunshiTab4Binding(@NonNull LinearLayout rootView, @NonNull TextView yearText) {
    this.rootView = rootView;
    this.yearText = yearText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YunshiTab4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YunshiTab4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added by hand, because LayoutInflater returns the
    // parent rather than the layout root when it attaches.
    View root = inflater.inflate(R.layout.yunshi_tab4, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YunshiTab4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this labeled block skips the return, and id still holds the id that was not
    // found, for the error message.
    missingId: {
      id = R.id.year_text;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new YunshiTab4Binding((LinearLayout) rootView, yearText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
