/*
 * Handles one page of the visitor list request. An error restores the presenter's paging memo,
 * then shows either a network-error page or a message. A null body ends the refresh as empty or as
 * load-more, and a list goes to the presenter for processing.
 */
package app.user.profile

import app.http.showError
import com.rentedex.app.bean.VisitorRecord
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.VipVisitorsPresenter

class VisitorListObserver(
    private val presenter: VipVisitorsPresenter,
    private val isRefresh: Boolean
) : ApiResponseObserver<List<VisitorRecord>>() {

    override fun onError(exception: ResponseException) {
        presenter.pageMemo.restoreStatus()

        // Show the error page only when a refresh fails and no visitors are shown.
        val view = presenter.view
        if (isRefresh && view != null && !view.hasVisitors()) {
            presenter.view?.showNetworkError()
        } else {
            showError(exception)
        }
        // On error the refresh always ends with false, whichever message was shown.
        presenter.view?.completeRefresh(false)
    }

    override fun onResponse(visitorRecords: List<VisitorRecord>?) {
        // On refresh, a null body shows the empty page. On load-more, it restores the memo and
        // passes true to completeRefresh.
        if (visitorRecords == null) {
            if (isRefresh) {
                presenter.view?.completeRefresh(false)
                presenter.view?.showEmpty()
            } else {
                presenter.pageMemo.restoreStatus()
                presenter.view?.completeRefresh(true)
            }
            return
        }
        // A mutable copy is passed, so the presenter can change it.
        presenter.processVisitors(visitorRecords.toMutableList(), isRefresh)
    }

    override fun onComplete() {
    }
}
