/*
 * Gives an activity typed, non-null handles to the twenty views of the activity_lucky_date layout,
 * so callers use fields instead of repeated id lookups. Either inflate overload builds the view
 * tree from that layout and then hands its root to bind, which is also the entry point when the
 * tree already exists. bind resolves every id under the root in a fixed order and constructs the
 * object only once all of them are found; otherwise it throws, naming the first absent id. The
 * fields are final and set once in the private constructor, so a binding never changes which views
 * it points to.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatix.almanac.R;

public final class ActivityLuckyDateBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it as a FrameLayout rather than the
   * plain View the interface promises; bind casts the passed root to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final LinearLayout categoryMarry;

  @NonNull
  public final LinearLayout categoryMore;

  @NonNull
  public final LinearLayout categoryMove;

  @NonNull
  public final LinearLayout categoryOpen;

  @NonNull
  public final LinearLayout categoryPanel;

  @NonNull
  public final LinearLayout categoryTravel;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView filterBest;

  @NonNull
  public final TextView filterMore;

  @NonNull
  public final TextView filterRecent;

  @NonNull
  public final LinearLayout filterRow;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final FrameLayout heroPanel;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final LinearLayout searchPanel;

  @NonNull
  public final TextView titleText;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; each argument
   * is stored unchanged in the field of the same name.
   */
  private ActivityLuckyDateBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout backButton,
      @NonNull LinearLayout categoryMarry, @NonNull LinearLayout categoryMore,
      @NonNull LinearLayout categoryMove, @NonNull LinearLayout categoryOpen,
      @NonNull LinearLayout categoryPanel, @NonNull LinearLayout categoryTravel,
      @NonNull LinearLayout content, @NonNull ScrollView contentScroll, @NonNull TextView emptyText,
      @NonNull TextView filterBest, @NonNull TextView filterMore, @NonNull TextView filterRecent,
      @NonNull LinearLayout filterRow, @NonNull RelativeLayout header,
      @NonNull FrameLayout heroPanel, @NonNull LinearLayout listContainer,
      @NonNull EditText searchEdit, @NonNull LinearLayout searchPanel, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.categoryMarry = categoryMarry;
    this.categoryMore = categoryMore;
    this.categoryMove = categoryMove;
    this.categoryOpen = categoryOpen;
    this.categoryPanel = categoryPanel;
    this.categoryTravel = categoryTravel;
    this.content = content;
    this.contentScroll = contentScroll;
    this.emptyText = emptyText;
    this.filterBest = filterBest;
    this.filterMore = filterMore;
    this.filterRecent = filterRecent;
    this.filterRow = filterRow;
    this.header = header;
    this.heroPanel = heroPanel;
    this.listContainer = listContainer;
    this.searchEdit = searchEdit;
    this.searchPanel = searchPanel;
    this.titleText = titleText;
  }

  /**
   * Returns the same root view that bind received, so this is the view to place on screen or into
   * a parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the layout is inflated standalone and not attached, so the inflater
   * derives no layout params for the root from a container.
   */
  @NonNull
  public static ActivityLuckyDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuckyDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built from it; attachment is
    // always left false here and done by hand below, so the root is added at most once. Passing
    // true with a null parent fails at addView, so attaching requires a parent.
    View root = inflater.inflate(R.layout.activity_lucky_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path, attached or not, ends in the same lookups, so a missing view surfaces here as
    // the exception thrown by bind.
    return bind(root);
  }

  /**
   * Looks each id up under rootView in the order written; for example, if back_button and
   * title_text were both absent, only back_button is reported, because the first failed check
   * breaks out before the later lookups run.
   */
  @NonNull
  public static ActivityLuckyDateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.category_marry;
      LinearLayout categoryMarry = ViewBindings.findChildViewById(rootView, id);
      if (categoryMarry == null) {
        break missingId;
      }

      id = R.id.category_more;
      LinearLayout categoryMore = ViewBindings.findChildViewById(rootView, id);
      if (categoryMore == null) {
        break missingId;
      }

      id = R.id.category_move;
      LinearLayout categoryMove = ViewBindings.findChildViewById(rootView, id);
      if (categoryMove == null) {
        break missingId;
      }

      id = R.id.category_open;
      LinearLayout categoryOpen = ViewBindings.findChildViewById(rootView, id);
      if (categoryOpen == null) {
        break missingId;
      }

      id = R.id.category_panel;
      LinearLayout categoryPanel = ViewBindings.findChildViewById(rootView, id);
      if (categoryPanel == null) {
        break missingId;
      }

      id = R.id.category_travel;
      LinearLayout categoryTravel = ViewBindings.findChildViewById(rootView, id);
      if (categoryTravel == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      ScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.filter_best;
      TextView filterBest = ViewBindings.findChildViewById(rootView, id);
      if (filterBest == null) {
        break missingId;
      }

      id = R.id.filter_more;
      TextView filterMore = ViewBindings.findChildViewById(rootView, id);
      if (filterMore == null) {
        break missingId;
      }

      id = R.id.filter_recent;
      TextView filterRecent = ViewBindings.findChildViewById(rootView, id);
      if (filterRecent == null) {
        break missingId;
      }

      id = R.id.filter_row;
      LinearLayout filterRow = ViewBindings.findChildViewById(rootView, id);
      if (filterRow == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hero_panel;
      FrameLayout heroPanel = ViewBindings.findChildViewById(rootView, id);
      if (heroPanel == null) {
        break missingId;
      }

      id = R.id.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_panel;
      LinearLayout searchPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchPanel == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all lookups returned a view; a root that is not a FrameLayout fails this
      // cast with a ClassCastException rather than the missing-view error.
      return new ActivityLuckyDateBinding((FrameLayout) rootView, backButton, categoryMarry,
          categoryMore, categoryMove, categoryOpen, categoryPanel, categoryTravel, content,
          contentScroll, emptyText, filterBest, filterMore, filterRecent, filterRow, header,
          heroPanel, listContainer, searchEdit, searchPanel, titleText);
    }
    // id still holds the value assigned just before the failed check, and getResourceName turns it
    // into the full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so callers that handle missing views must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
