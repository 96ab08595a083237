/*
 * Binds R.layout.fragment_fortyday_weather, a ConstraintLayout screen, and exposes 28 child views
 * as final, non-null fields. These include text and image views, a MonthCalendar, a LineChart, the
 * app's own chart and animation widgets, a SwipeRefreshLayout, a NestedScrollView and a
 * ProgressBar. Control passes from an inflate overload to bind, which looks up each id below the
 * root in a fixed order. bind calls the private constructor only when all 28 are found; otherwise
 * it throws a NullPointerException naming the first absent id. The binding holds no other state,
 * so callers keep the instance and reach views through its fields.
 */
package com.garlatix.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.necer.calendar.MonthCalendar;
import com.garlatix.almanac.R;
import com.garlatix.almanac.chart.MyScatterChart;
import com.garlatix.almanac.widget.RainAnimationView;

/**
 * Implementing ViewBinding lets generic code obtain the root through getRoot without knowing this
 * layout.
 */
public final class FragmentFortydayWeatherBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView airQualityIv;

  @NonNull
  public final TextView airQualityTv;

  /**
   * The type comes from the com.necer calendar library. The element under calendar_view must be a
   * MonthCalendar or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MonthCalendar calendarView;

  @NonNull
  public final TextView cityTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final FrameLayout feed2;

  @NonNull
  public final FrameLayout feedBottom;

  @NonNull
  public final ImageView lastMonthIv;

  /**
   * Typed LinearLayout, so the element under loading_layout must be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ImageView nextMonthIv;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A class from the app's widget package; it must exist under that name for the layout to inflate
   * at all, before bind runs.
   */
  @NonNull
  public final RainAnimationView rainAnimationView;

  /**
   * Declared as the app's MyScatterChart rather than a library chart class, so the layout must use
   * that class for rain_chart_view.
   */
  @NonNull
  public final MyScatterChart rainChartView;

  @NonNull
  public final TextView rainCountTv;

  @NonNull
  public final TextView rainTrendDescTv;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final LineChart tempChartView;

  @NonNull
  public final TextView tempTrendDescTv;

  @NonNull
  public final TextView todayDateTv;

  @NonNull
  public final TextView todayHumidityTv;

  @NonNull
  public final TextView todayRainTv;

  @NonNull
  public final TextView todayTempTv;

  @NonNull
  public final ImageView todayWeatherIv;

  @NonNull
  public final TextView todayWeatherTv;

  @NonNull
  public final TextView todayWindTv;

  @NonNull
  public final TextView warmCountTv;

  /**
   * Takes the root plus 28 views in the same alphabetical order in which bind looks them up.
   * Adding a view to the layout means adding a field, a parameter and a lookup in matching
   * positions.
   */
  private FragmentFortydayWeatherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView airQualityIv, @NonNull TextView airQualityTv,
      @NonNull MonthCalendar calendarView, @NonNull TextView cityTv, @NonNull TextView dateTv,
      @NonNull FrameLayout feed2, @NonNull FrameLayout feedBottom, @NonNull ImageView lastMonthIv,
      @NonNull LinearLayout loadingLayout, @NonNull ImageView nextMonthIv,
      @NonNull ProgressBar progressBar, @NonNull RainAnimationView rainAnimationView,
      @NonNull MyScatterChart rainChartView, @NonNull TextView rainCountTv,
      @NonNull TextView rainTrendDescTv, @NonNull NestedScrollView scrollView,
      @NonNull View statusBarView, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull LineChart tempChartView, @NonNull TextView tempTrendDescTv,
      @NonNull TextView todayDateTv, @NonNull TextView todayHumidityTv,
      @NonNull TextView todayRainTv, @NonNull TextView todayTempTv,
      @NonNull ImageView todayWeatherIv, @NonNull TextView todayWeatherTv,
      @NonNull TextView todayWindTv, @NonNull TextView warmCountTv) {
    this.rootView = rootView;
    this.airQualityIv = airQualityIv;
    this.airQualityTv = airQualityTv;
    this.calendarView = calendarView;
    this.cityTv = cityTv;
    this.dateTv = dateTv;
    this.feed2 = feed2;
    this.feedBottom = feedBottom;
    this.lastMonthIv = lastMonthIv;
    this.loadingLayout = loadingLayout;
    this.nextMonthIv = nextMonthIv;
    this.progressBar = progressBar;
    this.rainAnimationView = rainAnimationView;
    this.rainChartView = rainChartView;
    this.rainCountTv = rainCountTv;
    this.rainTrendDescTv = rainTrendDescTv;
    this.scrollView = scrollView;
    this.statusBarView = statusBarView;
    this.swipeLayout = swipeLayout;
    this.tempChartView = tempChartView;
    this.tempTrendDescTv = tempTrendDescTv;
    this.todayDateTv = todayDateTv;
    this.todayHumidityTv = todayHumidityTv;
    this.todayRainTv = todayRainTv;
    this.todayTempTv = todayTempTv;
    this.todayWeatherIv = todayWeatherIv;
    this.todayWeatherTv = todayWeatherTv;
    this.todayWindTv = todayWindTv;
    this.warmCountTv = warmCountTv;
  }

  /**
   * Returns the same view bind received, narrowed to ConstraintLayout so callers can use its
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFortydayWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and no parent is available to turn the root's layout
    // attributes into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFortydayWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the ConstraintLayout root, not parent,
    // because bind casts that root. The addView below attaches it manually and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_fortyday_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFortydayWeatherBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups follow field order, so the reported id is the earliest missing one in that order.
    // Example: if calendar_view and warm_count_tv are both absent, the message names calendar_view
    // and the remaining lookups never run.
    missingId: {
      id = R.id.air_quality_iv;
      // findChildViewById searches beneath rootView at any depth, so nesting inside other
      // containers of the layout does not hide a view.
      ImageView airQualityIv = ViewBindings.findChildViewById(rootView, id);
      if (airQualityIv == null) {
        break missingId;
      }

      id = R.id.air_quality_tv;
      TextView airQualityTv = ViewBindings.findChildViewById(rootView, id);
      if (airQualityTv == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      MonthCalendar calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.city_tv;
      TextView cityTv = ViewBindings.findChildViewById(rootView, id);
      if (cityTv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.feed2;
      FrameLayout feed2 = ViewBindings.findChildViewById(rootView, id);
      if (feed2 == null) {
        break missingId;
      }

      id = R.id.feed_bottom;
      FrameLayout feedBottom = ViewBindings.findChildViewById(rootView, id);
      if (feedBottom == null) {
        break missingId;
      }

      id = R.id.last_month_iv;
      ImageView lastMonthIv = ViewBindings.findChildViewById(rootView, id);
      if (lastMonthIv == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.next_month_iv;
      ImageView nextMonthIv = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthIv == null) {
        break missingId;
      }

      // Unlike the other ids, this one is camelCase, so renaming it in the layout changes
      // R.id.progressBar and this lookup.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rain_animation_view;
      RainAnimationView rainAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (rainAnimationView == null) {
        break missingId;
      }

      id = R.id.rain_chart_view;
      MyScatterChart rainChartView = ViewBindings.findChildViewById(rootView, id);
      if (rainChartView == null) {
        break missingId;
      }

      id = R.id.rain_count_tv;
      TextView rainCountTv = ViewBindings.findChildViewById(rootView, id);
      if (rainCountTv == null) {
        break missingId;
      }

      id = R.id.rain_trend_desc_tv;
      TextView rainTrendDescTv = ViewBindings.findChildViewById(rootView, id);
      if (rainTrendDescTv == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      // Stored as a plain View, so any widget carrying status_bar_view satisfies this lookup and
      // no cast can fail for it.
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.temp_chart_view;
      LineChart tempChartView = ViewBindings.findChildViewById(rootView, id);
      if (tempChartView == null) {
        break missingId;
      }

      id = R.id.temp_trend_desc_tv;
      TextView tempTrendDescTv = ViewBindings.findChildViewById(rootView, id);
      if (tempTrendDescTv == null) {
        break missingId;
      }

      id = R.id.today_date_tv;
      TextView todayDateTv = ViewBindings.findChildViewById(rootView, id);
      if (todayDateTv == null) {
        break missingId;
      }

      id = R.id.today_humidity_tv;
      TextView todayHumidityTv = ViewBindings.findChildViewById(rootView, id);
      if (todayHumidityTv == null) {
        break missingId;
      }

      id = R.id.today_rain_tv;
      TextView todayRainTv = ViewBindings.findChildViewById(rootView, id);
      if (todayRainTv == null) {
        break missingId;
      }

      id = R.id.today_temp_tv;
      TextView todayTempTv = ViewBindings.findChildViewById(rootView, id);
      if (todayTempTv == null) {
        break missingId;
      }

      id = R.id.today_weather_iv;
      ImageView todayWeatherIv = ViewBindings.findChildViewById(rootView, id);
      if (todayWeatherIv == null) {
        break missingId;
      }

      id = R.id.today_weather_tv;
      TextView todayWeatherTv = ViewBindings.findChildViewById(rootView, id);
      if (todayWeatherTv == null) {
        break missingId;
      }

      id = R.id.today_wind_tv;
      TextView todayWindTv = ViewBindings.findChildViewById(rootView, id);
      if (todayWindTv == null) {
        break missingId;
      }

      id = R.id.warm_count_tv;
      TextView warmCountTv = ViewBindings.findChildViewById(rootView, id);
      if (warmCountTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, matching getRoot's return
      // type. Arguments are positional and most share the TextView type, so a reordering here
      // still compiles but binds views to the wrong fields.
      return new FragmentFortydayWeatherBinding((ConstraintLayout) rootView, airQualityIv,
          airQualityTv, calendarView, cityTv, dateTv, feed2, feedBottom, lastMonthIv, loadingLayout,
          nextMonthIv, progressBar, rainAnimationView, rainChartView, rainCountTv, rainTrendDescTv,
          scrollView, statusBarView, swipeLayout, tempChartView, tempTrendDescTv, todayDateTv,
          todayHumidityTv, todayRainTv, todayTempTv, todayWeatherIv, todayWeatherTv, todayWindTv,
          warmCountTv);
    }
    // getResourceName yields the full package:type/entry form of the failed id, so the message
    // identifies exactly which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
