/*
 * Static helpers that read display metrics from the window service or from resources, and convert
 * between dp and pixels. The two "information" methods return nothing and only log width, height,
 * densityDpi, density and scaledDensity. The first uses getMetrics and the second getRealMetrics.
 * The size getters all use getRealMetrics and return 0 when the window service is unavailable. No
 * state is kept, so the methods can be called in any order.
 */
package com.garlatix.almanac.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;

public class DisplayUtil {

    /**
     * 获取屏幕宽高相关信息
     *
     * @param context 上下文
     */
    public static void getScreenRelatedInformation(Context context) {
        // getMetrics reports the area available to the app, which can be smaller than the physical
        // display when a navigation bar takes space.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            Log.d("display", "widthPixels = " + displayMetrics.widthPixels +
                    ",heightPixels = " + displayMetrics.heightPixels +
                    "\n,densityDpi = " + displayMetrics.densityDpi +
                    "\n,density = " + displayMetrics.density +
                    ",scaledDensity = " + displayMetrics.scaledDensity);
        }
    }

    /**
     * 获取带有导航栏的屏幕宽高相关信息
     *
     * @param context 上下文
     */
    public static void getRealScreenRelatedInformation(Context context) {
        // getRealMetrics covers the full physical display including system bars, so on a device
        // with a navigation bar heightPixels here can exceed the value logged by
        // getScreenRelatedInformation.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            Log.d("display", "widthPixels = " + displayMetrics.widthPixels +
                    ",heightPixels = " + displayMetrics.heightPixels +
                    "\n,densityDpi = " + displayMetrics.densityDpi +
                    "\n,density = " + displayMetrics.density +
                    ",scaledDensity = " + displayMetrics.scaledDensity);

        }
    }

    /**
     * 获取带有导航栏的屏幕宽高
     *
     * @param context 上下文
     */
    public static int[] getScreenWidthAndHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Index 0 holds the width and index 1 the height; a missing window service yields {0, 0},
        // so a zero size means the size could not be read.
        int[] size = new int[2];
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            size[0] = widthPixels;
            size[1] = heightPixels;
        } else {
            // Java int arrays already start at 0, so these assignments only make the fallback
            // explicit.
            size[0] = 0;
            size[1] = 0;
        }
        return size;
    }

    /**
     * 获取带有导航栏的屏幕宽度
     *
     * @param context 上下文
     */
    public static int getScreenWidth(Context context) {
        // Same source as index 0 of getScreenWidthAndHeight, with 0 returned when the window
        // service is missing.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            int widthPixels = displayMetrics.widthPixels;
            return widthPixels;
        }

        return 0;
    }

    /**
     * 获取带有导航栏的屏幕高度
     *
     * @param context 上下文
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            int heightPixels = displayMetrics.heightPixels;
            return heightPixels;
        }

        return 0;
    }

    /**
     * 获取状态栏高度(px)
     *
     * @return int status bar height(px)
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // getIdentifier looks up the platform's status_bar_height dimen by name and returns 0 when
        // no such resource exists.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A zero id means lookup failed; the fallback converts 24dp with the system metrics, e.g.
        // 72px at density 3.0.
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            // 获取失败，使用默认值（24dp）
            statusBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
        }
        return statusBarHeight;
    }


    /**
     * 此方法用于将dp值转成像素值
     *
     * @return 像素值
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel, e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 此方法用于将像素值转成dp值
     *
     * @return DP值
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same rounding, e.g. 28px at density 2.75 gives 10.18 + 0.5,
        // so 10; a fractional dp value does not survive a round trip through both methods.
        return (int) (pxValue / scale + 0.5f);
    }
}
