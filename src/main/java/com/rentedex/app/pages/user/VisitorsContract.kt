/*
 * Defines the visitors screen contract. The presenter fetches the visitor list and the summary
 * counts, and the view receives them. Both view methods accept null, so the view must handle
 * missing data.
 */
package com.rentedex.app.pages.user

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.VisitorRecord
import com.rentedex.app.bean.VisitorsSummary

class VisitorsContract {

    interface View : LoadingView {

        fun updateVisitorsView(list: List<VisitorRecord>?)

        fun updateVisitorsSummaryView(summary: VisitorsSummary?)
    }

    interface Presenter  : BoundPresenterHolder<View> {

        fun fetchVisitors(pullDown: Boolean)

        fun fetchVisitorsSummary()
    }
}
