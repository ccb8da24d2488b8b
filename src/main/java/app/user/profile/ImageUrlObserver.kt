/*
 * Adapts an image upload result to a String stream by forwarding the first image's URL and any
 * error to the downstream observer.
 */
package app.user.profile

import com.rentedex.app.bean.ImageInfo
import io.reactivex.Observer
import io.reactivex.observers.DisposableObserver

class ImageUrlObserver(private val downstream: Observer<String>) : DisposableObserver<List<ImageInfo>>() {

    override fun onNext(images: List<ImageInfo>) {
        downstream.onNext(images[0].img)
    }

    override fun onError(throwable: Throwable) {
        downstream.onError(throwable)
    }

    /**
     * Completion is not forwarded, so the downstream sees only onNext or onError.
     */
    override fun onComplete() {
        // Nothing
    }
}
