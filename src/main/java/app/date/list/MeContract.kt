/*
 * Declares the contract between the me screen's view and its presenter. The view offers one show
 * method for each kind of loaded result, on top of the loading states from LoadingView. The
 * presenter, bound to that view, offers refresh, loading, avatar upload and rating filter
 * operations.
 */
package app.date.list

import android.net.Uri
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.LoginUserInfo
import com.rentedex.app.bean.RatingItem
import java.util.ArrayList

class MeContract {

    interface View : LoadingView {

        fun showMessage(message: String?)

        fun showUnreadCount(count: Int)

        fun showNotice(notice: String?)

        fun showUserInfo(info: LoginUserInfo)

        fun showRatings(ratings: ArrayList<RatingItem>)

    }

    interface Presenter : BoundPresenterHolder<View> {

        fun refresh()

        fun loadUserInfo()

        /**
         * 加载评价列表信息
         */
        fun loadRatings()

        fun uploadAvatar(uri: Uri)

        /**
         * Takes the rating filter as a plain Int, and the contract sets no range for it.
         */
        fun setRatingFilter(filter: Int)

    }

}
