/*
 * Reports the result of submitting the real info: success calls the RealPresenter's view, and
 * failure only shows the error; neither path hides a loading or progress indicator.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.mvp.RealPresenter
import com.google.gson.JsonElement
import app.http.showError

class InviteRealSubmitObserver(private val presenter: RealPresenter) : ApiResponseObserver<JsonElement>() {
    override fun onResponse(response: JsonElement?) {
        presenter.view?.showSubmitSuccess()
    }

    override fun onError(e: ResponseException) {
        showError(e)
    }

    override fun onComplete() {
    }
}
