/*
 * Handles the wallet refresh after a membership payment. A non-null wallet is always shown. When
 * renew is true, the view is also told the membership was updated, and user info is refreshed with
 * the false argument. Otherwise user info is refreshed with the default call. A null body or an
 * error changes nothing, and loading is never touched here.
 */
package app.vip

import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.WalletInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.vip.JoinVipPresenter

class JoinVipWalletObserver : ApiResponseObserver<WalletInfo> {
    private  var presenter: JoinVipPresenter

    private var renew: Boolean = false

    constructor(presenter: JoinVipPresenter,renew: Boolean):super(){
        this.presenter = presenter
        this.renew = renew
    }

    override fun onResponse(res: WalletInfo?) {
        if (res != null) {
            presenter!!.view?.showWalletInfo(res!!)
            // The renew flag fixed at construction picks which user info refresh runs and whether
            // onVipUpdated fires.
            if (renew!!) {
                presenter!!.view?.onVipUpdated()
                UserInfoManager.get().updateUserInfo(false)
            } else {
                UserInfoManager.get().updateUserInfo()
            }
        }
    }

    override fun onComplete() {
    }

    override fun onError(e: ResponseException) {
    }
}
