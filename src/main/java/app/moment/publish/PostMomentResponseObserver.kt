/*
 * Handles the response string: a non-null value is stored through setSignKey before uploadVideo
 * starts with the held texts; an error navigates back.
 */
package app.moment.publish

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.video.custom.activity.PostMomentVideoActivity

class PostMomentResponseObserver(
    private val activity: PostMomentVideoActivity,
    private val text: String,
    private val subText: String?
) : ApiResponseObserver<String>() {
    override fun onError(e: ResponseException) {
        activity.navBack()
    }

    override fun onComplete() {
    }

    override fun onResponse(data: String?) {
        // A null response does nothing, and subText must be non-null when data arrives, as !!
        // throws otherwise.
        if (data != null) {
            activity.setSignKey(data)
            activity.uploadVideo(text, subText!!)
        }
    }
}
