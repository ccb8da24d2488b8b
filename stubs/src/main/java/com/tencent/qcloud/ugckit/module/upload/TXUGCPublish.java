// Stand-in for Tencent UGCKit (not served by any registry): the upload of a short video and its cover to Tencent's
// video-on-demand service (a remote service). The service here is the backend stand-in, found where the app finds its
// backend (system property app.baseUrl): on a background thread the video and the cover are put into its object storage
// (PUT /vod/{videoId}.mp4 and .jpg), progress is reported as the video's size, and the upload completes with the video id
// and the URLs the backend serves them at, or fails (PUBLISH_RESULT_FAILED) when the video file or the signature is
// missing or a put fails.
package com.tencent.qcloud.ugckit.module.upload;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;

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
                    String videoId = Long.toHexString(video.lastModified()) + Integer.toHexString(video.getName().hashCode());
                    try {
                        String service = URI.create(System.getProperty("app.baseUrl", "")).resolve("/").toString();
                        String videoURL = put(service, "vod/" + videoId + ".mp4", video, "video/mp4");
                        TXUGCPublishTypeDef.ITXVideoPublishListener l = mListener;
                        if (l != null) l.onPublishProgress(video.length(), video.length());
                        result.coverURL = param.coverPath == null ? null
                                : put(service, "vod/" + videoId + ".jpg", new File(param.coverPath), "image/jpeg");
                        result.retCode = TXUGCPublishTypeDef.PUBLISH_RESULT_OK;
                        result.descMsg = "";
                        result.videoId = videoId;
                        result.videoURL = videoURL;
                    } catch (IOException | IllegalArgumentException e) {
                        result.retCode = TXUGCPublishTypeDef.PUBLISH_RESULT_FAILED;
                        result.descMsg = "upload failed: " + e.getMessage();
                    }
                }
                TXUGCPublishTypeDef.ITXVideoPublishListener l = mListener;
                if (l != null) l.onPublishComplete(result);
            }
        }, "TXUGCPublish").start();
        return 0;
    }

    /** Puts file into the service's storage as key; returns the URL it is served at. */
    private static String put(String service, String key, File file, String type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(service + key).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        try (OutputStream out = connection.getOutputStream()) {
            Files.copy(file.toPath(), out);
        }
        int status = connection.getResponseCode();
        connection.disconnect();
        if (status != 200) throw new IOException("PUT " + key + " -> " + status);
        return service + "files/" + key;
    }
}
