// Stand-in for Tencent UGCKit (not served by any registry): the upload of a short video and its cover to Tencent's
// video-on-demand service (a remote service). Nothing is uploaded: on a background thread it checks the files,
// reports their size as progress and completes with the local files' URIs as the video and cover URLs, or fails
// (PUBLISH_RESULT_FAILED) when the video file or the signature is missing.
package com.tencent.qcloud.ugckit.module.upload;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class TXUGCPublish {
    private final String mCustomKey;
    private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;

    public TXUGCPublish(Context context, String customKey) {
        mCustomKey = customKey;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        mListener = listener;
    }

    public int publishVideo(final TXUGCPublishTypeDef.TXPublishParam param) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
                File video = new File(param.videoPath == null ? "" : param.videoPath);
                if (param.signature == null || param.signature.isEmpty()) {
                    result.retCode = TXUGCPublishTypeDef.PUBLISH_RESULT_FAILED;
                    result.descMsg = "no signature";
                } else if (!video.isFile()) {
                    result.retCode = TXUGCPublishTypeDef.PUBLISH_RESULT_FAILED;
                    result.descMsg = "no video file: " + param.videoPath;
                } else {
                    TXUGCPublishTypeDef.ITXVideoPublishListener l = mListener;
                    if (l != null) l.onPublishProgress(video.length(), video.length());
                    result.retCode = TXUGCPublishTypeDef.PUBLISH_RESULT_OK;
                    result.descMsg = "";
                    result.videoId = Long.toHexString(video.lastModified()) + Integer.toHexString(video.getName().hashCode());
                    result.videoURL = Uri.fromFile(video).toString();
                    result.coverURL = param.coverPath == null ? null : Uri.fromFile(new File(param.coverPath)).toString();
                }
                TXUGCPublishTypeDef.ITXVideoPublishListener l = mListener;
                if (l != null) l.onPublishComplete(result);
            }
        }, "TXUGCPublish").start();
        return 0;
    }
}
