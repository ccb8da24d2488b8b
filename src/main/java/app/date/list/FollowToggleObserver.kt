package app.date.list

import app.common.util.FansMessageSender
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.main.DateListPresenter

class FollowToggleObserver(
    private val presenter: DateListPresenter,
    private val follow: Boolean,
    private val userId: String
) : ApiResponseObserver<f.o.b.w>() {

    /**
     * Runs only on success, so on error neither the message nor the fans message is sent.
     */
    override fun onResponse(response: f.o.b.w?) {
        presenter.view?.cancelLoading()

        // The message shown depends on the follow flag.
        if (follow) {
            f.s.a.m_2.a("关注成功")
        } else {
            f.s.a.m_2.a("已取消关注")
        }

        // Sent after both follow and unfollow.
        FansMessageSender.sendFansMessage(userId)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.cancelLoading()
    }

    override fun onComplete() {
    }
}
