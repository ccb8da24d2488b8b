/*
 * Reports the reply to the SMS code request. Either outcome hides loading. Success calls the
 * view's onBindSuccess whatever the reply contains, and failure shows the error message.
 */
package app.pages.user.basic

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import app.http.showError
import com.google.gson.JsonElement
import com.rentedex.app.pages.user.basic.BindMobileNumPresenter

internal class SendCodeObserver(
    private val presenter: BindMobileNumPresenter
) : ApiResponseObserver<JsonElement>() {

    override fun onResponse(result: JsonElement?) {
        presenter.view?.hideLoading()
        presenter.view?.onBindSuccess()
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        e.showError()
    }

    override fun onComplete() {}
}
