/*
 * Scroll listener that calls loadGifts(false) on the gift presenter when a scroll load triggers.
 * Its completion and no-more-data callbacks do nothing.
 */
package app.msg.ui

import com.rentedex.app.view.load.OnScrollLoadListener
import com.rentedex.app.pages.msg.GiftMsgActivity

class GiftMsgLoadMoreListener(private val activity: GiftMsgActivity) : OnScrollLoadListener() {
    override fun onCompleteScrollLoad() {

    }
    override fun onScrollLoad() {
        activity.presenter.loadGifts(false)
    }

    override fun onNoMoreData() {
    }
}
