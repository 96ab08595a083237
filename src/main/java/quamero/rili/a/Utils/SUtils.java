package quamero.rili.a.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.BatteryManager;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;

import quamero.rili.a.MyApplication;

public class SUtils {
    public static int getInstalledDays() {
        try {
            // Days are counted from the first install, so updating the app does not reset the
            // count.
            long firstInstallTime = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0).firstInstallTime;
            int days = (int) ((System.currentTimeMillis() - firstInstallTime) / (1000 * 60 * 60 * 24));
            // Less than 24 hours after install counts as day 1. -1 is returned only when the
            // package lookup fails.
            if (days<=0)
                days=1;
            return days;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return  -1;

    }

    /**
     * True from the third whole day on: 50 hours gives 2 (false), 72 hours gives 3 (true). A
     * failed lookup gives -1, so false.
     */
    public static boolean isCanAd(){
        return getInstalledDays() > 2;
    }

    private static boolean isBetween8AMAnd8PM() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // True for hours 9 through 18 inclusive.
        return hour >= 9 && hour < 19;
    }

    /**
     * True if any one of three checks finds a proxy or a VPN.
     */
    public static boolean isWifiProxy(Context context) {
        final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        ConnectivityManager connectivityManager;
        boolean vpnConnected = false;

        if (IS_ICS_OR_LATER) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port maps to -1, which the check below treats as no proxy.
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }
        // A proxy counts only when both the host and the port are set.
        boolean b1 = (!android.text.TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        vpnConnected = networkInfo!=null &&  networkInfo.isConnected();

        // 当前活动网络是否通过VPN传输
        boolean vpnActive = false;
        // getActiveNetwork exists from API 23 on. Older devices rely on the two checks above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities networkCapabilities = connectivityManager
                    .getNetworkCapabilities(connectivityManager.getActiveNetwork());
            vpnActive = networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        return b1 || vpnConnected || vpnActive;
    }

    public static boolean isChongDian() {
        BatteryManager batteryManager = (BatteryManager) MyApplication.getInstance().getSystemService(Context.BATTERY_SERVICE);
        // Below API 21 the property cannot be read, so the result is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 获取电池状态
            int chargingState = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
            Log.i("ddddd", "d" + chargingState);
            // 判断电池状态是否为充电或已充满
            switch (chargingState) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                case BatteryManager.BATTERY_STATUS_FULL:
                    return true;
            }
        }
        return false;
    }

}
