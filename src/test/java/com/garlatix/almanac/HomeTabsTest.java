package com.garlatix.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garlatix.almanac.almanacday.AlmanacDayScreen;
import com.garlatix.almanac.common.UserDataCacheManager;
import com.garlatix.almanac.fragment.CalendarOverviewFragment;
import com.garlatix.almanac.fragment.ProfileCenterFragment;
import com.garlatix.almanac.fragment.WeatherForecastFragment;
import com.garlatix.almanac.reward.RewardAutoPromptPolicy;
import com.garlatix.almanac.reward.RewardAutoPromptPolicy.Decision;
import com.garlatix.almanac.reward.RewardAutoPromptPolicy.Eligibility;
import com.garlatix.almanac.reward.RewardAdFreeStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The four-tab home: switching, the launch intent and the reward prompt's rules. */
public class HomeTabsTest extends AppTestBase {

    @Before
    public void consented() {
        UserDataCacheManager.getInstance().setFirst();
    }

    static AlmanacHomeActivity home(Intent intent) {
        AlmanacHomeActivity home = Robolectric.buildActivity(AlmanacHomeActivity.class, intent).setup().get();
        settle(2);
        return home;
    }

    private static Fragment shown(AlmanacHomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) return fragment;
        }
        return null;
    }

    /** All the text of a view tree, to read what a screen shows. */
    static String textOf(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == View.VISIBLE) text.append(textOf(group.getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void tabsSwitchBetweenTheirFragments() {
        AlmanacHomeActivity home = home(new Intent(RuntimeEnvironment.getApplication(), AlmanacHomeActivity.class));
        assertTrue(shown(home) instanceof CalendarOverviewFragment);
        assertTrue(home.findViewById(R.id.tab_index).isSelected());

        home.findViewById(R.id.tab_huangli).performClick();
        settle(1);
        assertTrue(shown(home) instanceof AlmanacDayScreen);
        assertTrue(home.findViewById(R.id.tab_huangli).isSelected());
        assertFalse(home.findViewById(R.id.tab_index).isSelected());

        home.findViewById(R.id.tab_weather).performClick();
        settle(1);
        assertTrue(shown(home) instanceof WeatherForecastFragment);

        home.findViewById(R.id.tab_mine).performClick();
        settle(1);
        assertTrue(shown(home) instanceof ProfileCenterFragment);
    }

    @Test
    public void aRecreatedHomeKeepsTheChosenTab() {
        ActivityController<AlmanacHomeActivity> controller = Robolectric.buildActivity(AlmanacHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlmanacHomeActivity.class)).setup();
        settle(2);
        controller.get().findViewById(R.id.tab_weather).performClick();
        settle(1);
        AlmanacHomeActivity home = controller.recreate().get();
        settle(2);
        assertTrue(shown(home) instanceof WeatherForecastFragment);
        assertTrue(home.findViewById(R.id.tab_weather).isSelected());
        assertFalse(home.findViewById(R.id.tab_index).isSelected());

        home.findViewById(R.id.tab_index).performClick();
        settle(1);
        assertTrue("the calendar tab takes a tap again", shown(home) instanceof CalendarOverviewFragment);
    }

    @Test
    public void launchIntentSelectsTheTabAndTheDate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlmanacHomeActivity.class)
                .putExtra(AlmanacHomeActivity.EXTRA_TARGET_TAB, AlmanacHomeActivity.TAB_HUANGLI)
                .putExtra(AlmanacHomeActivity.EXTRA_SELECTED_DATE, "2026-02-17");
        AlmanacHomeActivity home = home(intent);
        Fragment screen = shown(home);
        assertTrue(screen instanceof AlmanacDayScreen);
        assertTrue(textOf(screen.getView()).contains("正月初一"));
    }

    @Test
    public void aBadDateFallsBackToTodayWithAToast() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlmanacHomeActivity.class)
                .putExtra(AlmanacHomeActivity.EXTRA_TARGET_TAB, AlmanacHomeActivity.TAB_INDEX)
                .putExtra(AlmanacHomeActivity.EXTRA_SELECTED_DATE, "2026-13-40");
        AlmanacHomeActivity home = home(intent);
        assertTrue(shown(home) instanceof CalendarOverviewFragment);
        assertTrue(ShadowToast.showedToast("日期无效，已为你展示今日日历"));
    }

    @Test
    public void backPressLeavesTheHome() {
        AlmanacHomeActivity home = home(new Intent(RuntimeEnvironment.getApplication(), AlmanacHomeActivity.class));
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void adFreeEntryOpensTheRewardSheetAndAcceptingRequestsTheAd() {
        AlmanacHomeActivity home = home(new Intent(RuntimeEnvironment.getApplication(), AlmanacHomeActivity.class));
        home.findViewById(R.id.reward_ad_free_entry).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.reward_ad_free_confirm).performClick();
        await(() -> !sheet.isShowing());
        settle(15);
        assertFalse("no fill: today is not ad-free", RewardAdFreeStore.getInstance(home).isAdFreeToday());
    }

    @Test
    public void automaticRewardPromptWaitsForEachConditionInTurn() {
        assertEquals(Decision.NO_CANDIDATE, RewardAutoPromptPolicy.canShow(new Eligibility(false, 30_000, true, 9_000, 20_000, false)));
        assertEquals(Decision.WAIT_EFFECTIVE_USE, RewardAutoPromptPolicy.canShow(new Eligibility(true, 19_999, true, 9_000, 20_000, false)));
        assertEquals(Decision.NO_MEANINGFUL_ACTION, RewardAutoPromptPolicy.canShow(new Eligibility(true, 20_000, false, 9_000, 20_000, false)));
        assertEquals(Decision.WAIT_RESULT_STABLE, RewardAutoPromptPolicy.canShow(new Eligibility(true, 20_000, true, 7_999, 0, false)));
        assertEquals(Decision.WAIT_FULLSCREEN_GAP, RewardAutoPromptPolicy.canShow(new Eligibility(true, 20_000, true, 8_000, 14_999, false)));
        assertEquals(Decision.BLOCKED, RewardAutoPromptPolicy.canShow(new Eligibility(true, 20_000, true, 8_000, 15_000, true)));
        assertEquals(Decision.SHOW, RewardAutoPromptPolicy.canShow(new Eligibility(true, 20_000, true, 8_000, 15_000, false)));
    }
}
