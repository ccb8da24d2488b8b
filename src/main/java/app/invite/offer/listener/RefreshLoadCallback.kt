/*
 * Scroll load listener for a load-refresh activity. It passes the trigger threshold to its base
 * class, and of its three hooks only onLoadResumed acts, by calling loadMore.
 */
package app.invite.offer.listener

import app.date.list.HomeRecommendFragment
import com.rentedex.app.invite.activity.offerdetails.LoadRefreshActivity

internal class RefreshLoadCallback(val activity: LoadRefreshActivity<*, *>, triggerThreshold: Int) :
    HomeRecommendFragment.OnScrollLoadListener(triggerThreshold) {

    override fun onLoadResumed() {
        activity.loadMore()
    }

    override fun onLoadMore() {
        // No-op
    }

    override fun onLoadPaused() {
        // No-op
    }
}
