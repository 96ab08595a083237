/*
 * Splash page that fills the base flow's hooks with this app's layout, fixed timing values,
 * MainActivity as the target and a first-run privacy dialog. Both the dialog's submit path and the
 * non-first-run path call initConfig before startSplashFlow. isFirstInstall reads the same
 * first-run flag that checkAndInit checks.
 */
package com.tt.mycalendar.splash;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tt.mycalendar.MainActivity;
import com.tt.mycalendar.MyApplication;
import com.tt.mycalendar.R;
import com.tt.mycalendar.common.UserDataCacheManager;
import com.tt.mycalendar.widget.PermissionRequestDialog;

/**
 * 使用通用 BaseSplashActivity 的使用示例
 *
 * 演示如何为另一个 App 配置开屏广告页
 */
public class SplashActivityExample extends BaseSplashActivity {

    private FrameLayout mSplashContainer;
    private View splashContent;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_csj_splash; // 每个 App 可使用不同布局
    }

    /**
     * 配置开屏广告参数
     */
    @Override
    protected SplashConfig getSplashConfig() {
        // With these values, polling waits at most 20 × 300 = 6000 ms for the SDK plus the start
        // delay, against a 10000 ms overall timeout. The cooldown works out to 1,800,000 ms; the L
        // suffix makes the product a long.
        return new SplashConfig.Builder()
                .setLoadTimeout(10000)           // 10 秒超时
                .setFirstInstallTimeout(12000)   // 首次安装 12 秒超时
                .setSdkInitCheckInterval(300)    // 300ms 轮询检查
                .setSdkInitMaxRetries(20)        // 最多 20 次
                .setAdLoadTimeout(3500)          // SDK 拉取超时 3.5 秒
                .setSplashCooldown(30 * 60 * 1000L)  // 30 分钟冷却
                .setDailyShowLimit(100)          // 每天最多 100 次
                .setTargetActivity(MainActivity.class) // 跳转目标
                .build();
    }

    @Override
    protected ViewGroup getAdContainer() {
        return mSplashContainer;
    }

    @Override
    protected void checkAndInit() {
        // 执行隐私政策检查
        if (UserDataCacheManager.getInstance().isFirst()) {
            showPermissionDialog();
        } else {
            MyApplication.getInstance().initConfig();
            startSplashFlow(); // 启动广告流程
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The base onCreate runs initViews before checkAndInit, so the container is set before any
        // ad load reads it.
        mSplashContainer = findViewById(R.id.splash_container_csj);
        splashContent = findViewById(R.id.splash_content);
    }

    @Override
    protected View getLoadingContentView() {
        return splashContent;
    }

    @Override
    protected boolean canShowAd() {
        return MyApplication.getInstance().canShowAd();
    }

    @Override
    protected boolean isFirstInstall() {
        return UserDataCacheManager.getInstance().isFirst();
    }

    @Override
    protected void onAdShowSuccess() {
    }

    // --- 业务相关：权限弹窗 ---

    private PermissionRequestDialog dialog;

    private void showPermissionDialog() {
        // show sits inside the null check, so a second call while the dialog exists neither
        // rebuilds it nor shows it again.
        if (dialog == null) {
            dialog = new PermissionRequestDialog(this, new PermissionRequestDialog.DialogCallback() {
                // Cancelling finishes without calling goToMainActivity, so no ad flow starts and
                // the main screen is never opened.
                @Override
                public void onCancel() {
                    // 如果取消，直接关闭页面
                    finish();
                }

                @Override
                public void onSubmit() {
                    // 提交成功后，开始广告流程
                    MyApplication.getInstance().initConfig();
                    startSplashFlow();
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.y = -200; //0 代表垂直居中，负数上移，正数下移
                window.setAttributes(params);
            }
            if (!isFinishing()) { dialog.show(); }  // 确保 Activity 未结束才显示弹窗
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing before the window goes away avoids a
        // leaked-window error.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
