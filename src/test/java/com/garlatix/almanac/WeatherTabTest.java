package com.garlatix.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlatix.almanac.common.ConstansData;
import com.garlatix.almanac.common.UserDataCacheManager;
import com.garlatix.almanac.fragment.WeatherForecastFragment;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 天气 tab: the forecast from the stand-in server, its charts, calendar and sheets. */
@Config(qualifiers = "w360dp-h760dp")
public class WeatherTabTest extends AppTestBase {
    private FragmentActivity activity;
    private View root;

    @Before
    public void consented() {
        UserDataCacheManager.getInstance().setFirst();
        ConstansData.NOW_CITY = "";
    }

    private void open() {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WeatherForecastFragment.newInstance()).commitNow();
        root = activity.findViewById(android.R.id.content);
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private boolean loaded() {
        return !text(R.id.today_temp_tv).isEmpty() && text(R.id.city_tv).length() > 0;
    }

    private View cell(LocalDate date) {
        return find(root.findViewById(R.id.calendar_view), date);
    }

    /** A day cell shows its label, then the day's high/low temperature once the forecast is in. */
    private String dayText(LocalDate date) {
        return ((TextView) cell(date).findViewById(R.id.day_tv)).getText().toString();
    }

    private static View find(View view, Object tag) {
        if (tag.equals(view.getTag())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void cityForecastFillsTheTodayCardAndTheDayCells() {
        UserDataCacheManager.getInstance().setDefaultCity("杭州");
        open();
        LocalDate today = LocalDate.now();
        assertTrue(await(() -> loaded() && dayText(today).contains("°")));
        assertEquals("杭州", text(R.id.city_tv).replace("市", "").trim());
        int filled = 0;
        int expected = 0;
        LocalDate first = today.withDayOfMonth(1).minusDays(today.withDayOfMonth(1).getDayOfWeek() % 7);
        for (int i = 0; i < 42; i++) {
            LocalDate date = first.plusDays(i);
            boolean inForecast = !date.isBefore(today) && date.isBefore(today.plusDays(40));
            if (inForecast) expected++;
            if (dayText(date).contains("°")) filled++;
        }
        assertEquals(expected, filled);
        assertEquals("the temperature line shows under the day", 2, ((TextView) cell(today).findViewById(R.id.day_tv)).getLineCount());
    }

    @Test
    public void errorPayloadShowsTheErrorStateAndStopsTheSpinner() {
        UserDataCacheManager.getInstance().setDefaultCity("不存在的城市");
        open();
        View scroll = root.findViewById(R.id.scroll_view);
        assertTrue(await(() -> scroll.getVisibility() == View.GONE));
        assertTrue(HomeTabsTest.textOf((View) scroll.getParent()).contains("重试"));
        assertFalse(((SwipeRefreshLayout) root.findViewById(R.id.swipe_layout)).isRefreshing());
        ((View) scroll.getParent()).findViewWithTag("city_btn").performClick();
        assertNotNull("the city choice is reachable", activity.findViewById(R.id.weather_city_input_et));
    }

    /** The mean column that changed in the chart's top content row, or -1 where none did. */
    private static float changedColumn(View chart, Bitmap before) {
        Bitmap after = snapshot(chart);
        float sum = 0;
        int count = 0;
        for (int x = 0; x < after.getWidth(); x++) {
            if (after.getPixel(x, 26) != before.getPixel(x, 26)) {
                sum += x;
                count++;
            }
        }
        return count == 0 ? -1 : sum / count;
    }

    private static Bitmap snapshot(View chart) {
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chartTapHighlightsTheSameDayInTheOtherChart() {
        UserDataCacheManager.getInstance().setDefaultCity("杭州");
        open();
        assertTrue(await(this::loaded));
        View temp = root.findViewById(R.id.temp_chart_view);
        View rain = root.findViewById(R.id.rain_chart_view);
        settle(2);
        Bitmap rainBefore = snapshot(rain);
        long now = SystemClock.uptimeMillis();
        float x = temp.getWidth() / 3f;
        temp.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
        temp.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 50, 0));
        float rainColumn = changedColumn(rain, rainBefore);
        assertTrue("the rain chart marks the tapped day, at " + rainColumn, Math.abs(rainColumn - x) < 10);
    }

    @Test
    public void aRecreatedViewLoadsTheForecastAgain() {
        UserDataCacheManager.getInstance().setDefaultCity("杭州");
        open();
        assertTrue(await(this::loaded));
        Fragment weather = activity.getSupportFragmentManager().getFragments().get(0);
        activity.getSupportFragmentManager().beginTransaction().detach(weather).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(weather).commitNow();
        assertTrue("the new view is filled, not left empty", await(this::loaded));
    }

    @Test
    public void longPressOnADayCellOpensItsDetailSheet() {
        UserDataCacheManager.getInstance().setDefaultCity("杭州");
        open();
        assertTrue(await(this::loaded));
        LocalDate today = LocalDate.now();
        cell(today).performLongClick();
        TextView date = activity.findViewById(R.id.weather_detail_date_tv);
        assertNotNull("the detail sheet is shown", date);
        assertTrue(HomeTabsTest.textOf((View) date.getParent().getParent()).contains(String.valueOf(today.getDayOfMonth())));
    }

    @Test
    public void manualCityInputChangesTheCityAndReloads() {
        UserDataCacheManager.getInstance().setDefaultCity("杭州");
        open();
        assertTrue(await(this::loaded));
        root.findViewById(R.id.city_tv).performClick();
        EditText input = activity.findViewById(R.id.weather_city_input_et);
        input.setText("上海");
        activity.findViewById(R.id.weather_city_confirm_btn).performClick();
        assertTrue(await(() -> text(R.id.city_tv).contains("上海") && loaded()));
        assertEquals("上海", UserDataCacheManager.getInstance().getDefaultCity());
    }

    private static void simulateWuhan(LocationManager locations) {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.60);
        here.setLongitude(114.30);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
    }

    @Test
    public void locationIsGeocodedToTheNearestCityAndItsForecast() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        open();
        simulateWuhan(locations);
        assertTrue(await(() -> text(R.id.city_tv).contains("武汉") && loaded()));
    }

    @Test
    public void approximateLocationAloneIsEnoughToLocate() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        open();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.getSupportFragmentManager().getFragments().get(0).onRequestPermissionsResult(1001,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        simulateWuhan(locations);
        assertTrue(await(() -> text(R.id.city_tv).contains("武汉") && loaded()));
    }
}
