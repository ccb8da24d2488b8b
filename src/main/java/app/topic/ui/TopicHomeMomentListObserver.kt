/*
 * Applies a moments reply to the topic home and treats refresh and load-more differently; every
 * path ends by stopping the loading indicator.
 */
package app.topic.ui

import com.rentedex.app.bean.Moment
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.topic.TopicHomePresenter

class TopicHomeMomentListObserver(val presenter: TopicHomePresenter, val refresh: Boolean) :
    ApiResponseObserver<List<Moment>?>() {
    override fun onError(e: ResponseException) {
        // A failed load restores the page status, and only a failed refresh shows the network
        // error view.
        presenter.page.restoreStatus()
        presenter.view?.stopLoading()
        if (refresh) presenter.view?.showNetworkErrorView()
    }

    override fun onResponse(t: List<Moment>?) {
        // Null counts as empty. An empty refresh still passes the list to showMoments and shows
        // the empty view; an empty load-more only restores the page status.
        if (t?.size ?: 0 > 0) {
            presenter.view?.showMoments(t, refresh)
            presenter.view?.showContent()
        } else {
            if (refresh) {
                presenter.view?.showMoments(t, refresh)
                presenter.view?.showEmpty()
            } else {
                presenter.page.restoreStatus()
            }
        }
        presenter.view?.stopLoading()
    }

    override fun onComplete() {
    }

}
