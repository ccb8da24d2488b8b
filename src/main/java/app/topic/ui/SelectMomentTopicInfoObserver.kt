/*
 * Receives a single-topic search reply for the picker: success and error both hide the loading
 * indicator, a non-null topic goes to the view's showTopic, and errors are shown through
 * showError.
 */
package app.topic.ui

import app.http.showError
import com.rentedex.app.bean.topic.TopicInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.topic.SelectMomentTopicPresenter

class SelectMomentTopicInfoObserver(val presenter: SelectMomentTopicPresenter) : ApiResponseObserver<TopicInfo>() {

    override fun onResponse(t: TopicInfo?) {
        presenter.view?.hideLoading()
        if (t != null) {
            presenter.view?.showTopic(t)
        }
    }

    override fun onComplete() {

    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        e.showError()
    }

}
