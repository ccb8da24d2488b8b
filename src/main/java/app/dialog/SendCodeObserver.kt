package app.dialog

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.google.gson.JsonElement
import app.http.showError

class SendCodeObserver(private val presenter: AccountPresenter, private val validate: String) :
    ApiResponseObserver<JsonElement>() {
    override fun onComplete() {

    }

    /**
     * The loading state is cleared and the error message shown. The view gets no failure callback.
     */
    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }

    override fun onResponse(response: JsonElement?) {
        // The view may be null if the presenter was detached before the reply arrived.
        presenter.view?.hideLoading()
        presenter.view?.onSendCodeSuccess()
    }

}
