/*
 * Gets the device OAID through the MSA identifier SDK and caches it in UserDataCacheManager. The
 * constructor loads the native library and checks the SDK version. getDeviceIds then initializes
 * the certificate once, sets a 5-second timeout and calls InitSdk with this object as the
 * listener. Return codes that mean failure are passed straight to onSupport with a new
 * IdSupplierImpl, so every failure ends in the same caching step. On the delayed code the SDK
 * delivers the result to onSupport itself, and the certificate text comes from
 * loadPemFromAssetFile.
 */
package com.tt.mycalendar;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.tt.mycalendar.common.UserDataCacheManager;

/**
 * demo Helper
 * 使用SDK 产品时需要先执行 InitSdk操作
 */
public class OaidHelper implements IIdentifierListener {
    public static final String TAG = "DemoHelper";

    /**
     * 证书文件名
     */
    public static final String ASSET_FILE_NAME_CERT = "com.xinyao.mycalendar.cert.pem";

    /**
     * 用于检测 SDK 版本是否正确
     */
    public static final int HELPER_VERSION_CODE = 20250409;

    /**
     * Tracked per instance; it stays false after a failed InitCert, so the next getDeviceIds call
     * on the same instance tries again.
     */
    private boolean isCertInit = false;
    /**
     * sdk log 开关
     */
    public boolean isSDKLogOn = true;

    public interface AppIdsUpdater {
        /**
         * 获取配置中的appid参数值
         *
         * @param _ids
         */
        void onIdsValid(String _ids);
    }


