// Stand-in for RxFFmpeg (com.github.microshow:RxFFmpeg; not served by any registry): the FFmpeg
// native libraries are not here, so a command is not run: its Flowable ends at once with an error.
package io.microshow.rxffmpeg;

import io.reactivex.Flowable;

public final class RxFFmpegInvoke {

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private RxFFmpegInvoke() {
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Emits the command's progress in percent; here only the error that FFmpeg is not available. */
    public Flowable<Integer> runCommandRxJava(String[] command) {
        return Flowable.error(new UnsupportedOperationException("FFmpeg is not available: " + String.join(" ", command)));
    }
}
