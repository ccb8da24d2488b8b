/*
 * Delivers the my-guards request result to MyGuardPresenter's view. A non-empty list is shown. An
 * empty or null list may show the empty view, and errors show the network error view. Empty and
 * error results both call restoreStatus on the presenter's pageMemo.
 */
package app.watchlist.mvp

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.watchlist.bean.MyWatchListBean

class MyGuardObserver(private val presenter: MyGuardPresenter, private val showLoadingView: Boolean) : ApiResponseObserver<List<MyWatchListBean>>() {

    override fun onResponse(response: List<MyWatchListBean>?) {
        presenter.view?.showContentView()
        if (response != null && response.size > 0) {
            presenter.view?.showMyWatchList(response)
        } else {
            // When showLoadingView is false, an empty result leaves the current content as it is
            // instead of switching to the empty view.
            if (showLoadingView) {
                presenter.view?.showEmptyView()
            }
            presenter.pageMemo.restoreStatus()
        }
    }

    override fun onComplete() {
    }

    override fun onError(e: ResponseException) {
        presenter.pageMemo.restoreStatus()
        presenter.view?.showContentView()
        presenter.view?.showNetworkErrorView()
        presenter.view?.onError()
    }

}
