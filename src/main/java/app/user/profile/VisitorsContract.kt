/*
 * Declares the visitors screen's roles: the presenter loads visitor pages and a summary, and the
 * view shows each, with both inputs nullable.
 */
package app.user.profile

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.VisitorRecord
import com.rentedex.app.bean.VisitorsSummary

interface VisitorsContract {

    interface View : LoadingView {

        fun showSummary(summary: VisitorsSummary?)

        fun showVisitors(visitors: List<VisitorRecord>?)
    }

    interface Presenter : BoundPresenterHolder<View> {

        fun loadVisitors(isRefresh: Boolean)

        fun loadSummary()
    }
}
