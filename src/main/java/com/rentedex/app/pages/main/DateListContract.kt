package com.rentedex.app.pages.main

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.DateItem
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.bean.event.DeleteDateEvent
import com.rentedex.app.bean.event.UpdateDateItemEvent

class DateListContract {

    interface View : BaseView {
        /**
         * pullDown replaces the list; otherwise the dates are appended.
         */
        fun updateDateListView(dateItems: List<DateItem>?, pullDown: Boolean)
        fun removeDateViewInBlacklist(curUserId: String, dateId: String)
        fun updateDateLikeView(dateId: String, isLike: Boolean)
        fun showDateActionDialog(userInfo: UserInfo)
        fun removeDislikeView(userId: String, dateId: String)
        fun hasData(): Boolean
        fun completeRefresh()
        fun updateDateItemView(event: UpdateDateItemEvent)
        fun deleteDateItemView(event: DeleteDateEvent)

        // The presenter's observers call the same states under these names.
        fun cancelLoading() = disProgressDialog()

        fun showContent() = showContentView()

        fun showEmpty() = showNoData()

        fun showNetworkError() = showNoNetWork()
    }

    interface Presenter : BasePresenter<View> {
        fun loadData(pullDown: Boolean)
        fun loadList(pullDown: Boolean)
        fun refreshList(byUser: Boolean)
        fun likeDate(dateId: String, like: Boolean)
        fun followUser(userId: String, follow: Boolean)
        /**
         * Fetches the date author's info for the action sheet.
         */
        fun dislikeUser(userId: String)
        /**
         * The date then leaves the list.
         */
        fun dislikeDate(userId: String, dateId: String)
        /**
         * Blacklists the date's author; the date then leaves the list.
         */
        fun blacklistUser(userId: String, dateId: String)
    }
}
