/*
 * Completes a follow or unfollow request for DateListPresenter. Either outcome closes the loading
 * indicator. On success a toast matching the follow flag is shown and a fans message is sent for
 * userId.
 */
package app.date.list

import app.common.util.FansMessageSender
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.main.DateListPresenter

class FollowToggleObserver(
    private val presenter: DateListPresenter,
    private val follow: Boolean,
    private val userId: String
) : ApiResponseObserver<com.google.gson.JsonElement>() {

    override fun onResponse(response: com.google.gson.JsonElement?) {
        presenter.view?.cancelLoading()

        if (follow) {
            com.hjq.toast.ToastUtils.show("关注成功")
        } else {
            com.hjq.toast.ToastUtils.show("已取消关注")
        }

        // Sent after both follow and unfollow, once the toast is shown.
        FansMessageSender.sendFansMessage(userId)
    }

    override fun onError(e: ResponseException) {
        // A failure shows no message; only the indicator closes.
        presenter.view?.cancelLoading()
    }

    override fun onComplete() {
    }
}
