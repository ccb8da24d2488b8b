/*
 * Declares the VIP visitors screen's roles: the presenter requests visitor pages, and the view
 * shows them and reports refresh state.
 */
package app.user.profile

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.VisitorRecord

interface VipVisitorsContract {

    interface View : LoadingView {

        fun showVisitors(visitorRecords: List<VisitorRecord>, isRefresh: Boolean)

        fun setRefreshing(isRefreshing: Boolean)

        /**
         * Observers use this to choose between a full error page and a message.
         */
        fun hasVisitors(): Boolean
    }

    interface Presenter : BoundPresenterHolder<View> {

        fun requestVisitors(isRefresh: Boolean)
    }
}
