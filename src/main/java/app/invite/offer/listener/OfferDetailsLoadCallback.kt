/*
 * Paging hook for the offer details list. When the scroll listener reports that loading has
 * resumed, it asks OfferGameListDetailsActivity.triggerLoadMore to fetch more for this activity.
 */
package app.invite.offer.listener

import app.date.list.HomeRecommendFragment
import com.rentedex.app.invite.activity.offerdetails.OfferGameListDetailsActivity

/**
 * 翻页回调
 */
internal class OfferDetailsLoadCallback(private val activity: OfferGameListDetailsActivity): HomeRecommendFragment.OnScrollLoadListener() {
    override fun onLoadResumed() {
        OfferGameListDetailsActivity.triggerLoadMore(activity)
    }
    /**
     * Left empty. Only onLoadResumed starts a load.
     */
    override fun onLoadMore() {

    }
    override fun onLoadPaused() {

    }

}
