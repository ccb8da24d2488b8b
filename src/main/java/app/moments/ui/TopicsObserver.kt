/*
 * Passes the topic list from the server to the presenter's view, if it is present. A null body is
 * forwarded unchanged, and errors and completion are ignored.
 */
package app.moments.ui

import com.rentedex.app.bean.topic.TopicInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.moments.PostMomentPresenter

class TopicsObserver(private val presenter: PostMomentPresenter)
    : ApiResponseObserver<List<TopicInfo>>() {

    override fun onResponse(body: List<TopicInfo>?) {
        presenter.view?.showTopicResults(body)
    }

    override fun onError(e: ResponseException) {

    }

    override fun onComplete() {

    }
}
