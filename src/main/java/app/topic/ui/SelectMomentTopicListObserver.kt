/*
 * Passes a topic list reply to the picker view, but only while it still matches the presenter's
 * current search word; errors leave the list as it is.
 */
package app.topic.ui

import com.rentedex.app.bean.topic.TopicInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.topic.SelectMomentTopicPresenter

class SelectMomentTopicListObserver(
    val presenter: SelectMomentTopicPresenter,
    val word: String?, private val isInit: Boolean
) : ApiResponseObserver<List<TopicInfo>>() {
    override fun onComplete() {

    }

    override fun onResponse(data: List<TopicInfo>?) {
        // Drops late replies: if the user typed "ab" then "abc", a reply for "ab" arriving
        // afterwards is ignored.
        if (presenter.currWord == word)
            presenter.view?.showTopics(data, isInit)
    }

    override fun onError(e: ResponseException) {

    }

}
