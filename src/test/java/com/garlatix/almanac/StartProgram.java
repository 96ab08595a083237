package com.garlatix.almanac;

import android.app.Application;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

/**
 * The host's part: starts the program as Android would, from the manifest's launcher activity (or
 * the activity named by -Dactivity=...), with the real Application and the stand-in server, follows
 * the activities it starts, and saves a PNG of each screen to target/screens/. -Dclick=idName taps
 * that view on the screen shown first (for example the consent dialog's agree button).
 * Run: mvn -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false [-Dactivity=..] [-Dclick=..]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class StartProgram {
    private int shots;

    @Test
    public void start() throws Exception {
        StandInServer.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        Activity activity = launch(intent);
        String click = System.getProperty("click", "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!click.isEmpty()) {
            int id = app.getResources().getIdentifier(click, "id", app.getPackageName());
            View target = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : activity.findViewById(id);
            target.performClick();
            settle();
        }
        for (Intent next; (next = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
            activity = launch(next);
        }
    }

    private Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        Activity activity = controller.get();
        save(activity.getWindow().getDecorView(), type.getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) save(dialog.getWindow().getDecorView(), type.getSimpleName() + "-dialog");
        return activity;
    }

    private static void settle() {
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private void save(View view, String name) throws Exception {
        if (view.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file.getAbsolutePath());
    }
}
