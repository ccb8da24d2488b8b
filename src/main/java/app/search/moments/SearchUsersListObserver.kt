/*
 * Applies one page of user search results to the view, choosing the path by refresh and list size.
 * finishRefresh runs on every path. pageMemo.restoreStatus runs on error and on an empty
 * non-refresh page.
 */
package app.search.moments

import com.rentedex.app.bean.UserInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.search.SearchUsersResultPresenter

class SearchUsersListObserver(private val presenter: SearchUsersResultPresenter,
        private val refresh: Boolean
) : ApiResponseObserver<List<UserInfo>>() {

    override fun onError(e: ResponseException) {
        presenter.pageMemo.restoreStatus()
        presenter.view?.finishRefresh()
        // Only a refresh failure shows the network error view; a failed later page keeps the
        // current list.
        if (refresh) {
            presenter.view?.showNetworkErrorView()
        }
    }

    override fun onResponse(data: List<UserInfo>?) {
        // Example: 3 users shows them plus the content view. 0 users with refresh true shows the
        // empty list plus the empty view. 0 users with refresh false only restores pageMemo.
        if ((data?.size ?: 0) > 0) {
            presenter.view?.showUsers(data, refresh)
            presenter.view?.showContent()

        } else if (refresh) {
            presenter.view?.showUsers(data, refresh)
            presenter.view?.showEmpty()

        } else {
            presenter.pageMemo.restoreStatus()
        }
        presenter.view?.finishRefresh()
    }

    override fun onComplete() {
        // Do nothing.
    }

}
