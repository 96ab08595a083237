/*
 * Tells whether this is the app's first launch on the current calendar day by storing the last
 * launch date string in private SharedPreferences.
 */
package quamero.rili.a.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {
    public static final int ErrorCodeOK = 0;
    private static final String PREFS_NAME = "MyAppPrefs";
    private static final String LAST_LAUNCH_DATE = "lastLaunchDate";

    public static boolean isFirstLaunchToday(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String lastLaunchDateStr = sharedPreferences.getString(LAST_LAUNCH_DATE, null);

        String currentDateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        // The first call on a day stores today's yyyy-MM-dd string and returns true, so every
        // later call that day returns false. The default time zone sets where a day starts.
        if (lastLaunchDateStr == null || !lastLaunchDateStr.equals(currentDateStr)) {
            sharedPreferences.edit().putString(LAST_LAUNCH_DATE, currentDateStr).apply();
            return true;
        }

        return false;
    }
}
