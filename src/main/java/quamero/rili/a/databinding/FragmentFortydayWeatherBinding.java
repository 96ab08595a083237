/*
 * Binds fragment_fortyday_weather, a ConstraintLayout root with 22 required children. Among them
 * are a MonthCalendar, a LineChart, a MyScatterChart, a SwipeRefreshLayout, a NestedScrollView and
 * many TextViews and ImageViews. As in the other bindings, inflate inflates detached, optionally
 * adds the view to the parent and calls bind, which looks up all 22 ids in alphabetical order and
 * passes them to the private constructor. The first id that resolves to null ends the lookups and
 * becomes a NullPointerException naming that resource; only a complete set produces a binding.
 */
package quamero.rili.a.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import quamero.rili.a.R;
import quamero.rili.a.ui.view.chart.MyScatterChart;

public final class FragmentFortydayWeatherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView airQualityIv;

  @NonNull
  public final MonthCalendar calendarView;

  @NonNull
  public final TextView cityTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final FrameLayout feed2;

  @NonNull
  public final ImageView lastMonthIv;

  @NonNull
  public final ImageView nextMonthIv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MyScatterChart rainChartView;

  @NonNull
  public final TextView rainCountTv;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final LineChart tempChartView;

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
   * Private, so instances come only from bind, which passes only non-null views. The argument
   * order must match the call in bind exactly, because many parameters share a type and a swapped
   * pair would still compile.
   */
  private FragmentFortydayWeatherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView airQualityIv, @NonNull MonthCalendar calendarView,
      @NonNull TextView cityTv, @NonNull TextView dateTv, @NonNull FrameLayout feed2,
      @NonNull ImageView lastMonthIv, @NonNull ImageView nextMonthIv,
      @NonNull ProgressBar progressBar, @NonNull MyScatterChart rainChartView,
      @NonNull TextView rainCountTv, @NonNull NestedScrollView scrollView,
      @NonNull View statusBarView, @NonNull SwipeRefreshLayout swipeLayout,
      @NonNull LineChart tempChartView, @NonNull TextView todayDateTv,
      @NonNull TextView todayHumidityTv, @NonNull TextView todayRainTv,
      @NonNull TextView todayTempTv, @NonNull ImageView todayWeatherIv,
      @NonNull TextView todayWeatherTv, @NonNull TextView todayWindTv,
      @NonNull TextView warmCountTv) {
    this.rootView = rootView;
    this.airQualityIv = airQualityIv;
    this.calendarView = calendarView;
    this.cityTv = cityTv;
    this.dateTv = dateTv;
    this.feed2 = feed2;
    this.lastMonthIv = lastMonthIv;
    this.nextMonthIv = nextMonthIv;
    this.progressBar = progressBar;
    this.rainChartView = rainChartView;
    this.rainCountTv = rainCountTv;
    this.scrollView = scrollView;
    this.statusBarView = statusBarView;
    this.swipeLayout = swipeLayout;
    this.tempChartView = tempChartView;
    this.todayDateTv = todayDateTv;
    this.todayHumidityTv = todayHumidityTv;
    this.todayRainTv = todayRainTv;
    this.todayTempTv = todayTempTv;
    this.todayWeatherIv = todayWeatherIv;
    this.todayWeatherTv = todayWeatherTv;
    this.todayWindTv = todayWindTv;
    this.warmCountTv = warmCountTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the inflated layout root, never the parent passed to inflate, even when
    // attachToParent was true.
    return rootView;
  }

  @NonNull
  public static FragmentFortydayWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root's layout params are not resolved against a
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFortydayWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root pointing at the ConstraintLayout rather than the parent; if
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_fortyday_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFortydayWeatherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is rewritten before each lookup, so at any break it identifies the view that was null.
    missingId: {
      id = R.id.air_quality_iv;
      ImageView airQualityIv = ViewBindings.findChildViewById(rootView, id);
      if (airQualityIv == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      // The result is cast to the declared type on assignment, so a view of the wrong class under
      // calendar_view throws ClassCastException instead of breaking out to the missing-id error.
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

      id = R.id.last_month_iv;
      ImageView lastMonthIv = ViewBindings.findChildViewById(rootView, id);
      if (lastMonthIv == null) {
        break missingId;
      }

      id = R.id.next_month_iv;
      ImageView nextMonthIv = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthIv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rain_chart_view;
      // The lookup checks only that the view under rain_chart_view is a MyScatterChart; setting up
      // the chart is left to the code that uses this field.
      MyScatterChart rainChartView = ViewBindings.findChildViewById(rootView, id);
      if (rainChartView == null) {
        break missingId;
      }

      id = R.id.rain_count_tv;
      TextView rainCountTv = ViewBindings.findChildViewById(rootView, id);
      if (rainCountTv == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      // Because the declared type is plain View, this lookup can fail only by returning null,
      // never by a ClassCastException.
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      // The SwipeRefreshLayout is bound like any other child; the binding attaches no refresh
      // listener.
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.temp_chart_view;
      // LineChart comes from the MPAndroidChart library; the binding only locates it and does not
      // configure it.
      LineChart tempChartView = ViewBindings.findChildViewById(rootView, id);
      if (tempChartView == null) {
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
      // This is the last lookup, so reaching the return below means every one of the 22 views was
      // found.
      TextView warmCountTv = ViewBindings.findChildViewById(rootView, id);
      if (warmCountTv == null) {
        break missingId;
      }

      // The root is cast only after all 22 lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentFortydayWeatherBinding((ConstraintLayout) rootView, airQualityIv,
          calendarView, cityTv, dateTv, feed2, lastMonthIv, nextMonthIv, progressBar, rainChartView,
          rainCountTv, scrollView, statusBarView, swipeLayout, tempChartView, todayDateTv,
          todayHumidityTv, todayRainTv, todayTempTv, todayWeatherIv, todayWeatherTv, todayWindTv,
          warmCountTv);
    }
    // Example: if only today_wind_tv is absent, the first 20 lookups succeed, id is
    // R.id.today_wind_tv at the break, and getResourceName produces a name of the form
    // package:id/today_wind_tv for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
