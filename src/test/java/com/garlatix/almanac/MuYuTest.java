package com.garlatix.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Switch;
import android.widget.TextView;

import com.garlatix.almanac.common.UserDataCacheManager;
import com.garlatix.almanac.widget.LogoutAdDialogView;
import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** 木鱼: merit, auto-tap and its settings popup; the exit-ad popup's buttons. */
public class MuYuTest extends AppTestBase {

    private static String merit(Activity screen) {
        return ((TextView) screen.findViewById(R.id.act_muyu_tvTitle)).getText().toString();
    }

    @Test
    public void tappingTheFishAddsMeritThatTheNextStartShows() {
        ActivityController<MuYuActivity> first = Robolectric.buildActivity(MuYuActivity.class).setup();
        first.get().findViewById(R.id.act_muyu_llClick).performClick();
        first.get().findViewById(R.id.act_muyu_llClick).performClick();
        assertEquals("功德：2", merit(first.get()));
        first.pause().stop().destroy();

        MuYuActivity again = Robolectric.setupActivity(MuYuActivity.class);
        assertEquals("功德：2", merit(again));
        again.findViewById(R.id.act_muyu_iv_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void autoTapKeepsAddingMeritAndIgnoresManualTaps() {
        UserDataCacheManager.getInstance().setMuYuAutoSwitch(true);
        MuYuActivity screen = Robolectric.setupActivity(MuYuActivity.class);
        String before = merit(screen);
        screen.findViewById(R.id.act_muyu_llClick).performClick();
        assertEquals(before, merit(screen));
        assertTrue("the timer keeps tapping", await(() -> Integer.parseInt(merit(screen).substring(3)) >= Integer.parseInt(before.substring(3)) + 3));
    }

    @Test
    public void settingsPopupStoresTheAutoTapSwitch() {
        MuYuActivity screen = Robolectric.setupActivity(MuYuActivity.class);
        screen.findViewById(R.id.act_muyu_iv_setting).performClick();
        Switch auto = screen.findViewById(R.id.dialog_muyu_controller_audio);
        assertFalse(auto.isChecked());
        auto.performClick();
        assertTrue(UserDataCacheManager.getInstance().getMuYuAutoSwitch());
        screen.findViewById(R.id.dialog_muyu_controller_finish).performClick();
        assertEquals(null, screen.findViewById(R.id.dialog_muyu_controller_audio));
    }

    @Test
    public void exitAdPopupButtonsReachTheirListeners() {
        Activity host = Robolectric.setupActivity(Activity.class);
        StringBuilder calls = new StringBuilder();
        LogoutAdDialogView popup = new LogoutAdDialogView(host);
        popup.setOnClickFinishListener(() -> calls.append("close "));
        popup.setOnClickDismissListener(() -> calls.append("dismiss "));
        new XPopup.Builder(host).asCustom(popup).show();
        popup.findViewById(R.id.layout_logout_ad_dialog_tv_cancel).performClick();
        assertFalse(popup.isShow());
        new XPopup.Builder(host).asCustom(popup).show();
        popup.findViewById(R.id.layout_logout_ad_dialog_tv_commit).performClick();
        assertEquals("close dismiss ", calls.toString());
    }
}
