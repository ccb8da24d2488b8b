// Stand-in for Umeng Share (com.umeng.umsdk:share-core; not served by any registry): sharing goes through
// the platform's app and Umeng's SDK, neither of which is here, so a share reports the platform's
// "not installed" error (code 2008) to the callback, never a completed share. open() shows the
// platforms to choose from in a plain list dialog, then shares to the one chosen.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private Object media;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /** The platforms open() offers. */
    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList;
        return this;
    }

    /** May be null: then nobody hears how the share went. */
    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback != null) {
            callback.onError(platform, notInstalled(platform));
        }
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].name();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> setPlatform(displayList[which]).share())
                .show();
    }

    static Throwable notInstalled(SHARE_MEDIA platform) {
        return new IllegalStateException("2008: " + platform + " is not installed (share SDK not available)");
    }
}
