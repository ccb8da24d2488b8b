/*
 * Mirrors the fans contract for the followed-users list: fetchFollowers feeds
 * updateFollowersListView, follow changes come back per user through updateFollowView, and
 * completeRefresh ends a load.
 */
package com.rentedex.app.pages.fans

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.UserInfo

class MyFollowsContract {
    interface View : BaseView {

        fun updateFollowersListView(list: List<UserInfo>, pullDown: Boolean)

        fun updateFollowView(userId: String, follow: Boolean)

        fun completeRefresh()
    }

    interface Presenter : BasePresenter<View> {
        fun fetchFollowers(pullDown: Boolean)

        fun follow(userId: String, follow: Boolean)
    }
}
