/*
 * Applies one loaded page of a user's moments to the presenter's view. The refresh flag given at
 * construction decides what an empty or failed result does: show the empty or network-error state,
 * or only finish load-more. Every response and every error ends with stopRefreshing.
 */
package app.moments.ui

import com.rentedex.app.bean.Moment
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.moments.UserMomentsPresenter

internal class UserMomentsResponseObserver(
    private val presenter: UserMomentsPresenter,
    private val refresh: Boolean
) : ApiResponseObserver<List<Moment>>() {

    override fun onResponse(response: List<Moment>?) {
        // A null list counts as size 0 here.
        if (response?.size ?: 0 > 0) {
            presenter.view?.showMoments(response, refresh)
            presenter.view?.showContent()
        } else if (refresh) {
            presenter.view?.showMoments(response, refresh)
            // The empty state is shown only while the presenter is attached to its view.
            if (presenter.isAttached) {
                presenter.view?.showEmpty()
            }
        } else {
            // An empty follow-up page only finishes load-more and never calls showMoments.
            presenter.loadMoreHelper.finishLoadMore()
        }
        presenter.view?.stopRefreshing()
    }

    override fun onError(e: ResponseException) {
        // Load-more is finished on every error, whether this was a refresh or not.
        presenter.loadMoreHelper.finishLoadMore()
        presenter.view?.stopRefreshing()
        if (refresh && presenter.isAttached) {
            presenter.view?.showNetworkErrorView()
        }
    }

    override fun onComplete() {}
}
