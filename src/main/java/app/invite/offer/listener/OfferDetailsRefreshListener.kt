/*
 * Pull-to-refresh handler for the offer details screen. It marks the reload as a pull-down and
 * flags the paging listener as busy. It then reloads the detail for the same appointmentId.
 */
package app.invite.offer.listener

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rentedex.app.invite.activity.offerdetails.OfferGameListDetailsActivity

/**
 * 下拉刷新回调
 */
class OfferDetailsRefreshListener(private val activity: OfferGameListDetailsActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.pullDown = true
        // Skipped when the activity has no loadListener.
        activity.loadListener?.isLoading = true
        activity.presenter.loadGameDetail(activity.appointmentId)
    }
}
