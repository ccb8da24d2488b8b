/*
 * Handles a profile API call. On success it hides loading and then records a browse of id through
 * the presenter. On failure it hides loading and shows the error.
 */
package app.user.profile

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import app.http.showError
import com.google.gson.JsonElement
import com.rentedex.app.pages.user.UserProfilePresenter

class UserProfileRequestObserver(val presenter: UserProfilePresenter, val id: String) : ApiResponseObserver<JsonElement>() {

    public override fun onResponse(response: JsonElement?) {
        presenter.view?.hideLoading()
        // Reached only after a successful response, so a failed call records no browse.
        presenter.recordBrowse(id)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }

    override fun onComplete() {

    }
}
