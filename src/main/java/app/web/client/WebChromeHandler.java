/*
 * Forwards WebView page-load progress and page titles to the owning WebActivity, so its progress
 * display and title follow the page.
 */
package app.web.client;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rentedex.app.pages.web.WebActivity;

public class WebChromeHandler extends WebChromeClient {

    public final WebActivity activity;

    public WebChromeHandler(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        activity.updateProgress(progress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.setTitle(title);
    }

}
