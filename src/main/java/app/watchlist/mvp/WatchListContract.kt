/*
 * Defines the watch-list MVP pair: the presenter loads a user's watch list and runs rushGuard with
 * a price and user id. The view receives the list (possibly null), the open success or an error.
 */
package app.watchlist.mvp

import com.rentedex.app.watchlist.bean.WatchListBean
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class WatchListContract {

    interface View : LoadingView {

        fun showWatchList(watchList: WatchListBean?)

        fun onError()

        fun showOpenSuccess()
    }

    interface Presenter : BoundPresenterHolder<View> {

        fun rushGuard(price: Int, userId: String)

        fun loadWatchList(userId: String)
    }
}
