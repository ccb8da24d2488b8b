/*
 * Shows a web page in a WebView under a title bar, with a progress bar and an optional share
 * button. onCreate takes the URL and share info from the launching intent, or from saved state
 * after recreation, and closes at once when the URL is empty. It then finds the views, hands the
 * WebView to WebCacheManager, attaches the page and chrome clients, and loads the URL. Both
 * clients are given this activity, which implements the page view's progress and loadUrl methods.
 * ShareInfo carries the share fields through intents and saved state as a Parcelable.
 */
package com.rentedex.app.pages.web;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.evvator.android.radui.mvp.MvpTitleBarActivity;
import com.rentedex.app.R;

import app.web.client.WebCacheManager;
import app.web.client.WebChromeHandler;
import app.web.client.WebContract;
import app.web.client.WebPageClient;
import app.web.client.ShareInfoCreator;

public class WebActivity extends MvpTitleBarActivity<WebContract.WebPageView, WebPresenter>
        implements WebContract.WebPageView {
    public static final String SHARE_DIALOG_KEY = "shareDialog";
    public static final String SHARE_INFO_KEY = "shareInfo";
    public static final String TAG = "WebActivity";
    /**
     * Serves as the key for both the intent extra and the saved-state bundle, so onCreate reads
     * the URL the same way from either source.
     */
    public static final String WEB_URL_KEY = "webUrl";

    public ProgressBar progressBar;
    /**
     * Null means no share: the right button gets no share text and its clicks do nothing.
     */
    public ShareInfo shareInfo;


    public String webUrl;
    public WebView web;
    /**
     * Both clients are built with this activity when it is constructed, but they are only attached
     * to the WebView in setupWebView.
     */
    public WebChromeClient webChromeClient = new WebChromeHandler(this);
    public WebViewClient webViewClient = new WebPageClient(this);

    /**
     * Stays null when onCreate finishes early on an empty URL, which is why onDestroy checks it.
     */
    public WebCacheManager webHelper;

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        web = (WebView) findViewById(R.id.webview);

        if (shareInfo != null) {
            setRightButtonText("分享");
        }
    }

    private void releaseResources() {
    }

    private void setProgressValue(int progress, int max) {
        showProgress();
        progressBar.setMax(max);
        progressBar.setProgress(progress);
    }

    private void setupWebView() {
        webHelper = new WebCacheManager(web);
        webHelper.configureWebView();
        web.setWebViewClient(webViewClient);
        web.setWebChromeClient(webChromeClient);
    }

    @Override
    public void applyOverrideConfiguration(Configuration configuration) {
        // From API 21 up to but not including API 25, the night-mode bits are cleared before the
        // base class applies the configuration. For example, uiMode 0x21 (night yes, normal type)
        // becomes 0x01, keeping only the type bits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            configuration.uiMode = configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK;
        }

        super.applyOverrideConfiguration(configuration);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    public WebPresenter createPresenter() {
        return new WebPresenter();
    }

    @Override
    public void updateProgress(int progress) {
        // Progress is taken as a percentage: 42 fills 42 of 100, and each call also makes the bar
        // visible.
        setProgressValue(progress, 100);
    }

    @Override
    public void loadUrl(String url) {
        web.loadUrl(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightBarButton:
                if (shareInfo != null) {
                    onShareClicked();
                }
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("");
        // The back button shows only its icon, with its text cleared.
        titleBarHelper.leftBarButton.setText("");
        titleBarHelper.leftBarButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_title_nav_back, 0, 0, 0);

        // A fresh launch reads the intent; a recreated activity reads the values
        // onSaveInstanceState stored under the same keys.
        if (savedInstanceState == null) {
            webUrl = getIntent().getStringExtra(WEB_URL_KEY);
            shareInfo = getIntent().getParcelableExtra(SHARE_INFO_KEY);
        } else {
            webUrl = savedInstanceState.getString(WEB_URL_KEY);
            shareInfo = savedInstanceState.getParcelable(SHARE_INFO_KEY);
        }

        if (TextUtils.isEmpty(webUrl)) {
            finish();
            return;

        }

        // The order matters: initViews finds the WebView that setupWebView configures, and loading
        // comes last so the clients are already attached.
        initViews();
        setupWebView();

        loadUrl(webUrl);
    }

    @Override
    public void onDestroy() {
        if (webHelper != null) {
            webHelper.destroyWebView();
        }
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the starting URL and the share info are kept, so after recreation the page loads
        // again from that URL.
        outState.putString(WEB_URL_KEY, webUrl);
        outState.putParcelable(SHARE_INFO_KEY, shareInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back goes back in the page history first; the activity closes from the first page.
        if (web != null && web.canGoBack()) {
            web.goBack();
            return;
        }
        super.onBackPressed();
    }

    private void onShareClicked() {
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // INVISIBLE keeps the bar's space in the layout, so the page does not shift when the bar
        // hides.
        progressBar.setVisibility(View.INVISIBLE);
    }

    public static class ShareInfo implements Parcelable {
        public static final Creator<ShareInfo> CREATOR = new ShareInfoCreator();

        public String content;
        public String imageUrl;
        public String title;
        public String link;

        /**
         * Reads the fields in the same order writeToParcel writes them: title, content, imageUrl,
         * link. Changing one side without the other mixes up the fields.
         */
        public ShareInfo(Parcel in) {
            title = in.readString();
            content = in.readString();
            imageUrl = in.readString();
            link = in.readString();
        }

        public ShareInfo(String title, String content, String imageUrl,String link ) {
            this.title = title;
            this.content = content;
            this.imageUrl = imageUrl;
            this.link = link;
        }

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(imageUrl);
            dest.writeString(link);
        }
    }
}
