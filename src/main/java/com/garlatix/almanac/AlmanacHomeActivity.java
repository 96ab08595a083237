/*
 * Hosts the app's four bottom-bar tabs (calendar, almanac day, weather, profile) as root fragments
 * in one container, switching them by hiding the current fragment and showing or adding the target
 * in a synchronous transaction. The selected tab lives in currentTabIndex, is saved across
 * recreation, and can be chosen by launch intents carrying a target tab and an ISO date string.
 * Lifecycle and window-focus callbacks feed a reward prompt coordinator, whose returned delay
 * drives one posted runnable for an automatic prompt that is only attempted while the calendar tab
 * is resumed, focused and unobstructed. When interstitials are enabled, resume, pause, back press,
 * tab switches and other events are forwarded to the interstitial manager, and onCreate fixes the
 * order of fragment restore, ad setup, root loading, defaults, listeners, saved tab and intent.
 */
package com.garlatix.almanac;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.petterp.floatingx.FloatingX;
import com.petterp.floatingx.assist.FxGravity;
import com.petterp.floatingx.assist.helper.AppHelper;
import com.weikaiyun.fragmentation.SupportActivity;
import com.weikaiyun.fragmentation.SupportFragment;
import com.garlatix.almanac.SmartInterstitialSDK.SmartInterstitialManager;
import com.garlatix.almanac.adsdk.ConversionBackendReporter;
import com.garlatix.almanac.adsdk.GMAdUtils;
import com.garlatix.almanac.almanacday.AlmanacDayScreen;
import com.garlatix.almanac.analytics.ProductRetentionEvents;
import com.garlatix.almanac.common.SpManager;
import com.garlatix.almanac.common.UserDataCacheManager;
import com.garlatix.almanac.databinding.ActivityMainBinding;
import com.garlatix.almanac.fragment.CalendarOverviewFragment;
import com.garlatix.almanac.fragment.ProfileCenterFragment;
import com.garlatix.almanac.fragment.WeatherForecastFragment;
import com.garlatix.almanac.reminder.ReminderPrefs;
import com.garlatix.almanac.reward.ModalArbiter;
import com.garlatix.almanac.reward.RewardAdFreeSessionGate;
import com.garlatix.almanac.reward.RewardFortuneCoordinator;
import com.garlatix.almanac.reward.RewardPromptCoordinator;
import com.garlatix.almanac.splash.AdStrategyManager;
import com.garlatix.almanac.utils.AdCommonBizUtils;
import com.garlatix.almanac.utils.SUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.Locale;

/**
 * 主页Activity - 日历首页版本
 */
public class AlmanacHomeActivity extends SupportActivity {

    private static final String TAG = "AlmanacHomeActivity";

    /**
     * Intent extra keys read by handleLaunchIntent; each is removed from the Intent once handled,
     * so a later call with the same Intent does nothing.
     */
    public static final String EXTRA_TARGET_TAB = "target_tab";
    public static final String EXTRA_SELECTED_DATE = "selected_date";
    public static final String EXTRA_FROM_REMINDER_NOTIFICATION = "from_reminder_notification";
    /**
     * Tab indices run contiguously from 0 to 3, which the range check in handleLaunchIntent and
     * the switch statements below rely on.
     */
    public static final int TAB_INDEX = 0;
    public static final int TAB_HUANGLI = 1;
    public static final int TAB_WEATHER = 2;
    public static final int TAB_MINE = 3;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Bundle key under which onSaveInstanceState writes currentTabIndex and onCreate reads it
     * back.
     */
    private static final String STATE_CURRENT_TAB = "state_current_tab";

    // ==================== UI & 视图 ====================
    private ActivityMainBinding binding;

    // ==================== 智能插屏管理器 ====================
    private SmartInterstitialManager smartAdManager;

    /**
     * Subscriptions registered through addDisposable; onDestroy clears them.
     */
    protected CompositeDisposable mDisposables = new CompositeDisposable();

    //存储本地安装时间
    private static final String SP_KEY_INSTALL_TIME = "app_install_time";

    // ==================== 四大模块 Fragment引用 ====================
    private CalendarOverviewFragment originalAlmanacFragment;     // 首页：原日历首页（就原来的日历页面）
    /**
     * These tab fragments stay null until their tab is first opened, or until restoreFragments
     * finds instances the fragment manager re-created after recreation.
     */
    private AlmanacDayScreen almanacDayScreen;                   // 黄历：AlmanacDayScreen（黄历显示页面）
    private ProfileCenterFragment mineFragment;                  // 我的：ProfileCenterFragment（用户中心）
    private WeatherForecastFragment weatherFragment;

    // ==================== 当前选中的Tab索引 ====================
    private int currentTabIndex = TAB_INDEX; // 初始化为首页

    // 冷启动首次 onResume 跳过插屏
    private boolean isFirstResume = true;
    /**
     * True only between onResume and onPause; it is one of the conditions for the automatic reward
     * prompt.
     */
    private boolean activityResumed = false;
    /**
     * Latched when focus is lost while an ordinary interstitial is up; on a later focus gain after
     * that interstitial has ended, the coordinator is told the interruption is over and the latch
     * resets.
     */
    private boolean ordinaryInterstitialObserved = false;
    private RewardPromptCoordinator rewardPromptCoordinator;
    private RewardFortuneCoordinator rewardFortuneCoordinator;

