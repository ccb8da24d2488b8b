/*
 * Resolves the app's display language and switches it between Chinese and US English, then reports
 * the choice to the IM server as the push language. resolveLocale turns the automatic setting into
 * a concrete locale. switchLocale applies a change to the application context's resources, and
 * syncPushLanguage passes the language to RongIMClient. The callback stores it locally only when
 * the server call succeeds.
 */
package app.user;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import app.http.RetrofitClient;
import app.remote.api.ResourceApi;

import io.rong.imkit.RongConfigurationManager;
import io.rong.imkit.utilities.LangUtils;
import io.rong.imkit.utilities.LangUtils.RCLocale;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.PushLanguage;

import java.util.Locale;

/**
 * 多语言管理类.
 */
public class LocaleManager {

    public final ResourceApi resourceApi;
    public final Context context;

    public LocaleManager(Context context) {
        this.resourceApi = RetrofitClient.create(ResourceApi.class);
        // Keeps the application context, so the manager does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Static accessor that lets PushLanguageCallback reach the stored context.
     */
    public static Context getContext(LocaleManager localeManager) {
        return localeManager.context;
    }

    /**
     * Returns the saved locale unchanged unless it is automatic. In that case a Chinese system
     * language gives China and English gives US. Any other language, such as French, falls back to
     * China.
     */
    public RCLocale resolveLocale() {
        RCLocale locale = RongConfigurationManager.getInstance().getAppLocale(this.context);
        if (locale == RCLocale.LOCALE_AUTO) {
            // 跟随系统
            Locale sysLocale = RongConfigurationManager.getInstance().getSystemLocale();
            if (sysLocale.getLanguage().equals(Locale.CHINESE.getLanguage())) {
                // 跟随系统，但是系统语言为中文，则使用中文
                locale = RCLocale.LOCALE_CHINA;
            } else if (sysLocale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
                // 跟随系统，但是系统语言为英文，则使用英文
                locale = RCLocale.LOCALE_US;
            } else {
                // 跟随系统，但是系统语言为英文和中文以外的语言，则使用中文
                locale = RCLocale.LOCALE_CHINA;
            }
        }
        return locale;
    }

    public boolean switchLocale(RCLocale locale) {
        // Asking for the locale that is already saved returns false and changes nothing, including
        // the push language.
        if (locale == RongConfigurationManager.getInstance().getAppLocale(context)) {
            return false;
        }
        if (locale == RCLocale.LOCALE_CHINA) {
            //切换为中文
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Resources resources = this.context.getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();

                android.os.LocaleList localeList = new android.os.LocaleList(locale.toLocale());
                android.os.LocaleList.setDefault(localeList);
                config.setLocales(localeList);
                resources.updateConfiguration(config, dm);
                LangUtils.saveLocale(this.context,locale);
            }else {
                RongConfigurationManager.getInstance().switchLocale(RCLocale.LOCALE_CHINA, this.context);
            }
            syncPushLanguage(PushLanguage.ZH_CN);
        } else if (locale == RCLocale.LOCALE_US) {
            //切换为英文
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Resources resources = this.context.getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                android.os.LocaleList localeList = new android.os.LocaleList(locale.toLocale());
                android.os.LocaleList.setDefault(localeList);
                config.setLocales(localeList);
                resources.updateConfiguration(config, dm);
                LangUtils.saveLocale(this.context,locale);
            }else {
                RongConfigurationManager.getInstance().switchLocale(RCLocale.LOCALE_US, this.context);
            }
            syncPushLanguage(PushLanguage.EN_US);
        }
        // Returns true for any locale that differs from the saved one, including locales that
        // neither branch handles.
        return true;
    }

    public void syncPushLanguage(PushLanguage language) {
        // A new callback carries the language, so the language is stored locally only after the
        // server accepts it.
        RongIMClient.getInstance().setPushLanguage(language, new PushLanguageCallback(this, language));
    }

    public String getVersion() {
        return "2.10.6.1";
    }

}
