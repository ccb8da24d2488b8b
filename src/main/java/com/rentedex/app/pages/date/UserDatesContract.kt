package com.rentedex.app.pages.date

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.DateItem
import com.rentedex.app.bean.event.DeleteDateEvent
import com.rentedex.app.bean.event.UpdateDateItemEvent

class UserDatesContract {

    interface View : LoadingView {
        /**
         * pullDown replaces the list; otherwise the dates are appended.
         */
        fun updateDateListView(list: List<DateItem>?, pullDown: Boolean)
        fun completeRefresh()
        fun removeDateViewInBlacklist(userId: String, dateId: String)
        fun removeDislikeView(userId: String, dateId: String)
        fun updateDateLikeView(dateId: String, like: Boolean)
        fun updateDateItemView(event: UpdateDateItemEvent)
        fun deleteDateItemView(event: DeleteDateEvent)
    }

    interface Presenter : BoundPresenterHolder<View> {
        fun loadDates(refresh: Boolean)
        fun likeDate(dateId: String, like: Boolean)
        fun followUser(userId: String)
        /**
         * Dislikes the date, which then leaves the list.
         */
        fun updateLikeState(userId: String, dateId: String)
        /**
         * Blacklists the date's author; the date then leaves the list.
         */
        fun blacklistDate(userId: String, dateId: String)
    }
}
