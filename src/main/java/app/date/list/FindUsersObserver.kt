/*
 * Receives one page of found users for the presenter. The refresh flag is passed to the view, and
 * it also decides what an empty page means.
 */
package app.date.list

import app.http.showError
import com.rentedex.app.bean.FindUser
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.main.FindPresenter

class FindUsersObserver(private val presenter: FindPresenter, private val refresh: Boolean) :
    ApiResponseObserver<List<FindUser>>() {

    override fun onResponse(list: List<FindUser>?) {
        // A non-empty page is shown with the content state. An empty page on refresh still goes to
        // showUsers so the view gets the empty list, then the empty state is shown. An empty page
        // without refresh only resets pageMemo and leaves the view alone.
        if (list?.size ?: 0 > 0) {
            presenter.view?.showUsers(list, refresh)
            presenter.view?.showContent()
        } else if (refresh) {
            // Show empty view
            presenter.view?.showUsers(list, refresh)
            presenter.view?.showEmpty()
        } else {
            presenter.pageMemo.reset()
        }
        // Whichever branch ran, the refresh indicator is ended here.
        presenter.view?.finishRefresh()
    }

    override fun onError(e: ResponseException) {
        // On failure pageMemo is reset, refreshing stops and the network error view appears, all
        // before the message is shown.
        presenter.pageMemo.reset()
        presenter.view?.finishRefresh()
        presenter.view?.showNetworkError()
        showError(e)
    }

    override fun onComplete() {
    }
}
