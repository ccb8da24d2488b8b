/*
 * Passes a pull-to-refresh gesture on the fans page to the presenter as a fans load with refresh
 * set to true.
 */
package app.pages.fans.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rentedex.app.pages.fans.MyFansActivity

/**
 * 我的粉丝页面下拉刷新的回调
 */
class MyFansRefreshListener(
    private val activity: MyFansActivity,
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.presenter.loadFans(true)
    }
}
