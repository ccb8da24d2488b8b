/*
 * Second step of posting a moment with images. Once the upload succeeds, it forwards the uploaded
 * image list, with the saved text, subject, topics and location, to the presenter's internal post
 * call.
 */
package app.moments.ui

import com.rentedex.app.bean.ImageInfo
import com.rentedex.app.bean.LocationInfo
import com.rentedex.app.bean.topic.TopicInfo
import com.rentedex.app.pages.moments.PostMomentPresenter
import io.reactivex.observers.DisposableSingleObserver

class UploadImagesObserver(private val presenter: PostMomentPresenter,
                           private val content: String, private val subject: String?,
                           private val topics: Array<TopicInfo>?,
                           private val location: LocationInfo?)
    : DisposableSingleObserver<List<ImageInfo>>() {

    override fun onSuccess(images: List<ImageInfo>) {
        // If the screen has gone, nothing is posted. After an upload failure, only the loading
        // state ends.
        if (presenter.view == null) {
            return
        }
        presenter.callInternalPostMoment(content, subject, topics, images, location)
    }

    override fun onError(e: Throwable) {
        (presenter.view as PostMomentContract.View?)?.hideLoading()
    }
}
