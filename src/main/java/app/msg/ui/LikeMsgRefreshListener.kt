/*
 * On a swipe refresh, the like presenter reloads with loadLikes(true).
 */
package app.msg.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rentedex.app.pages.msg.LikeMsgActivity

class LikeMsgRefreshListener(private val activity: LikeMsgActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.presenter.loadLikes(true)
    }
}
