/*
 * Shows a single selected area on the InviteTravelingSeleteAddressPresenter's view and passes a
 * null body through as it is.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.SeleteAreaItemBean
import com.rentedex.app.invite.mvp.InviteTravelingSeleteAddressPresenter
import app.http.showError

class TravelingAreaItemObserver(private val presenter: InviteTravelingSeleteAddressPresenter) : ApiResponseObserver<SeleteAreaItemBean>() {
    override fun onResponse(response: SeleteAreaItemBean?) {
        presenter.view?.hideLoading()
        presenter.view?.showSelectedArea(response)

    }

    /**
     * After loading is hidden, a failure runs both the view's showNetworkError and the shared
     * showError display.
     */
    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        presenter.view?.showNetworkError()
        showError(e)
    }

    override fun onComplete() {
    }
}
