/*
 * Sets up and tears down a single WebView's caching, storage, cookies and saved form data.
 * configureWebView compares a stored version against CACHE_VERSION and clears the HTTP cache once
 * whenever the stored one is older. It then turns on JavaScript, DOM storage, databases and an app
 * cache in a private directory. The clear methods and destroyWebView act on the same WebView, or
 * on the WebViewDatabase for its context.
 */
package app.web.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import app.prefs.AppPrefs;
import androidx.annotation.NonNull;

public class WebCacheManager {

    /**
     * Raising this constant makes the next configureWebView call wipe the cache once for existing
     * installs.
     */
    public static final long CACHE_VERSION = 1L;
    public static final String APPCACHE_DIR = "webview_appcache";

    public final WebView webView;
    public final Context context;

    public WebCacheManager(@NonNull WebView webView) {
        context = webView.getContext();
        this.webView = webView;
    }

    public void clearCache() {
        clearWebViewCache();
    }

    public void clearWebViewCache() {
        if (webView != null) {
            webView.clearCache(true);
        }
    }

    public void clearCookies() {
        WebView webView = this.webView;
        // createInstance must run before CookieSyncManager.getInstance, which throws if no
        // instance exists. sync then flushes the cookie removal to storage.
        CookieSyncManager.createInstance(webView.getContext());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void configureWebView() {
        WebView webView = this.webView;
        if (webView == null) return;
        if (AppPrefs.getWebHelperVer() < CACHE_VERSION) {
            // stored version is older: clear the cache once and record the current version
            clearWebViewCache();
            AppPrefs.setWebHelperVer(CACHE_VERSION);
        }
        WebSettings webSettings = webView.getSettings();
        Context context = webView.getContext();

        // getDir creates the directory if it does not exist, so the app cache path is always a
        // real private folder.
        String cachePath = context.getDir(APPCACHE_DIR, Context.MODE_PRIVATE).getAbsolutePath();

        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCachePath(cachePath);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSaveFormData(true);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //noinspection deprecation
            webSettings.setSavePassword(false);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // https与http混合的解决办法
        }
    }


    public void destroyWebView() {
        // Child views are removed first; after destroy the WebView must not be used again.
        webView.removeAllViews();
        webView.destroy();
    }

    public void clearDatabase(Context context) {
        clearWebViewDatabase(this.context);
    }

    /**
     * Static, so callers can clear form data and HTTP auth credentials without an instance; a null
     * context does nothing.
     */
    public static void clearWebViewDatabase(Context context) {
        if (context != null) {
            WebViewDatabase webViewDatabase = WebViewDatabase.getInstance(context);
            webViewDatabase.clearFormData();
            webViewDatabase.clearHttpAuthUsernamePassword();
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                //noinspection deprecation
                webViewDatabase.clearUsernamePassword();
            }
        }
    }

}
