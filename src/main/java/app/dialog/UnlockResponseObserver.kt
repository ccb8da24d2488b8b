/*
 * Routes the result of the unlock request back to the presenter's view.
 */
package app.dialog

import app.pay.PxPayHandler
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException

/**
 * 解锁相册请求回调
 */
class UnlockResponseObserver(private val presenter: AlbumUnlockPresenter) : ApiResponseObserver<com.google.gson.JsonElement>() {


    override fun onResponse(response: com.google.gson.JsonElement?) {
        presenter.view?.showLoading()
    }

    override fun onError(e: ResponseException) {
        presenter.view?.dismissDialog()
        // The view and its context may be null here; the error is passed to PxPayHandler either
        // way.
        PxPayHandler.create(presenter.view?.getViewContext(), e).handle()
    }

    override fun onComplete() {

    }
}
