/*
 * Handles the reply to a like action on the moment detail screen. Success closes the loading
 * dialog and reports the like result with the refresh flag fixed at construction; the body is
 * ignored. Failure closes the dialog and shows the error.
 */
package app.moments.ui

import app.http.showError
import com.google.gson.JsonElement
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.moments.MomentDetailPresenter

class MomentDetailActionObserver(private val presenter: MomentDetailPresenter, private val refresh: Boolean) : ApiResponseObserver<JsonElement>() {
    override fun onResponse(response: JsonElement?) {
        presenter.view?.dismissLoadingDialog()
        presenter.view?.onLikeResult(refresh)
    }

    override fun onComplete() {
    }

    override fun onError(e: ResponseException) {
        presenter.view?.dismissLoadingDialog()
        showError(e)
    }
}
