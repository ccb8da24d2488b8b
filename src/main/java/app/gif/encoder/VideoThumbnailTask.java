/*
 * Decodes a millisecond range of the owner's video into a GIF and saves the first kept frame as a
 * JPEG cover. run clamps the end to the duration, seeks to startTime, and decodes with a
 * MediaCodec set to flexible YUV420 output. Frames inside the range and due by nextFrameTime are
 * converted to Bitmaps through YuvToRgbConverter and scaled down. The first kept frame starts the
 * GifEncoder, and later ones are appended. Decoding stops at end of stream or at the first output
 * at or past end; the GIF is then finished and the codec released.
 */
package app.gif.encoder;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoThumbnailTask implements Runnable {
    public final long endTime;
    public final VideoDecoder owner;
    public final long startTime;

    public final int sourceFrameRate;
    public final int outputFrameRate;
    public final int thumbWidth;
    public final int thumbHeight;

    public final String outputPath;
    public final GifEncoder.FinishCallback callback;

    public VideoThumbnailTask(VideoDecoder owner,
                              long end, long start,
                              int fps, int target,
                              int width, int height,
                              String path, GifEncoder.FinishCallback callback) {
         this.owner = owner;
         this.endTime = end;
         this.startTime = start;
         this.sourceFrameRate = fps;
         this.outputFrameRate = target;
         this.thumbWidth = width;
         this.thumbHeight = height;
         this.outputPath = path;
         this.callback = callback;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void run() {
        long end = VideoDecoder.getDuration(owner);
        // end becomes the smaller of endTime and the duration.
        if (this.endTime < VideoDecoder.getDuration(owner)) {
            end = this.endTime;
        }

        System.currentTimeMillis();
        // startTime is in milliseconds, while seekTo takes microseconds.
        VideoDecoder.getExtractor(owner).seekTo(startTime*1000, VideoDecoder.getSeekMode(owner));

        GifEncoder gifEncoder = null;
        YuvToRgbConverter converter = new YuvToRgbConverter(VideoDecoder.getRenderScript(owner));
        String mime = VideoDecoder.getFormat(owner).getString(MediaFormat.KEY_MIME);
        MediaCodec mediaCodec = null;
        try {
            mediaCodec = MediaCodec.createDecoderByType(mime);
        } catch (IOException e) {
            e.printStackTrace();
            // Without a decoder the task returns early, so no GIF is written and the callback
            // never runs.
            return;
        }
        // Flexible YUV420 lets getOutputImage return each frame as an Image. The shared format is
        // changed in place.
        VideoDecoder.getFormat(owner).setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        int width = VideoDecoder.getFormat(owner).getInteger(MediaFormat.KEY_WIDTH);
        int height = VideoDecoder.getFormat(owner).getInteger(MediaFormat.KEY_HEIGHT);
        mediaCodec.configure(VideoDecoder.getFormat(owner), null, null, 0);
        mediaCodec.start();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // Missing rates fall back: a source rate of 0 becomes 15 fps, and a target of 0 follows
        // that rate.
        int frameRate = sourceFrameRate > 0 ? sourceFrameRate : 15;
        int op = outputFrameRate > 0 ? outputFrameRate : frameRate;
        // Frame spacing comes from the source rate, not the target. At 15 fps that gives 1000 / 15
        // = 66 ms between kept frames.
        int outFrameRate = 1000 / frameRate;
        long nextFrameTime = startTime;
        while (true) {
            // 1: input queued, -1: end of stream, anything else: try again
            int status = VideoDecoder.feedInput(owner, VideoDecoder.getExtractor(owner), mediaCodec);
            if (status == 1) {
                // Waits up to 500,000 µs (0.5 s) for a decoded frame. A negative index falls
                // through to another feed.
                int index = mediaCodec.dequeueOutputBuffer(bufferInfo, 500000);
                if (index >= 0) {
                    long currentTime = bufferInfo.presentationTimeUs / 1000;
                    if (currentTime >= startTime && currentTime <= end && nextFrameTime <= currentTime) {
                        Image image = mediaCodec.getOutputImage(index);
                        byte[] data = VideoDecoder.getYuvBytes(owner, image);
                        Bitmap bitmap = converter.yuvToBitmap(data, width, height);
                        Bitmap afterBitmap;
                        // If either size is -1, the frame is scaled to a quarter of the video
                        // size, so 1920x1080 becomes 480x270.
                        if (thumbWidth != -1 && thumbHeight != -1) {
                            afterBitmap = Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight, true);
                        } else {
                            afterBitmap = Bitmap.createScaledBitmap(bitmap, width / 4, height / 4, true);
                        }
                        if (gifEncoder == null) {
                            gifEncoder = new GifEncoder();
                            gifEncoder.setFrameRate(op);
                            String tmpPath =
                                    UGCKit.getAppContext().getExternalFilesDir(null).getAbsolutePath()
                                            + File.separator
                                            + "txrtmp";
                            File tmpDir = new File(tmpPath);
                            if (!tmpDir.exists()) {
                                tmpDir.mkdirs();
                            }
                            // The cover file is overwritten on each run. Errors while saving it
                            // are ignored, so the GIF still proceeds.
                            File file = new File(tmpDir, "thumbnail.jpg");
                            try {
                                if (file.exists()) {
                                    file.delete();
                                    file.createNewFile();
                                }
                                try (FileOutputStream fos = new FileOutputStream(file)) {
                                    afterBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                    VideoEditerSDK.getInstance().setConverPath(file.getAbsolutePath());
                                    fos.flush();
                                }
                            } catch (Exception e) {
                            }
                            gifEncoder.setImage(afterBitmap);
                            // setImage must come before startFile, which writes this frame. The
                            // result of startFile is not checked.
                            gifEncoder.startFile(outputPath);
                        } else {
                            gifEncoder.addFrame(afterBitmap);
                        }
                        // nextFrameTime advances by a fixed step rather than jumping to the
                        // current time, so after a long gap several following frames pass at once.
                        nextFrameTime += outFrameRate;
                    }
                    // Every output buffer, kept or not, is released so the codec can reuse it.
                    mediaCodec.releaseOutputBuffer(index, true);
                    // Any output at or past end stops decoding.
                    if (currentTime < end) {
                        continue;
                    } else {
                        break;
                    }
                }
            }

            if (status == -1) {
                break;
            }
        }

        if (null != gifEncoder) {
            // The callback runs only through finish, so a range with no decoded frame produces no
            // call.
            gifEncoder.finish(callback);
        }
        mediaCodec.stop();
        mediaCodec.release();
    }
}
