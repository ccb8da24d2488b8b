// Stand-in for Tencent LiteAV/UGC SDK (not served by any registry): reads a video file's width, height and duration, here through
// Android's MediaMetadataRetriever (zeros when the file cannot be read).
package com.tencent.ugc;

import android.content.Context;
import android.media.MediaMetadataRetriever;

public class TXVideoInfoReader {
    private static TXVideoInfoReader instance;

    private TXVideoInfoReader() {
    }

    public static synchronized TXVideoInfoReader getInstance(Context context) {
        if (instance == null) {
            instance = new TXVideoInfoReader();
        }
        return instance;
    }

    public TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String path) {
        TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            info.width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            info.duration = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            // unreadable file: the zeros stay
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    private static int parseInt(String value) {
        if (value == null) return 0;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
