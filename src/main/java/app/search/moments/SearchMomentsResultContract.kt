/*
 * Defines the view and presenter for moment search results. They extend the shared moment item
 * contracts, so result rows reuse the same item actions, such as toggling a like.
 */
package app.search.moments

import app.date.list.MomentItemContract
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.Moment

class SearchMomentsResultContract {

    interface View : LoadingView, MomentItemContract.View2 {

        fun showMoments(data: List<Moment>?, position: Boolean)

        fun finishLoading()

    }

    interface Presenter : BoundPresenterHolder<View>,
            MomentItemContract.Presenter {

        /**
         * refresh is true from pull-to-refresh and false from scroll loading; keyword may be null.
         */
        fun loadMoments(keyword: String?, refresh: Boolean)

    }

}
