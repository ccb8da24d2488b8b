/*
 * Handles a page of followed users from the server: it tells the presenter's view to append the
 * users, mark the end of the list, or show a load-more error, and restores the presenter's
 * pageMemo whenever no data arrives.
 */
package app.pages.fans.ui

import com.rentedex.app.bean.UserInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.fans.MyFollowsPresenter

class MyFollowsListObserver(
    private val presenter: MyFollowsPresenter,
    private val isLoadMore: Boolean,
) : ApiResponseObserver<List<UserInfo>>() {

    override fun onComplete() {
        //no-op
    }

    override fun onError(e: ResponseException) {
        // On failure, pageMemo.restoreStatus runs first and the refresh indicator stops; only a
        // load-more failure shows its error.
        presenter.pageMemo.restoreStatus()
        presenter.view?.stopRefreshing()
        if (isLoadMore) {
            presenter.view?.showLoadMoreError()
        }
    }

    override fun onResponse(data: List<UserInfo>?) {
        // A null list counts as size 0, so null and empty go through the same branches.
        if ((data?.size ?: 0) > 0) {
            presenter.view?.showFollows(data, isLoadMore)
            presenter.view?.showContent()

        } else if (isLoadMore) {
            presenter.view?.showFollows(data, isLoadMore)
            presenter.view?.showNoMoreData()

        } else {
            // An empty first page leaves the view as it is and only restores pageMemo.
            presenter.pageMemo.restoreStatus()
        }

        // Every response branch stops the refresh indicator.
        presenter.view?.stopRefreshing()
    }
}
