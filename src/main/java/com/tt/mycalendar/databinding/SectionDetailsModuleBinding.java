/*
 * Keeps typed references to the section_details_module layout: a CardView root holding a
 * GridLayout, a LinearLayout and six text views. inflate builds the tree and passes its root to
 * bind, and bind can also wrap a tree built elsewhere. bind looks up all eight IDs in field order
 * and throws a NullPointerException naming the first missing one, so an instance never holds a
 * null view.
 */
package com.tt.mycalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tt.mycalendar.R;

public final class SectionDetailsModuleBinding implements ViewBinding {
  /**
   * bind casts the view it receives to CardView; another root type throws ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Typed as GridLayout, so the view with this ID in the layout must be a GridLayout or the
   * assignment in bind fails with ClassCastException; the same holds for each typed field here.
   */
  @NonNull
  public final GridLayout glNinePalaceContainer;

  @NonNull
  public final LinearLayout llDetailListContainer;

  @NonNull
  public final TextView tvDetailErshiba;

  @NonNull
  public final TextView tvDetailJishui;

  @NonNull
  public final TextView tvDetailNayin;

  @NonNull
  public final TextView tvDetailPengzu;

  @NonNull
  public final TextView tvDetailTaishen;

  @NonNull
  public final TextView tvDetailXiongyao;

  /**
   * Private; only bind calls it, after every lookup has returned a view.
   */
  private SectionDetailsModuleBinding(@NonNull CardView rootView,
      @NonNull GridLayout glNinePalaceContainer, @NonNull LinearLayout llDetailListContainer,
      @NonNull TextView tvDetailErshiba, @NonNull TextView tvDetailJishui,
      @NonNull TextView tvDetailNayin, @NonNull TextView tvDetailPengzu,
      @NonNull TextView tvDetailTaishen, @NonNull TextView tvDetailXiongyao) {
    this.rootView = rootView;
    this.glNinePalaceContainer = glNinePalaceContainer;
    this.llDetailListContainer = llDetailListContainer;
    this.tvDetailErshiba = tvDetailErshiba;
    this.tvDetailJishui = tvDetailJishui;
    this.tvDetailNayin = tvDetailNayin;
    this.tvDetailPengzu = tvDetailPengzu;
    this.tvDetailTaishen = tvDetailTaishen;
    this.tvDetailXiongyao = tvDetailXiongyao;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionDetailsModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is returned detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionDetailsModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root and not parent. Parent still
    // supplies layout parameters when given, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.section_details_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionDetailsModuleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first sets id, so a null result breaks out with id naming the missing view. If
    // tv_detail_nayin is absent, the four IDs before it were found and the three after it are
    // never looked up.
    missingId: {
      id = R.id.gl_nine_palace_container;
      GridLayout glNinePalaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (glNinePalaceContainer == null) {
        break missingId;
      }

      id = R.id.ll_detail_list_container;
      LinearLayout llDetailListContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDetailListContainer == null) {
        break missingId;
      }

      id = R.id.tv_detail_ershiba;
      TextView tvDetailErshiba = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailErshiba == null) {
        break missingId;
      }

      id = R.id.tv_detail_jishui;
      TextView tvDetailJishui = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailJishui == null) {
        break missingId;
      }

      id = R.id.tv_detail_nayin;
      TextView tvDetailNayin = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailNayin == null) {
        break missingId;
      }

      id = R.id.tv_detail_pengzu;
      TextView tvDetailPengzu = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPengzu == null) {
        break missingId;
      }

      id = R.id.tv_detail_taishen;
      TextView tvDetailTaishen = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTaishen == null) {
        break missingId;
      }

      id = R.id.tv_detail_xiongyao;
      TextView tvDetailXiongyao = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailXiongyao == null) {
        break missingId;
      }

      return new SectionDetailsModuleBinding((CardView) rootView, glNinePalaceContainer,
          llDetailListContainer, tvDetailErshiba, tvDetailJishui, tvDetailNayin, tvDetailPengzu,
          tvDetailTaishen, tvDetailXiongyao);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
