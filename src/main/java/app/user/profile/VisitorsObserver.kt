/*
 * Applies a visitor result to the VIP visitors view. The list shown is the one given at
 * construction, not the emitted one. Each branch runs only while the presenter has a view, and
 * every error restores the paging memo and ends the refresh with false.
 */
package app.user.profile

import com.rentedex.app.bean.VisitorRecord
import com.rentedex.app.pages.user.VipVisitorsPresenter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class VisitorsObserver(
    private val presenter: VipVisitorsPresenter,
    private val cachedVisitors: List<VisitorRecord>,
    private val isRefresh: Boolean
) : Observer<List<VisitorRecord>> {

    /**
     * The disposable is not kept, so this observer cannot cancel its source.
     */
    override fun onSubscribe(d: Disposable) {
        // Nothing
    }

    override fun onNext(visitorRecords: List<VisitorRecord>) {
        // With no view bound, the result is dropped.
        if (presenter.view != null) {
            // There are three cases. Cached visitors are shown as content, an empty refresh shows
            // the empty page, and an empty load-more restores the memo and passes true to
            // completeRefresh.
            if (cachedVisitors.isNotEmpty()) {
                presenter.view?.updateVisitorsView(cachedVisitors, isRefresh)
                presenter.view?.completeRefresh(false)
                presenter.view?.showContent()
            } else if (isRefresh) {
                presenter.view?.completeRefresh(false)
                presenter.view?.showEmpty()
            } else {
                presenter.pageMemo.restoreStatus()
                presenter.view?.completeRefresh(true)
            }
        }
    }

    override fun onError(e: Throwable) {
        if (presenter.view != null) {
            presenter.pageMemo.restoreStatus()
            // Show the error page only when a refresh fails and no visitors are shown.
            if (isRefresh) {
                val view = presenter.view
                if (view != null && !view.hasVisitors()) {
                    presenter.view?.showNetworkError()
                }
            }
            presenter.view?.completeRefresh(false)
        }
    }

    override fun onComplete() {
        // Nothing
    }
}
