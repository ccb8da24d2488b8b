package app.watchlist.mvp

import com.rentedex.app.watchlist.bean.MyWatchListBean
import app.ui.base.fragment.e_2
import app.ui.base.fragment.f_2

/**
 * View and presenter contract for the screen listing the user's guardians.
 */
class MyGuardContract {

    interface View : f_2 {

        fun showMyWatchList(list: List<MyWatchListBean>)

        fun onError()
    }

    interface Presenter : e_2<View> {

        fun loadMyGuards(showLoading: Boolean)
    }
}
