/*
 * A swipe-to-refresh gesture on the blacklist screen calls the presenter's loadBlacklist with
 * true.
 */
package app.user.profile

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rentedex.app.pages.user.BlacklistActivity

internal class BlacklistRefreshListener(private val activity: BlacklistActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.presenter.loadBlacklist(true)
    }
}
