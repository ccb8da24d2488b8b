// Stand-in for Tencent LiteAV/UGC SDK (not served by any registry): the video editor, a renderer. This one only takes thumbnails: on a
// background thread it grabs count frames evenly spread over the cut range with Android's
// MediaMetadataRetriever, scales them to the size asked and hands each to the listener.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class TXVideoEditer {
    private String videoPath;
    private int renderRotation;
    private long cutStartMs;
    private long cutEndMs;

    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    public TXVideoEditer(Context context) {
    }

    public int setVideoPath(String path) {
        videoPath = path;
        return 0;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setCutFromTime(long startTime, long endTime) {
        cutStartMs = startTime;
        cutEndMs = endTime;
    }

    public void getThumbnail(final int count, final int width, final int height, boolean fast,
                             final TXThumbnailListener listener) {
        if (count <= 0 || listener == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(videoPath);
                    long span = Math.max(0, cutEndMs - cutStartMs);
                    for (int i = 0; i < count; i++) {
                        long timeMs = cutStartMs + span * i / count;
                        Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (frame == null) continue;
                        if (width > 0 && height > 0) {
                            frame = Bitmap.createScaledBitmap(frame, width, height, true);
                        }
                        listener.onThumbnail(i, timeMs, frame);
                    }
                } catch (RuntimeException e) {
                    // unreadable file: no thumbnails
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }, "TXVideoEditer-thumbnail").start();
    }
}
