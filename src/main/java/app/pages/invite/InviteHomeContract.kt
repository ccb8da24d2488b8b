/*
 * Defines the contract for the invite home screen. The presenter holds a bound View and starts
 * loading through fetchHomeInfo. The loaded InviteHome reaches the view through showInviteHome,
 * which InviteHomeObserver calls.
 */
package app.pages.invite

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.InviteHome

/**
 * P层与V层的契约
 */
class InviteHomeContract {

    interface View: LoadingView {
        fun showInviteHome(inviteHome: InviteHome)
    }

    interface Presenter: BoundPresenterHolder<View> {
        fun fetchHomeInfo()
    }
}
