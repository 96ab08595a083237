/*
 * Binds the fragment_notifications layout, with a RelativeLayout root, exposing seven required
 * children: a LinearLayout, a Miui10Calendar, a RecyclerView and four TextViews. inflate builds
 * the view tree and hands it to bind. bind looks up each child by id in a fixed order, casts it to
 * its declared class, and builds the binding only when every lookup succeeds. Callers keep the
 * binding and reach views through its public final fields instead of repeated lookups.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.necer.calendar.Miui10Calendar;

import quamero.rili.a.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final Miui10Calendar miui10Calendar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeleft;

  @NonNull
  public final TextView timeright;

  @NonNull
  public final TextView today;

  private FragmentNotificationsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout ll,
      @NonNull Miui10Calendar miui10Calendar, @NonNull RecyclerView recyclerView,
      @NonNull TextView time, @NonNull TextView timeleft, @NonNull TextView timeright,
      @NonNull TextView today) {
    this.rootView = rootView;
    this.ll = ll;
    this.miui10Calendar = miui10Calendar;
    this.recyclerView = recyclerView;
    this.time = time;
    this.timeleft = timeleft;
    this.timeright = timeright;
    this.today = today;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML have no parent to resolve
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the parent only supplies layout params. Attaching is
    // done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any missing view into one exit point. If recyclerView is missing, ll
    // and miui10Calendar are found, id is left at R.id.recyclerView, and time, timeleft, timeright
    // and today are never looked up.
    missingId: {
      id = R.id.ll;
      // Each cast assumes the layout declares this id on a view of that class. A mismatch throws
      // ClassCastException instead of the missing-view error.
      LinearLayout ll = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.miui10Calendar;
      Miui10Calendar miui10Calendar = (Miui10Calendar) ViewBindings.findChildViewById(rootView, id);
      if (miui10Calendar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeleft;
      TextView timeleft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeleft == null) {
        break missingId;
      }

      id = R.id.timeright;
      TextView timeright = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeright == null) {
        break missingId;
      }

      id = R.id.today;
      TextView today = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind accepts only a root of that class.
      return new FragmentNotificationsBinding((RelativeLayout) rootView, ll, miui10Calendar,
          recyclerView, time, timeleft, timeright, today);
    }
    // getResourceName yields the full package:type/entry form, so the message names the exact id
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
