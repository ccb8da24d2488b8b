/*
 * Forwards a visitor summary, possibly null, to the presenter's attached view. On failure it shows
 * the error and the view receives nothing. Completion does nothing.
 */
package app.user.profile

import app.http.showError
import com.rentedex.app.bean.VisitorsSummary
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.VisitorsPresenter

class VisitorsSummaryObserver(private val presenter: VisitorsPresenter) : ApiResponseObserver<VisitorsSummary>() {
    override fun onError(e: ResponseException) {
        e.showError()
    }

    override fun onResponse(response: VisitorsSummary?) {
        presenter.view?.updateVisitorsSummaryView(response)
    }

    override fun onComplete() {
    }
}
