package com.rentedex.app.pages.user

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.VisitorRecord

class VipVisitorsContract {
    interface View : BaseView {
        fun updateVisitorsView(list: List<VisitorRecord>, pullDown: Boolean)
        /**
         * Unlike the message contracts, completeRefresh here also passes noMore to the view.
         */
        fun completeRefresh(noMore: Boolean)
    }

    interface Presenter : BasePresenter<View> {
        fun fetchVisitors(pullDown: Boolean)
    }
}
