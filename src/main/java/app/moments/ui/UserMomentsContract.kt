/*
 * MVP contract for a user's moments list: the view receives pages of moments and refresh state,
 * and the presenter loads them for a given user id.
 */
package app.moments.ui

import app.date.list.MomentItemContract
import app.ui.base.fragment.BoundPresenterHolder
import com.rentedex.app.bean.Moment

class UserMomentsContract {
    interface UserMomentsView : MomentItemContract.View2 {
        fun stopRefreshing()
        /**
         * refresh is true for a reload and false for a following page; the scroll loader passes
         * false.
         */
        fun showMoments(moments: List<Moment>?, refresh: Boolean)
    }

    interface UserMomentsActions : BoundPresenterHolder<UserMomentsView>,
        MomentItemContract.Presenter {
        fun loadMoments(userId: String, refresh: Boolean)
    }
}
