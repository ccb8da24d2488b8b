/*
 * Sends one page of moments to the follow view; refresh tells a reload apart from an appended
 * page. Each response and each error ends with completeRefresh.
 */
package app.date.list

import app.http.showError
import com.rentedex.app.bean.Moment
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.main.FollowPresenter

class MomentsPageObserver(val presenter: FollowPresenter, val refresh: Boolean) : ApiResponseObserver<List<Moment>>() {
    override fun onResponse(response: List<Moment>?) {
        // A null list counts as size 0, so only a non-empty page is shown as content.
        if (response?.size ?: 0 > 0) {
            presenter.view?.updateMomentListView(response, refresh)
            presenter.view?.showContent()
        } else if (refresh) {
            presenter.view?.updateMomentListView(response, refresh)
            presenter.view?.showEmpty()
        } else {
            presenter.pageLoader().finishLoading()
        }
        presenter.view?.completeRefresh()
    }

    override fun onError(e: ResponseException) {
        presenter.pageLoader().finishLoading()
        if (refresh) {
            presenter.view?.showNetworkError()
        } else {
            showError(e)
        }
        presenter.view?.completeRefresh()
    }

    override fun onComplete() {
    }

}
