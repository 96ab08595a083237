/*
 * Runs the app's main screen: five bottom tabs, each backed by one fragment that is shown while
 * the others are hidden. On a fresh start onCreate loads all five as roots; after a recreation it
 * re-binds the fields to the restored instances instead. Clicks go from initListeners through
 * switchTab, which first clears every tab's selected state and then selects one tab and shows its
 * fragment. A full-screen ad is posted 3000 ms after creation, and again 1000 ms after a resume
 * whenever MyApplication reports a hot start.
 */
package com.tt.mycalendar;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.petterp.floatingx.FloatingX;
import com.petterp.floatingx.assist.FxGravity;
import com.petterp.floatingx.assist.helper.AppHelper;
import com.tt.mycalendar.common.SpManager;
import com.tt.mycalendar.databinding.ActivityMainBinding;
import com.tt.mycalendar.fragment.FortyDayWeatherFragment;
import com.tt.mycalendar.fragment.IndexFragment;
import com.tt.mycalendar.fragment.LuckyFragment;
import com.tt.mycalendar.fragment.LunarCalendarFragment;
import com.tt.mycalendar.fragment.MineFragment;
import com.tt.mycalendar.splash.AdStrategyManager;
import com.tt.mycalendar.utils.GMAdUtils;
import com.weikaiyun.fragmentation.SupportActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Hosts the five bottom tabs. Each tab index from 0 to 4 maps to one fragment instance, and that
 * instance lives as long as the activity. After a recreation the fragment manager's restored
 * instances take their place.
 */
public class MainActivity extends SupportActivity {
    /**
     * Inflated in onCreate and set to null in onDestroy, so it is only valid between those two
     * calls.
     */
    private ActivityMainBinding binding;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * These instances are the ones loaded as roots and later shown or hidden by switchTab, so each
     * is loaded only once per activity; a recreated activity swaps in the restored ones.
     */
    private IndexFragment indexFragment = new IndexFragment();
    private LunarCalendarFragment lunarFragment = LunarCalendarFragment.newInstance();
    private FortyDayWeatherFragment weatherFragment = FortyDayWeatherFragment.newInstance();
    private LuckyFragment luckyFragment = new LuckyFragment();
    private MineFragment mineFragment = new MineFragment();

    private static final String TAG = "MainActivity";
    private static final String AD_SPLASH_CODE = "YOUR_AD_CODE_ID";
    private static final String SP_KEY_INSTALL_TIME = "app_install_time";
    private static final String AD_INTERSTITIAL_CODE = "YOUR_AD_CODE_ID";

