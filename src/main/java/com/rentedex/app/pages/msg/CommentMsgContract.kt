/*
 * Declares the view and presenter interfaces for a screen listing CommentMsg items, with a
 * pullDown flag on both the fetch and the list update.
 */
package com.rentedex.app.pages.msg

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.msg.CommentMsg

class CommentMsgContract {
    interface View : BaseView {
        fun updateLikeListView(list: List<CommentMsg>, pullDown: Boolean)
        fun completeRefresh()
    }

    interface Presenter : BasePresenter<View> {
        fun fetchMessages(pullDown: Boolean)
    }
}
