/*
 * Handles the send-SMS-code response for ResetPasswordPresenter. Success hides loading and then
 * calls onSendCodeSuccess; failure only hides loading.
 */
package app.user.profile

import com.google.gson.JsonElement
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.ResetPasswordPresenter

class SendCodeObserver(private val presenter: ResetPasswordPresenter) : ApiResponseObserver<JsonElement>() {
    /**
     * The body is ignored, and getView() is checked again before each call.
     */
    override fun onResponse(empty: JsonElement?) {
        if (presenter.getView() != null) {
            presenter.getView()!!.hideLoading()
        }
        if (presenter.getView() != null) {
            presenter.getView()!!.onSendCodeSuccess()
        }
    }

    override fun onComplete() {}
    override fun onError(e: ResponseException) {
        if (presenter.getView() != null) {
            presenter.getView()!!.hideLoading()
        }
    }
}
