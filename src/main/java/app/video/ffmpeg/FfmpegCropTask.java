/*
 * Builds and runs an ffmpeg command that takes the start of a video, at most 2 seconds, at 30 fps
 * and trims 10 pixels off its edges. Progress and completion are reported to the given RxFFmpeg
 * subscriber.
 */
package app.video.ffmpeg;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

public final class FfmpegCropTask implements Runnable {

    public final int width;
    public final int height;
    public final long duration;
    public final String inputPath;
    public final String outputPath;
    public final RxFFmpegSubscriber subscriber;

    public FfmpegCropTask(int width, int height, long duration, String inputPath, String outputPath, RxFFmpegSubscriber subscriber) {
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        long durationTmp = duration;
        String originSize = width + "x" + height;
        // 最多截取2秒
        if (durationTmp >= 2) {
            durationTmp = 2;
        }
        // crop=(w-10):(h-10):10:10 drops 10 px from the left and top. Example: 720x1280 gives
        // crop=710:1270:10:10 and a 710x1270 output. The -s placed before -i declares the input
        // size.
        String command = "ffmpeg -ss 0 -t " + durationTmp + " -s " + originSize + " -i " + inputPath + " -r 30 -vf fps=30,crop=" + (width - 10) + ":" + (height - 10) + ":10:10 " + outputPath;
        // The command is split on single spaces, so the paths must contain no spaces or they break
        // into extra arguments.
        String[] commands = command.split(" ");
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(subscriber);
    }
}
