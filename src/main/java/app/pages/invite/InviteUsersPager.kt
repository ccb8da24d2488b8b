/*
 * Loads the next page of invited users when the list scrolls to its end. It calls the presenter
 * with isRefresh false, so the result is appended. The completion and no-more-data hooks take no
 * action.
 */
package app.pages.invite

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.pages.invite.InviteUsersActivity

/**
 * 邀请列表加载更多
 */
class InviteUsersPager(private val activity: InviteUsersActivity): OnScrollLoadListener() {

    override fun onScrollLoad() {
        activity.presenter.loadUsers(activity.type, activity.checkVip(), false)
    }

    override fun onCompleteScrollLoad() {
    }

    override fun onNoMoreData() {
    }
}