    /**
     * System.loadLibrary throws UnsatisfiedLinkError when the native library is missing, so
     * construction fails; the version check below only logs a mismatch.
     */
    public OaidHelper() {
        // 加载动态库，注意动态库版本与aar版本同步升级
        System.loadLibrary("msaoaidsec");

        // 检测aar版本一致性
        try {
            // Both Exception and Error are caught, so a missing or mismatched SDK class only
            // prints a stack trace and does not stop construction.
            if (HELPER_VERSION_CODE != MdidSdkHelper.SDK_VERSION_CODE) {
                Log.w(TAG, "SDK version not match.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    /**
     * 获取设备信息
     *
     * @param context
     */
    public void getDeviceIds(Context context) {

        if (!isCertInit) {
            // InitCert runs only until it succeeds once on this instance; a failure is logged and
            // the code still goes on to InitSdk.
            isCertInit = MdidSdkHelper.InitCert(context, loadPemFromAssetFile(context, ASSET_FILE_NAME_CERT));
            if (!isCertInit) {
                Log.w(TAG, "getDeviceIds: cert init failed");
            }
        }

        try {
            // 设置全局等待时间，这个方法需要在 InitSdk 调用前执行
            MdidSdkHelper.setGlobalTimeout(5000L);
        } catch (Error error) {
            error.printStackTrace();
        }

        // 调用入口
        int errCode = 0;
        // If InitSdk throws an Error, errCode stays 0 and ends in the unknown-code branch, so
        // onSupport is not called and nothing is cached.
        try {
            errCode = MdidSdkHelper.InitSdk(context, isSDKLogOn, true, true, true, this);
        } catch (Error error) {
            error.printStackTrace();
        }


        // simulate onSupport for error codes
        IdSupplierImpl _supplier = new IdSupplierImpl();
        // Each failure code is logged under its own message and then sent to onSupport, which
        // stores whatever the fresh supplier's getOAID returns.
        if (errCode == 1008616) {
            Log.w(TAG, "cert not init or check not pass");
            onSupport(_supplier);
        } else if (errCode == 1008612) {
            Log.w(TAG, "device not supported");
            onSupport(_supplier);
        } else if (errCode == 1008613) {
            Log.w(TAG, "failed to load config file");
            onSupport(_supplier);
        } else if (errCode == 1008611) {
            Log.w(TAG, "manufacturer not supported");
            onSupport(_supplier);
        } else if (errCode == 1008615) {
            Log.w(TAG, "sdk call error");
            onSupport(_supplier);
        } else if (errCode == 1008614) {
            // No call is made here for the delayed code; the result is left to the SDK's own call
            // to onSupport on this listener.
            Log.i(TAG, "result delay (async)");
        } else if (errCode == 1008610) {
            Log.i(TAG, "result ok (sync)");
        } else {
            // unknown code
            Log.w(TAG, "getDeviceIds: unknown code: " + errCode);
        }
    }

    @Override
    public void onSupport(IdSupplier idSupplier) {
        // A null supplier is logged and ignored, so the cached OAID stays unchanged.
        if (idSupplier == null) {
            Log.w(TAG, "onSupport: supplier is null");
            return;
        }

        // 获取 OAID 并缓存
        String oaid = idSupplier.getOAID();

        // The value is stored as returned, whether it came from the SDK or from the fresh supplier
        // used for failure codes.
        UserDataCacheManager.getInstance().setOaid(oaid);

        idSupplier.isSupported();
    }


    /**
     * 返回内置的证书内容（不读取 assets 文件）
     *
     * @param context  上下文
     * @param fileName 文件名（未使用）
     */
    public static String loadPemFromAssetFile(Context context, String fileName) {
        // Ignores both parameters and returns the PEM text built into the code, which getDeviceIds
        // passes to InitCert.
        return "-----BEGIN CERTIFICATE-----\n" +
                "MIIFjjCCA3agAwIBAgICS5EwDQYJKoZIhvcNAQELBQAwgYAxCzAJBgNVBAYTAkNO\n" +
                "MRAwDgYDVQQIDAdCZWlqaW5nMQwwCgYDVQQKDANNU0ExETAPBgNVBAsMCE9BSURf\n" +
                "U0RLMR4wHAYDVQQDDBVjb20uYnVuLm1paXRtZGlkLnNpZ24xHjAcBgkqhkiG9w0B\n" +
                "CQEWD21zYUBjYWljdC5hYy5jbjAeFw0yMzA0MDkxMDE0NDRaFw0yNDA0MDkxMDE0\n" +
                "NDRaMIGAMQswCQYDVQQGEwJDTjEQMA4GA1UECAwHQmVpamluZzEQMA4GA1UEBwwH\n" +
                "QmVpamluZzENMAsGA1UECgwEc2h4eTEeMBwGA1UEAwwVY29tLnhpbnlhby5teWNh\n" +
                "bGVuZGFyMR4wHAYJKoZIhvcNAQkBFg8zNzUyNzU2M0BxcS5jb20wggIiMA0GCSqG\n" +
                "SIb3DQEBAQUAA4ICDwAwggIKAoICAQCyGC9T3GW4BSsvnVNqb8+HlnjJAQvTPd7H\n" +
                "13m1f945uUsUYYMaaZuICYjb4qefZUyQgyxBUTYfBOTpE7ccdcNoZgCp05RTng30\n" +
                "zvkc4pjawJIkNeIC2NGlN7RquO4Ka/06LSuq5N+bfL78E0MwZAinoxSswf/yNY5R\n" +
                "1LJ2b3I7BnW7rVSb7KbB0Q4z5KmuJ04hPVl7BtSdfVnvnRVTBDRm/cMgyupEl+CC\n" +
                "GW8HUejzPHdHeHRK1rx7fuwQI+5jgMmDYRNXZD4AmJ0vClurQR5avN2xOuxB8Hbt\n" +
                "B+lQitsNnQCvYY1Xp4s7FtfmT6JzDNQ//vRgXxYrOaVFfoY/ugrO+SfZtqej+mdK\n" +
                "R3KgOaAA75t8zcJfM6WGrbPJl3xHc2bhD4kGwRkTAcHJ7WQOIrWz85CPCfIoYh8n\n" +
                "ZlBlsCNamJJh6Pl2nAtmnfMtDuYZJo/2QK6J/KFtywsYIekU6fiRsJaaunBf5sD9\n" +
                "IxbvJcRRB+HRCsySKYEg8z7Xlh90fHimfUgT0Gt44/o+nzPh7Cq9Ay6dWtMxYFx7\n" +
                "8Z1epapOJdUNpZWIET8wQHriJmbJ18TlidGRAW85kW2ka2cr4u6Ed68JQa+nN+kb\n" +
                "S0dDeuvOBGOsiqqCy5aeA0oz88HRWWIga02PLTZbEs4PdYrNzHWCISjnk34Kpwwx\n" +
                "YJUn6Zpy1wIDAQABoxAwDjAMBgNVHRMBAf8EAjAAMA0GCSqGSIb3DQEBCwUAA4IC\n" +
                "AQCb/LeSRXNhJ9i2wAzPcvq1kXbB9uK2t0+f9avg6IvjpSPtWx07zTeP5w13V8fz\n" +
                "P5NffmZbvmngcnG1Htn8Osk3ndYiL0db3RuTyysvZiCCMT0Sx6oVRy8J94V1ks0Z\n" +
                "RVIWXOwrrVcBR4TNp4ACzUv1zW47NxUHOxkrg0fdCLdcTZY+8pyX971UlJ5+fjjs\n" +
                "2UWJUrkDhGxUlM0KbQGhL6HG6qkKERpqAOfnb/Eq1wj2fOHvwMhT1hhF6suZ2b3Y\n" +
                "yqmCwYyNu3ZlzxZDj6aTrIQsPumDGWPZ1RP52RAox76+fzkQw9TmxDWsKpqvCaKi\n" +
                "M3WvwaJ8e/Qu1vbVmf+qfh1SRMoQe4zxYXfibvYlWb5h9zPjRoV/4ug4hIvmahJ7\n" +
                "chu5xSUg8OQ8GbQemHGlIT5G93/HuFg14fWaQPa0k7VCtJPgFqmvrMmSCco4+xcO\n" +
                "P/Tpu443ksX5JXcCtZxIl531GezgONk+KxBGEMr5ER1s1pJMgOAf94CC2ZKg8e8x\n" +
                "Mfz7BWUa6a7ZaqqcmAexhsGkq+MVI6v0mzcTpYyjmMTNXv1x847uB4+dFISGNKbR\n" +
                "xvLguV+QIQ/z7Gy9lON2sgZc1rDkjZT6C8PCqecSdcit4CtfHKQUn9KVjLMmtdl8\n" +
                "UeVaJOk4lVmnhlU7Jqn9TyD3yMtx0dsSP5YTlzeZ/ESA5w==\n" +
                "-----END CERTIFICATE-----";
    }


}
