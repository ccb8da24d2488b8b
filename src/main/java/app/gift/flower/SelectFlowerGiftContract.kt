/*
 * Pairs the flower gift screen's view, which shows user and wallet info, with a presenter bound to
 * that view that fetches both.
 */
package app.gift.flower

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.bean.WalletInfo

class SelectFlowerGiftContract {

    interface SelectFlowerGiftView : LoadingView {

        fun showUserInfo(userInfo: UserInfo?)

        fun showWalletInfo(walletInfo: WalletInfo?)

    }

    interface Presenter : BoundPresenterHolder<SelectFlowerGiftView> {

        fun fetchTargetInfo(msg : String)

        fun fetchWalletInfo()

    }

}
