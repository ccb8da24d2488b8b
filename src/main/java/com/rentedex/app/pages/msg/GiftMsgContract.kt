/*
 * Declares the view and presenter interfaces for a list of ReceiveGiftMessage items;
 * fetchGiftMessage and the view's list update both take a pullDown flag.
 */
package com.rentedex.app.pages.msg

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.ReceiveGiftMessage

class GiftMsgContract {
    interface View: BaseView {
        fun updateMessageListView(list: List<ReceiveGiftMessage>, pullDown: Boolean)
        fun completeRefresh()
    }
    interface Presenter: BasePresenter<View> {
        fun fetchGiftMessage(pullDown: Boolean)
    }
}
