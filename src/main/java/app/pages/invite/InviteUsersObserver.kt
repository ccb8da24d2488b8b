package app.pages.invite

import com.rentedex.app.bean.InviteInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.invite.InviteUsersPresenter

/**
 * Handles an API reply that carries invite info together with its user list.
 */
class InviteUsersObserver(
    private val presenter: InviteUsersPresenter, private val append: Boolean
) : ApiResponseObserver<InviteInfo>() {

    override fun onComplete() {

    }

    override fun onResponse(response: InviteInfo?) {
        // A null response or a null user list both give size 0.
        val size = response?.users?.size ?: 0
        // A refresh with no users keeps the shown list and restores the page memo; an append
        // always passes the users along, even when there are none.
        if (append || size > 0) {
            presenter.view?.showUsers(response?.users, append)
        } else {
            presenter.pageMemo.restoreStatus()
        }
        // The info is shown on every response, even a null one, and this happens after the list
        // update and before loading is finished.
        presenter.view?.showInviteInfo(response)
        presenter.view?.finishLoading()
    }

    override fun onError(exception: ResponseException) {
        // Errors roll back the paging state and end loading without touching the shown info or
        // list.
        presenter.pageMemo.restoreStatus()
        presenter.view?.finishLoading()
    }
}
