/*
 * Receives the server reply to a request that adds one user to, or removes one user from, the
 * blacklist, and reports it to the blacklist presenter's view.
 */
package app.user.profile

import com.google.gson.JsonElement
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.BlacklistPresenter

class BlacklistActionObserver(
    private val presenter: BlacklistPresenter,
    private val targetId: String,
    private val blacklisted: Boolean
) : ApiResponseObserver<JsonElement?>() {
    /**
     * The response body is ignored; the view gets the targetId and blacklisted flag given at
     * construction, so they must match the request that was sent.
     */
    override fun onResponse(response: JsonElement?) {
        presenter.view?.hideLoading()
        presenter.view?.onBlacklistChanged(targetId, blacklisted)
    }

    override fun onComplete() {}
    /**
     * On failure only the loading indicator is dismissed; no error is shown.
     */
    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
    }
}
