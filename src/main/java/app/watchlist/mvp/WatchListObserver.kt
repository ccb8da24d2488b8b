/*
 * Delivers the watch-list request result to WatchListPresenter's view. On success it shows
 * content, hides loading and passes the bean on. On failure it does the same cleanup, then calls
 * onError and showError.
 */
package app.watchlist.mvp

import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.watchlist.bean.WatchListBean
import com.rentedex.app.watchlist.mvp.WatchListPresenter

class WatchListObserver(private val presenter: WatchListPresenter) : ApiResponseObserver<WatchListBean>() {
    override fun onResponse(watchListBean: WatchListBean?) {
        presenter.view?.showContentView()
        presenter.view?.hideLoading()
        // A null bean is passed through unchanged, so showWatchList must handle null.
        presenter.view?.showWatchList(watchListBean)
    }

    override fun onComplete() {

    }

    override fun onError(e: ResponseException) {
        presenter.view?.showContentView()
        presenter.view?.hideLoading()
        presenter.view?.onError()
        showError(e)
    }
}
