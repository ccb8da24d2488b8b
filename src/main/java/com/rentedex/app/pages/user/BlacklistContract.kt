/*
 * Declares the view and presenter interfaces for a list of BlacklistUser entries, plus blocking or
 * unblocking a single user by id.
 */
package com.rentedex.app.pages.user

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.BlacklistUser

class BlacklistContract {
    interface View : BaseView {
        fun updateBlacklistView(list: List<BlacklistUser>, pullDown: Boolean)
        fun completeRefresh()
        /**
         * Reports the new block state for one user id.
         */
        fun updateBlockView(userId: String, block: Boolean)
    }

    interface Presenter : BasePresenter<View> {
        fun fetchBlacklist(pullDown: Boolean)
        fun block(userId: String, block: Boolean)
    }
}
