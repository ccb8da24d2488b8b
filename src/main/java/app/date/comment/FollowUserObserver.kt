/*
 * Ends a follow request for userId: success hides loading, shows a toast and sends a fans message
 * to that user, while failure only hides loading.
 */
package app.date.comment

import app.common.util.FansMessageSender
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.date.UserDatesPresenter
import com.google.gson.JsonElement
import app.util.ToastUtil2

class FollowUserObserver(
    private val presenter: UserDatesPresenter, private val userId: String
) : ApiResponseObserver<JsonElement>() {

    override fun onResponse(t: JsonElement?) {
        presenter.view?.hideLoading()
        ToastUtil2.show("关注成功")
        FansMessageSender.sendFansMessage(userId)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
    }

    override fun onComplete() {
    }
}
