/*
 * Handles the reply to a request on a user's moments list. Success hides loading and calls the
 * view's onLikeChanged with the user id and the reload flag given at construction; errors hide
 * loading and are shown.
 */
package app.moments.ui

import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.moments.UserMomentsPresenter

class UserMomentsRefreshObserver(
    val presenter: UserMomentsPresenter,
    val userId: String,
    val reload: Boolean,
) : ApiResponseObserver<com.google.gson.JsonElement>() {
    override fun onResponse(response: com.google.gson.JsonElement?) {
        presenter.view?.hideLoading()
        presenter.view?.onLikeChanged(userId, reload)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }

    override fun onComplete() {
    }
}
