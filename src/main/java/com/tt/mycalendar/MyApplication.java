/*
 * Sets up process-wide state at app start: a static instance and main-thread Handler, MMKV storage
 * and Umeng pre-init, then a server config refresh that runs only when the cached config is near
 * expiry. The refresh goes through an Rx call whose success handler stores the config items, AES
 * key, fetch time, lifetime and clock offset in UserDataCacheManager, and isConfigExpired and
 * canShowAd read those values back later. Once the first launch is done, initConfig also fetches
 * the OAID and city, starts the ad SDKs only when canShowAd allows, and sets up image loading and
 * Umeng analytics. An activity lifecycle callback counts started activities to tell the cold start
 * from a return from background.
 */
package com.tt.mycalendar;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.qq.e.comm.managers.GDTAdSdk;
import com.tencent.mmkv.MMKV;
import com.tt.mycalendar.common.SpManager;
import com.tt.mycalendar.common.UserDataCacheManager;
import com.tt.mycalendar.utils.DemoHelper;
import com.tt.mycalendar.utils.SUtils;
import com.tt.mycalendar.utils.TTAdManagerHolder;
import com.tt.mycalendar.utils.imageloader.CommonImageLoader;
import com.tt.mycalendar.utils.imageloader.imp.GlideLoader;
import com.tt.mycalendar.utils.net.ConfigureItem;
import com.tt.mycalendar.utils.net.EnpcryptionRetrofitWrapper;
import com.tt.mycalendar.utils.net.InitResp;
import com.tt.mycalendar.utils.net.clients.CommonOkHttpClient;
import com.tt.mycalendar.utils.net.listeners.CommonResponseListener;
import com.tt.mycalendar.utils.net.requests.RequestParams;
import com.tt.mycalendar.utils.net.responses.DisposeDataHandle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    private static final String TAG = "MyApplication";
    /**
     * 毫秒转秒的转换单位
     */
    private static final long MILLIS_PER_SECOND = 1000;
    /**
     * 配置刷新提前量（秒）：在过期前多久就准备刷新
     */
    private static final long CONFIG_REFRESH_BUFFER_SECONDS = 360;
    public static int ChinaNetworkHour = -1;
    /**
     * Set in onCreate, so getInstance returns null before the Application is created.
     */
    private static MyApplication instance;
    private static boolean isColdStart = true;
    /**
     * Holds the config request subscription so onTerminate can clear it.
     */
    protected CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Written from the IP lookup callback in fetchPublicIp; stays empty until that request
     * succeeds and returns a city.
     */
    public static String mCity = "";
    String oaid;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    private static Handler mainHandler;

    public List<Object> listlishi = new ArrayList<>();
    public static int scp;
    public int mus = 0;

    /**
     * Persisted in SpManager under KEY_IS_PUSH and reads false when it was never set.
     */
    public static boolean getPush() {
        return SpManager.getInstance().get("KEY_IS_PUSH", false);
    }

    public static void setPush(boolean isPush) {
        SpManager.getInstance().put("KEY_IS_PUSH", isPush);
    }


    private String aeskey = "";

    /**
     * Re-reads the key from UserDataCacheManager on every call and overwrites the field, so a
     * value passed to setAeskey lasts only until the next getAeskey.
     */
    public String getAeskey() {
        aeskey = UserDataCacheManager.getInstance().getTempAesKey();
        return aeskey;
    }

    public void setAeskey(String aeskey) {
        this.aeskey = aeskey;
    }

    /**
     * Local clock minus server clock in seconds, set by onConfigSuccess; it is not persisted here,
     * so it stays 0 until a refresh succeeds in this process.
     */
    public Long getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(Long diffTime) {
        this.diffTime = diffTime;
    }

    private Long diffTime = 0L;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so classes outside the main dex can
        // load.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and mainHandler are set first so the static getters work for everything started
        // below.
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        scp = 0;
        
        // 注册 Activity 生命周期监听（冷/热启动判断）
        registerAppLifecycle();
        
        // MMKV is initialized before fetchConfig and the first-launch check, both of which read
        // cached values through UserDataCacheManager.
        String rootDir = MMKV.initialize(this);
        android.util.Log.d("MyApplication", "MMKV root: " + rootDir);
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "zzxiaomi");

        // 获取配置（判断是否需要刷新）
        fetchConfig();
            
        // On first launch initConfig is skipped here; it is public and marks the first launch done
        // with setFirst, after which later starts run it here.
        if (!UserDataCacheManager.getInstance().isFirst()) {
            android.util.Log.i("MyApplication", "Not first launch, init config immediately.");
            initConfig();
        }
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
        // clear disposes the contained subscriptions but keeps the container usable.
        if (mDisposables != null && !mDisposables.isDisposed()) {
            mDisposables.clear();
        }
    }

    /**
     * 获取配置（决定是否刷新）
     */
    private void fetchConfig() {
        // These values are read again only for logging; the decision itself comes from
        // isConfigExpired.
        boolean expired = isConfigExpired();
        long lastFetch = UserDataCacheManager.getInstance().getAesKeyTime();
        long expiresIn = UserDataCacheManager.getInstance().getAesKeyTimeExpiresInTime();
        long currentTime = System.currentTimeMillis();
        
        android.util.Log.d("MyApplication", "====== fetchConfig() 调用 ======");
        android.util.Log.d("MyApplication", "lastFetchTime(ms): " + lastFetch);
        android.util.Log.d("MyApplication", "expiresInSeconds: " + expiresIn);
        android.util.Log.d("MyApplication", "currentTime(ms): " + currentTime);
        android.util.Log.d("MyApplication", "validDurationMillis(ms): " + ((expiresIn - CONFIG_REFRESH_BUFFER_SECONDS) * MILLIS_PER_SECOND));
        android.util.Log.d("MyApplication", "isConfigExpired: " + expired);
        
        // 输出本地缓存的配置信息
        logMatchingConfigItem();
        android.util.Log.d("MyApplication", "===============================");
        
        // 如果本地配置未过期，不需要重新拉取
        if (!expired) {
            android.util.Log.d("MyApplication", "配置未过期，使用本地缓存");
            return;
        }

        android.util.Log.i("MyApplication", "配置已过期，请求新配置...");
        // The subscription goes into mDisposables so onTerminate can dispose it; cached values are
        // replaced only on success, so on error the old cache stays in place.
        Disposable disposable = EnpcryptionRetrofitWrapper.getInstance().init()
                .subscribe(this::onConfigSuccess, this::onConfigError);

        mDisposables.add(disposable);

    }

    /**
     * 判断配置是否过期
     * @return true 表示需要重新拉取，false 表示使用本地缓存
     */
    private boolean isConfigExpired() {
        long lastFetchTime = UserDataCacheManager.getInstance().getAesKeyTime();
        long expiresInSeconds = UserDataCacheManager.getInstance().getAesKeyTimeExpiresInTime();
        // Example: expiresIn 7200 s gives validDuration (7200 - 360) * 1000 = 6,840,000 ms, so a
        // fetch made 7,000,000 ms ago counts as expired and one made 6,000,000 ms ago does not;
        // any expiresIn below 360 makes validDuration negative, so the config always counts as
        // expired.
        long currentTime = System.currentTimeMillis();
        
        // 有效期 = (expires_in - 刷新提前量) * 1000ms
        long validDuration = (expiresInSeconds - CONFIG_REFRESH_BUFFER_SECONDS) * MILLIS_PER_SECOND;
        
        // 如果 (当前时间 - 上次拉取时间) > 有效期，则过期
        return (currentTime - lastFetchTime) > validDuration;
    }

    /**
     * 配置获取成功
     */
    private void onConfigSuccess(InitResp initResp) {
        // A null response is ignored and the previous cache is kept.
        if (initResp == null) {
            return;
        }
        android.util.Log.i("MyApplication", "配置获取成功");
        
        // Configure items are stored only when present, so a response without them leaves the old
        // items for canShowAd to read.
        if (initResp.configure != null) {
            setConfigureItems(initResp.configure);
        }
        setAeskey(initResp.aesKey);
        UserDataCacheManager.getInstance().setTempAesKey(initResp.aesKey);
        // The fetch time is stored in milliseconds and expiresIn in seconds; isConfigExpired
        // converts between the two.
        UserDataCacheManager.getInstance().setAesKeyTime(System.currentTimeMillis());
        UserDataCacheManager.getInstance().setAesKeyTimeExpiresInTime(initResp.expiresIn);
        // timestamp is treated as seconds: a local time of 1000 s and a server time of 990 s give
        // a diffTime of 10.
        setDiffTime(System.currentTimeMillis() / 1000 - initResp.timestamp);
    }

    /**
     * 配置获取失败
     */
    private void onConfigError(Throwable throwable) {
        // The error is only logged and nothing retries here; fetchConfig is called only from
        // onCreate, so the next attempt waits for a new process start.
        android.util.Log.e("MyApplication", "配置获取失败: " + throwable.getMessage());
    }

    public void setConfigureItems(final ArrayList<ConfigureItem> configureItems) {
        UserDataCacheManager.getInstance().setInitConfig(configureItems);
    }
    
    /**
     * 注册 Activity 生命周期监听
     */
    private void registerAppLifecycle() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            private int flag = 0; // 处于前台（已 start 未 stop）的 Activity 数量
            
            @Override
            public void onActivityStarted(Activity activity) {
                // A count going from 0 to 1 means the app has come to the foreground; the first
                // such transition in the process is the cold start, and later ones set
                // hotStartFromBackground for consumeHotStartFlag.
                if (flag == 0) {
                    // 从后台转到前台
                    if (isColdStart) {
                        // 首次冷启动
                        isColdStart = false;
                        android.util.Log.d("MyApplication", "应用首次冷启动");
                    } else {
                        // 热启动（从后台回来）
                        hotStartFromBackground = true;
                        android.util.Log.d("MyApplication", "应用从后台回到前台，标记为热启动");
                    }
                }
                flag++;
            }
            
            @Override
            public void onActivityStopped(Activity activity) {
                flag--;
                // Clamps at zero so an unmatched stop cannot push the count negative and hide the
                // next foreground transition.
                if (flag < 0) {
                    flag = 0;
                }
                if (flag == 0) {
                    // 进入后台
                    android.util.Log.d("MyApplication", "应用进入后台");
                }
            }
            
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            @Override
            public void onActivityResumed(Activity activity) {}
            @Override
            public void onActivityPaused(Activity activity) {}
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }
    
    public void initConfig() {
        // The OAID and IP lookups are started before the ad check; the ad check does not wait for
        // either of them.
        fetchOaid();
        fetchPublicIp();

        // Both ad SDKs start only when canShowAd passes, and it judges by whatever config is
        // cached at the moment initConfig runs.
        if (canShowAd()) {
            TTAdManagerHolder.init(this);
            initGdtAd();
        }

        CommonImageLoader.getInstance().setGlobalImageLoader(new GlideLoader(this));
        // UMENG ALL-IN-ONE
        initUmeng();

        // 标记已经完成首次配置初始化
        UserDataCacheManager.getInstance().setFirst();
    }

    private void initGdtAd() {
        // initWithoutStart comes before start; a failed start is only logged and is not retried.
        GDTAdSdk.initWithoutStart(this, "YOUR_GDT_APP_ID");
        GDTAdSdk.start(new GDTAdSdk.OnStartListener(){
            // SDK 初始化成功
            @Override
            public void onStartSuccess() {
            }
            // SDK 初始化失败
            @Override
            public void onStartFailed(Exception e) {
                android.util.Log.e("MyApplication", "GDT init failed: " + e.toString());
            }
        });
    }

    private void initUmeng() {
        // 友盟统计 Analytics
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "zzxiaomi", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
    }

    /**
     * Checks in this order: getKeyYinSi true gives false, SUtils.isCanAdLocal false gives false,
     * no cached items gives true, and otherwise the first item whose settingMark is zzxiaomi
     * decides; if no item matches, the result is true.
     */
    public boolean canShowAd() {
        android.util.Log.d("MyApplication", "====== canShowAd() 开始判断 ======");

        // 隐私开关未开启时，无论哪种配置都无法展示广告
        boolean isYinSi = UserDataCacheManager.getInstance().getKeyYinSi();
        android.util.Log.d("MyApplication", "[canShowAd] 隐私开关(getKeyYinSi) = " + isYinSi);
        if (isYinSi) {
            android.util.Log.d("MyApplication", "[canShowAd] 因为隐私开关关闭，禁止展示广告");
            return false;
        }

        // 本地规则不允许时直接禁止
        // 无服务端 initData 时，只看本地规则
        boolean localRuleResult = SUtils.isCanAdLocal();
        android.util.Log.d("MyApplication", "[canShowAd] 本地规则 SUtils.isCanAdLocal() = " + localRuleResult);
        if (!localRuleResult) {
            android.util.Log.d("MyApplication", "[canShowAd] 因为本地规则不允许，禁止展示广告");
            return false;
        }
        
        ArrayList<ConfigureItem> settingItems = UserDataCacheManager.getInstance().getInitConfig();
        if (settingItems == null || settingItems.isEmpty()) {
            android.util.Log.d("MyApplication", "[canShowAd] 本地没有服务端配置，退化为使用本地规则，最终结果 = " + localRuleResult);
            // localRuleResult is always true at this point, so this returns true.
            return localRuleResult;
        }

        android.util.Log.d("MyApplication", "[canShowAd] 服务端配置数量 = " + settingItems.size());
        boolean isShowAd = true;
        for (ConfigureItem configureItem : settingItems) {
            if ("zzxiaomi".equals(configureItem.settingMark)) {
                android.util.Log.d("MyApplication", "[canShowAd] 命中配置 settingMark = " + configureItem.settingMark
                    + ", minApp = " + configureItem.minApp
                    + ", android = " + configureItem.android
                    + ", androidVersionCode = " + configureItem.androidVersionCode);
                // Example: a first matching item with minApp true, android false and
                // androidVersionCode 122 gives false; if androidVersionCode is 121 or android is
                // true, the result stays true.
                if (!configureItem.minApp) {
                    isShowAd = false;
                    android.util.Log.d("MyApplication", "[canShowAd] minApp=false，直接关闭广告，设置 isShowAd = false");
                    break;
                }
                // 122 为当前版本号
                if (!configureItem.android) {
                    if (configureItem.androidVersionCode == 122) {
                        isShowAd = false;
                        android.util.Log.d("MyApplication", "[canShowAd] minApp=true 且当前版本被关闭广告，设置 isShowAd = false");
                        break;
                    }
                }
                // 只看第一条命中的配置
                break;
            }
        }

        android.util.Log.d("MyApplication", "====== canShowAd() 最终结果： " + isShowAd + " ======");
        return isShowAd;
    }


    /**
     * Prefers the cached OAID and falls back to the instance field when the cache is empty.
     */
    public String getOaid() {
        String oaid1 = UserDataCacheManager.getInstance().getOaid();
        if (TextUtils.isEmpty(oaid1)) {
            return oaid;
        }
        return oaid1;
    }

    public void fetchOaid() {
        try {
            // The lookup runs only when no OAID is cached yet; any exception is printed and
            // swallowed so app start continues.
            if (TextUtils.isEmpty(UserDataCacheManager.getInstance().getOaid())) {
                DemoHelper demoHelper= new DemoHelper("msaoaidsec");
                demoHelper.getDeviceIds(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchPublicIp() {
        RequestParams requestParams = new RequestParams();
        requestParams.setUrl("https://apis.tianapi.com/ipquery/index");
        requestParams.addParams("key", "YOUR_TIANAPI_KEY");
        requestParams.addParams("full", "1");
        CommonOkHttpClient.getInstance().get(requestParams, new DisposeDataHandle(new CommonResponseListener(){

            @Override
            public void onSuccess(final Object object, String responseStr) {
                // 处理成功执行的代码
                if (!TextUtils.isEmpty(responseStr)) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        // optInt returns 0 when code is missing, so that response is skipped; any
                        // code of 200 or more counts as success, and optString sets mCity to an
                        // empty string when result has no city.
                        int code = jsonObject.optInt("code");
                        if (code >= 200) {
                            JSONObject result = jsonObject.optJSONObject("result");
                            if (result != null) {
                                mCity = result.optString("city");
                                android.util.Log.i("MyApplication", "Public IP City: " + mCity);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                android.util.Log.e("MyApplication", "Fetch IP failed: " + reasonObj);
            }
        }));

    }

    private static boolean hotStartFromBackground = false;

    public static boolean isHotStart() {
        return hotStartFromBackground;
    }

    /**
     * Returns true once per return from background and clears the flag, so a second call returns
     * false until the next return; isHotStart reads the flag without clearing it.
     */
    public static boolean consumeHotStartFlag() {
        if (hotStartFromBackground) {
            hotStartFromBackground = false;
            return true;
        }
        return false;
    }

    /**
     * 输出本地缓存的配置项信息到 logcat
     */
    private void logMatchingConfigItem() {
        // Logs each cached item and marks the one whose settingMark is zzxiaomi, the same mark
        // canShowAd uses; only fetchConfig calls this.
        ArrayList<ConfigureItem> settingItems = UserDataCacheManager.getInstance().getInitConfig();
        if (settingItems == null || settingItems.isEmpty()) {
            android.util.Log.d("MyApplication", "配置项列表为空");
            return;
        }
        
        android.util.Log.d("MyApplication", "========== 配置项列表 (共 " + settingItems.size() + " 项) ==========");
        for (int i = 0; i < settingItems.size(); i++) {
            ConfigureItem item = settingItems.get(i);
            boolean isMatching = "zzxiaomi".equals(item.settingMark);
            
            android.util.Log.d("MyApplication", String.format("配置项[%d] %s:", i, isMatching ? "(匹配)" : ""));
            android.util.Log.d("MyApplication", "  id: " + item.id);
            android.util.Log.d("MyApplication", "  settingMark: " + item.settingMark);
            android.util.Log.d("MyApplication", "  settingName: " + (item.settingName != null ? item.settingName : "null"));
            android.util.Log.d("MyApplication", "  androidVersionCode: " + item.androidVersionCode);
            android.util.Log.d("MyApplication", "  iosVersionCode: " + (item.iosVersionCode != null ? item.iosVersionCode : "null"));
            android.util.Log.d("MyApplication", "  miniAppVersionCode: " + (item.miniAppVersionCode != null ? item.miniAppVersionCode : "null"));
            android.util.Log.d("MyApplication", "  android: " + item.android);
            android.util.Log.d("MyApplication", "  ios: " + item.ios);
            android.util.Log.d("MyApplication", "  minApp: " + item.minApp);
        }
        android.util.Log.d("MyApplication", "==========================================");
    }
}
