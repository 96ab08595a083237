/*
 * Binds the fragment_home layout, whose only required child is a ViewPager2 under a RelativeLayout
 * root. inflate inflates detached, optionally adds the view to the parent, and calls bind. bind
 * either wraps the root and pager or throws a NullPointerException naming the pager's id.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import quamero.rili.a.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager2 riliViewPager;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager2 riliViewPager) {
    this.rootView = rootView;
    this.riliViewPager = riliViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout itself; if attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.riliViewPager;
      ViewPager2 riliViewPager = ViewBindings.findChildViewById(rootView, id);
      if (riliViewPager == null) {
        break missingId;
      }

      return new FragmentHomeBinding((RelativeLayout) rootView, riliViewPager);
    }
    // Reached only when riliViewPager is absent, since it is the single lookup, so id here always
    // equals R.id.riliViewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
