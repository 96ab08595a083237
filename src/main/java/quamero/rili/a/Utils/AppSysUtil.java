/*
 * Static readers of device facts from android.os.Build and the display metrics, combined by
 * getFeedBackContent into a newline-separated report. getScreenRatio formats the resources' pixel
 * metrics as width x height, e.g. 1080x2340. The report's version line holds a literal number
 * rather than a value read at run time.
 */
package quamero.rili.a.Utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class AppSysUtil {

    /**
     * 获得手机android系统版本
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }


    /**
     * 获得SDK版本
     * <p>
     * getSdkVersion
     */
    public static String getSdkVersion() {
        return String.valueOf(android.os.Build.VERSION.SDK_INT);
    }

    /**
     * 分辨率
     * <p>
     * getScreenRatio
     */
    public static String getScreenRatio(Context ctx) {
        // These metrics come from Resources and may not include the system bars, unlike
        // getRealMetrics.
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        int ratioHeight = dm.heightPixels;
        int ratioWidth = dm.widthPixels;
        return new StringBuilder().append(ratioWidth).append("x").append(ratioHeight).toString();
    }

    /**
     * 获得手机型号
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获得设备生产厂商
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }


    /**
     * 获取反馈时的内容
     */
    public static String getFeedBackContent(Context ctx) {
        // Lines are appended in a fixed order, each ending in a newline except the last version
        // line.
        StringBuffer sb = new StringBuffer();
        sb.append("终端：").append("Android").append("\n");
        sb.append("品牌：").append(getBrand()).append("\n");
        sb.append("型号：").append(getModel()).append("\n");
        sb.append("分辨率：").append(getScreenRatio(ctx)).append("\n");
        sb.append("系统版本：").append(getSystemVersion()).append("\n");
        sb.append("SDK版本：").append(getSdkVersion()).append("\n");
        sb.append("应用版本：").append(95);
        return sb.toString();
    }

}
