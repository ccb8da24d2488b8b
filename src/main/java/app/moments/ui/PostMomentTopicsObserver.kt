/*
 * Passes the loaded topic list, which may be null, straight to showHotTopics. Errors are
 * swallowed, so a failed load leaves the hot topics unchanged and shows no message.
 */
package app.moments.ui

import com.rentedex.app.bean.topic.TopicInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.moments.PostMomentPresenter

class PostMomentTopicsObserver(private val presenter: PostMomentPresenter) : ApiResponseObserver<List<TopicInfo>>() {
    override fun onResponse(response: List<TopicInfo>?) {
        presenter.view?.showHotTopics(response)
    }

    override fun onComplete() {

    }

    override fun onError(e: ResponseException) {
    }
}
