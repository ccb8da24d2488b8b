/*
 * Connects WebView navigation events to WebActivity. It shows the progress indicator when a page
 * starts and hides it when the page finishes. Links with an http or https URL are loaded through
 * the activity's WebView. Certificate, error and SSL callbacks keep the default WebViewClient
 * behaviour.
 */
package app.web.client;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentedex.app.pages.web.WebActivity;

public class WebPageClient extends WebViewClient {

    public final WebActivity activity;

    public WebPageClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.showProgress();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideProgress();
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * Returning true after loading an http or https link marks it as handled. Any other scheme
     * returns false and is left to the WebView's default handling.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            activity.web.loadUrl(url);
            return true;
        }
        return false;
    }

    /**
     * The default WebViewClient implementation cancels the load when an SSL error occurs.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }
}
