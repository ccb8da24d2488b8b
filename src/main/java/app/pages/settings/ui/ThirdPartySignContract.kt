/*
 * Pairs a presenter that binds and unbinds third-party accounts with a view that shows each
 * result. The type argument is the account code, which the listeners set to 4 for WeChat and 5 for
 * QQ.
 */
package app.pages.settings.ui

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class ThirdPartySignContract {

    interface ThirdPartySignPresenter : BoundPresenterHolder<ThirdPartySignView> {
        fun unbind(type: Int)
        fun bindAccount(type: Int, nickName: String, openId: String)
    }


    interface ThirdPartySignView : LoadingView {
        fun showUnbindResult(type: Int)
        fun showAccount(type: Int, nickName: String, openId: String)
    }
}
