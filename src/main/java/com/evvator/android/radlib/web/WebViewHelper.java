/*
 * Wraps one WebView in order to apply a fixed set of settings, clear its cache and cookies, and
 * destroy it. A static method clears the stored form, HTTP-auth and, on older releases, password
 * data. The onResume and onPause hooks do nothing.
 */
package com.evvator.android.radlib.web;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

public class WebViewHelper {


    private static final String WEB_CACHE_DIRECTORY = "web_cache";

    private WebView webview;

    public WebViewHelper(WebView webview) {
        this.webview = webview;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {
        // Child views are removed before destroy(); the WebView must not be used after this call.
        webview.removeAllViews();
        webview.destroy();
    }


    /**
     * 清空WebView缓存
     */
    public void clearWebViewCache() {
        if (webview != null) {
            webview.clearCache(true);
        }
    }

    /**
     * 清空WebView表单及密码数据
     */
    public static void clearWebViewFormData(Context context) {
        // Static so that form data can be cleared without a WebView; a null context does nothing.
        if (context != null) {
            WebViewDatabase webViewDatabase = WebViewDatabase.getInstance(context);
            webViewDatabase.clearFormData();
            webViewDatabase.clearHttpAuthUsernamePassword();

            // clearUsernamePassword is called only on API 18 and below.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                webViewDatabase.clearUsernamePassword();
            }
        }
    }

    /**
     * 清空Cookie
     */
    public void clearWebViewCookies() {
        // CookieSyncManager.getInstance() requires a prior createInstance. The sync() call after
        // the removal flushes the change.
        CookieSyncManager.createInstance(webview.getContext());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    public void initWebView() {
        if (webview == null) {
            return;
        }

        WebSettings settings = webview.getSettings();

        // getDir creates the app-private "web_cache" directory if it is absent; its absolute path
        // becomes the app cache path below.
        String webCacheDirectory = webview.getContext().getDir(WEB_CACHE_DIRECTORY, Context.MODE_PRIVATE).getAbsolutePath();

        //是否支持访问文件
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        // File URLs may not read other file URLs or other origins. These setters exist from API
        // 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置缓存文件目录
        settings.setAppCachePath(webCacheDirectory);
        //打开缓存
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setSaveFormData(true);
        //取消保存密码
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The password-saving setter is called only on API 18 and below.
            settings.setSavePassword(false);
        }

        //启用javascript支持
        settings.setJavaScriptEnabled(true);
        //设置js可以打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //添加支持HTTPS和HTTP混合模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources. The setter exists
            // from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
}
