package app.dialog

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.google.gson.JsonElement

class SendCodeObserver(private val presenter: AccountPresenter, private val code: String) :
    ApiResponseObserver<JsonElement>() {
    override fun onComplete() {

    }

    /**
     * Only the loading state is cleared. The view gets no failure callback.
     */
    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
    }

    override fun onResponse(response: JsonElement?) {
        // The view may be null if the presenter was detached before the reply arrived.
        presenter.view?.hideLoading()
        presenter.view?.onSendCodeSuccess()
    }

}
