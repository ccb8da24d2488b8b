package app.watchlist.mvp

import com.rentedex.app.watchlist.bean.WatchListBean
import app.ui.base.fragment.e_2
import app.ui.base.fragment.f_2

class WatchListContract {

    interface View : f_2 {

        /**
         * Nullable because WatchListObserver forwards a null response body here unchecked.
         */
        fun showWatchList(watchList: WatchListBean?)

        fun onError()

        fun showOpenSuccess()
    }

    interface Presenter : e_2<View> {

        fun requestWatchList(uid: Int, userId: String)

        fun removeWatch(userId: String)
    }
}
