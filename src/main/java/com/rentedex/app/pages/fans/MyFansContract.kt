/*
 * Declares the view and presenter pair for a fans list: fetchFans feeds updateFansListView with
 * its pullDown flag, follow changes come back per user through updateFollowView, and
 * completeRefresh ends a load.
 */
package com.rentedex.app.pages.fans

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.UserInfo

class MyFansContract {
    interface View : BaseView {

        fun updateFansListView(list: List<UserInfo>, pullDown: Boolean)

        fun updateFollowView(userId: String, follow: Boolean)

        fun completeRefresh()
    }

    interface Presenter : BasePresenter<View> {
        fun fetchFans(pullDown: Boolean)

        fun follow(userId: String, follow: Boolean)
    }
}
