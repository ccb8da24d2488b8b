/*
 * Delivers the task price list to the RealPresenter's view; loading is hidden on both outcomes,
 * and a failure shows the network error.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.InvitePrice
import com.rentedex.app.invite.mvp.RealPresenter

/**
 * 任务报价观察者
 */

class InvitePriceObserver(private val presenter: RealPresenter) : ApiResponseObserver<List<InvitePrice>>() {
    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        presenter.view?.showNetworkError()

    }

    override fun onResponse(response: List<InvitePrice>?) {
        presenter.view?.hideLoading()
        // A null body only hides loading; showPrices is not called, so the view keeps whatever
        // prices it had.
        if (response != null) {
            presenter.view?.showPrices(response)


        }
    }

    override fun onComplete() {

    }
}
