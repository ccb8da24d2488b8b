/*
 * Routes the task-state response for the main invite screen to InviteMainPresenter's view, hiding
 * loading in both onResponse and onError before showing the states or the load-failed message.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.InviteStates
import com.rentedex.app.invite.mvp.InviteMainPresenter

class InviteMainObserver(private val presenter: InviteMainPresenter) : ApiResponseObserver<InviteStates>() {
    override fun onResponse(response: InviteStates?) {
        presenter.view?.hideLoading()
        presenter.view?.showInviteStates(response!!)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        presenter.view?.showLoadFailed()
    }

    override fun onComplete() {
    }
}
