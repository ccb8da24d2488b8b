/*
 * Forwards a pull-to-refresh gesture on the feed's refresh layout to the fragment's
 * pullDownRefresh.
 */
package app.date.list

import com.rentedex.app.view.swiperefresh.SwipeRefreshLayout

class ContentRefreshListener(private val fragment: HomeRecommendFragment) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.pullDownRefresh()
    }
}
