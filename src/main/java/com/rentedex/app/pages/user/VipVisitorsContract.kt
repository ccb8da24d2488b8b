/*
 * Declares the view and presenter interfaces for a visitor list built on LoadingView and loaded by
 * pullDown fetches.
 */
package com.rentedex.app.pages.user

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.VisitorRecord

class VipVisitorsContract {
    interface View : LoadingView {
        fun updateVisitorsView(list: List<VisitorRecord>, pullDown: Boolean)
        /**
         * Takes a noMore flag, unlike the completeRefresh methods of the other list contracts.
         */
        fun completeRefresh(noMore: Boolean)

        /**
         * Answers whether the view currently holds any visitors.
         */
        fun hasVisitors(): Boolean
    }

    interface Presenter : BoundPresenterHolder<View> {
        fun fetchVisitors(pullDown: Boolean)
    }
}
