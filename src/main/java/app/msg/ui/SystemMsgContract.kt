/*
 * MVP contract for system messages. The presenter fetches message counts, and the view displays
 * them.
 */
package app.msg.ui

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.msg.MsgCountInfo

class SystemMsgContract {

    interface View: LoadingView {
        fun showMsgCount(info: MsgCountInfo)
    }

    interface Presenter: BoundPresenterHolder<SystemMsgContract.View> {
        fun loadMsgCount()

    }
}
