/*
 * Wraps one WebView passed in at construction. initWebView sets its JavaScript, storage, cache and
 * mixed-content settings, the clear methods remove cache, cookies and stored form data, and
 * onDestroy tears the view down. Call initWebView before loading a page and onDestroy last, since
 * a destroyed WebView must not be used again. clearWebViewFormData is static and works on the
 * process-wide WebView database rather than the held view.
 */
package com.rentedex.app.pages.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

public class WebViewHelper {

    /**
     * webview缓存目录名称
     */
    private static final String APP_CACHE_DIRECTORY = "webview_appcache";

    /**
     * May be null; clearWebViewCache and initWebView then return without doing anything.
     */
    private WebView webview;

    WebViewHelper(WebView webview) {
        this.webview = webview;
    }

    /**
     * 清空WebView缓存
     */
    public void clearWebViewCache() {
        if (webview != null) {
            // Passing true also deletes the cached files on disk, not only the in-memory cache.
            webview.clearCache(true);
        }
    }

    public void clearWebViewAllCache() {
    }

    /**
     * 清空WebView表单数据和密码
     */
    public static void clearWebViewFormData(Context context) {

        if (context == null) {
            return;
        }

        WebViewDatabase webViewDatabase = WebViewDatabase.getInstance(context);
        /*清除表单数据缓存**/
        webViewDatabase.clearFormData();
        /*清除用户名密码缓存*/
        webViewDatabase.clearHttpAuthUsernamePassword();
        /*Android 4.3 fix WebView接口中明文存储密码漏洞*/
        if (Build.VERSION.SDK_INT <= 18) {
            webViewDatabase.clearUsernamePassword();
        }
    }

    public void clearWebViewCookies() {

        // createInstance must run before CookieSyncManager.getInstance below, which throws
        // IllegalStateException otherwise.
        CookieSyncManager.createInstance(webview.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // CookieManager is a singleton, so this removes cookies for every WebView in the app.
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initWebView() {

        if (webview == null) {
            return;
        }

        WebSettings webSettings = webview.getSettings();
        String appCachePath = webview.getContext().getDir(APP_CACHE_DIRECTORY, Context.MODE_PRIVATE).getAbsolutePath();
        /*开启file的访问权限*/
        webSettings.setAllowFileAccess(true);
        /*开启ContentProvider的访问权限*/
        webSettings.setAllowContentAccess(true);
        //默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The application cache needs a valid path, so the path is set before the cache is
        // enabled.
        webSettings.setAppCachePath(appCachePath);
        /*开启Application Caches功能*/
        webSettings.setAppCacheEnabled(true);
        /*webpage Local Storage 功能开启*/
        webSettings.setDomStorageEnabled(true);
        /*开启数据库形式存储*/
        webSettings.setDatabaseEnabled(true);
        /*保存表单数据*/
        webSettings.setSaveFormData(true);
        if (Build.VERSION.SDK_INT <= 18) {
            /*Android 4.3 fix WebView接口中明文存储密码漏洞*/
            webSettings.setSavePassword(false);
        }
        /*开启javascript功能*/
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // The constant exists only from API 21; compatibility mode lets some insecure content
            // load on HTTPS pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public void onDestroy() {
        webview.removeAllViews();
        webview.destroy();
    }
}
