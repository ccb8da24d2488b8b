/*
 * Shows fetched wallet info in the presenter's view, or the network error state when the body is
 * null or the request fails.
 */
package app.wallet.ui

import com.rentedex.app.bean.WalletInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.wallet.MyWalletPresenter

/**
 * 钱包信息监听器
 */
class WalletInfoObserver(private val presenter: MyWalletPresenter) : ApiResponseObserver<WalletInfo>() {
    override fun onResponse(t: WalletInfo?) {
    // Only a non-null body reaches showWalletInfo; loading is not cancelled anywhere in this
    // observer.
    if(t!=null) {
    presenter.view?.showWalletInfo(t)
    presenter.view?.showContent() ?: presenter.view?.showNetworkError()
    } else {
    presenter.view?.showNetworkError()
    }
    }

    override fun onError(e: ResponseException) {
    presenter.view?.showNetworkError()
    }

    override fun onComplete() {
    }
}
