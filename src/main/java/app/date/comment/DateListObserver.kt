/*
 * Handles a page of dates for the user-dates screen. The refresh flag marks a first load or
 * pull-to-refresh rather than a scroll-load append, and it decides whether an empty or failed
 * result replaces the list or just ends the load.
 */
package app.date.comment

import com.rentedex.app.bean.DateItem
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.date.UserDatesPresenter

class DateListObserver(
    private val presenter: UserDatesPresenter,
    private val refresh: Boolean
) : ApiResponseObserver<List<DateItem>>() {

    override fun onError(e: ResponseException) {
        presenter.adapter.completeScrollLoad()
        presenter.view?.completeRefresh()
        if (refresh) {
            presenter.view?.showNetworkError()
        }
    }

    override fun onResponse(dateList: List<DateItem>?) {
        if (dateList?.isNotEmpty() == true) {
            presenter.view?.updateDateListView(dateList, refresh)
            presenter.view?.showContent()
        } else if (refresh) {
            presenter.view?.updateDateListView(dateList, refresh)
            presenter.view?.showEmptyView()
        } else {
            presenter.adapter.completeScrollLoad()
        }
        presenter.view?.completeRefresh()
    }

    override fun onComplete() {
    }
}
