/*
 * Turns a swipe-to-refresh gesture into a first-page visitor fetch by calling the fragment's
 * presenter with true.
 */
package app.user.profile

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rentedex.app.pages.user.VipVisitorsFragment

class VisitorsRefreshListener(private val owner: VipVisitorsFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        owner.presenter.fetchVisitors(true)
    }
}
