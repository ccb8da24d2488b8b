/*
 * Hides loading and hands the loaded invite count to the view. An error reaches onError, whose
 * body makes no calls.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.InviteCountBean
import com.rentedex.app.invite.mvp.InviteCountPresenter

/**
 * 通用的[InviteCountBean]处理器
 */
class InviteCountObserver(private val presenter: InviteCountPresenter)
    : ApiResponseObserver<InviteCountBean>() {

    override fun onResponse(bean: InviteCountBean?) {
        presenter.view?.hideLoading()
        // The bean's !! is evaluated only when a view is attached, because the safe call skips its
        // argument otherwise.
        presenter.view?.showInviteCount(bean!!)
    }

    override fun onComplete() {}

    override fun onError(e: ResponseException) {}

}
