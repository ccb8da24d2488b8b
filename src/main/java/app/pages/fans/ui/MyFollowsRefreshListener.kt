/*
 * Passes a pull-to-refresh gesture on the follows page to the presenter as a follows load with
 * refresh set to true.
 */
package app.pages.fans.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rentedex.app.pages.fans.MyFollowsActivity

/**
 * 我的关注页面下拉刷新的回调
 */
class MyFollowsRefreshListener(
    private val activity: MyFollowsActivity,
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.presenter.loadFollows(true)
    }
}
