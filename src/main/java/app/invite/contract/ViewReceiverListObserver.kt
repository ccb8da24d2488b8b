/*
 * Delivers one page of applicants to ViewReceiverPresenter's view and calls the presenter's
 * pageMemo.restoreStatus whenever a page fails or comes back empty.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.ApplyBean
import com.rentedex.app.invite.mvp.ViewReceiverPresenter

/**
 * 报名列表观察者
 */

class ViewReceiverListObserver(private val presenter: ViewReceiverPresenter, private val showEmptyTip: Boolean) : ApiResponseObserver<List<ApplyBean>>() {
    override fun onError(e: ResponseException) {
        presenter.pageMemo.restoreStatus()
        presenter.view?.hideLoading()
        presenter.view?.showNetworkError()
        presenter.view?.onError()
    }

    override fun onResponse(response: List<ApplyBean>?) {
        presenter.view?.hideLoading()
        // A null body counts as size 0 and takes the empty branch; for example, an empty page with
        // showEmptyTip false calls restoreStatus but does not show the empty view.
        if ((response?.size ?: 0) > 0) {
            if (response != null) {
                presenter.view?.showApplies(response)
            }
        } else {
            if (showEmptyTip) {
                presenter.view?.showEmptyView()
            }
            presenter.pageMemo.restoreStatus()

        }
    }

    override fun onComplete() {

    }
}