    //释放请求
    protected CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Binding and content view are set first because initData and initListeners reach the tab
     * views through binding.menu.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        if (savedInstanceState == null) {
            initFragments();
        } else {
            // The restored fragments replace the new instances built by the field initializers, so
            // switchTab shows the fragments that are actually attached and not detached copies.
            indexFragment = findFragment(IndexFragment.class);
            lunarFragment = findFragment(LunarCalendarFragment.class);
            weatherFragment = findFragment(FortyDayWeatherFragment.class);
            luckyFragment = findFragment(LuckyFragment.class);
            mineFragment = findFragment(MineFragment.class);
        }
        initData();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //只在热启动回到首页时展示插屏广告
        if (MyApplication.consumeHotStartFlag()) {
            Log.d(TAG, "热启动回到首页，准备展示插屏/半屏广告");
            String insertCodeId = AdStrategyManager.getCodeId(this, AdStrategyManager.AdScene.INSERT);
            // The lambda captures this activity and runs on the main handler one second later; the
            // code id for the insert scene is resolved now, before the delay.
            MyApplication.getMainHandler().postDelayed(() -> GMAdUtils.showfullVedioGM(this, insertCodeId, AD_INTERSTITIAL_CODE), 1000);
        }
    }

    private void initFragments() {
        // 使用 loadMultipleRootFragment 加载，并设置默认显示 index
        loadMultipleRootFragment(
                R.id.contener,
                0,
                indexFragment,
                lunarFragment,
                weatherFragment,
                luckyFragment,
                mineFragment
        );
    }

    private void initData() {
        // 首次加载：设置"首页"tab为选中
        binding.menu.tabIndex.setSelected(true);
        // 记录首次打开时间
        recordInstallTimeIfNeeded();
        // 进入首页时弹一次插屏/半屏广告
        String insertCodeId = AdStrategyManager.getCodeId(this, AdStrategyManager.AdScene.INSERT);
        // The ad runs three seconds after creation. This path is separate from the hot-start check
        // in onResume.
        MyApplication.getMainHandler().postDelayed(() -> GMAdUtils.showfullVedioGM(this, insertCodeId, AD_INTERSTITIAL_CODE), 3000);
    }

    private void initListeners() {
        // Each tab's position in switchTab matches its fragment's order in
        // loadMultipleRootFragment: home 0, almanac 1, weather 2, luck 3, mine 4.
        binding.menu.tabIndex.setOnClickListener(v -> switchTab(0));
        binding.menu.tabHuangli.setOnClickListener(v -> switchTab(1));
        binding.menu.tabWeather.setOnClickListener(v -> switchTab(2));
        binding.menu.tabLuck.setOnClickListener(v -> switchTab(3));
        binding.menu.tabMine.setOnClickListener(v -> {
            switchTab(4);
        });
    }

    private void switchTab(int position) {
        // Clearing all five tabs first leaves exactly one tab selected after a valid position. A
        // position outside 0 to 4 leaves every tab unselected and the shown fragment unchanged.
        resetTabSelection();
        switch (position) {
            case 0:
                binding.menu.tabIndex.setSelected(true);
                // showHideFragment shows the given fragment in place of the one currently visible,
                // so the fragments are never re-created when tabs change.
                showHideFragment(indexFragment);
                break;
            case 1:
                binding.menu.tabHuangli.setSelected(true);
                showHideFragment(lunarFragment);
                break;
            case 2:
                binding.menu.tabWeather.setSelected(true);
                showHideFragment(weatherFragment);
                break;
            case 3:
                binding.menu.tabLuck.setSelected(true);
                showHideFragment(luckyFragment);
                break;
            case 4:
                binding.menu.tabMine.setSelected(true);
                showHideFragment(mineFragment);
                break;
        }
    }

    private void resetTabSelection() {
        binding.menu.tabIndex.setSelected(false);
        binding.menu.tabHuangli.setSelected(false);
        binding.menu.tabWeather.setSelected(false);
        binding.menu.tabLuck.setSelected(false);
        binding.menu.tabMine.setSelected(false);
    }

    /**
     * 记录首次打开时间，已有记录时不覆盖。
     */
    private void recordInstallTimeIfNeeded() {
        // 0L is the default returned when the key is absent, and it marks "never recorded".
        long saved = SpManager.getInstance().get(SP_KEY_INSTALL_TIME, 0L);
        // On the first run, saved is 0, so the current millis are stored. Every later run reads
        // that nonzero value and skips the write, so the first time is kept.
        if (saved == 0L) {
            SpManager.getInstance().put(SP_KEY_INSTALL_TIME, System.currentTimeMillis());
        }
    }

    private void initFloatWindow() {
        FloatingX.install(
                AppHelper.builder()
                        .setContext(this)
                        .setLayout(R.layout.item_floating)
                        .setGravity(FxGravity.RIGHT_OR_TOP)
                        .enableFx()
                        .build()
        );
    }

    //后续接入定位SDK
    private void initLocationOption() {
        Log.d(TAG, "initLocationOption: 定位功能初始化 (待接入SDK)");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for other request codes are ignored here.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // 检查定位权限是否被授予
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户授予了定位权限，初始化定位功能
                initLocationOption();
            } else {
                // 用户拒绝了定位权限，显示提示信息
                Toast.makeText(this, "需要获取本地位置权限以提供天气服务", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Subscriptions added here are disposed together in onDestroy.
     */
    protected void addDisposable(Disposable d) {
        if (mDisposables != null) {
            mDisposables.add(d);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every added Disposable but leaves the container usable, unlike dispose.
        if (null != mDisposables && !mDisposables.isDisposed()) {
            mDisposables.clear();
        }
        // ViewBinding引用置空
        binding = null;
    }
}
