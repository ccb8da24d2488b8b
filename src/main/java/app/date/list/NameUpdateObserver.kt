/*
 * Hides the loading view once the request ends. Success then shows the stored text with showNotice
 * and ignores the response body, while failure shows the error instead.
 */
package app.date.list

import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.main.MePresenter
import com.google.gson.JsonElement

class NameUpdateObserver(val presenter: MePresenter, val text: String) : ApiResponseObserver<JsonElement>() {
    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }

    override fun onResponse(response: JsonElement?) {
        presenter.view?.hideLoading()
        presenter.view?.showNotice(text)
    }

    override fun onComplete() {
    }

}
