/*
 * Template activity that fixes the order of screen setup for its subclasses. onCreate requests a
 * titleless window before super.onCreate and sets the content from getLayoutView's id. It then
 * calls initView, initData with the intent's extras and initListener in that order, and finally
 * changeFullScreen. initData can receive null, since getExtras returns null when the intent
 * carries no extras.
 */
package com.garlatix.almanac;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutView());
        initView();
        initData(getIntent().getExtras());
        initListener();
        changeFullScreen();
    }

    public void changeFullScreen() {
        // Lays content out under the status and navigation bars, then makes the status bar
        // transparent and the navigation bar white.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.WHITE);
    }

    public abstract void initView();

    public abstract int getLayoutView();

    public abstract void initData(Bundle bundle);

    public abstract void initListener();
}
