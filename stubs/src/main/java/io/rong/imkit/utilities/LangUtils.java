// Stand-in for the RongCloud IM SDK (not served by any registry): the kit's app-language setting (kept in shared preferences).
package io.rong.imkit.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LangUtils {
    private static final String PREFS = "rong_kit_locale";
    private static final String KEY = "app_locale";

    public enum RCLocale {
        LOCALE_AUTO,
        LOCALE_CHINA,
        LOCALE_US;

        /** The Java locale; AUTO is the system's. */
        public Locale toLocale() {
            switch (this) {
                case LOCALE_CHINA:
                    return Locale.SIMPLIFIED_CHINESE;
                case LOCALE_US:
                    return Locale.US;
                default:
                    return getSystemLocale();
            }
        }
    }

    public static void saveLocale(Context context, RCLocale locale) {
        prefs(context).edit().putString(KEY, locale.name()).apply();
    }

    /** The saved app language, AUTO when none was saved. */
    public static RCLocale getAppLocale(Context context) {
        return RCLocale.valueOf(prefs(context).getString(KEY, RCLocale.LOCALE_AUTO.name()));
    }

    public static Locale getSystemLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    /** The context with the saved app language applied; unchanged when it is AUTO. */
    public static Context getConfigurationContext(Context context) {
        RCLocale locale = getAppLocale(context);
        if (locale == RCLocale.LOCALE_AUTO) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale.toLocale());
        return context.createConfigurationContext(configuration);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