    /**
     * Lets fragments check whether the calendar tab is the one currently selected.
     */
    public boolean isCalendarTabSelected() {
        return currentTabIndex == TAB_INDEX;
    }
    /**
     * A single runnable instance is kept so removeCallbacks can cancel exactly what postDelayed
     * queued; a fresh lambda each time would not match and could not be removed.
     */
    private final Runnable autoRewardPromptRunnable = this::showAutomaticRewardPromptIfReady;


    // ==================== 智能插屏系统状态 ====================
    /**
     * 检查智能插屏系统是否可用
     */
    private boolean isSmartInterstitialEnabled() {
        // 冷启动QA轻量流程下关闭插屏
        return !MyApplication.shouldUseLightweightQaBootstrap()
                && MyApplication.getInstance().canShowAd()
                && AdStrategyManager.isSceneEnabled(AdStrategyManager.AdScene.INSERT);
    }

    /**
     * 生命周期 - 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Steps below run in a fixed order; restoring fragments before loading the root one avoids
        // adding a second calendar fragment after recreation.
        super.onCreate(savedInstanceState);

        // Runs on every onCreate, so recreation after a configuration change also records an
        // app_open event.
        ProductRetentionEvents.track(this, "app_open", null);

        // 初始化ViewBinding
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Until these coordinators exist, scheduleAutomaticRewardPrompt and the other prompt hooks
        // return early.
        rewardPromptCoordinator = new RewardPromptCoordinator(this);
        rewardFortuneCoordinator = new RewardFortuneCoordinator(this);

        // 初始化各组件
        configureNavigation();
        // After recreation the fragment manager has already re-added the old fragments; picking
        // them up here makes initFragments skip loadRootFragment and lets restoreSelectedTab see
        // which tabs exist.
        restoreFragments();
        initSmartInterstitialSystem();
        initFragments();
        initData();
        initListeners();
        // Runs after initData, which selects the calendar tab by default, so a saved non-calendar
        // tab overrides that default.
        if (savedInstanceState != null) {
            restoreSelectedTab(savedInstanceState.getInt(STATE_CURRENT_TAB, TAB_INDEX));
        }
        // Handled last, so a target tab from the intent wins over a tab restored from saved state.
        handleLaunchIntent(getIntent());

        // 处理返回键
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 🚨 智能插屏：用户尝试退出应用，记录退出尝试
                if (smartAdManager != null) {
                    smartAdManager.onExitAttempt(AlmanacHomeActivity.this);
                }
                // 禁用回调，让系统处理
                setEnabled(false);
                // The callback disables itself so the dispatcher passes this press to the next
                // handler or the default behaviour instead of re-entering here, then re-enables so
                // the next back press is reported again.
                getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        activityResumed = true;
        // While the ad-free gate blocks ordinary ads, the cold-start skip flag is consumed here,
        // so it is not left pending for a later resume once the gate lifts.
        if (RewardAdFreeSessionGate.getInstance().blocksOrdinaryAds()) {
            isFirstResume = false;
        }

        // Prompt scheduling and the ad SDK init attempt run before the interstitial check, so they
        // happen even when interstitials are disabled.
        scheduleAutomaticRewardPrompt();
        MyApplication.getInstance().tryInitializeAdSdksOnNaturalOpportunity();

        // 智能插屏：记录回到前台
        if (!isSmartInterstitialEnabled()) {
            return;
        }

        // Only the first resume with interstitials enabled consumes the flag; the manager is told
        // about resumes from the second one onward.
        if (isFirstResume) {
            isFirstResume = false;
            Log.d(TAG, "冷启动首次 onResume，按策略跳过首页插屏");
            return;
        }

        if (smartAdManager != null) {
            smartAdManager.onAppResume(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // elapsedRealtime is monotonic and is the same clock used for every coordinator call, so
        // the coordinator can compare the timestamps.
        long now = SystemClock.elapsedRealtime();
        if (!hasFocus) {
            // OR-assignment keeps the latch set across repeated focus losses until a focus gain
            // consumes it.
            ordinaryInterstitialObserved |= GMAdUtils.isOrdinaryInterstitialActive();
            updateAutomaticPromptInteractiveState(now, false);
            return;
        }
        // Example: focus is lost while an interstitial shows (latch set), and later focus returns
        // after it closed, so onFullscreenInterruptEnded fires once and the latch clears.
        if (ordinaryInterstitialObserved && !GMAdUtils.isOrdinaryInterstitialActive() && rewardPromptCoordinator != null) {
            ordinaryInterstitialObserved = false;
            rewardPromptCoordinator.onFullscreenInterruptEnded(now);
        }
        if (originalAlmanacFragment != null) {
            originalAlmanacFragment.renderInitialCalendarGridAfterWindowFocus();
        }
        // Every focus gain re-evaluates the prompt schedule, since focus is one of the interactive
        // conditions.
        scheduleAutomaticRewardPrompt();
    }

    /**
     * Cancels any queued prompt, tells the coordinator whether the screen is interactive now, and
     * posts the runnable only when interactive and the returned delay is zero or more. Example: a
     * delay of 3000 posts the prompt for three seconds later, while a negative delay posts
     * nothing.
     */
    private void scheduleAutomaticRewardPrompt() {
        if (binding == null || rewardPromptCoordinator == null || isFinishing() || isDestroyed()) return;
        binding.getRoot().removeCallbacks(autoRewardPromptRunnable);
        long now = SystemClock.elapsedRealtime();
        boolean interactive = isAutomaticPromptInteractive();
        long delay = rewardPromptCoordinator.onForegroundInteractive(now, interactive);
        if (interactive && delay >= 0L) {
            binding.getRoot().postDelayed(autoRewardPromptRunnable, delay);
        }
    }

