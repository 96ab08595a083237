/*
 * Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e), which no registry serves.
 * An ad service: this plain stand-in has only the members the app calls. Loads answer on the main
 * looper with no fill, unless a test calls GDTAdSdk.setStubFill(true).
 */
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    public static void setAgreePrivacyStrategy(boolean agree) { }

    public static void setAgreeReadDeviceId(boolean agree) { }

    public static void setAgreeReadAndroidId(boolean agree) { }

    public static void setEnableCollectAppInstallStatus(boolean enable) { }
}
