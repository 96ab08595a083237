/*
 * Static helpers that read device and install state. They report the calendar days since install,
 * whether first install was under 24 hours ago, whether an HTTP proxy or VPN is present, and
 * whether the battery is charging or full. isCanAdLocal hands the ad decision to AdRiskControl.
 * Methods without a context parameter take the context from MyApplication.getInstance(). Several
 * methods catch exceptions and return -1 or false instead of throwing.
 */
package com.garlatix.almanac.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.util.Log;

import com.garlatix.almanac.MyApplication;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 系统工具类，用于获取各种系统信息
 */
public class SUtils {
    private static final String TAG = "SUtils";
    
    // 时间范围定义
    private static final int TIME_RANGE_START_HOUR = 9;   // 上午9点
    private static final int TIME_RANGE_END_HOUR = 19;    // 晚上7点
    private static final int AD_ENABLED_AFTER_DAYS = 1;    // 安装后1天启用广告

    // 一天的毫秒数，供多处使用
    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

    private static final String CHANNEL_HW = "hw";
    private static final String CHANNEL_VIVO = "vivo";
    private static final String CHANNEL_OPPO = "oppo";
    private static final String CHANNEL_HONOR = "honor";
    
    private static final int SDK_VERSION_LOLLIPOP = 21;
    private static final int SDK_VERSION_M = 23;
    private static final int SDK_VERSION_ICS = 14;

    /**
     * 判断当前时间是否在上午9点到晚上7点之间
     */
    private static boolean isBetween9AMAnd7PM() {
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours are 0 to 23 in the default time zone; the range includes 9 and excludes 19, so
        // 18:59 counts and 19:00 does not.
        return currentHour >= TIME_RANGE_START_HOUR && currentHour < TIME_RANGE_END_HOUR;
    }

    /**
     * 获取安装天数
     */
    public static int getInstalledDays() {
        try {
            // There is no null check here. A missing application instance throws inside the try
            // and is reported as -1.
            Context context = MyApplication.getInstance();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            long currentTime = System.currentTimeMillis();
            
            // 计算相差的天数
            long firstInstallDay = (firstInstallTime + TimeZone.getDefault().getOffset(firstInstallTime)) / MILLIS_PER_DAY;
            long currentDay = (currentTime + TimeZone.getDefault().getOffset(currentTime)) / MILLIS_PER_DAY;
            
            // The +1 makes the install day count as day 1. Math.max keeps a clock set before
            // install time from producing 0 or a negative count.
            return Math.max((int) (currentDay - firstInstallDay) + 1, 1); // 安装当天算第1天
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 判断当前时间是否在首次安装的24小时内
     */
    public static boolean isWithinFirstInstall24Hours() {
        try {
            Context context = MyApplication.getInstance();
            if (context == null) return false;
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = pi.firstInstallTime;
            long now = System.currentTimeMillis();
            long diff = now - firstInstallTime;
            // The window includes both ends, 0 to exactly 24 hours. A clock earlier than the
            // install time gives a negative diff and so false.
            return diff >= 0 && diff <= MILLIS_PER_DAY;
        } catch (Exception e) {
            Log.e(TAG, "isWithinFirstInstall24Hours error", e);
            return false;
        }
    }
    
    /**
     * 判断当前是否可以显示本地广告
     * 
     * @return 如果可以显示广告返回true，否则返回false
     */
    public static boolean isCanAdLocal() {
        Context context = MyApplication.getInstance();
        return AdRiskControl.shouldShowAd(context);
    }

    /**
     * 判断设备是否使用了 Wi-Fi 代理或 VPN 连接
     *
     * @param context 应用上下文
     * @return 若使用了 Wi-Fi 代理或 VPN 连接，返回 true；否则返回 false
     */
    public static boolean isWifiProxy(Context context) {
        if (context == null) {
            Log.w(TAG, "isWifiProxy: context is null");
            return false;
        }
        
        // Both checks always run; either one being true is enough.
        boolean isHttpProxyEnabled = checkHttpProxy();
        boolean isVpnConnected = checkVpnConnection(context);
        
        return isHttpProxyEnabled || isVpnConnected;
    }
    
    /**
     * 检查是否设置了 HTTP 代理
     * 
     * @return 如果设置了有效的 HTTP 代理返回 true，否则返回 false
     */
    private static boolean checkHttpProxy() {
        // Reads only the JVM system properties, not any other proxy configuration.
        String host = System.getProperty("http.proxyHost");
        String portStr = System.getProperty("http.proxyPort");
        int port = -1;
        
        if (portStr != null) {
            try {
                port = Integer.parseInt(portStr);
            } catch (NumberFormatException e) {
                Log.w(TAG, "Failed to parse proxy port: " + portStr, e);
            }
        }
        
        // Needs both a non-empty host and a port that parsed. An unparsable or absent port stays
        // -1 and yields false.
        return ((!TextUtils.isEmpty(host)) && (port != -1));
    }
    
    /**
     * 检查是否建立了 VPN 连接
     * 
     * @param context 应用上下文
     * @return 如果建立了 VPN 连接返回 true，否则返回 false
     */
    private static boolean checkVpnConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) 
            context.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        if (cm == null) {
            return false;
        }
        
        // Combines two separate signals: the TYPE_VPN network info being connected, or the active
        // network using VPN transport while offering internet capability.
        NetworkInfo vpnInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        boolean isVpnInfoConnected = (vpnInfo != null) && (vpnInfo.isConnected());

        boolean isVpnTransport = false;
        Network activeNetwork = cm.getActiveNetwork();
        if (activeNetwork != null) {
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(activeNetwork);
            if ((capabilities != null) && 
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) && 
                (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))) {
                isVpnTransport = true;
            }
        }
        
        return isVpnInfoConnected || isVpnTransport;
    }

    /**
     * 用户设备是否充电
     */
    public static boolean isChongDian() {
        Context context = MyApplication.getInstance();
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        if (batteryManager == null) {
            Log.w(TAG, "isChongDian: BatteryManager is null");
            return false;
        }
        try {
            int status = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
            Log.d(TAG, "Battery status: " + status);
            // A full battery counts the same as one that is charging; any other status, or an
            // exception, gives false.
            return (status == BatteryManager.BATTERY_STATUS_CHARGING || 
                    status == BatteryManager.BATTERY_STATUS_FULL);
        } catch (Exception e) {
            Log.e(TAG, "Failed to get battery status", e);
            return false;
        }
    }
    
}
