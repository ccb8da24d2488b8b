/*
 * Delivers a loaded date to the view and switches the page to its content state.
 */
package app.date.comment

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.bean.DateItem
import com.rentedex.app.pages.date.DateDetailPresenter
import app.http.showError

class DateDetailObserver(private val presenter: DateDetailPresenter) : ApiResponseObserver<DateItem>() {
    override fun onResponse(t: DateItem?) {
        t?.let {
            presenter.view?.showDate(it)
        }

        // Runs even for a null body, so the page leaves its loading state with whatever it showed
        // before.
        presenter.view?.showContent()
    }

    override fun onComplete() {

    }

    /**
     * The shown date stays, and the error is told.
     */
    override fun onError(e: ResponseException) {
        showError(e)
    }
}
