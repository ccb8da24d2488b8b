/*
 * Passes wallet info to the presenter's view only when the response is non-null and a view is
 * attached. Errors and completion are ignored, so the view keeps whatever wallet state it had.
 */
package app.gift.flower

import com.rentedex.app.bean.WalletInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.gift.SelectFlowerGiftPresenter

class SelectFlowerGiftWalletObserver(private val presenter: SelectFlowerGiftPresenter):  ApiResponseObserver<WalletInfo>(){
    override fun onResponse(info: WalletInfo?) {
        if (info != null)
            presenter.view?.showWalletInfo(info)
    }

    override fun onError(e: ResponseException) {

    }


    override fun onComplete() {}

}
