/*
 * Decodes video frames from a shared VideoDecoder starting at endTime. It saves the first frame it
 * can write as a full-size, edge-cropped JPEG cover named thumbnail.jpg, registers that path with
 * VideoEditerSDK, and then calls the callback. It runs the same seek, frame-filtering and sampling
 * loop as GIF creation but keeps no frames. If writing throws, the sampling cursor moves on and
 * the next eligible frame is tried. The loop also stops at end of input or past the stop time, and
 * then no callback is made.
 */
package app.gif.encoder;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.rentedex.app.MyApp;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;

import app.common.util.DensityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ThumbnailTask implements Runnable{

    public final VideoDecoder source;
    /**
     * Stop time in ms when it is below the video duration; otherwise decoding runs to the
     * duration.
     */
    public final long startTime;
    /**
     * Millisecond seek target, and the earliest frame time accepted.
     */
    public final long endTime;
    public final int frameRate;
    public final int sizeHint;
    public final GifEncoder.FinishCallback callback;

    public ThumbnailTask(VideoDecoder source, long startTime, long endTime, int frameRate, int sizeHint, GifEncoder.FinishCallback callback) {
        this.source = source;
        this.startTime = startTime;
        this.endTime = endTime;
        this.frameRate = frameRate;
        this.sizeHint = sizeHint;
        this.callback = callback;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void run() {
        // For example, duration 8000 with startTime 2000 gives a stop time of 2000 ms.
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
            // If no codec matches the mime type, run returns without a callback.
            return;
        }

        VideoDecoder.getFormat(source).setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);  //设置解码格式
        int videoWidth = VideoDecoder.getFormat(source).getInteger(MediaFormat.KEY_WIDTH);
        int videoHeight = VideoDecoder.getFormat(source).getInteger(MediaFormat.KEY_HEIGHT);

        decoder.configure(VideoDecoder.getFormat(source), null, null, 0);
        decoder.start();

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        long perTime = 0;
        long currentPresentationTimeUs = 0;
        int frameRate = this.frameRate > 0 ? this.frameRate: 15;
        int sizeHint = this.sizeHint;
        // Integer division: 15 fps gives 66 ms between candidate frames.
        perTime = 1000 / frameRate;

        currentPresentationTimeUs = endTime;
        while (true) {
            int res = VideoDecoder.feedInput(source, VideoDecoder.getExtractor(source), decoder);
            if (res == 1) {
                int outputIndex = decoder.dequeueOutputBuffer(info, 500000);//500毫秒超时
                //小于0  还没有获取到解码数据
                if (outputIndex < 0) {
                    continue;
                }

                // Drops frames before endTime, after the stop time, or ahead of the sampling
                // cursor. It keeps going while the frame is still before the stop time, and gives
                // up otherwise.
                if (info.presentationTimeUs / 1000 < endTime || info.presentationTimeUs / 1000 > tempDuration || info.presentationTimeUs / 1000 < currentPresentationTimeUs) {
                    decoder.releaseOutputBuffer(outputIndex, true); //丢掉已经完成解码的数据
                    if (info.presentationTimeUs / 1000 < tempDuration) continue;
                    else break;
                }

                Image image = decoder.getOutputImage(outputIndex);

                byte[] bytes = VideoDecoder.getYuvBytes(source, image);

                final Bitmap bitmap = yuvToRgbConverter.yuvToBitmap(bytes, videoWidth, videoHeight);

                Bitmap tempBitmap = bitmap;
                // Crops 2 dp from the left and top and 3 dp from the right of the full-resolution
                // frame; the bottom edge stays.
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
                    // The cover path is registered before onFinished, so the callback runs with it
                    // already set.
                    VideoEditerSDK.getInstance().setConverPath(mCoverFile.getAbsolutePath());
                    out.flush();
                    out.close();
                    callback.onFinished();
                    // On success the loop exits without releasing this output buffer, and the
                    // codec is stopped right after.
                    break;
                } catch (Exception e) {
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

                //写出失败时继续尝试下一帧
                currentPresentationTimeUs += perTime;
                decoder.releaseOutputBuffer(outputIndex, true);  //释放输出缓冲区
            }
            else  if (res == -1) {
                // When feedInput returns -1 decoding ends; any other value besides 1 retries.
                break;
            }
            else {
                continue;
            }
            // This is reached only after a failed write, and stops the loop once that frame has
            // reached the stop time.
            if (info.presentationTimeUs / 1000 >= tempDuration) break;
        }

        decoder.stop();
        decoder.release();  //解码器释放
    }
}
