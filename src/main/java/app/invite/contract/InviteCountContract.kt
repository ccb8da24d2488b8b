/*
 * Declares the invite-count contract. The Presenter loads a count for a given type string, and the
 * View displays the resulting InviteCountBean.
 */
package app.invite.contract

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.invite.bean.InviteCountBean

class InviteCountContract {

    interface View : LoadingView {
        // 展示
        fun showInviteCount(bean: InviteCountBean)
    }

    interface Presenter: BoundPresenterHolder<View> {

        fun loadInviteCount(type: String)
    }
}
