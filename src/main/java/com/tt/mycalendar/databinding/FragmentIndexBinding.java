/*
 * Gives typed, final references to the views in the fragment_index layout that this class looks up
 * by id, so callers read fields instead of searching the view tree. Either inflate overload builds
 * the layout and passes its root to bind. bind looks up each id in a fixed order and, only if all
 * are found, passes them to the private constructor, which stores them. Three sub-layouts are
 * wrapped in ItemHistoryTodayHomeBinding objects instead of being kept as raw views. A missing id
 * stops binding with an exception that names that id.
 */
package com.tt.mycalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.necer.calendar.MonthCalendar;
import com.tt.mycalendar.R;
import com.tt.mycalendar.widget.DigitalTextView;

/**
 * Instances come only from bind, because the constructor is private. bind passes only values it
 * has checked for null, so each public field is set exactly once and is non-null for the life of
 * the binding.
 */
public final class FragmentIndexBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. Its LinearLayout type rests on the cast in bind, not on a
   * lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragSportFlBanner2;

  @NonNull
  public final FrameLayout fragSportFlBanner22;

  @NonNull
  public final TextView heath;

  /**
   * Holds a binding object rather than a view. bind builds it from the view found at
   * history_item_1, and the same pattern holds for historyItem2 and historyItem3.
   */
  @NonNull
  public final ItemHistoryTodayHomeBinding historyItem1;

  @NonNull
  public final ItemHistoryTodayHomeBinding historyItem2;

  @NonNull
  public final ItemHistoryTodayHomeBinding historyItem3;

  @NonNull
  public final LinearLayout llHistoryContainer;

  @NonNull
  public final FlexboxLayout llJiTagsContainer;

  @NonNull
  public final FlexboxLayout llYiTagsContainer;

  @NonNull
  public final TextView love;

  @NonNull
  public final TextView lsjt;

  @NonNull
  public final CardView lslout;

  @NonNull
  public final MonthCalendar mCalendar;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView muyu;

  @NonNull
  public final TextView numberluck;

  @NonNull
  public final TextView qfriend;

  @NonNull
  public final RecyclerView rvHoliday;

  @NonNull
  public final LinearLayout rvHolidayl;

  @NonNull
  public final LinearLayout suanm;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView textls1;

  @NonNull
  public final TextView textls2;

  @NonNull
  public final TextView textls3;

  @NonNull
  public final TextView tvGanzhiDay;

  @NonNull
  public final TextView tvGanzhiMonth;

  @NonNull
  public final TextView tvGanzhiYear;

  @NonNull
  public final TextView tvHoliday;

  @NonNull
  public final TextView tvMonth;

  /**
   * Uses the app's own DigitalTextView type. The layout's view with this id must be that class or
   * a subclass, or bind fails at the lookup's assignment.
   */
  @NonNull
  public final DigitalTextView tvNongli;

  @NonNull
  public final TextView tvNongliMonth;

  @NonNull
  public final TextView tvToToday;

  @NonNull
  public final TextView tvWeekday;

  @NonNull
  public final TextView tvZodiac;

  /**
   * Kept as the base View type, so callers get only the View API here and for view5.
   */
  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final TextView work;

  @NonNull
  public final TextView xiny;

  @NonNull
  public final TextView xinzuo;

  @NonNull
  public final MaterialCardView xinzuo1;

  @NonNull
  public final TextView xinzuo2;

  @NonNull
  public final ImageButton xinzuo22;

  @NonNull
  public final TextView xinzuoDown;

  @NonNull
  public final ImageView xinzuoRight;

  @NonNull
  public final TextView zg2;

  @NonNull
  public final LinearLayout zhuf;

  @NonNull
  public final ImageView zhufu1;

  @NonNull
  public final TextView zhzs;

  /**
   * Only bind calls this, after every lookup has succeeded. Many parameters share the TextView
   * type, so the argument order in bind must match this list exactly. A swapped pair would still
   * compile but would wire the wrong view to a field.
   */
  private FragmentIndexBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragSportFlBanner2, @NonNull FrameLayout fragSportFlBanner22,
      @NonNull TextView heath, @NonNull ItemHistoryTodayHomeBinding historyItem1,
      @NonNull ItemHistoryTodayHomeBinding historyItem2,
      @NonNull ItemHistoryTodayHomeBinding historyItem3,
      @NonNull LinearLayout llHistoryContainer, @NonNull FlexboxLayout llJiTagsContainer,
      @NonNull FlexboxLayout llYiTagsContainer, @NonNull TextView love, @NonNull TextView lsjt,
      @NonNull CardView lslout, @NonNull MonthCalendar mCalendar, @NonNull TextView money,
      @NonNull TextView muyu, @NonNull TextView numberluck, @NonNull TextView qfriend,
      @NonNull RecyclerView rvHoliday, @NonNull LinearLayout rvHolidayl, @NonNull LinearLayout suanm,
      @NonNull TextView summary, @NonNull TextView textls1, @NonNull TextView textls2,
      @NonNull TextView textls3, @NonNull TextView tvGanzhiDay, @NonNull TextView tvGanzhiMonth,
      @NonNull TextView tvGanzhiYear, @NonNull TextView tvHoliday, @NonNull TextView tvMonth,
      @NonNull DigitalTextView tvNongli, @NonNull TextView tvNongliMonth,
      @NonNull TextView tvToToday, @NonNull TextView tvWeekday, @NonNull TextView tvZodiac,
      @NonNull View view4, @NonNull View view5, @NonNull TextView work, @NonNull TextView xiny,
      @NonNull TextView xinzuo, @NonNull MaterialCardView xinzuo1, @NonNull TextView xinzuo2,
      @NonNull ImageButton xinzuo22, @NonNull TextView xinzuoDown, @NonNull ImageView xinzuoRight,
      @NonNull TextView zg2, @NonNull LinearLayout zhuf, @NonNull ImageView zhufu1,
      @NonNull TextView zhzs) {
    this.rootView = rootView;
    this.fragSportFlBanner2 = fragSportFlBanner2;
    this.fragSportFlBanner22 = fragSportFlBanner22;
    this.heath = heath;
    this.historyItem1 = historyItem1;
    this.historyItem2 = historyItem2;
    this.historyItem3 = historyItem3;
    this.llHistoryContainer = llHistoryContainer;
    this.llJiTagsContainer = llJiTagsContainer;
    this.llYiTagsContainer = llYiTagsContainer;
    this.love = love;
    this.lsjt = lsjt;
    this.lslout = lslout;
    this.mCalendar = mCalendar;
    this.money = money;
    this.muyu = muyu;
    this.numberluck = numberluck;
    this.qfriend = qfriend;
    this.rvHoliday = rvHoliday;
    this.rvHolidayl = rvHolidayl;
    this.suanm = suanm;
    this.summary = summary;
    this.textls1 = textls1;
    this.textls2 = textls2;
    this.textls3 = textls3;
    this.tvGanzhiDay = tvGanzhiDay;
    this.tvGanzhiMonth = tvGanzhiMonth;
    this.tvGanzhiYear = tvGanzhiYear;
    this.tvHoliday = tvHoliday;
    this.tvMonth = tvMonth;
    this.tvNongli = tvNongli;
    this.tvNongliMonth = tvNongliMonth;
    this.tvToToday = tvToToday;
    this.tvWeekday = tvWeekday;
    this.tvZodiac = tvZodiac;
    this.view4 = view4;
    this.view5 = view5;
    this.work = work;
    this.xiny = xiny;
    this.xinzuo = xinzuo;
    this.xinzuo1 = xinzuo1;
    this.xinzuo2 = xinzuo2;
    this.xinzuo22 = xinzuo22;
    this.xinzuoDown = xinzuoDown;
    this.xinzuoRight = xinzuoRight;
    this.zg2 = zg2;
    this.zhuf = zhuf;
    this.zhufu1 = zhufu1;
    this.zhzs = zhzs;
  }

  /**
   * Narrows ViewBinding's return type to LinearLayout, which matches the cast done in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
   * from a container. The caller must place the returned root in a hierarchy itself.
   */
  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets LayoutInflater build layout params
    // that suit parent's type, while leaving the actual attaching to the next step.
    View root = inflater.inflate(R.layout.fragment_index, parent, false);
    // Attaching requires a non-null parent. When attachToParent is false, parent only shapes the
    // layout params and may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the returned object wraps the same root that parent now
    // holds.
    return bind(root);
  }

  @NonNull
  public static FragmentIndexBinding bind(@NonNull View rootView) {
    // Assigned before each lookup. When a lookup fails and control leaves the labeled block, this
    // variable still holds the id that was missing.
    int id;
    // A failed lookup is the only way out of this block without returning, so the exception below
    // runs only when some id was not found.
    missingId: {
      id = R.id.frag_sport_fl_banner2;
      // A null result means no view with this id was found under rootView. If a view with the id
      // exists but has a different type, the implicit generic cast at this assignment throws
      // ClassCastException instead of taking the missingId path.
      FrameLayout fragSportFlBanner2 = ViewBindings.findChildViewById(rootView, id);
      if (fragSportFlBanner2 == null) {
        break missingId;
      }

      id = R.id.frag_sport_fl_banner22;
      FrameLayout fragSportFlBanner22 = ViewBindings.findChildViewById(rootView, id);
      if (fragSportFlBanner22 == null) {
        break missingId;
      }

      id = R.id.heath;
      TextView heath = ViewBindings.findChildViewById(rootView, id);
      if (heath == null) {
        break missingId;
      }

      id = R.id.history_item_1;
      // Looked up as a plain View because it is handed to ItemHistoryTodayHomeBinding.bind instead
      // of being stored.
      View historyItem1 = ViewBindings.findChildViewById(rootView, id);
      if (historyItem1 == null) {
        break missingId;
      }
      // The nested bind runs right away, before later ids are checked. Anything it throws surfaces
      // here, ahead of any missing id further down the list.
      ItemHistoryTodayHomeBinding binding_historyItem1 = ItemHistoryTodayHomeBinding.bind(historyItem1);

      id = R.id.history_item_2;
      View historyItem2 = ViewBindings.findChildViewById(rootView, id);
      if (historyItem2 == null) {
        break missingId;
      }
      ItemHistoryTodayHomeBinding binding_historyItem2 = ItemHistoryTodayHomeBinding.bind(historyItem2);

      id = R.id.history_item_3;
      View historyItem3 = ViewBindings.findChildViewById(rootView, id);
      if (historyItem3 == null) {
        break missingId;
      }
      ItemHistoryTodayHomeBinding binding_historyItem3 = ItemHistoryTodayHomeBinding.bind(historyItem3);

      id = R.id.ll_history_container;
      LinearLayout llHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryContainer == null) {
        break missingId;
      }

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

      id = R.id.love;
      TextView love = ViewBindings.findChildViewById(rootView, id);
      if (love == null) {
        break missingId;
      }

      id = R.id.lsjt;
      TextView lsjt = ViewBindings.findChildViewById(rootView, id);
      if (lsjt == null) {
        break missingId;
      }

      id = R.id.lslout;
      CardView lslout = ViewBindings.findChildViewById(rootView, id);
      if (lslout == null) {
        break missingId;
      }

      id = R.id.m_calendar;
      MonthCalendar mCalendar = ViewBindings.findChildViewById(rootView, id);
      if (mCalendar == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.muyu;
      TextView muyu = ViewBindings.findChildViewById(rootView, id);
      if (muyu == null) {
        break missingId;
      }

      id = R.id.numberluck;
      TextView numberluck = ViewBindings.findChildViewById(rootView, id);
      if (numberluck == null) {
        break missingId;
      }

      id = R.id.qfriend;
      TextView qfriend = ViewBindings.findChildViewById(rootView, id);
      if (qfriend == null) {
        break missingId;
      }

      id = R.id.rv_holiday;
      RecyclerView rvHoliday = ViewBindings.findChildViewById(rootView, id);
      if (rvHoliday == null) {
        break missingId;
      }

      id = R.id.rv_holidayl;
      LinearLayout rvHolidayl = ViewBindings.findChildViewById(rootView, id);
      if (rvHolidayl == null) {
        break missingId;
      }

      id = R.id.suanm;
      LinearLayout suanm = ViewBindings.findChildViewById(rootView, id);
      if (suanm == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.textls1;
      TextView textls1 = ViewBindings.findChildViewById(rootView, id);
      if (textls1 == null) {
        break missingId;
      }

      id = R.id.textls2;
      TextView textls2 = ViewBindings.findChildViewById(rootView, id);
      if (textls2 == null) {
        break missingId;
      }

      id = R.id.textls3;
      TextView textls3 = ViewBindings.findChildViewById(rootView, id);
      if (textls3 == null) {
        break missingId;
      }

      id = R.id.tv_ganzhi_day;
      TextView tvGanzhiDay = ViewBindings.findChildViewById(rootView, id);
      if (tvGanzhiDay == null) {
        break missingId;
      }

      id = R.id.tv_ganzhi_month;
      TextView tvGanzhiMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvGanzhiMonth == null) {
        break missingId;
      }

      id = R.id.tv_ganzhi_year;
      TextView tvGanzhiYear = ViewBindings.findChildViewById(rootView, id);
      if (tvGanzhiYear == null) {
        break missingId;
      }

      id = R.id.tv_holiday;
      TextView tvHoliday = ViewBindings.findChildViewById(rootView, id);
      if (tvHoliday == null) {
        break missingId;
      }

      // Lookups stop at the first null. For example, if every id before this one is found but
      // tv_month is absent, id equals R.id.tv_month at the break. The message then ends with the
      // package-qualified name ending in id/tv_month, and a later missing id such as zhzs goes
      // unreported.
      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_nongli;
      DigitalTextView tvNongli = ViewBindings.findChildViewById(rootView, id);
      if (tvNongli == null) {
        break missingId;
      }

      id = R.id.tv_nongli_month;
      TextView tvNongliMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvNongliMonth == null) {
        break missingId;
      }

      id = R.id.tv_to_today;
      TextView tvToToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToToday == null) {
        break missingId;
      }

      id = R.id.tv_weekday;
      TextView tvWeekday = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekday == null) {
        break missingId;
      }

      id = R.id.tv_zodiac;
      TextView tvZodiac = ViewBindings.findChildViewById(rootView, id);
      if (tvZodiac == null) {
        break missingId;
      }

      // Because view4 and view5 are looked up as View, any view type with these ids passes, unlike
      // the typed lookups around them.
      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.work;
      TextView work = ViewBindings.findChildViewById(rootView, id);
      if (work == null) {
        break missingId;
      }

      id = R.id.xiny;
      TextView xiny = ViewBindings.findChildViewById(rootView, id);
      if (xiny == null) {
        break missingId;
      }

      id = R.id.xinzuo;
      TextView xinzuo = ViewBindings.findChildViewById(rootView, id);
      if (xinzuo == null) {
        break missingId;
      }

      id = R.id.xinzuo1;
      MaterialCardView xinzuo1 = ViewBindings.findChildViewById(rootView, id);
      if (xinzuo1 == null) {
        break missingId;
      }

      id = R.id.xinzuo2;
      TextView xinzuo2 = ViewBindings.findChildViewById(rootView, id);
      if (xinzuo2 == null) {
        break missingId;
      }

      id = R.id.xinzuo22;
      ImageButton xinzuo22 = ViewBindings.findChildViewById(rootView, id);
      if (xinzuo22 == null) {
        break missingId;
      }

      id = R.id.xinzuo_down;
      TextView xinzuoDown = ViewBindings.findChildViewById(rootView, id);
      if (xinzuoDown == null) {
        break missingId;
      }

      id = R.id.xinzuo_right;
      ImageView xinzuoRight = ViewBindings.findChildViewById(rootView, id);
      if (xinzuoRight == null) {
        break missingId;
      }

      id = R.id.zg2;
      TextView zg2 = ViewBindings.findChildViewById(rootView, id);
      if (zg2 == null) {
        break missingId;
      }

      id = R.id.zhuf;
      LinearLayout zhuf = ViewBindings.findChildViewById(rootView, id);
      if (zhuf == null) {
        break missingId;
      }

      id = R.id.zhufu1;
      ImageView zhufu1 = ViewBindings.findChildViewById(rootView, id);
      if (zhufu1 == null) {
        break missingId;
      }

      id = R.id.zhzs;
      TextView zhzs = ViewBindings.findChildViewById(rootView, id);
      if (zhzs == null) {
        break missingId;
      }

      // This cast is checked only after all lookups pass. A layout whose root element is not a
      // LinearLayout throws ClassCastException here instead of producing a binding.
      return new FragmentIndexBinding((LinearLayout) rootView, fragSportFlBanner2,
          fragSportFlBanner22, heath, binding_historyItem1, binding_historyItem2, binding_historyItem3,
          llHistoryContainer, llJiTagsContainer, llYiTagsContainer, love, lsjt, lslout, mCalendar,
          money, muyu, numberluck, qfriend, rvHoliday, rvHolidayl, suanm, summary, textls1, textls2,
          textls3, tvGanzhiDay, tvGanzhiMonth, tvGanzhiYear, tvHoliday, tvMonth, tvNongli,
          tvNongliMonth, tvToToday, tvWeekday, tvZodiac, view4, view5, work, xiny, xinzuo, xinzuo1,
          xinzuo2, xinzuo22, xinzuoDown, xinzuoRight, zg2, zhuf, zhufu1, zhzs);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported by throwing, never by returning null, so a caller that gets a binding
    // back can use every field without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
