package com.rentedex.app.pages.user

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.VisitorRecord
import com.rentedex.app.bean.VisitorsSummary

class VisitorsContract {

    interface View : BaseView {

        /**
         * Both updates accept null. The fragment then shows an empty avatar list or zero counts.
         */
        fun updateVisitorsView(list: List<VisitorRecord>?)

        fun updateVisitorsSummaryView(summary: VisitorsSummary?)
    }

    interface Presenter  : BasePresenter<View> {

        /**
         * true requests the first page again; false requests the next one.
         */
        fun fetchVisitors(pullDown: Boolean)

        fun fetchVisitorsSummary()
    }
}
