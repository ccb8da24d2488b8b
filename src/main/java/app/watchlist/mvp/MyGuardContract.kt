/*
 * Defines the MVP pair for the user's own guardians: the presenter loads them, and the view gets
 * the list or an error.
 */
package app.watchlist.mvp

import com.rentedex.app.watchlist.bean.MyWatchListBean
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class MyGuardContract {

    interface View : LoadingView {

        fun showMyWatchList(list: List<MyWatchListBean>)

        fun onError()
    }

    interface Presenter : BoundPresenterHolder<View> {

        fun loadMyGuards(showLoading: Boolean)
    }
}
