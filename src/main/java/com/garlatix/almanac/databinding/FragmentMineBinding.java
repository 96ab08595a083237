/*
 * Binds the views of the fragment_mine layout to typed fields so callers can reach them without
 * repeated id lookups. A caller either lets inflate build the tree from R.layout.fragment_mine, or
 * passes an already inflated tree to bind. Both paths end in bind, which looks up seventeen child
 * ids in a fixed order and only then calls the private constructor. If any id is absent, bind
 * throws instead of returning a partly filled binding, so every public field of a returned
 * instance is non-null and never changes afterwards.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garlatix.almanac.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * The top-level FrameLayout of the layout, kept private and exposed only through getRoot as the
   * ViewBinding interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout feedBottom;

  @NonNull
  public final LinearLayout goodDatePlansCard;

  @NonNull
  public final LinearLayout goodDatePlansContainer;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final NestedScrollView mineScrollView;

  @NonNull
  public final TextView myDaysAction;

  @NonNull
  public final LinearLayout myDaysCard;

  @NonNull
  public final TextView myDaysDesc;

  @NonNull
  public final TextView myDaysSummary;

  @NonNull
  public final LinearLayout toolBloodPressure;

  @NonNull
  public final LinearLayout toolFestival;

  @NonNull
  public final LinearLayout toolGoodDay;

  @NonNull
  public final LinearLayout toolGoodHour;

  @NonNull
  public final LinearLayout toolHealthRow;

  @NonNull
  public final LinearLayout toolWechatSteps;

  @NonNull
  public final LinearLayout xieyi;

  @NonNull
  public final LinearLayout yinsi;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument for
   * null.
   */
  private FragmentMineBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout feedBottom,
      @NonNull LinearLayout goodDatePlansCard, @NonNull LinearLayout goodDatePlansContainer,
      @NonNull LinearLayout llFeedback, @NonNull NestedScrollView mineScrollView,
      @NonNull TextView myDaysAction, @NonNull LinearLayout myDaysCard,
      @NonNull TextView myDaysDesc, @NonNull TextView myDaysSummary,
      @NonNull LinearLayout toolBloodPressure, @NonNull LinearLayout toolFestival,
      @NonNull LinearLayout toolGoodDay, @NonNull LinearLayout toolGoodHour,
      @NonNull LinearLayout toolHealthRow, @NonNull LinearLayout toolWechatSteps,
      @NonNull LinearLayout xieyi, @NonNull LinearLayout yinsi) {
    // Only references are stored, so the binding points at the same live view objects that make up
    // the inflated tree.
    this.rootView = rootView;
    this.feedBottom = feedBottom;
    this.goodDatePlansCard = goodDatePlansCard;
    this.goodDatePlansContainer = goodDatePlansContainer;
    this.llFeedback = llFeedback;
    this.mineScrollView = mineScrollView;
    this.myDaysAction = myDaysAction;
    this.myDaysCard = myDaysCard;
    this.myDaysDesc = myDaysDesc;
    this.myDaysSummary = myDaysSummary;
    this.toolBloodPressure = toolBloodPressure;
    this.toolFestival = toolFestival;
    this.toolGoodDay = toolGoodDay;
    this.toolGoodHour = toolGoodHour;
    this.toolHealthRow = toolHealthRow;
    this.toolWechatSteps = toolWechatSteps;
    this.xieyi = xieyi;
    this.yinsi = yinsi;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root's own layout parameters are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asked to. Passing parent
    // still lets the root's layout parameters be built for it. Attaching by hand below keeps the
    // returned View the layout root rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block is a single failure exit. The first lookup that returns null breaks out,
    // leaving id holding that view's id and skipping all later lookups. For example, if
    // my_days_card is absent, the six lookups before it succeed, id stays R.id.my_days_card, and
    // the exception names that resource.
    missingId: {
      id = R.id.feed_bottom;
      // The found view is cast to the local's declared type, so a view with this id but of another
      // class throws ClassCastException instead of breaking out.
      FrameLayout feedBottom = ViewBindings.findChildViewById(rootView, id);
      if (feedBottom == null) {
        break missingId;
      }

      id = R.id.good_date_plans_card;
      LinearLayout goodDatePlansCard = ViewBindings.findChildViewById(rootView, id);
      if (goodDatePlansCard == null) {
        break missingId;
      }

      id = R.id.good_date_plans_container;
      LinearLayout goodDatePlansContainer = ViewBindings.findChildViewById(rootView, id);
      if (goodDatePlansContainer == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.mine_scroll_view;
      NestedScrollView mineScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mineScrollView == null) {
        break missingId;
      }

      id = R.id.my_days_action;
      TextView myDaysAction = ViewBindings.findChildViewById(rootView, id);
      if (myDaysAction == null) {
        break missingId;
      }

      id = R.id.my_days_card;
      LinearLayout myDaysCard = ViewBindings.findChildViewById(rootView, id);
      if (myDaysCard == null) {
        break missingId;
      }

      id = R.id.my_days_desc;
      TextView myDaysDesc = ViewBindings.findChildViewById(rootView, id);
      if (myDaysDesc == null) {
        break missingId;
      }

      id = R.id.my_days_summary;
      TextView myDaysSummary = ViewBindings.findChildViewById(rootView, id);
      if (myDaysSummary == null) {
        break missingId;
      }

      id = R.id.tool_blood_pressure;
      LinearLayout toolBloodPressure = ViewBindings.findChildViewById(rootView, id);
      if (toolBloodPressure == null) {
        break missingId;
      }

      id = R.id.tool_festival;
      LinearLayout toolFestival = ViewBindings.findChildViewById(rootView, id);
      if (toolFestival == null) {
        break missingId;
      }

      id = R.id.tool_good_day;
      LinearLayout toolGoodDay = ViewBindings.findChildViewById(rootView, id);
      if (toolGoodDay == null) {
        break missingId;
      }

      id = R.id.tool_good_hour;
      LinearLayout toolGoodHour = ViewBindings.findChildViewById(rootView, id);
      if (toolGoodHour == null) {
        break missingId;
      }

      id = R.id.tool_health_row;
      LinearLayout toolHealthRow = ViewBindings.findChildViewById(rootView, id);
      if (toolHealthRow == null) {
        break missingId;
      }

      id = R.id.tool_wechat_steps;
      LinearLayout toolWechatSteps = ViewBindings.findChildViewById(rootView, id);
      if (toolWechatSteps == null) {
        break missingId;
      }

      id = R.id.xieyi;
      LinearLayout xieyi = ViewBindings.findChildViewById(rootView, id);
      if (xieyi == null) {
        break missingId;
      }

      id = R.id.yinsi;
      LinearLayout yinsi = ViewBindings.findChildViewById(rootView, id);
      if (yinsi == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. rootView is cast here, so a root that is
      // not a FrameLayout throws ClassCastException even though every child was found.
      return new FragmentMineBinding((FrameLayout) rootView, feedBottom, goodDatePlansCard,
          goodDatePlansContainer, llFeedback, mineScrollView, myDaysAction, myDaysCard, myDaysDesc,
          myDaysSummary, toolBloodPressure, toolFestival, toolGoodDay, toolGoodHour, toolHealthRow,
          toolWechatSteps, xieyi, yinsi);
    }
    // Runs only on the failure path and turns the saved numeric id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a binding with a missing
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
