/*
 * A swipe refresh reloads the fragment user's moments with the refresh flag set; it does nothing
 * while momentsUserId is null.
 */
package app.user.album

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class MomentsRefreshListener(private val fragment: UserMomentsFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        if (fragment.momentsUserId != null) {
            fragment.momentsPresenter.loadMoments(fragment.momentsUserId!!, true)
        }
    }
}
