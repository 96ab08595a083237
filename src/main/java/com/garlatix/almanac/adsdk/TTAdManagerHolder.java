/*
 * Initialises the ad SDK with a fixed app ID, mediation enabled and a custom privacy controller,
 * then fans the start result out to registered listeners. Listeners live in a copy-on-write set,
 * so they can be added or removed while success or fail is being delivered. isInitSuccess records
 * only success and is never reset here. Listeners added after start has reported are not called
 * back, so isIsInitSuccess is the way to learn of an earlier success.
 */
package com.garlatix.almanac.adsdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class TTAdManagerHolder {
    private static final String TAG = "TTAdManagerHolder";
    /**
     * Set to true on a successful start; a failure leaves it unchanged.
     */
    private static boolean isInitSuccess = false;
    private static final Set<TTAdSdk.Callback> initCallbacks = new CopyOnWriteArraySet<>();

    /**
     * Instance method returning the earliest still-registered listener (the set keeps insertion
     * order), or null when none is registered.
     */
    public TTAdSdk.Callback getInitCallback() {
        return initCallbacks.isEmpty() ? null : initCallbacks.iterator().next();
    }

    public static boolean isIsInitSuccess() {
        return isInitSuccess;
    }

    /**
     * Replaces all listeners with this one; null simply clears the set.
     */
    public static void setInitCallback(TTAdSdk.Callback initCallback) {
        initCallbacks.clear();
        if (initCallback != null) {
            initCallbacks.add(initCallback);
        }
    }

    /**
     * Adds without removing the others; adding the same listener twice has no effect.
     */
    public static void addInitCallback(TTAdSdk.Callback initCallback) {
        if (initCallback != null) {
            initCallbacks.add(initCallback);
        }
    }

    public static void removeInitCallback(TTAdSdk.Callback initCallback) {
        if (initCallback != null) {
            initCallbacks.remove(initCallback);
        }
    }



    /**
     * 使用AdManagerHolder获取TTAdManger
     *
     * @return TTAdManager
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * init the toutiao sdk
     *
     * @param context Context
     */
    public static void init(final Context context) {
        doInit(context);
    }

    //接入网盟广告sdk的初始化操作
    private static void doInit(Context context) {
        TTAdSdk.init(context, buildConfig(context));
        // start reports asynchronously through this callback, and init must have received the
        // config first.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                isInitSuccess = true;
                // Iterating the copy-on-write set walks a snapshot, so a listener that removes
                // itself during success does not disturb the loop.
                for (TTAdSdk.Callback callback : initCallbacks) {
                    callback.success();
                }
            }

            @Override
            public void fail(int code, String msg) {
                Log.i(TAG, "fail:  code = " + code + " msg = " + msg);
                for (TTAdSdk.Callback callback : initCallbacks) {
                    callback.fail(code, msg);
                }
            }
        });
    }

    /**
     * Reads an asset file as one string, joining lines without separators, so "a\nb" becomes "ab".
     * On IOException the lines read so far are returned, or an empty string if the file could not
     * be opened.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId("5466158")
                .appName("日历")
                .useMediation(true)
                .customController(getTTCustomController())
                .build();
    }
    /**
     * Only alist and isCanUseLocation are forced to false; every other override returns the
     * superclass default.
     */
    private static TTCustomController getTTCustomController(){
        return new TTCustomController(){

            @Override
            public boolean alist() {
                return false;
            }
            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                // The mediation privacy config likewise keeps the defaults for personalised-ad
                // limits and programmatic recommendation.
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return super.isLimitPersonalAds();
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return super.isProgrammaticRecommend();
                    }
                };
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return super.isCanUsePermissionRecordAudio();
            }

            @Override
            public boolean isCanUseLocation() {
                return false;
            }
        };
    }
}
