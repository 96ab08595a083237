/*
 * Binds the section_yiji layout, a CardView root holding two FlexboxLayout containers, and exposes
 * them as llYiTagsContainer and llJiTagsContainer. Both inflate overloads end in bind, which
 * resolves every required child once and throws as soon as either one is absent.
 */
package com.tt.mycalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.tt.mycalendar.R;

public final class SectionYijiBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FlexboxLayout llJiTagsContainer;

  @NonNull
  public final FlexboxLayout llYiTagsContainer;

  private SectionYijiBinding(@NonNull CardView rootView,
      @NonNull FlexboxLayout llJiTagsContainer, @NonNull FlexboxLayout llYiTagsContainer) {
    this.rootView = rootView;
    this.llJiTagsContainer = llJiTagsContainer;
    this.llYiTagsContainer = llYiTagsContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionYijiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionYijiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.section_yiji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionYijiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Children are checked in order, the ji container first. On the first missing one, control
      // breaks out of the labelled block with id still holding that child's ID, so the message
      // below names exactly that view and the second lookup is skipped.
      id = R.id.ll_ji_tags_container;
      FlexboxLayout llJiTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llJiTagsContainer == null) {
        break missingId;
      }

      id = R.id.ll_yi_tags_container;
      FlexboxLayout llYiTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llYiTagsContainer == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a CardView. Any other root type fails here
      // with a ClassCastException rather than the missing-view error.
      return new SectionYijiBinding((CardView) rootView, llJiTagsContainer, llYiTagsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
