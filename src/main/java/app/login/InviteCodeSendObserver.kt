/*
 * Handles the send-invite-code request. On success it hides loading and shows the server's
 * message; on failure it hides loading and shows the error.
 */
package app.login


import com.rentedex.app.pages.login.TypeInviteCodePresenter
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import app.http.showError
import com.google.gson.JsonElement

class InviteCodeSendObserver(private val presenter: TypeInviteCodePresenter) : ApiResponseObserver<JsonElement?>() {

    override fun onResponse(result: JsonElement?) {
        presenter.view?.hideLoading()
        val message = response?.message
        // When the response has no message, a fixed text saying the code will arrive by SMS is
        // shown instead.
        presenter.view?.showMessage(message ?: "邀请码将会通过短信向您发送。")
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }

    override fun onComplete() {

    }

}
