// Stand-in for Umeng Share (com.umeng.umsdk:share-core; not served by any registry): a web link shared to
// WeChat goes through the served WeChat SDK (a SendMessageToWX request) when the WeChat app is installed;
// any other share, or WeChat without its app, reports the platform's "not installed" error (code 2008) to
// the callback. open() shows the platforms to choose from in a plain list dialog, then shares to the one chosen.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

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
        if ((platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) && media instanceof UMWeb) {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
            if (api.isWXAppInstalled()) {
                UMWeb web = (UMWeb) media;
                WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(web.getUrl()));
                message.title = web.getTitle();
                message.description = web.getDescription();
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = message;
                req.scene = platform == SHARE_MEDIA.WEIXIN ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                if (api.sendReq(req)) {
                    if (callback != null) callback.onResult(platform);
                    return;
                }
            }
        }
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
