// Stand-in for RxFFmpeg (com.github.microshow:RxFFmpeg; not served by any registry): receives the
// progress (percent) of an FFmpeg command run by RxFFmpegInvoke.
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<Integer> {
}
