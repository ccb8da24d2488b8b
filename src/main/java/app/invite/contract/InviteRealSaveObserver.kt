/*
 * Reports the outcome of saving the real-info form to the RealPresenter's view: both outcomes hide
 * the progress indicator, then success is confirmed or the error is shown.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.mvp.RealPresenter
import com.google.gson.JsonElement
import app.http.showError

class InviteRealSaveObserver(private val presenter: RealPresenter) : ApiResponseObserver<JsonElement>() {
    override fun onResponse(result: JsonElement?) {
        presenter.view?.hideProgress()
        presenter.view?.showSaveSuccess()

    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideProgress()
        showError(e)
    }

    override fun onComplete() {

    }
}
