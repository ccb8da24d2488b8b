/*
 * Receives one page of invited users for InviteUsersPresenter. On a refresh that returns a null or
 * empty list, the presenter's page memo is restored and the shown list is kept. On an append, the
 * response is passed to the view even when it is null or empty. Every response or error ends the
 * loading state.
 */
package app.pages.invite

import com.rentedex.app.bean.InviteUser
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.invite.InviteUsersPresenter

class InviteUserListObserver(private val presenter: InviteUsersPresenter, private val append: Boolean) :
    ApiResponseObserver<List<InviteUser>>() {

    override fun onComplete() {

    }

    override fun onError(exception: ResponseException) {
        // An error always rolls the paging state back, so the next load asks for the same page
        // again.
        presenter.pageMemo.restoreStatus()
        presenter.view?.finishLoading()
    }

    override fun onResponse(response: List<InviteUser>?) {
        // A null response counts as size 0, so it follows the same path as an empty list.
        val size = if (response != null) {
            response.size
        } else 0
        // Example: with append false and 0 users, the list is not replaced and restoreStatus rolls
        // back the paging state; with append true and 0 users, showUsers still runs with append
        // true.
        if (append || size > 0) {
            presenter.view?.showUsers(response, append)
        } else {
            presenter.pageMemo.restoreStatus()
        }
        presenter.view?.finishLoading()
    }
}
