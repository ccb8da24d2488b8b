/*
 * Persists two launch flags, privacy agreement and first run, in one private SharedPreferences
 * file reached through MyApp.get(). Each getter and setter reopens the file. A DEBUG flag lives
 * only in memory.
 */
package com.rentedex.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentedex.app.MyApp;

public class AppConfig {
    /**
     * Static and not stored in preferences, so it starts false in each new process.
     */
    public static boolean DEBUG;

    private static final String PRE_LAUNCH_AGREEMENT = "launch_agreement";

    private static final String PRE_FIRST_RUN = "first";

    private static final String SHARED_PRE_NAME = "app_config";

    public static Boolean isPrivacyAgreed() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        // Defaults to false, so agreement counts as absent until true has been stored.
        return sharedPreferences.getBoolean(PRE_LAUNCH_AGREEMENT, false);
    }

    public static void setPrivacyAgree(Boolean privacyAgree) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        // apply() writes to disk in the background but updates memory at once, so an immediate
        // read sees the new value.
        sharedPreferences
                .edit()
                .putBoolean(PRE_LAUNCH_AGREEMENT, privacyAgree)
                .apply();
    }

    public static Boolean isFirstRun() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        // Defaults to true, so a fresh install is a first run until false is stored.
        return sharedPreferences.getBoolean(PRE_FIRST_RUN, true);
    }

    /**
     * The argument must be non-null, since putBoolean takes a primitive.
     */
    public static void setFirstRun(Boolean privacyAgree) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        sharedPreferences
                .edit()
                .putBoolean(PRE_FIRST_RUN, privacyAgree)
                .apply();
    }

    private static SharedPreferences getSharedPreferences() {
        Context context = MyApp.get();
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(SHARED_PRE_NAME, Context.MODE_PRIVATE);
    }
}
