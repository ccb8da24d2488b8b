/*
 * Handles the reply to a follow or unfollow request from the profile page. On success, it hides
 * loading, reports the requested state to the view and calls FansMessageSender for the user. On
 * failure, it hides loading and passes the error to showError.
 */
package app.user.profile

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.UserProfilePresenter
import app.common.util.FansMessageSender
import app.http.showError

class ProfileFollowObserver(
    private val presenter: UserProfilePresenter,
    private val follow: Boolean,
    private val userId: String
) : ApiResponseObserver<com.google.gson.JsonElement>() {

    /**
     * follow is echoed to the view, not read from the response.
     */
    override fun onResponse(response: com.google.gson.JsonElement?) {
        presenter.view?.hideLoading()
        presenter.view?.showFollowResult(follow)
        // This runs after both follow and unfollow, since the follow flag is not checked.
        FansMessageSender.sendFansMessage(userId)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }

    override fun onComplete() {
    }
}
