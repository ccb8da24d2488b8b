/*
 * Handles the daily sign-in reply for SignPresenter by closing the progress dialog and switching
 * the view to its signed state.
 */
package app.user.profile

import com.google.gson.JsonElement
import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException

class SignObserver(private val presenter: SignPresenter) : ApiResponseObserver<JsonElement>() {
    override fun onResponse(response: JsonElement?) {
        presenter.view?.disProgressDialog()
        presenter.view?.showSignedView()
    }

    override fun onComplete() {}
    override fun onError(e: ResponseException) {
        presenter.view?.disProgressDialog()
        showError(e)
        // Error code 2099 still switches to the signed view after the error is shown; other codes
        // leave the view as it was.
        if (e.code == 2099) {
            presenter.view?.showSignedView()
        }
    }
}
