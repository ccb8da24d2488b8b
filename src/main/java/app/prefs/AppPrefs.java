/*
 * Static getters and setters over two SharedPreferences files: app-wide values go in app_config,
 * and per-user values go in a file named from user_config_%s. Each call reopens the file from
 * MyApp's instance in private mode. Writes use apply, which updates memory at once and saves to
 * disk in the background.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.rentedex.app.MyApp;

public class AppPrefs {
    public static final String prefsName = "app_config";
    public static final String userPrefsFormat = "user_config_%s";

    public static final String keyFirstLaunch = "first";
    public static final String keyLaunchAgreement = "launch_agreement";
    public static final String keyHomeTipsTime = "home_tips_time";
    public static final String keyOpenNotificationTask = "open_notification_task";
    public static final String keyHomeSignShowTime = "home_sign_show_time";
    public static final String keyWebHelperVer = "web_helper_ver";

    public static boolean enabled;

    /**
     * When unset, first launch reads as true and the agreement reads as false.
     */
    public static Boolean getFirstLaunch() {
        return getAppPrefs().getBoolean(keyFirstLaunch, true);
    }

    /**
     * A null Boolean fails on unboxing in putBoolean.
     */
    public static void setFirstLaunch(Boolean value) {
        getAppPrefs().edit()
                .putBoolean(keyFirstLaunch, value)
                .apply();
    }

    public static Boolean getLaunchAgreement() {
        return getAppPrefs().getBoolean(keyLaunchAgreement, false);
    }

    public static void setLaunchAgreement(Boolean value) {
        getAppPrefs().edit()
                .putBoolean(keyLaunchAgreement, value)
                .apply();
    }

    public static long getHomeTipsTime() {
        // Returns -1 when no time has been stored.
        return getAppPrefs().getLong(keyHomeTipsTime, -1);
    }

    public static void setHomeTipsTime(long v) {
        getAppPrefs().edit()
                .putLong(keyHomeTipsTime, v)
                .apply();
    }

    public static long getWebHelperVer() {
        // Returns 0 when no version has been stored.
        return getAppPrefs().getLong(keyWebHelperVer, 0);
    }

    public static void setWebHelperVer(long v) {
        getAppPrefs().edit()
                .putLong(keyWebHelperVer, v)
                .apply();
    }

    /**
     * Per-user flag that stays false until setOpenNotificationTask runs for that user.
     */
    public static boolean isOpenNotificationTask(@NonNull String user) {
        return getUserPrefs(user).getBoolean(keyOpenNotificationTask, false);
    }

    /**
     * Only ever stores true; no method here writes false for this key.
     */
    public static void setOpenNotificationTask(String user) {
        getUserPrefs(user).edit()
                .putBoolean(keyOpenNotificationTask, true)
                .apply();
    }

    public static long getHomeSignShowTime(@NonNull String user) {
        // Reads from the given user's own file, defaulting to 0.
        return getUserPrefs(user).getLong(keyHomeSignShowTime, 0);
    }

    public static void setHomeSignShowTime(@NonNull String user, long v) {
        getUserPrefs(user).edit()
                .putLong(keyHomeSignShowTime, v)
                .apply();
    }

    public static SharedPreferences getAppPrefs() {
        return MyApp.getAppInstance().
                getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getUserPrefs(String user) {
        // User "42" maps to the file user_config_42, and a null user gives user_config_null.
        String name = String.format(userPrefsFormat, user);
        return MyApp.getAppInstance().
                getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
