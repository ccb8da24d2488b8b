/*
 * Delivers the details of the person being commented on to the ComDetailsPresenter's view, hiding
 * the loading state on both success and failure.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.CommonReception
import com.rentedex.app.invite.mvp.ComDetailsPresenter

class ComDetailsReceptionObserver(private val presenter: ComDetailsPresenter) : ApiResponseObserver<CommonReception>() {
    override fun onResponse(response: CommonReception?) {
        presenter.view?.hideLoading()

        // The !! requires a non-null body; a null response throws here instead of reaching
        // showReception.
        presenter.view?.showReception(response!!)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        presenter.view?.showNetworkError()
    }

    override fun onComplete() {
    }
}
