/*
 * Pairs a user search view with a presenter. The view shows users for a refresh or next page,
 * updates one user's follow state and ends refreshing; the presenter searches by keyword and loads
 * users.
 */
package app.search.moments

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.UserInfo

class SearchUsersResultContract {
    interface View : LoadingView{
        fun showUsers(userInfos : List<UserInfo>?,refresh: Boolean)

        fun updateFollowState(userId:String,followState:Boolean)

        fun finishRefresh()

    }

    interface  Presenter : BoundPresenterHolder<View>{
        fun  searchUsers(keyword: String?,refresh: Boolean)
        fun loadUsers(userId: String, follow: Boolean)
    }
}
