/*
 * Wraps one WebView to apply a fixed set of WebSettings, clear its cache and cookies, and tear it
 * down. A static method also wipes the saved form and HTTP auth data for a context. destroyWebView
 * should be the last call on a helper, since every other instance method would then act on a
 * destroyed view.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

/**
 * <h6>WebView工具模型</h6>
 * <p>
 * <p> 1.{@link #configureSettings()}初始化设置
 * <p>
 * <h6>注意：使用WebView的页面必须在finish前执行{@link #destroyWebView()}防止内存泄露</h6>
 */
public class WebViewHelper {

    public static final String CACHE_DIR_NAME = "web_cache";

    public WebView webView;

    public WebViewHelper(WebView webView) {
        this.webView = webView;
    }

    public void onResume() {
    }

    public void onPause() {
    }


    public void clearCache() {
        if (webView != null) {
            // Passing true also removes the disk cache files, not just the in-memory cache.
            webView.clearCache(true);
        }
    }

    public void clearCookies() {
        // CookieSyncManager.getInstance throws unless createInstance ran first, so that call must
        // stay before the sync below. removeAllCookie clears the cookies of every site, not only
        // this view's.
        CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void configureSettings() {
        // Nothing is configured for a null webView.
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        // getDir creates the private directory if it does not exist yet, which gives the app cache
        // a path the app can read and write.
        String cacheDirPath = webView.getContext().getDir(CACHE_DIR_NAME, Context.MODE_PRIVATE).getAbsolutePath();
        //设置是否允许开启文件访问，默认允许。
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);

        //设置H5 Server Cache缓存模式。
        /**
         * LOAD_DEFAULT：根据cache-control决定是否从网络上取数据。
         * LOAD_CACHE_ELSE_NETWORK：只要本地有，无论是否过期，或者 no-cache，都使用缓存中的数据。
         * LOAD_NO_CACHE：不使用缓存，只从网络获取数据。
         * LOAD_CACHE_ONLY：不使用网络，只读取本地缓存数据。
         */
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);


        //设置H5 Server Cache缓存路径，此路径必须是应用可读写的路径。
        settings.setAppCachePath(cacheDirPath);

        //设置是否开启应用Cache功能。
        settings.setAppCacheEnabled(true);

        //设置是否开启DOM Storage功能。
        settings.setDomStorageEnabled(true);

        //设置是否启用数据库功能。
        settings.setDatabaseEnabled(true);

        // 可以保存表单数据
        settings.setSaveFormData(true);
        // 关闭密码保存提醒
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) { // api 18
            // setSavePassword only takes effect up to API 18, so it is called only there.
            settings.setSavePassword(false);
        }
        // 是否支持Javascript
        settings.setJavaScriptEnabled(true);
        // 设置默认打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // setMixedContentMode exists from API 21. Compatibility mode lets a secure page load some
        // insecure content, such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // API 21
            //设置Web是否允许混合内容，默认在Android 4.4.2及以下默认允许，5.0及以上默认禁止。
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * <h6>WebView对象回收方法</h6>
     * <p>
     * <p>
     * <p>
     * <h6>注意：覆盖webViewClient的页面必须在finish前执行，防止内存泄露</h6>
     */
    public void destroyWebView() {
        // Child views are removed before destroy, and the view must not be used afterwards.
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * 清除WebView保存的表单及认证数据
     *
     * @param context context
     */
    public static void clearWebViewData(Context context) {
        if (context != null) {
            WebViewDatabase webViewDatabase = WebViewDatabase.getInstance(context);
            // 清除保存在表单数据的数据
            webViewDatabase.clearFormData();
            // 清除HttpAuth认证认证信息(保存服务器返回的包括die存储的Http访问权限的用户名和密码)
            webViewDatabase.clearHttpAuthUsernamePassword();
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) { // api 18
                // clearUsernamePassword is limited to API 18 and below, matching the
                // password-saving guard in configureSettings.
                webViewDatabase.clearUsernamePassword();
            }
        }
    }
}