    /**
     * Runs when the posted delay expires; conditions may have changed since posting, so they are
     * checked again here.
     */
    private void showAutomaticRewardPromptIfReady() {
        if (rewardPromptCoordinator == null || isFinishing() || isDestroyed()) return;
        if (hasBlockingRewardOverlay()) {
            // 有遮挡时只重新排期
            scheduleAutomaticRewardPrompt();
            return;
        }
        // Every current condition is passed so the coordinator makes the final show decision; when
        // it declines, the schedule is recomputed from its answer.
        boolean shown = rewardPromptCoordinator.maybeShowAutomaticPrompt(
                SystemClock.elapsedRealtime(),
                currentTabIndex == TAB_INDEX,
                activityResumed,
                hasWindowFocus(),
                hasBlockingRewardOverlay(),
                getSupportFragmentManager().isStateSaved()
        );
        if (!shown) scheduleAutomaticRewardPrompt();
    }

    /**
     * All five conditions must hold: resumed, calendar tab selected, window focused, no blocking
     * overlay, and fragment state not yet saved.
     */
    private boolean isAutomaticPromptInteractive() {
        return activityResumed
                && currentTabIndex == TAB_INDEX
                && hasWindowFocus()
                && !hasBlockingRewardOverlay()
                && !getSupportFragmentManager().isStateSaved();
    }

    /**
     * Reports the interactive state to the coordinator, and when not interactive also drops any
     * queued prompt; every caller in this class passes false.
     */
    private void updateAutomaticPromptInteractiveState(long elapsedRealtimeMs, boolean interactive) {
        if (rewardPromptCoordinator == null) return;
        rewardPromptCoordinator.onForegroundInteractive(elapsedRealtimeMs, interactive);
        if (!interactive && binding != null) {
            binding.getRoot().removeCallbacks(autoRewardPromptRunnable);
        }
    }

    /**
     * The third clause counts as blocking only when the yi-ji reminder is disabled and its home
     * prompt has not been shown yet; enabling the reminder or showing that prompt clears it.
     */
    private boolean hasBlockingRewardOverlay() {
        // 弹窗、插屏或未展示过的宜忌提醒引导都视为遮挡
        return ModalArbiter.getInstance().hasActiveModal()
                || GMAdUtils.isOrdinaryInterstitialActive()
                || (!ReminderPrefs.isYijiEnabled(this) && !ReminderPrefs.isHomeYijiPromptShown(this));
    }

    /**
     * Public entry for a user-initiated reward ad-free prompt, separate from the automatic
     * schedule.
     */
    public void showRewardAdFreeFromEntry() {
        if (rewardPromptCoordinator != null) rewardPromptCoordinator.showManualPrompt();
    }

    /**
     * Public entry for the reward fortune prompt; does nothing if the coordinator has not been
     * created.
     */
    public void showRewardFortuneFromEntry() {
        if (rewardFortuneCoordinator != null) rewardFortuneCoordinator.showManualPrompt();
    }

    /**
     * Both calendar and almanac day fragments show the fortune card, so each one that exists is
     * refreshed.
     */
    public void refreshTodayFortuneCard() {
        if (originalAlmanacFragment != null) originalAlmanacFragment.refreshTodayFortuneCard();
        if (almanacDayScreen != null) almanacDayScreen.refreshTodayFortuneCard();
    }

    public void refreshRewardAdFreeEntry() {
        if (originalAlmanacFragment != null) originalAlmanacFragment.refreshRewardAdFreeEntry();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest Intent, whose extras handleLaunchIntent then
        // removes.
        setIntent(intent);
        handleLaunchIntent(intent);
    }

