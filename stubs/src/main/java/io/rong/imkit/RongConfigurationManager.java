// Stand-in for the RongCloud IM SDK (not served by any registry): the kit's language settings (app language, push language).
package io.rong.imkit;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import io.rong.imkit.utilities.LangUtils;
import io.rong.imlib.RongIMClient;

import java.util.Locale;

public class RongConfigurationManager {
    private static final RongConfigurationManager INSTANCE = new RongConfigurationManager();

    public static RongConfigurationManager getInstance() {
        return INSTANCE;
    }

    public LangUtils.RCLocale getAppLocale(Context context) {
        return LangUtils.getAppLocale(context);
    }

    public Locale getSystemLocale() {
        return LangUtils.getSystemLocale();
    }

    /** Saves the app language and applies it to the app's resources. */
    @SuppressWarnings("deprecation")
    public void switchLocale(LangUtils.RCLocale locale, Context context) {
        LangUtils.saveLocale(context, locale);
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale.toLocale());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public void setPushLanguage(Context context, RongIMClient.PushLanguage language) {
        context.getApplicationContext().getSharedPreferences("rong_kit_locale", Context.MODE_PRIVATE)
                .edit().putString("push_language", language.name()).apply();
    }
}
