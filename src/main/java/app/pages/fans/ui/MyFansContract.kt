/*
 * Declares the presenter and view pair for the fans page: the presenter loads pages and changes
 * follow state, and the view receives the results.
 */
package app.pages.fans.ui

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.UserInfo

class MyFansContract {

    interface Presenter : BoundPresenterHolder<View> {

        /**
         * The pull-to-refresh listener passes true and the scroll load-more listener passes false.
         */
        fun loadFans(refresh: Boolean)

        fun follow(userId: String, follow: Boolean)
    }

    interface View : LoadingView {

        fun stopRefreshing()

        fun showFans(fans: List<UserInfo>?, loadMore: Boolean)

        fun onFollowChanged(userId: String, isFollow: Boolean)

        fun showLoadMoreError()

        fun showNoMoreData()
    }
}
