/*
 * Decodes a span of a video with MediaCodec, samples frames at a fixed rate, shrinks and crops
 * each one into a list, and passes the list to Gifflen to write a GIF at outputPath. run takes the
 * extractor, format, seek mode, RenderScript and YUV bytes from the shared VideoDecoder, so it
 * moves that extractor and changes that format. The first kept frame is also saved at full size as
 * thumbnail.jpg and its path is handed to VideoEditerSDK. callback.onFinished then fires, before
 * the GIF itself is encoded. Once the codec has started, it is stopped and released in a finally
 * block.
 */
package app.gif.encoder;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.lchad.gifflen.Gifflen;
import com.rentedex.app.MyApp;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;

import app.common.util.DensityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GifEncodeTask implements Runnable{

    public final VideoDecoder source;
    /**
     * Stop time in milliseconds: run stops keeping frames here when this is shorter than the video
     * duration, and otherwise at the duration.
     */
    public final long startTime;
    /**
     * Millisecond position the extractor seeks to, and the earliest frame time that is kept.
     */
    public final long endTime;
    /**
     * Frames per second to sample; run falls back to 15 when this is zero or negative.
     */
    public final int frameRate;
    public final int sizeHint;
    /**
     * If either thumbnail dimension is -1, run scales frames to a quarter of the video size
     * instead of to these values.
     */
    public final int thumbWidth;
    public final int thumbHeight;
    public final GifEncoder.FinishCallback callback;
    public final Gifflen encoder;
    public final String outputPath;

    public GifEncodeTask(VideoDecoder source, long startTime, long endTime, int frameRate, int sizeHint, int thumbWidth, int thumbHeight, GifEncoder.FinishCallback callback, Gifflen encoder, String outputPath) {
        this.source = source;
        this.startTime = startTime;
        this.endTime = endTime;
        this.frameRate = frameRate;
        this.sizeHint = sizeHint;
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        this.callback = callback;
        this.encoder = encoder;
        this.outputPath = outputPath;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void run() {
        // tempDuration is the stop time in ms. For example, duration 10000 with startTime 3000
        // gives 3000, while startTime 12000 leaves 10000.
        long tempDuration = VideoDecoder.getDuration(source);
        if (startTime < VideoDecoder.getDuration(source)) {
            tempDuration = startTime;
        }
        long currentTime = System.currentTimeMillis();
        // seekTo takes microseconds, so the millisecond endTime is multiplied by 1000.
        VideoDecoder.getExtractor(source).seekTo(endTime * 1000, VideoDecoder.getSeekMode(source));  //设置从哪这一帧开始
        //将视频帧转换成bitmap
        YuvToRgbConverter yuvToRgbConverter = new YuvToRgbConverter(VideoDecoder.getRenderScript(source));
        MediaCodec decoder = null;
        String mime = VideoDecoder.getFormat(source).getString("mime");
        try {
            decoder = MediaCodec.createDecoderByType(mime);  //识别视频格式，加载解码器
        } catch (IOException e) {
            e.printStackTrace();
            // If no decoder matches the mime type, run returns without starting a codec or calling
            // the callback.
            return;
        }

        // Flexible YUV420 output lets getOutputImage return an Image that getYuvBytes can read.
        VideoDecoder.getFormat(source).setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);  //设置解码格式
        int videoWidth = VideoDecoder.getFormat(source).getInteger(MediaFormat.KEY_WIDTH);
        int videoHeight = VideoDecoder.getFormat(source).getInteger(MediaFormat.KEY_HEIGHT);

        decoder.configure(VideoDecoder.getFormat(source), null, null, 0);
        decoder.start();

        try {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        long perTime = 0;
        long currentPresentationTimeUs = 0;
        int frameRate = this.frameRate > 0 ? this.frameRate: 15;
        int sizeHint = this.sizeHint;
        // perTime is the minimum gap in ms between kept frames, using integer division: 15 fps
        // gives 1000 / 15 = 66 ms.
        perTime = 1000 / frameRate;

        // The sampling cursor holds milliseconds and starts at endTime, so the first frame at or
        // after the seek point is kept.
        currentPresentationTimeUs = endTime;
        ArrayList<Bitmap> rawData = new ArrayList<>();
        while (true) {
            int res = VideoDecoder.feedInput(source, VideoDecoder.getExtractor(source), decoder);
            if (res == 1) {
                int outputIndex = decoder.dequeueOutputBuffer(info, 500000);//500毫秒超时
                //小于0  还没有获取到解码数据
                if (outputIndex < 0) {
                    // Negative indices (no frame yet, or a format or buffer change signal) loop
                    // back to feed more input.
                    continue;
                }

                // A frame is dropped when it is before endTime, after the stop time, or ahead of
                // the next sample slot. Dropping goes on while the frame is still short of the
                // stop time, and ends the loop once it is past it.
                if (info.presentationTimeUs / 1000 < endTime || info.presentationTimeUs / 1000 > tempDuration || info.presentationTimeUs / 1000 < currentPresentationTimeUs) {
                    decoder.releaseOutputBuffer(outputIndex, true); //丢掉已经完成解码的数据
                    if (info.presentationTimeUs / 1000 < tempDuration) continue;
                    else break;
                }
                Image image = decoder.getOutputImage(outputIndex);

                byte[] bytes = VideoDecoder.getYuvBytes(source, image);

                final Bitmap bitmap = yuvToRgbConverter.yuvToBitmap(bytes, videoWidth, videoHeight);

                Bitmap smallBitmap;
                // A -1 dimension scales to a quarter of the video size, so 1280x720 becomes
                // 320x180.
                if (thumbWidth == -1 || thumbHeight == -1) {
                    smallBitmap = Bitmap.createScaledBitmap(bitmap, videoWidth / 4, videoHeight / 4, true);  //小图
                }
                else {
                    // When the thumbnail is at least as large as the video on both axes, the full
                    // frame is reused without scaling.
                    smallBitmap = thumbWidth >= videoWidth && thumbHeight >= videoHeight ? bitmap : Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight, true);  //小图
                    // The crop starts 2 dp in and is 5 dp narrower, so it removes 2 dp on the left
                    // and 3 dp on the right. Vertically it removes 2 dp at the top and keeps the
                    // bottom edge.
                    smallBitmap = Bitmap.createBitmap(smallBitmap, DensityUtils.getInstance(MyApp.getAppInstance()).dp2px(2.0F), DensityUtils.getInstance(MyApp.getAppInstance()).dp2px(2.0F), smallBitmap.getWidth() - DensityUtils.getInstance(MyApp.getAppInstance()).dp2px(5.0F), smallBitmap.getHeight() - DensityUtils.getInstance(MyApp.getAppInstance()).dp2px(2.0F));  //裁掉边缘
                }
                rawData.add(smallBitmap);

                // Only the first kept frame produces the cover image.
                if (rawData.size() == 1) {
                    Bitmap tempBitmap = bitmap;
                    tempBitmap = Bitmap.createBitmap(tempBitmap, DensityUtils.getInstance(MyApp.getAppInstance()).dp2px(2.0F), DensityUtils.getInstance(MyApp.getAppInstance()).dp2px(2.0F), videoWidth - DensityUtils.getInstance(MyApp.getAppInstance()).dp2px(5.0F), videoHeight - DensityUtils.getInstance(MyApp.getAppInstance()).dp2px(2.0F));  //裁掉边缘作为封面图
                    String outputDir = UGCKit.getAppContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + "txrtmp";
                    File outputDirFile = new File(outputDir);
                    if (!outputDirFile.exists()) {
                        outputDirFile.mkdirs();
                    }
                    File mCoverFile = new File(outputDirFile, "thumbnail" + ".jpg");
                    FileOutputStream out = null;
                    try {
                        if (mCoverFile.exists()) {
                            mCoverFile.delete();
                            mCoverFile.createNewFile();
                        }
                        out = new FileOutputStream(mCoverFile);
                        tempBitmap.compress(Bitmap.CompressFormat.JPEG,100, out);
                        // The cover path is registered before onFinished. Any exception in this
                        // block is swallowed and skips the callback.
                        VideoEditerSDK.getInstance().setConverPath(mCoverFile.getAbsolutePath());
                        out.flush();
                        out.close();
                        callback.onFinished();
                    } catch (Exception e) {
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }

                // Moving the cursor forward by perTime after each kept frame is what thins the
                // stream to the target rate.
                currentPresentationTimeUs += perTime;
                decoder.releaseOutputBuffer(outputIndex, true);  //释放输出缓冲区
            }
            else  if (res == -1) {
                // When feedInput returns -1 the loop ends; any value other than 1 or -1 just
                // retries.
                break;
            }
            else {
                continue;
            }
            // After a kept frame, reaching the stop time ends decoding.
            if (info.presentationTimeUs / 1000 >= tempDuration) break;
        }
        // The GIF takes its size from the first frame. If no frame was kept, no GIF is encoded.
        if (!rawData.isEmpty()) {
            encoder.encode(outputPath, rawData.get(0).getWidth(), rawData.get(0).getHeight(), rawData);
        }
        // The elapsed time covers seeking, decoding, the cover write and GIF encoding.
        Log.i("huoying", "encoder->time = " + (System.currentTimeMillis() - currentTime));

        } finally {
            // This runs on every path after start, including exceptions from decoding, bitmap work
            // or encoding.
            decoder.stop();
            decoder.release();  //解码器释放
        }
    }
}