    /**
     * 生命周期 - 暂停
     */
    @Override
    protected void onPause() {
        // Cleared before the coordinator is told, so any schedule computed afterwards sees the
        // activity as not resumed.
        activityResumed = false;
        updateAutomaticPromptInteractiveState(SystemClock.elapsedRealtime(), false);
        if (binding != null) {
            binding.getRoot().removeCallbacks(autoRewardPromptRunnable);
        }
        super.onPause();

        // 智能插屏：记录离开前台
        if (smartAdManager != null) {
            smartAdManager.onAppPause(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 保存状态前先停止自动引导排期
        updateAutomaticPromptInteractiveState(SystemClock.elapsedRealtime(), false);
        // Saving stops the automatic schedule first, since a fragment transaction after the state
        // is saved would be rejected.
        outState.putInt(STATE_CURRENT_TAB, currentTabIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * Only a non-calendar tab whose fragment restoreFragments found is applied; otherwise the
     * calendar default stays. No transaction, analytics or interstitial call is made here, only
     * the tab highlight, bar style and index.
     */
    private void restoreSelectedTab(int tabIndex) {
        if (tabIndex == TAB_INDEX || getFragmentForTab(tabIndex) == null) {
            return;
        }
        resetTabSelection();
        if (tabIndex == TAB_HUANGLI) {
            binding.menu.tabHuangli.setSelected(true);
        } else if (tabIndex == TAB_WEATHER) {
            binding.menu.tabWeather.setSelected(true);
        } else {
            // Reaching this branch means the index is TAB_MINE, because getFragmentForTab returns
            // null for indices outside 0 to 3.
            binding.menu.tabMine.setSelected(true);
        }
        applySystemBarStyle(tabIndex);
        currentTabIndex = tabIndex;
    }

    // ==================== 智能插屏系统初始化 ====================

    /**
     * 初始化智能插屏系统
     * 在Fragment初始化之前完成，确保插屏系统准备就绪
     */
    private void initSmartInterstitialSystem() {
        // Skipped when interstitials are disabled, leaving smartAdManager null, which every later
        // interstitial call checks for.
        if (!isSmartInterstitialEnabled()) {
            Log.d(TAG, "Smart interstitial disabled for current build, skip initialization");
            return;
        }

        // Exceptions from initialization are caught and logged so activity startup continues.
        try {
            // 初始化智能插屏管理器
            smartAdManager = SmartInterstitialManager.getInstance();
            smartAdManager.initialize(this);

            Log.d(TAG, "✅ 智能插屏系统初始化成功");
        } catch (Exception e) {
            Log.e(TAG, "❌ 智能插屏系统初始化失败", e);
        }
    }

    // ==================== 四大模块Fragment初始化 ====================

    /**
     * 初始化Fragment - 加载首页日历模块
     */
    private void initFragments() {
        // Loads the calendar as the root fragment only when restoreFragments found no existing
        // one.
        if (originalAlmanacFragment == null) {
            originalAlmanacFragment = CalendarOverviewFragment.newInstance();
            loadRootFragment(R.id.contener, originalAlmanacFragment);
        }
    }

    // ==================== 数据初始化 ====================

    /**
     * 初始化基础数据
     */
    private void initData() {
        // 默认选中首页
        binding.menu.tabIndex.setSelected(true);
        // The calendar tab is highlighted and its bar style applied as the default;
        // restoreSelectedTab or handleLaunchIntent may change both afterwards.
        applySystemBarStyle(TAB_INDEX);

        // 记录首次使用时间
        recordInstallTimeIfNeeded();

        // 初始化OPPO激活上报调试工具
        initOppoActivationDebugTools();
    }

    /**
     * 初始化点击监听器 - 四大模块切换
     */
    private void initListeners() {
        // 首页：原日历首页(就原来的日历页面)
        binding.menu.tabIndex.setOnClickListener(v -> {
            switchTab(TAB_INDEX);
        });

        // 黄历：AlmanacDayScreen (黄历显示页面)
        binding.menu.tabHuangli.setOnClickListener(v -> {
            switchTab(TAB_HUANGLI);
        });

        // 天气
        binding.menu.tabWeather.setOnClickListener(v -> {
            switchTab(TAB_WEATHER);
        });

        // 我的
        binding.menu.tabMine.setOnClickListener(v -> {
            switchTab(TAB_MINE);
        });
    }

    /**
     * 配置一级底栏标签
     */
    private void configureNavigation() {
        // Labels the four bottom-bar tabs; runs first in onCreate, before listeners and default
        // selection.
        binding.menu.tabIndex.setName("日历");
        binding.menu.tabHuangli.setName("黄历");
        binding.menu.tabWeather.setName("天气");
        binding.menu.tabMine.setName("我的");
    }

    // ==================== 模块切换逻辑 ====================

    /**
     * 四大模块切换核心方法
     * 模块切换时触发智能插屏判断
     */
    private void switchTab(int newTabIndex) {
        // Reselecting the current tab sends no transaction, interstitial event or analytics.
        if (currentTabIndex == newTabIndex) {
            return; // 已经是当前模块，直接返回
        }

        // 记录切换前的状态
        String fromTabName = getTabName(currentTabIndex);
        String toTabName = getTabName(newTabIndex);
        // 重置所有Tab选中状态
        resetTabSelection();

        // 设置新选中的Tab并获取对应Fragment
        SupportFragment targetFragment = null;

        // Each case highlights its tab, obtains or creates its fragment, and applies the bar
        // style; an unknown index returns at this point.
        switch (newTabIndex) {
            case TAB_INDEX:
                binding.menu.tabIndex.setSelected(true);
                targetFragment = ensureCalendarOverviewFragment();
                applySystemBarStyle(TAB_INDEX);
                break;

            case TAB_HUANGLI:
                binding.menu.tabHuangli.setSelected(true);
                targetFragment = ensureAlmanacDayScreen();
                applySystemBarStyle(TAB_HUANGLI);
                break;

            case TAB_WEATHER:
                binding.menu.tabWeather.setSelected(true);
                targetFragment = ensureWeatherFragment();
                applySystemBarStyle(TAB_WEATHER);
                break;

            case TAB_MINE:
                binding.menu.tabMine.setSelected(true);
                targetFragment = ensureProfileCenterFragment();
                applySystemBarStyle(TAB_MINE);
                break;

            default:
                return;
        }
        // 获取当前显示的Fragment
        SupportFragment currentFragment = getFragmentForTab(currentTabIndex);
        if (currentFragment == null) {
            currentFragment = ensureCalendarOverviewFragment();
        }
        // 执行模块切换
        switchRootFragment(targetFragment, currentFragment);

        // ==================== 智能插屏：模块切换判断 ====================
        // 触发智能插屏系统的模块切换逻辑
        if (isSmartInterstitialEnabled() && smartAdManager != null) {
            smartAdManager.onTabSwitch(this, fromTabName, toTabName);
        }

        // Computed before currentTabIndex is overwritten, because it needs the tab being left.
        boolean returnedToCalendarFromHuangli = currentTabIndex == TAB_HUANGLI
                && newTabIndex == TAB_INDEX;
        currentTabIndex = newTabIndex;
        if (rewardPromptCoordinator != null) {
            long now = SystemClock.elapsedRealtime();
            if (returnedToCalendarFromHuangli) {
                rewardPromptCoordinator.onReturnedToCalendarNaturalPause(now);
            } else if (newTabIndex == TAB_HUANGLI && binding != null) {
                // Posted to the next frame so a quick switch away from the almanac tab is not
                // counted as a viewed result.
                binding.getRoot().post(() -> {
                    // 下一帧仍停留在黄历页时才记为已查看
                    if (currentTabIndex == TAB_HUANGLI && rewardPromptCoordinator != null) {
                        rewardPromptCoordinator.onCoreHuangliResultViewed(SystemClock.elapsedRealtime());
                    }
                });
            }
        }
        // Rescheduling cancels any queued prompt, and posts a new one only if the new tab is the
        // calendar.
        scheduleAutomaticRewardPrompt();

        // Records the destination tab; a switch to weather also records a weather view with source
        // tab.
        ProductRetentionEvents.track(this, "tab_switch", Collections.singletonMap("source", getTabAnalyticsSource(newTabIndex)));
        if (newTabIndex == TAB_WEATHER) {
            ProductRetentionEvents.track(this, "weather_view", Collections.singletonMap("source", "tab"));
        }
    }

    /**
     * All four tabs use the paper base colour with a light status bar, meaning dark icons; only an
     * index outside 0 to 3 gets the dark brand colour with light icons.
     */
    private void applySystemBarStyle(int tabIndex) {
        int statusBarColor;
        boolean lightStatusBar;

        switch (tabIndex) {
            case TAB_WEATHER:
            case TAB_INDEX:
            case TAB_HUANGLI:
                statusBarColor = ContextCompat.getColor(this, R.color.user_center_paper_base);
                lightStatusBar = true;
                break;
            case TAB_MINE:
                statusBarColor = ContextCompat.getColor(this, R.color.user_center_paper_base);
                lightStatusBar = true;
                break;
            default:
                statusBarColor = ContextCompat.getColor(this, R.color.brand_primary_dark);
                lightStatusBar = false;
                break;
        }

        getWindow().setStatusBarColor(statusBarColor);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.surface_card));
        // Reading the current flags first keeps other system UI flags while only the light status
        // bar flag is set or cleared.
        int visibility = getWindow().getDecorView().getSystemUiVisibility();
        if (lightStatusBar) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    /**
     * 安全执行Fragment切换
     * 隐藏当前Fragment，显示或添加目标Fragment
     */
    private void switchRootFragment(SupportFragment target, SupportFragment from) {
        // A null target or a finishing activity makes this a no-op.
        if (target == null || isFinishing() || isDestroyed()) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        // 如果状态已保存，跳过此次切换
        if (fragmentManager.isStateSaved()) {
            Log.w(TAG, "FragmentManager state saved, skip tab switch");
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 隐藏当前Fragment
        if (from != null && from != target && from.isAdded()) {
            transaction.hide(from);
        }

        // 显示或添加目标Fragment
        if (target.isAdded()) {
            // Already-added fragments are shown again, keeping their state; others are added to
            // the container with their class name as tag.
            transaction.show(target);
        } else {
            transaction.add(R.id.contener, target, target.getClass().getName());
        }

        // 同步执行事务
        transaction.commitNowAllowingStateLoss();
    }

    // ==================== 提醒广播参数处理 ====================

    /**
     * 处理外部启动Intent携带的目标Tab
     * @param intent 启动Intent
     */
    private void handleLaunchIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // The notification flag is removed once tracked, so a later call with the same Intent does
        // not record the open again.
        boolean fromReminderNotification =
                intent.getBooleanExtra(EXTRA_FROM_REMINDER_NOTIFICATION, false);
        if (fromReminderNotification) {
            ProductRetentionEvents.track(this, "reminder_notification_open",
                    Collections.singletonMap("source", "notification"));
            intent.removeExtra(EXTRA_FROM_REMINDER_NOTIFICATION);
        }
        // An Intent with neither the notification flag nor a target tab leaves the current tab
        // untouched.
        if (!fromReminderNotification && !intent.hasExtra(EXTRA_TARGET_TAB)) {
            return;
        }
        // A reminder notification always opens the calendar tab, whatever tab the Intent asked
        // for.
        int targetTab = resolveLaunchTargetTab(
                fromReminderNotification, intent.getIntExtra(EXTRA_TARGET_TAB, TAB_INDEX));

        // Out-of-range tabs are ignored, but the tab and date extras are still removed below.
        if (targetTab >= TAB_INDEX && targetTab <= TAB_MINE) {
            boolean hasSelectedDate = intent.hasExtra(EXTRA_SELECTED_DATE);
            LocalDate selectedDate = null;
            // The date is parsed before switching so the tab shows and the date is applied in one
            // pass; an unparseable value becomes null.
            if (hasSelectedDate) {
                String selectedDateValue = intent.getStringExtra(EXTRA_SELECTED_DATE);
                selectedDate = parseSelectedDate(selectedDateValue);
            }

            switchTab(targetTab);
            if (targetTab == TAB_INDEX) {
                // A date that was supplied but could not be parsed shows a toast and falls back to
                // today.
                if (hasSelectedDate && selectedDate == null) {
                    Toast.makeText(this, "日期无效，已为你展示今日日历", Toast.LENGTH_SHORT).show();
                }
                // The calendar fragment takes a Joda LocalDate, so the java.time date is copied
                // over field by field with the same year, month and day.
                org.joda.time.LocalDate targetDate = selectedDate != null
                        ? new org.joda.time.LocalDate(
                        selectedDate.getYear(),
                        selectedDate.getMonthValue(),
                        selectedDate.getDayOfMonth())
                        : org.joda.time.LocalDate.now();
                ensureCalendarOverviewFragment().showDate(targetDate);
            } else if (targetTab == TAB_HUANGLI) {
                if (hasSelectedDate && selectedDate == null) {
                    Toast.makeText(this, "日期无效，已为你展示今天黄历", Toast.LENGTH_SHORT).show();
                }
                ensureAlmanacDayScreen().showDate(selectedDate == null ? LocalDate.now() : selectedDate);
            }
        }

        // Removing the handled extras makes a later call with the same Intent return early.
        intent.removeExtra(EXTRA_TARGET_TAB);
        intent.removeExtra(EXTRA_SELECTED_DATE);
    }

    /**
     * Accepts the ISO yyyy-MM-dd form that LocalDate.parse expects; null, blank or unparseable
     * input returns null and callers fall back to today.
     */
    private LocalDate parseSelectedDate(String rawDate) {
        if (rawDate == null || rawDate.trim().isEmpty()) {
            return null;
        }
        try {
            return LocalDate.parse(rawDate);
        } catch (DateTimeParseException exception) {
            return null;
        }
    }

    // ==================== 辅助方法 ====================

    /**
     * 重置所有Tab的选中状态
     */
    private void resetTabSelection() {
        binding.menu.tabIndex.setSelected(false);
        binding.menu.tabHuangli.setSelected(false);
        binding.menu.tabWeather.setSelected(false);
        binding.menu.tabMine.setSelected(false);
    }

    /**
     * 重建后恢复一级 Tab 的真实 Fragment 身份。
     */
    private void restoreFragments() {
        // Looks each tab fragment up by class in the fragment manager; any that was never created
        // stays null.
        originalAlmanacFragment = findFragment(CalendarOverviewFragment.class);
        almanacDayScreen = findFragment(AlmanacDayScreen.class);
        weatherFragment = findFragment(WeatherForecastFragment.class);
        mineFragment = findFragment(ProfileCenterFragment.class);
    }

    /**
     * Returns the cached instance, else one found in the fragment manager, else a new one that is
     * not yet added; switchRootFragment adds it.
     */
    private CalendarOverviewFragment ensureCalendarOverviewFragment() {
        if (originalAlmanacFragment == null) {
            originalAlmanacFragment = findFragment(CalendarOverviewFragment.class);
            if (originalAlmanacFragment == null) {
                originalAlmanacFragment = CalendarOverviewFragment.newInstance();
            }
        }
        return originalAlmanacFragment;
    }

    private AlmanacDayScreen ensureAlmanacDayScreen() {
        if (almanacDayScreen == null) {
            almanacDayScreen = findFragment(AlmanacDayScreen.class);
            if (almanacDayScreen == null) {
                almanacDayScreen = AlmanacDayScreen.newInstance();
            }
        }
        return almanacDayScreen;
    }

    private WeatherForecastFragment ensureWeatherFragment() {
        if (weatherFragment == null) {
            weatherFragment = findFragment(WeatherForecastFragment.class);
            if (weatherFragment == null) {
                weatherFragment = WeatherForecastFragment.newInstance();
            }
        }
        return weatherFragment;
    }

    private ProfileCenterFragment ensureProfileCenterFragment() {
        if (mineFragment == null) {
            mineFragment = findFragment(ProfileCenterFragment.class);
            if (mineFragment == null) {
                mineFragment = new ProfileCenterFragment();
            }
        }
        return mineFragment;
    }

    /**
     * 根据Tab索引获取对应的Fragment
     */
    private SupportFragment getFragmentForTab(int tabIndex) {
        switch (tabIndex) {
            case TAB_INDEX:
                return originalAlmanacFragment;
            case TAB_HUANGLI:
                return almanacDayScreen;
            case TAB_WEATHER:
                return weatherFragment;
            case TAB_MINE:
                return mineFragment;
            default:
                return null;
        }
    }

    /**
     * 根据Tab索引获取Tab名称
     */
    private String getTabName(int tabIndex) {
        // These names are what the interstitial manager receives as from and to tabs on a switch.
        switch (tabIndex) {
            case TAB_INDEX:
                return "日历";
            case TAB_HUANGLI:
                return "黄历";
            case TAB_WEATHER:
                return "天气";
            case TAB_MINE:
                return "我的";
            default:
                return "未知";
        }
    }

    /**
     * 记录应用安装/首次使用时间
     */
    private void recordInstallTimeIfNeeded() {
        // A stored value of 0 means unset; the first run stores the current wall-clock time in
        // milliseconds and later runs leave it unchanged.
        long installTime = SpManager.getInstance().get(SP_KEY_INSTALL_TIME, 0L);
        if (installTime == 0) {
            SpManager.getInstance().put(SP_KEY_INSTALL_TIME, System.currentTimeMillis());
        }
    }

    /**
     * 初始化浮动窗口（可选功能）
     */
    private void initFloatWindow() {
        // Installs an app-level FloatingX view using the item_floating layout, positioned right or
        // top.
        FloatingX.install(
                AppHelper.builder()
                        .setContext(this)
                        .setLayout(R.layout.item_floating)
                        .setGravity(FxGravity.RIGHT_OR_TOP)
                        .enableFx()
                        .build()
        );
    }

    /**
     * 添加Disposable到管理列表
     */
    protected void addDisposable(Disposable disposable) {
        // Disposables added here are cleared together in onDestroy.
        if (mDisposables != null) {
            mDisposables.add(disposable);
        }
    }

    /**
     * 生命周期 - 销毁
     */
    @Override
    protected void onDestroy() {
        // The queued prompt runnable is removed before the coordinators are destroyed and the
        // binding is released, so it cannot run against torn-down state.
        if (binding != null) {
            binding.getRoot().removeCallbacks(autoRewardPromptRunnable);
        }
        if (rewardPromptCoordinator != null) rewardPromptCoordinator.onDestroy();
        if (rewardFortuneCoordinator != null) rewardFortuneCoordinator.onDestroy();
        super.onDestroy();

        // 清理智能插屏系统资源
        if (isSmartInterstitialEnabled() && smartAdManager != null) {
            smartAdManager.cleanup();
        }

        // 清理RxJava订阅
        if (mDisposables != null && !mDisposables.isDisposed()) {
            // clear disposes the current subscriptions but leaves the container usable, unlike
            // dispose.
            mDisposables.clear();
        }

        // Released last, after every use of the root view above.
        binding = null;
    }

    // ==================== 智能插屏相关方法 ====================

    /**
     * 记录一次退出尝试
     */
    public void triggerExitAttempt() {
        // Public hook that reports an exit attempt, the same call the back handler makes.
        if (isSmartInterstitialEnabled() && smartAdManager != null) {
            smartAdManager.onExitAttempt(this);
        }
    }

    /**
     * 日期选择时调用
     * @param selectedDate 选择的日期
     */
    public void onDateSelected(String selectedDate) {
        // Passes the selected date string through to the interstitial manager unchanged.
        if (isSmartInterstitialEnabled() && smartAdManager != null) {
            smartAdManager.onDateSelected(this, selectedDate);
        }
    }

    /**
     * 设置页面访问时调用
     */
    public void onSettingsView() {
        // Reports a visit to the settings page to the interstitial manager, when enabled.
        if (isSmartInterstitialEnabled() && smartAdManager != null) {
            smartAdManager.onSettingsView(this);
        }
    }

    /**
     * 获取智能插屏统计信息（用于调试）
     */
    public void showSmartAdStats() {
        // Writes the manager's statistics to the log only; nothing is shown on screen.
        if (isSmartInterstitialEnabled() && smartAdManager != null) {
            String stats = smartAdManager.getSystemStats(this);
            Log.d(TAG, "智能插屏统计:\n" + stats);
        }
    }

    // ==================== OPPO激活上报调试工具 ====================

    /**
     * 直接上报当日激活（使用默认OAID或缓存OAID）
     */
    private void debugReportActivation(View view) {
        // Reports an activation using the cached OAID or the fixed value from getDebugOaid, plus
        // the eCPM and platform recorded for the last splash ad.
        String oaidToUse = getDebugOaid();
        Log.d(TAG, "DEBUG: direct report ACTIVATION, oaid=" + oaidToUse);
        ConversionBackendReporter.reportSplashActivation(
                oaidToUse,
                MyApplication.getLastSplashEcpmFen(),
                MyApplication.getLastSplashAdPlatform(),
                makeReportCallback("激活"));
    }

    /**
     * 直接上报次留
     */
    private void debugReportRetention(View view) {
        String oaidToUse = getDebugOaid();
        Log.d(TAG, "DEBUG: direct report RETENTION, oaid=" + oaidToUse);
        ConversionBackendReporter.reportRetention(
                oaidToUse,
                MyApplication.getLastSplashEcpmFen(),
                MyApplication.getLastSplashAdPlatform(),
                makeReportCallback("次留"));
    }

    /**
     * 直接上报注册（暂停时跳过）
     */
    private void debugReportRegister(View view) {
        // When register upload is paused, a toast is shown and no report is sent.
        if (AdCommonBizUtils.isOppoRegisterUploadPaused()) {
            Log.w(TAG, "DEBUG: OPPO register report is paused");
            Toast.makeText(this, "OPPO注册回传已暂停", Toast.LENGTH_SHORT).show();
            return;
        }
        String oaidToUse = getDebugOaid();
        Log.d(TAG, "DEBUG: direct report REGISTER, oaid=" + oaidToUse);
        ConversionBackendReporter.reportRegister(
                oaidToUse,
                MyApplication.getLastSplashEcpmFen(),
                MyApplication.getLastSplashAdPlatform(),
                makeReportCallback("注册"));
    }

    /**
     * 手动触发高价值激活
     */
    private void debugTriggerHighValue(View view) {
        Log.d(TAG, "DEBUG: manual trigger upActHighValue");
        // Triggers the high-value activation report and confirms with a toast.
        AdCommonBizUtils.upActHighValue();
        Toast.makeText(this, "高价激活已触发", Toast.LENGTH_SHORT).show();
    }

    /**
     * 使用兜底ecpm上报激活
     */
    private void debugReportFallback(View view) {
        String oaidToUse = getDebugOaid();
        // Sends an activation report with the same inputs as debugReportActivation, but its result
        // toast and logs are labelled as the fallback case.
        long fallbackEcpm = MyApplication.getLastSplashEcpmFen();
        Log.d(TAG, "DEBUG: direct report fallback ACTIVATION, oaid=" + oaidToUse + ", ecpm=" + fallbackEcpm);
        ConversionBackendReporter.reportSplashActivation(
                oaidToUse,
                fallbackEcpm,
                MyApplication.getLastSplashAdPlatform(),
                makeReportCallback("兜底"));
    }

    /**
     * 显示当前OPPO状态
     */
    private void debugShowState(View view) {
        // Locale.CHINA fixes number formatting; the eCPM goes through %d as a whole number of fen,
        // and the other values print as their string forms.
        String state = String.format(Locale.CHINA,
                "渠道: %s\nOAID: %s\n已上传激活: %s\n已上次留: %s\n已上注册: %s\n首日: %s\nCPM: %d分\n24h内: %s",
                "oppo",
                UserDataCacheManager.getInstance().getOaid(),
                UserDataCacheManager.getInstance().isUploadOppo(),
                UserDataCacheManager.getInstance().isUploadOppoNextDay(),
                UserDataCacheManager.getInstance().isUploadOppoRegister(),
                UserDataCacheManager.getInstance().getFirstInstallDay(),
                MyApplication.getLastSplashEcpmFen(),
                SUtils.isWithinFirstInstall24Hours());
        Log.d(TAG, "DEBUG activation state:\n" + state);
        new AlertDialog.Builder(this)
                .setTitle("OPPO激活状态")
                .setMessage(state)
                .setPositiveButton("关闭", null)
                .show();
    }

    /**
     * 创建调试按钮
     */
    private Button makeDebugButton(String text, View.OnClickListener listener, LinearLayout.LayoutParams params) {
        // Builds a small button with unchanged text case, the given layout params and click
        // handler.
        Button btn = new Button(this);
        btn.setText(text);
        btn.setTextSize(10);
        btn.setAllCaps(false);
        btn.setLayoutParams(params);
        btn.setOnClickListener(listener);
        return btn;
    }

    /**
     * 获取调试OAID（优先从缓存读取）
     */
    private String getDebugOaid() {
        // Uses the cached OAID when it is non-empty; otherwise the fixed value below is returned.
        String oaid = UserDataCacheManager.getInstance().getOaid();
        if (TextUtils.isEmpty(oaid)) {
            oaid = "e43e30718ea18b6q"; // 测试OAID
        }
        return oaid;
    }

    /**
     * 创建上报回调
     */
    private ConversionBackendReporter.ReportCallback makeReportCallback(String typeName) {
        // Report results may arrive on another thread, so each toast is posted through
        // runOnUiThread; typeName labels the log and toast.
        return new ConversionBackendReporter.ReportCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "DEBUG " + typeName + " report success");
                runOnUiThread(() ->
                        Toast.makeText(AlmanacHomeActivity.this, typeName + "回传成功", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "DEBUG " + typeName + " report error=" + error);
                runOnUiThread(() ->
                        Toast.makeText(AlmanacHomeActivity.this, typeName + "回传失败: " + error, Toast.LENGTH_SHORT).show());
            }
        };
    }

    /**
     * 获取Tab埋点来源
     */
    private String getTabAnalyticsSource(int tabIndex) {
        // Source values sent with tab_switch analytics events; an index outside 0 to 3 gives
        // unknown.
        switch (tabIndex) {
            case TAB_INDEX:
                return "calendar";
            case TAB_HUANGLI:
                return "almanac";
            case TAB_WEATHER:
                return "weather";
            case TAB_MINE:
                return "profile";
            default:
                return "unknown";
        }
    }

    /**
     * OPPO激活上报调试工具入口，当前不挂载任何调试按钮
     */
    private void initOppoActivationDebugTools() {
    }

    /**
     * Package-private and static with no Android dependency, so the reminder routing rule can be
     * checked on its own: true gives TAB_INDEX, false returns the requested tab unchanged.
     */
    static int resolveLaunchTargetTab(boolean fromReminderNotification, int requestedTab) {
        return fromReminderNotification ? TAB_INDEX : requestedTab;
    }
}
