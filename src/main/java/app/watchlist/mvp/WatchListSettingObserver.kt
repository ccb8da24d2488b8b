/*
 * Reports the result of saving watch-list settings to the presenter's view. The response body is
 * ignored. Success shows content, hides loading and confirms the save. Failure clears the loading
 * state the same way, then calls onError and showError.
 */
package app.watchlist.mvp

import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.google.gson.JsonElement
import com.rentedex.app.watchlist.mvp.WatchListSettingPresenter

class WatchListSettingObserver(private val presenter: WatchListSettingPresenter) : ApiResponseObserver<JsonElement>() {
    override fun onResponse(emptyResponse: JsonElement?) {
        presenter.view?.showContentView()
        presenter.view?.hideLoading()
        presenter.view?.showSettingSaved()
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
