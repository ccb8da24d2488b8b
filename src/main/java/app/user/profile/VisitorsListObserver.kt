/*
 * Passes a loaded visitor list, possibly null, to the presenter's view when one is attached.
 * Errors and completion trigger no action here.
 */
package app.user.profile

import com.rentedex.app.bean.VisitorRecord
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.VisitorsPresenter

class VisitorsListObserver(private val presenter: VisitorsPresenter) : ApiResponseObserver<List<VisitorRecord>>() {
    override fun onError(e: ResponseException) {

    }

    override fun onResponse(response: List<VisitorRecord>?) {
        presenter.view?.updateVisitorsView(response)
    }

    override fun onComplete() {
    }
}
