/*
 * Receives the invite home API result for InviteHomePresenter and passes a non-null InviteHome to
 * the presenter's current view. A completion or an error does nothing, so the view is left
 * unchanged on failure.
 */
package app.pages.invite

import com.rentedex.app.bean.InviteHome
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.invite.InviteHomePresenter

class InviteHomeObserver(private val presenter: InviteHomePresenter): ApiResponseObserver<InviteHome>() {

    override fun onComplete() {

    }

    override fun onResponse(response: InviteHome?) {
        // A null response is dropped, and the safe call skips the update when the presenter has no
        // view bound.
        if (response != null) {
            presenter.view?.showInviteHome(response)
        }
    }

    override fun onError(exception: ResponseException) {
    }
}
