/*
 * Declares a presenter that fetches message badges and a view that shows them all from a single
 * MsgCountInfo value.
 */
package com.rentedex.app.pages.msg

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.msg.MsgCountInfo

class SystemMsgContract {
    interface View : BaseView {
        fun updateMessageBadgeViews(info: MsgCountInfo)
    }

    interface Presenter : BasePresenter<View> {
        fun fetchMessageBadges()
    }
}
