/*
 * Opens a WeChat mini program through the WeChat OpenSDK. It builds and registers an API object
 * for this app's ID, stops with a toast when WeChat is not installed, and otherwise sends a launch
 * request for the release build of the given mini program. Each public method passes a fixed mini
 * program ID and an empty path.
 */
package com.garlatix.almanac.utils;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WeChatMiniProgramLauncher {
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String BLOOD_PRESSURE_MINI_PROGRAM_ID = "YOUR_BLOOD_PRESSURE_MINI_PROGRAM_ID";
    private static final String WECHAT_STEPS_MINI_PROGRAM_ID = "YOUR_STEPS_MINI_PROGRAM_ID";

    private WeChatMiniProgramLauncher() {
    }

    public static void openBloodPressureMiniProgram(Context context) {
        openMiniProgram(context, BLOOD_PRESSURE_MINI_PROGRAM_ID, "");
    }

    public static void openWeChatStepsMiniProgram(Context context) {
        openMiniProgram(context, WECHAT_STEPS_MINI_PROGRAM_ID, "");
    }

    private static void openMiniProgram(Context context, String userName, String path) {
        if (context == null) {
            return;
        }
        try {
            // The third argument asks the SDK to check the app signature; any exception thrown
            // from here on ends in one generic toast.
            IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), WECHAT_APP_ID, true);
            api.registerApp(WECHAT_APP_ID);
            if (!api.isWXAppInstalled()) {
                Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
                return;
            }

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // The SDK takes the mini program's ID in the userName field.
            req.userName = userName;
            req.path = path;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            boolean sent = api.sendReq(req);
            if (!sent) {
                Toast.makeText(context, "打开小程序失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, "打开小程序失败，请检查微信是否可用", Toast.LENGTH_SHORT).show();
        }
    }
}
