package com.garlatix.almanac;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Walks the app by touch from the launcher on a 360x740 dp phone: on each screen and dialog on the
 * way, every control and every text shown must have a size and fit the screen once scrolled to,
 * and a touch on a control must reach it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends AppTestBase {

    @Test
    public void everyScreenWithinThreeTouchesShowsAndTakesItsControls() {
        Robolectric.buildActivity(LaunchSplashActivity.class).setup();
        settle(2);
        Dialog consent = ShadowDialog.getLatestDialog();
        check(consent.getWindow().getDecorView());
        Activity home = open(tap(consent.findViewById(R.id.diolog_permission_tips_btn_agree)));

        for (int tab : new int[]{R.id.tab_index, R.id.tab_huangli, R.id.tab_mine}) {
            tap(home.findViewById(tab));
            check(home.getWindow().getDecorView());
        }
        Activity goodDays = open(tap(home.findViewById(R.id.tool_good_day)));
        open(tap(goodDays.findViewById(R.id.category_more)));
        open(tap(home.findViewById(R.id.tool_festival)));
        open(tap(home.findViewById(R.id.my_days_card)));
        Activity hours = open(tap(home.findViewById(R.id.tool_good_hour)));
        tap(hours.findViewById(R.id.hour_card));
        check(ShadowDialog.getLatestDialog().getWindow().getDecorView());

        tap(home.findViewById(R.id.tab_index));
        for (int sheet : new int[]{R.id.reward_ad_free_entry, R.id.today_fortune_unlock}) {
            tap(home.findViewById(sheet));
            check(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            ShadowDialog.getLatestDialog().dismiss();
        }

        tap(home.findViewById(R.id.tab_weather));
        check((View) home.findViewById(R.id.weather_action_title_tv).getParent()); // the popup over the tab
        tap(home.findViewById(R.id.weather_action_secondary_btn));
        check((View) home.findViewById(R.id.weather_city_input_et).getParent());
        ((TextView) home.findViewById(R.id.weather_city_input_et)).setText("武汉");
        tap(home.findViewById(R.id.weather_city_confirm_btn));
        assertTrue(await(() -> ((TextView) home.findViewById(R.id.today_temp_tv)).length() > 0));
        check(home.getWindow().getDecorView());
    }

    /** Starts the activity that the last touch asked for, as Android would, and checks its screen. */
    private static Activity open(View touched) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("a touch on " + name(touched) + " opens a screen", next != null);
        Activity activity;
        try {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        settle(2);
        check(activity.getWindow().getDecorView());
        return activity;
    }

    /** Touches the view's middle as a finger would, after checking that the touch reaches it. */
    private static View tap(View view) {
        float[] middle = assertReached(view);
        float x = middle[0], y = middle[1];
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(2);
        return view;
    }

    /** Each shown control and text of the tree has a size and fits the screen; touches reach the controls. */
    private static void check(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        boolean text = view instanceof TextView && ((TextView) view).length() > 0;
        if (view.isClickable()) {
            assertReached(view);
        } else if (text) {
            assertShown(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) check(group.getChildAt(i));
        }
    }

    /** The middle of the view, in its window's root view, once scrolled to; fails if it is 0 px or off the screen. */
    private static float[] assertShown(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) fail(name(view) + " is 0 px");
        Rect place = new Rect(0, 0, view.getWidth(), view.getHeight());
        place.offset(view.getScrollX(), view.getScrollY()); // the view's own box, in its content's coordinates
        view.requestRectangleOnScreen(new Rect(place), true);
        View root = view.getRootView();
        if (root != view) ((ViewGroup) root).offsetDescendantRectToMyCoords(view, place);
        if (place.centerX() < 0 || place.centerY() < 0 || place.centerX() >= root.getWidth()
                || place.centerY() >= root.getHeight()) {
            fail(name(view) + " is off the screen, at " + place);
        }
        return new float[]{place.exactCenterX(), place.exactCenterY()};
    }

    private static float[] assertReached(View view) {
        float[] middle = assertShown(view);
        View root = view.getRootView();
        View target = touchTarget(root, middle[0], middle[1], null);
        View inside = target;
        while (inside != null && inside != view) inside = inside.getParent() instanceof View ? (View) inside.getParent() : null;
        if (inside == null) fail("a touch on " + name(view) + " reaches " + name(target)); // a control inside it may take it
        return middle;
    }

    /** The view that takes a touch at (x, y): the innermost clickable one under it, topmost first. */
    private static View touchTarget(View view, float x, float y, View found) {
        if (view.isClickable() || view.isLongClickable()) found = view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (child.getVisibility() == View.VISIBLE && cx >= 0 && cy >= 0
                        && cx < child.getWidth() && cy < child.getHeight()) {
                    return touchTarget(child, cx, cy, found);
                }
            }
        }
        return found;
    }

    private static String name(View view) {
        if (view == null) return "nothing";
        String id = "";
        try {
            id = "#" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            // a view without an id, or with one made in code
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text + " (" + view.getWidth() + "x" + view.getHeight() + ")";
    }
}
