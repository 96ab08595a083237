/*
 * Pushes fixed privacy choices into the ad SDK's GlobalSetting after user consent: the privacy
 * strategy is agreed, while device-ID reads, Android-ID reads and app-install-status collection
 * are all turned off. The public entry wraps GlobalSetting's static setters in a Writer and
 * delegates to the package-private overload, which applies the four values through whichever
 * Writer it is given.
 */
package com.garlatix.almanac.adsdk;

import com.qq.e.comm.managers.setting.GlobalSetting;

/**
 * 广点通隐私偏好设置：用户同意后写入 SDK。
 */
public final class GdtPrivacySettings {

    /**
     * Indirection over the four setters, so the same values can be applied to a target other than
     * GlobalSetting.
     */
    public interface Writer {
        void setAgreePrivacyStrategy(boolean isAgree);

        void setAgreeReadDeviceId(boolean isAgree);

        void setAgreeReadAndroidId(boolean isAgree);

        void setEnableCollectAppInstallStatus(boolean isEnable);
    }

    private GdtPrivacySettings() {
    }

    public static void applyAfterConsent() {
        applyAfterConsent(new Writer() {
            @Override
            public void setAgreePrivacyStrategy(boolean isAgree) {
                GlobalSetting.setAgreePrivacyStrategy(isAgree);
            }

            @Override
            public void setAgreeReadDeviceId(boolean isAgree) {
                GlobalSetting.setAgreeReadDeviceId(isAgree);
            }

            @Override
            public void setAgreeReadAndroidId(boolean isAgree) {
                GlobalSetting.setAgreeReadAndroidId(isAgree);
            }

            @Override
            public void setEnableCollectAppInstallStatus(boolean isEnable) {
                GlobalSetting.setEnableCollectAppInstallStatus(isEnable);
            }
        });
    }

    static void applyAfterConsent(Writer writer) {
        if (writer == null) {
            return;
        }
        writer.setAgreePrivacyStrategy(true);
        writer.setAgreeReadDeviceId(false);
        writer.setAgreeReadAndroidId(false);
        writer.setEnableCollectAppInstallStatus(false);
    }
}
