/*
 * Rx Single observer for GIF images: success replaces the activity's gifPathList and sets isGif
 * true, failure sets isGif false, and both count down the activity's latch, so it advances
 * whichever way the Single ends.
 */
package app.moment.publish

import com.rentedex.app.bean.ImageInfo
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK

class ImageListObserver(private val holder: GifEncodeCallback) : io.reactivex.observers.DisposableSingleObserver<List<ImageInfo>>() {
    override fun onSuccess(result: List<ImageInfo>) {
        holder.activity.gifPathList.clear()
        holder.activity.gifPathList.addAll(result)
        VideoEditerSDK.isGif.set(true)
        holder.activity.countDownLatch?.countDown()
    }

    override fun onError(e: Throwable) {
        VideoEditerSDK.isGif.set(false)
        holder.activity.countDownLatch?.countDown()
    }
}
