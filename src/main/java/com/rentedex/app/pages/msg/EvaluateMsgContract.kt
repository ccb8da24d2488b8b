/*
 * Declares the view and presenter interfaces for a list of EvaluateMsg items; fetching and
 * updating the list each take a pullDown flag.
 */
package com.rentedex.app.pages.msg

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.msg.EvaluateMsg

class EvaluateMsgContract {
    interface View : BaseView {
        fun updateMessageListView(list: List<EvaluateMsg>, pullDown: Boolean)
        fun completeRefresh()
    }
    interface Presenter : BasePresenter<View> {
        fun fetchMessages(pullDown: Boolean)
    }
}
