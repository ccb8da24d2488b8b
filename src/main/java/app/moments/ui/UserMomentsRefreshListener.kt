/*
 * On swipe-to-refresh, reloads the shown user's moments through the activity's presenter, with the
 * flag set to true.
 */
package app.moments.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rentedex.app.pages.moments.UserMomentsActivity

class UserMomentsRefreshListener constructor(private val activity: UserMomentsActivity)
    : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        UserMomentsActivity.getPresenter(activity).loadMoments(activity.userId, true)
    }
}
