/*
 * Declares what a moment feed screen and its presenter must provide. The presenter takes
 * refreshMoments requests, and the view takes moment lists and ends the refresh state.
 */
package app.date.list

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.Moment

class FollowContract {

    interface View : LoadingView, MomentItemContract.View2 {

        fun completeRefresh()
        fun updateMomentListView(moments: List<Moment>?, pullDown: Boolean)

    }

    interface Presenter : BoundPresenterHolder<View>, MomentItemContract.Presenter {
        fun refreshMoments(id: String?, up: Boolean)
    }
}
