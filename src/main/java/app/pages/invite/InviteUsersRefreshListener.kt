/*
 * Reloads the invite user list from its first page on a swipe-to-refresh, passing the activity's
 * current type and VIP check with isRefresh true.
 */
package app.pages.invite

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rentedex.app.pages.invite.InviteUsersActivity

class InviteUsersRefreshListener(private val activity: InviteUsersActivity): SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.presenter.loadUsers(activity.type, activity.checkVip(), true)
    }
}
