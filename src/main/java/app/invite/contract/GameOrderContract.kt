/*
 * Declares the order screen's contract: a View that shows lists of orders, and a Presenter that
 * loads orders for a given status and nextStart, with optional loading display.
 */
package app.invite.contract

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.invite.bean.GameOrderBean

class GameOrderContract {

    interface View : LoadingView {
        fun showGameOrders(list: List<GameOrderBean>)
    }

    interface Presenter : BoundPresenterHolder<View> {
        fun loadOrders(showLoading: Boolean, status: Int, nextStart: Int)
    }
}
