/*
 * Delivers the same kind of list as TravelingAreaItemsObserver for the address picker, but on
 * failure it calls the view's showNetworkError instead of showError.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.SeleteAreaItemBean
import com.rentedex.app.invite.mvp.InviteTravelingSeleteAddressPresenter

/**
 * 区域列表观察者
 */
class TravelingAreaListObserver(private val presenter: InviteTravelingSeleteAddressPresenter) : ApiResponseObserver<List<SeleteAreaItemBean>>() {
    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        presenter.view?.showNetworkError()
    }

    override fun onResponse(response: List<SeleteAreaItemBean>?) {
        presenter.view?.hideLoading()
        // A null or empty list is passed on unchanged, leaving the view to decide how to render
        // it.
        presenter.view?.showAreaItems(response)

    }

    override fun onComplete() {

    }
}
