/*
 * Defines the presenter and view roles for the main invite screen: the presenter loads task
 * states, and the view either shows them or reports a load failure.
 */
package app.invite.contract

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.invite.bean.InviteStates

class InviteMainContract {

    interface Presenter : BoundPresenterHolder<View>{

        /**
         * 加载任务信息
         */
        fun  loadInviteStates()

    }

    interface View : LoadingView{
        /**
         * 显示任务状态
         *
         * @param states
         */
        fun  showInviteStates(states : InviteStates)

        /**
         * 加载失败
         *
         */
        fun showLoadFailed()
    }

}
