/*
 * Receives the topic home's details reply: a non-null topic goes to showTopicInfo, a null one is
 * ignored, and errors are only printed as a stack trace, with no visible change.
 */
package app.topic.ui

import com.rentedex.app.bean.topic.TopicInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.topic.TopicHomePresenter

class TopicHomeInfoObserver(val presenter: TopicHomePresenter) : ApiResponseObserver<TopicInfo>() {
    override fun onResponse(t: TopicInfo?) {
        if (t != null) {
            presenter.view?.showTopicInfo(t)
        }
    }

    override fun onComplete() {
    }

    override fun onError(e: ResponseException) {
        e.printStackTrace()
    }

}
