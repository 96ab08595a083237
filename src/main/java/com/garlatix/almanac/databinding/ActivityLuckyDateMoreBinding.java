/*
 * Binds the twelve views of the activity_lucky_date_more layout to final public fields under a
 * FrameLayout root. Inflation through either inflate overload always funnels into bind, which
 * finds each view by id under the root and builds the object only when none is missing. A missing
 * view aborts the call with an exception naming the first absent id in the lookup order, and no
 * partially filled binding is returned.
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

public final class ActivityLuckyDateMoreBinding implements ViewBinding {
  /**
   * Private, exposed as a FrameLayout through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final LinearLayout groupContainer;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView resetButton;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final LinearLayout searchPanel;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Reachable only from bind, so a constructed instance has every field non-null; the arguments
   * are stored as given.
   */
  private ActivityLuckyDateMoreBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout backButton, @NonNull LinearLayout bottomBar,
      @NonNull TextView confirmButton, @NonNull LinearLayout content,
      @NonNull ScrollView contentScroll, @NonNull LinearLayout groupContainer,
      @NonNull RelativeLayout header, @NonNull TextView resetButton, @NonNull EditText searchEdit,
      @NonNull LinearLayout searchPanel, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomBar = bottomBar;
    this.confirmButton = confirmButton;
    this.content = content;
    this.contentScroll = contentScroll;
    this.groupContainer = groupContainer;
    this.header = header;
    this.resetButton = resetButton;
    this.searchEdit = searchEdit;
    this.searchPanel = searchPanel;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLuckyDateMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater cannot derive layout params for the root from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuckyDateMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching is done afterwards with addView only when
    // asked, which needs a non-null parent. Passing the parent still lets the inflater build the
    // root's layout params for it.
    View root = inflater.inflate(R.layout.activity_lucky_date_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so they raise the same missing-view error as a direct bind
    // call.
    return bind(root);
  }

  @NonNull
  public static ActivityLuckyDateMoreBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // Lookups run top to bottom, and each assigns id before searching so that, on a break, id
      // names exactly the view that was not found.
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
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

      id = R.id.group_container;
      LinearLayout groupContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupContainer == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.reset_button;
      TextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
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

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Every local is non-null at this point; the root is cast to FrameLayout, and any other root
      // type throws a ClassCastException.
      return new ActivityLuckyDateMoreBinding((FrameLayout) rootView, backButton, bottomBar,
          confirmButton, content, contentScroll, groupContainer, header, resetButton, searchEdit,
          searchPanel, subtitleText, titleText);
    }
    // Turns the remembered numeric id into its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException whose message names the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
