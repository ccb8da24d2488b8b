/*
 * After a request succeeds, hides loading and asks the presenter to refresh. On failure it only
 * hides loading and shows the error, with no refresh.
 */
package app.date.list

import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.main.MePresenter
import com.google.gson.JsonElement

class RefreshObserver(val presenter: MePresenter) : ApiResponseObserver<JsonElement>() {
    override fun onResponse(response: JsonElement?) {
        presenter.view?.hideLoading()
        presenter.refresh()
    }

    override fun onComplete() {
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }

}
