/*
 * Handles the server's answer to a follow or unfollow request from the follows page, updating the
 * presenter's view only if one is still attached.
 */
package app.pages.fans.ui

import app.common.util.FansMessageSender
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.fans.MyFollowsPresenter
import com.google.gson.JsonElement

class MyFollowsFollowObserver(
    private val presenter: MyFollowsPresenter,
    private val userId: String,
    private val follow: Boolean,
) : ApiResponseObserver<JsonElement>() {

    override fun onComplete() {
        //no-op
    }

    override fun onResponse(data: JsonElement?) {
        // The loading state is hidden on both success and error, but only success reports the new
        // follow state and calls FansMessageSender with the user id.
        presenter.view?.hideLoading()
        presenter.view?.onFollowChanged(userId, follow)

        FansMessageSender.sendFansMessage(userId)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
    }
}
