package app.gif.encoder;

import android.content.Context;
import android.graphics.ImageFormat;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.lchad.gifflen.Gifflen;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Opens a video file's first video track with MediaExtractor and hands the tasks in this package
 * (GifEncodeTask) what they need to decode its frames with MediaCodec: the extractor, the track
 * format, the duration in ms, input feeding and YUV extraction of decoded images.
 */
public class VideoDecoder {

    /**
     * Calls of feedInput allowed after the end of input, to drain the frames still in the codec.
     */
    private static final int DRAIN_CALLS = 30;

    private final Context context;
    private final MediaExtractor extractor = new MediaExtractor();
    private MediaFormat format;
    private long durationMs;
    private boolean inputDone;
    private int drainCalls;

    public VideoDecoder(Context context, String videoPath) {
        this.context = context.getApplicationContext();
        try {
            extractor.setDataSource(videoPath);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat trackFormat = extractor.getTrackFormat(i);
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    extractor.selectTrack(i);
                    format = trackFormat;
                    if (trackFormat.containsKey(MediaFormat.KEY_DURATION)) {
                        durationMs = trackFormat.getLong(MediaFormat.KEY_DURATION) / 1000;
                    }
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the frames from startTime to endTime (ms) on a worker thread, sampled at frameRate,
     * scales them to thumbWidth x thumbHeight and has encoder write them as a GIF at outputPath.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void decodeFrames(String outputPath, long startTime, long endTime, int frameRate, int sizeHint,
                             int thumbWidth, int thumbHeight, Gifflen encoder, GifEncoder.FinishCallback callback) {
        inputDone = false;
        drainCalls = 0;
        new Thread(new GifEncodeTask(this, startTime, endTime, frameRate, sizeHint, thumbWidth, thumbHeight,
                callback, encoder, outputPath), "VideoDecoder").start();
    }

    public static long getDuration(VideoDecoder decoder) {
        return decoder.durationMs;
    }

    public static MediaExtractor getExtractor(VideoDecoder decoder) {
        return decoder.extractor;
    }

    public static int getSeekMode(VideoDecoder decoder) {
        return MediaExtractor.SEEK_TO_PREVIOUS_SYNC;
    }

    /**
     * The context the RenderScript of YuvToRgbConverter is made in.
     */
    public static Context getRenderScript(VideoDecoder decoder) {
        return decoder.context;
    }

    public static MediaFormat getFormat(VideoDecoder decoder) {
        return decoder.format;
    }

    /**
     * Queues the next sample into codec. Returns 1 while output may be read and -1 once the input
     * has ended and the codec has had its calls to drain.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static int feedInput(VideoDecoder decoder, MediaExtractor extractor, MediaCodec codec) {
        if (decoder.inputDone) {
            return ++decoder.drainCalls > DRAIN_CALLS ? -1 : 1;
        }
        int inputIndex = codec.dequeueInputBuffer(10000);
        if (inputIndex < 0) {
            return 1;
        }
        ByteBuffer buffer = codec.getInputBuffer(inputIndex);
        int size = buffer == null ? -1 : extractor.readSampleData(buffer, 0);
        if (size < 0) {
            codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            decoder.inputDone = true;
        } else {
            codec.queueInputBuffer(inputIndex, 0, size, extractor.getSampleTime(), 0);
            extractor.advance();
        }
        return 1;
    }

    /**
     * Copies a decoded YUV_420_888 image into one NV21 array (Y plane, then V and U interleaved).
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static byte[] getYuvBytes(VideoDecoder decoder, Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] out = new byte[width * height * ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8];
        Image.Plane[] planes = image.getPlanes();
        int pos = 0;
        ByteBuffer y = planes[0].getBuffer();
        int yRowStride = planes[0].getRowStride();
        int yPixelStride = planes[0].getPixelStride();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                out[pos++] = y.get(row * yRowStride + col * yPixelStride);
            }
        }
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        int uvRowStride = planes[1].getRowStride();
        int uvPixelStride = planes[1].getPixelStride();
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                int index = row * uvRowStride + col * uvPixelStride;
                out[pos++] = v.get(index);
                out[pos++] = u.get(index);
            }
        }
        return out;
    }
}
