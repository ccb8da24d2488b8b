/*
 * Declares the view and presenter interfaces for a list of LikeMessage items, where fetchLikes and
 * updateLikeListView both carry a pullDown flag.
 */
package com.rentedex.app.pages.msg

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.LikeMessage

class LikeMsgContract {
    interface View : BaseView {
        fun updateLikeListView(list: List<LikeMessage>, pullDown: Boolean)

        fun completeRefresh()
    }

    interface Presenter : BasePresenter<View> {
        fun fetchLikes(pullDown: Boolean)
    }
}
