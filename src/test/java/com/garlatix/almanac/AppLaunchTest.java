package com.garlatix.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.garlatix.almanac.common.UserDataCacheManager;
import com.garlatix.almanac.webview.WebViewActivity;
import com.garlatix.almanac.widget.PermissionRequestDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** The launcher: consent on first launch, the splash flow, and the way on to the home. */
public class AppLaunchTest extends AppTestBase {

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAsksConsentAndAgreeingReachesTheHome() {
        assertTrue(UserDataCacheManager.getInstance().isFirst());
        LaunchSplashActivity splash = Robolectric.setupActivity(LaunchSplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionRequestDialog && dialog.isShowing());
        assertNull(nextStarted());

        dialog.findViewById(R.id.diolog_permission_tips_btn_agree).performClick();
        assertTrue("the ad SDK was started after consent", await(TTAdSdk::isSdkReady));
        settle(15);

        assertFalse(UserDataCacheManager.getInstance().isFirst());
        assertEquals(AlmanacHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void consentLinksOpenTheAgreementPages() {
        Robolectric.setupActivity(LaunchSplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_user_Agreement).performClick();
        Intent privacy = nextStarted();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("web_title"));
        dialog.findViewById(R.id.tv_user_xieyi).performClick();
        assertEquals("用户协议", nextStarted().getStringExtra("web_title"));
    }

    @Test
    public void refusingConsentThenExitFinishesAndReturnShowsItAgain() {
        ActivityController<LaunchSplashActivity> controller = Robolectric.buildActivity(LaunchSplashActivity.class).setup();
        LaunchSplashActivity splash = controller.get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.btn_cancel).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(consent.isShowing());

        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("return shows the consent again", consent.isShowing());

        consent.findViewById(R.id.btn_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertTrue(UserDataCacheManager.getInstance().isFirst());

        controller.pause().stop().destroy();
        Robolectric.setupActivity(LaunchSplashActivity.class);
        assertTrue("a launch within 30 minutes still asks consent", ShadowDialog.getLatestDialog() instanceof PermissionRequestDialog);
        assertNull(nextStarted());
    }

    @Test
    public void returningLaunchGoesStraightThroughTheSplashToTheHome() {
        UserDataCacheManager.getInstance().setFirst();
        LaunchSplashActivity splash = Robolectric.setupActivity(LaunchSplashActivity.class);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        settle(15);
        Intent next = nextStarted();
        assertNotNull("the splash flow completes", next);
        assertEquals(AlmanacHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
