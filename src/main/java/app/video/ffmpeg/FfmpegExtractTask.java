/*
 * Builds and runs an ffmpeg command that seeks into a video and sets an output format, reporting
 * to the given RxFFmpeg subscriber.
 */
package app.video.ffmpeg;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

public final class FfmpegExtractTask implements Runnable {

    public final String inputPath;
    public final long seekTime;
    public final String format;
    public final RxFFmpegSubscriber subscriber;

    public FfmpegExtractTask(String inputPath, long seekTime, String format, RxFFmpegSubscriber subscriber) {
        this.inputPath = inputPath;
        this.seekTime = seekTime;
        this.format = format;
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        // -ss comes after -i, so ffmpeg seeks by decoding up to seekTime rather than jumping there
        // first. The path must contain no spaces because of the split below.
        String command = "ffmpeg -i " + inputPath + " -ss " + seekTime + " -f " + format;
        String[] commands = command.split(" ");
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(subscriber);
    }
}
