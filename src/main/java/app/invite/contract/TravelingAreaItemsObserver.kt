/*
 * Passes a list of area items, null included, to the address picker's view; a failure hides
 * loading and calls showError without calling the view's showNetworkError.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.SeleteAreaItemBean
import com.rentedex.app.invite.mvp.InviteTravelingSeleteAddressPresenter
import app.http.showError

class TravelingAreaItemsObserver(private val presenter: InviteTravelingSeleteAddressPresenter) : ApiResponseObserver<List<SeleteAreaItemBean>>() {
    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }

    override fun onResponse(response: List<SeleteAreaItemBean>?) {
        presenter.view?.hideLoading()
        presenter.view?.showAreaItems(response)
    }

    override fun onComplete() {

    }
}
