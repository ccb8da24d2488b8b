/*
 * Declares the view and presenter roles for joining or renewing membership. The presenter starts
 * joinVip with a membership type and a payment method, polls the order, refreshes the wallet and
 * receives pay results. The view supplies its host activity, shows wallet and user info, and hears
 * onVipUpdated.
 */
package app.vip

import android.app.Activity
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.bean.WalletInfo

class JoinVipContract{
    interface View : LoadingView {

        fun getHostActivity(): Activity

        fun showWalletInfo(walletInfo: WalletInfo)

        fun showUserInfo(userInfo: UserInfo?)

        fun onVipUpdated()
    }


    interface Presenter : BoundPresenterHolder<View> {


        fun refreshWallet()

        fun pollOrder(renew: Boolean)

        fun onPayResult(resultCode: Int, resultMsg: String)

        fun joinVip(vipType: Int, payment: String)

    }
}
