/*
 * Gives typed, final references to five views in the fragment_lucky layout: a search field, its
 * clear icon, a progress bar, a RecyclerView and a WaveSideBar. inflate builds the layout, and
 * bind looks up each id in order, then hands the results to the private constructor. A missing id
 * ends binding with an exception that names it.
 */
package com.tt.mycalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.tt.mycalendar.R;

/**
 * Built only through bind, so all five fields are set once and are non-null.
 */
public final class FragmentLuckyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView rvLucky;

  @NonNull
  public final WaveSideBar wavesidebar;

  private FragmentLuckyBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivClearSearch, @NonNull ProgressBar progressLoading,
      @NonNull RecyclerView rvLucky, @NonNull WaveSideBar wavesidebar) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClearSearch = ivClearSearch;
    this.progressLoading = progressLoading;
    this.rvLucky = rvLucky;
    this.wavesidebar = wavesidebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLuckyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLuckyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent shape the layout params.
    // Attaching through addView then needs that parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_lucky, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLuckyBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still holding that view's id. For example, if
    // rv_lucky is missing, the message names id/rv_lucky, and the wavesidebar lookup never runs.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear_search;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rv_lucky;
      RecyclerView rvLucky = ViewBindings.findChildViewById(rootView, id);
      if (rvLucky == null) {
        break missingId;
      }

      id = R.id.wavesidebar;
      WaveSideBar wavesidebar = ViewBindings.findChildViewById(rootView, id);
      if (wavesidebar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new FragmentLuckyBinding((LinearLayout) rootView, etSearch, ivClearSearch,
          progressLoading, rvLucky, wavesidebar);
    }
    // Resolves the failing id to its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
