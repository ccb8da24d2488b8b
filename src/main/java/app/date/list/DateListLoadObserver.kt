/*
 * Handles one page of the date list for DateListPresenter. refresh tells a reloaded first page
 * from a page appended by scrolling. Results update the presenter's view when one is attached.
 * Each outcome ends the refresh indicator.
 */
package app.date.list

import com.rentedex.app.bean.DateItem
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.main.DateListPresenter
import app.http.showError

class DateListLoadObserver(
    private val presenter: DateListPresenter,
    private val refresh: Boolean
) : ApiResponseObserver<List<DateItem>>() {

    override fun onError(e: ResponseException) {
        // The loader is reset on every error, so a later scroll can ask again.
        presenter.loader.reset()
        presenter.view?.completeRefresh()
        // The full network-error page shows only on a refresh with nothing on screen; otherwise
        // existing items stay.
        if (refresh && presenter.view?.hasData() == false) {
            presenter.view?.showNetworkError()
        } else {
            e.showError()
        }
    }

    override fun onResponse(list: List<DateItem>?) {
        // A null list counts as size 0.
        if ((list?.size ?: 0) > 0) {
            presenter.view?.updateDateListView(list, refresh)
            presenter.view?.showContent()
        } else if (refresh) {
            presenter.view?.updateDateListView(list, refresh)
            presenter.view?.showEmpty()
        } else {
            // An empty appended page leaves the list as it is and only resets the loader.
            presenter.loader.reset()
        }

        presenter.view?.completeRefresh()
    }

    override fun onComplete() {
    }
}
