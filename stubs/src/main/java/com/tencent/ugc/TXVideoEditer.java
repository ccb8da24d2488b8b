// Stand-in for Tencent LiteAV/UGC SDK (not served by any registry): the video editor, a renderer. This one takes thumbnails: on a
// background thread it grabs count frames evenly spread over the cut range with Android's
// MediaMetadataRetriever, scales them to the size asked and hands each to the listener; and it "generates" a video
// by copying the source file to the output path, reporting progress and completion to the generate listener.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Unlike the SDK's editor, which encodes the cut range at the compression level asked,
 * generateVideo here copies the whole source byte for byte, ignoring videoCompressed and the cut
 * range, and getThumbnail ignores fast. Thumbnail i falls at start + span*i/count, so 3 over
 * 0..9000 ms gives 0, 3000 and 6000, and frames that cannot be read are skipped; cancel interrupts
 * the copy, which then reports failure.
 */
public class TXVideoEditer {
    private String videoPath;
    private int renderRotation;
    private long cutStartMs;
    private long cutEndMs;

    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    private TXVideoGenerateListener generateListener;
    private Thread generateThread;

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

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        generateListener = listener;
    }

    public void generateVideo(int videoCompressed, final String outputPath) {
        final String source = videoPath;
        generateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
                java.io.File in = new java.io.File(source == null ? "" : source);
                long total = Math.max(1, in.length());
                long done = 0;
                try (java.io.InputStream is = new java.io.FileInputStream(in);
                     java.io.OutputStream os = new java.io.FileOutputStream(outputPath)) {
                    byte[] buffer = new byte[64 * 1024];
                    int n;
                    while ((n = is.read(buffer)) > 0) {
                        if (Thread.currentThread().isInterrupted()) throw new java.io.IOException("cancelled");
                        os.write(buffer, 0, n);
                        done += n;
                        TXVideoGenerateListener l = generateListener;
                        if (l != null) l.onGenerateProgress(done / (float) total);
                    }
                    result.retCode = TXVideoEditConstants.GENERATE_RESULT_OK;
                    result.descMsg = "";
                } catch (java.io.IOException e) {
                    result.retCode = TXVideoEditConstants.GENERATE_RESULT_FAILED;
                    result.descMsg = String.valueOf(e.getMessage());
                }
                TXVideoGenerateListener l = generateListener;
                if (l != null) l.onGenerateComplete(result);
            }
        }, "TXVideoEditer-generate");
        generateThread.start();
    }

    public void cancel() {
        if (generateThread != null) generateThread.interrupt();
    }

    public void release() {
        cancel();
        generateListener = null;
    }
}
